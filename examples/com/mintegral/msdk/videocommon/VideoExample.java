/*
 * Calls c.a twice for app_1 with key_1, the second time with the unit list "unit_1,unit_2", and
 * prints b's app and unit settings for the same ids. It then passes a 30-second campaign to d.a
 * for unit_1 and stores 31 q records through w. Finally it calls d.a with unit_1 alone and prints
 * every entry of SENT.
 */
package com.mintegral.msdk.videocommon;

import android.content.Context;

import com.mintegral.msdk.base.b.i;
import com.mintegral.msdk.base.b.w;
import com.mintegral.msdk.base.common.net.l;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.entity.q;
import com.mintegral.msdk.videocommon.e.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fetches an app and a unit setting, sends a campaign report and a batch report, prints the results. */
@RunWith(RobolectricTestRunner.class)
public class VideoExample {

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        new com.mintegral.msdk.videocommon.c.a().a(context, "app_1", "key_1");
        new com.mintegral.msdk.videocommon.c.a().a(context, "app_1", "key_1", "unit_1,unit_2", null);
        System.out.println("app setting: " + b.getAppSetting("app_1"));
        System.out.println("unit setting: " + b.getUnitSetting("app_1", "unit_1,unit_2"));

        CampaignEx campaign = new CampaignEx();
        campaign.setVideoLength(30);
        campaign.setNoticeUrl("https://notice.example/campaign/1");
        com.mintegral.msdk.videocommon.d.a.a(context, campaign, 1, "unit_1");
        w reports = w.a(i.a(context));
        // Cycling n % 3 over these keys for n from 0 to 30 gives the first key 11 records and the
        // other two 10 each.
        String[] keys = {"2000024", "2000025", "2000044"};
        for (int n = 0; n < 31; n++) {
            // Each record's URL ends in its own n, so no two of the 31 are alike.
            reports.a(new q(keys[n % 3], 9, 30, "https://notice.example/campaign/" + n, 1, 0, "wifi"));
        }
        com.mintegral.msdk.videocommon.d.a.a(context, "unit_1");
        for (l report : com.mintegral.msdk.base.common.e.d.a.SENT) {
            System.out.println("sent: " + report);
        }
    }
}
