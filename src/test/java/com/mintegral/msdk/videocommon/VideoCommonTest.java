/*
 * Robolectric tests that call the videocommon classes c.a and d.a and check their results through
 * b's setting getters and the shared SENT list, which each test starts with empty. The settings
 * tests expect JSON with a fixed sign, a current_time field and unit ids. The report tests count
 * entries in SENT for single campaigns and for batches of stored records, and look at each entry's
 * url, unit_id and data.
 */
package com.mintegral.msdk.videocommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mintegral.msdk.base.b.i;
import com.mintegral.msdk.base.b.w;
import com.mintegral.msdk.base.common.a;
import com.mintegral.msdk.base.common.net.l;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.entity.q;
import com.mintegral.msdk.videocommon.e.b;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoCommonTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A static list held outside this class, so entries would carry over from test to test unless
     * cleared.
     */
    private final List<l> sent = com.mintegral.msdk.base.common.e.d.a.SENT;

    @Before
    public void forgetSentReports() {
        sent.clear();
    }

    @Test
    public void appSettingIsSignedAndStored() throws Exception {
        new com.mintegral.msdk.videocommon.c.a().a(context, "app1", "key1");
        JSONObject setting = new JSONObject(b.getAppSetting("app1"));
        // The sign is compared as a fixed string; current_time is only checked for presence, as
        // its value depends on when the test runs.
        assertEquals("c0b90c9afd57878808953889f169807b", setting.getString("sign"));
        assertTrue(setting.has("current_time"));
    }

    @Test
    public void unitSettingIsStoredOnlyWithUnits() throws Exception {
        new com.mintegral.msdk.videocommon.c.a().a(context, "app2", "key2", "u1,u2", null);
        // Read back with the same app id and unit string it was stored with; the ids come back as
        // [u1,u2].
        JSONObject setting = new JSONObject(b.getUnitSetting("app2", "u1,u2"));
        assertEquals("[u1,u2]", setting.getString("unit_ids"));
        assertTrue(setting.has("current_time"));
        // With an empty unit string nothing is stored for app3, so the getter gives null.
        new com.mintegral.msdk.videocommon.c.a().a(context, "app3", "key3", "", null);
        assertNull(b.getUnitSetting("app3", ""));
    }

    @Test
    public void campaignReportSendsNoticeElseClickUrl() {
        CampaignEx campaign = new CampaignEx();
        campaign.setClickURL("https://click.example/c");
        // Four calls add two entries: one with only a click URL, one after a notice URL is set; a
        // null campaign or an empty unit id adds none.
        com.mintegral.msdk.videocommon.d.a.a(context, campaign, 2, "unit9");
        campaign.setNoticeUrl("https://notice.example/n");
        com.mintegral.msdk.videocommon.d.a.a(context, campaign, 2, "unit9");
        com.mintegral.msdk.videocommon.d.a.a(context, null, 2, "unit9");
        com.mintegral.msdk.videocommon.d.a.a(context, campaign, 2, "");
        assertEquals(2, sent.size());
        // Each entry's url equals the imported field a.f.
        assertEquals(a.f, sent.get(0).get("url"));
        assertEquals("unit9", sent.get(0).get("unit_id"));
        assertTrue(sent.get(0).get("data").startsWith("key=2000023&"));
        // The first entry's data holds the click URL and the second's the notice URL, so the
        // notice URL is used once it is set.
        assertTrue(sent.get(0).get("data").contains("click.example"));
        assertTrue(sent.get(1).get("data").contains("notice.example"));
    }

    @Test
    public void batchReportIsSentOnlyAboveThirtyRecords() {
        w reports = w.a(i.a(context));
        String[] keys = {"2000024", "2000025", "2000044"};
        for (int n = 0; n < 30; n++) {
            // n % 3 cycles the keys: n = 0 gives 2000024, n = 1 gives 2000025, and n = 29 gives
            // 2000044.
            reports.a(new q(keys[n % 3], 9, 30, "https://notice.example/" + n, 1, 0, "wifi"));
        }
        com.mintegral.msdk.videocommon.d.a.a(context, "unit9");
        // Thirty stored records send nothing.
        assertEquals(0, sent.size());
        reports.a(new q("2000024", 9, 30, "https://notice.example/30", 1, 0, "wifi"));
        // With 31 records an empty unit id still sends nothing; the same call with unit9 then
        // sends one entry.
        com.mintegral.msdk.videocommon.d.a.a(context, "");
        assertEquals(0, sent.size());
        com.mintegral.msdk.videocommon.d.a.a(context, "unit9");
        assertEquals(1, sent.size());
        String[] lines = sent.get(0).get("data").split("\n");
        // All 31 records go out in one entry, one line each.
        assertEquals(31, lines.length);
        assertTrue(lines[0].startsWith("key=2000024&"));
        // The last record added has key 2000024, yet the last line starts with 2000044, so the
        // lines do not follow the order of adding.
        assertTrue(lines[30].startsWith("key=2000044&"));
    }
}
