/*
 * Walks one app through the cases that keep stored rows: an empty app key, a key the server
 * refuses, and an attempt inside the 297 s throttle, each adding one launch row. A fourth launch
 * one second later is uploaded with all four rows while an event is being recorded, and that event
 * stays in the table.
 */
package com.drateno.plugin.dmp.drateno.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drateno.TestSupport;
import com.drateno.plugin.dmp.drateno.db.EventDao;
import com.drateno.server.AnalyticsApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The upload of stored records as one batch; in a JVM of its own. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.drateno.sdk.kit")
public class UploadRulesTest {

    @Test
    public void noKeyRefusedBatchAndThrottleKeepTheRows() throws Exception {
        Activity activity = TestSupport.startGame();
        EventDao events = new EventDao(activity);
        // With an empty key the launch is stored, but the upload is skipped with the appKey
        // message.
        AnalyticsFacade.initSDK(activity, "");
        TestSupport.await(() -> TestSupport.logged("appKey为空") == 1);
        assertEquals(1, events.getCount());

        AnalyticsFacade.initSDK(activity, "unknown_key");
        // The server's reply carries error_code 1, and the refused batch stays stored: two rows.
        TestSupport.await(() -> TestSupport.logged("上报结果") == 1);
        assertTrue(TestSupport.logged("\"error_code\":1") > 0);
        assertEquals(2, events.getCount());

        // 296 s is one short of the 297 s throttle, so this launch is stored but no batch reaches
        // the server.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(296));
        AnalyticsFacade.initSDK(activity, "demo_game_key");
        TestSupport.await(() -> TestSupport.logged("未满足上报时间") == 1);
        assertEquals(3, events.getCount());
        assertEquals(0, AnalyticsApiServer.BATCHES.size());

        // An event recorded while the batch is on its way stays for the next upload.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        AnalyticsFacade.initSDK(activity, "demo_game_key");
        // Plain sleeps rather than await, so the main looper is not idled while the upload is
        // under way.
        for (int n = 0; n < 1000 && AnalyticsApiServer.BATCHES.isEmpty(); n++) {
            Thread.sleep(10);
        }
        AnalyticsFacade.onEvent("level_end", "ad_7", "win");
        // Five rows: the four launches still stored plus the new event.
        for (int n = 0; n < 1000 && events.getCount() < 5; n++) {
            Thread.sleep(10);
        }
        TestSupport.await(() -> TestSupport.logged("上报成功") == 1);
        // The batch held only the four launches, and after success only the event's row is left.
        assertEquals(4, AnalyticsApiServer.BATCHES.get(0).getJSONArray("data").length());
        assertEquals("level_end", events.queryAll().get(0).getEventId());
    }
}
