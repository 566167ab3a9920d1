/*
 * Starts the game, initialises analytics and uploads through TestSupport, then records two events.
 * It pauses, moves the clock on 31 minutes and resumes. Once AnalyticsApiServer.BATCHES holds two
 * uploads, it prints each one as JSON indented by two spaces.
 */
package com.drateno;

import android.app.Activity;

import com.drateno.plugin.dmp.drateno.db.EventDao;
import com.drateno.plugin.dmp.drateno.open.AnalyticsFacade;
import com.drateno.server.AnalyticsApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * A game's analytics: start, two events, a 31-minute pause and a resume. Prints the batches that the
 * server replacement received. The device's clock is Robolectric's, moved on by hand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.drateno.sdk.kit")
public class AnalyticsExample {

    @Test
    public void run() throws Exception {
        Activity activity = TestSupport.startGame();
        EventDao events = new EventDao(activity);
        TestSupport.initAndUpload(activity, events);
        AnalyticsFacade.onEvent("level_end", "ad_1", "win");
        AnalyticsFacade.onEvent("reward_video", "ad_2", "complete");
        // The pause waits until both events are in the table; the await polls getCount until it
        // reads 2.
        TestSupport.await(() -> events.getCount() == 2);
        AnalyticsFacade.onPause(activity);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(31));
        AnalyticsFacade.onResume(activity);
        // The final pause comes only after the second batch has arrived, so it cannot race the
        // upload that is being awaited.
        TestSupport.await(() -> AnalyticsApiServer.BATCHES.size() == 2);
        AnalyticsFacade.onPause(activity);
        for (JSONObject batch : AnalyticsApiServer.BATCHES) {
            System.out.println(batch.toString(2));
        }
    }
}
