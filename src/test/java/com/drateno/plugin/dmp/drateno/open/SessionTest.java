/*
 * Traces one session on Robolectric's clock. onPause adds the seconds played to the duration kept
 * in shared preferences, and onResume soon after keeps the session id. A resume after more than 30
 * minutes idle starts a new session, and the next upload carries the old session's event plus a
 * launch whose terminal block closes the old session with its total duration.
 */
package com.drateno.plugin.dmp.drateno.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.drateno.TestSupport;
import com.drateno.plugin.dmp.drateno.db.EventDao;
import com.drateno.sdk.kit.SharedPrefsUtils;
import com.drateno.server.AnalyticsApiServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Session time across onPause and onResume, and a new session after 30 min idle; in a JVM of its own. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.drateno.sdk.kit")
public class SessionTest {

    @Test
    public void resumeAfterHalfAnHourStartsANewSession() throws Exception {
        Activity activity = TestSupport.startGame();
        EventDao events = new EventDao(activity);
        String firstSession = TestSupport.initAndUpload(activity, events).getString("sessionid");

        // Ten seconds of play before the first pause give a stored duration of 10.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        AnalyticsFacade.onPause(activity);
        assertEquals("10", SharedPrefsUtils.getString(activity, "duration"));
        AnalyticsFacade.onResume(activity);
        // A resume right after the pause keeps the same session.
        assertEquals(firstSession, SharedPrefsUtils.getString(activity, "sessionid"));
        AnalyticsFacade.onEvent("level_end", "ad_7", "win");
        TestSupport.await(() -> events.getCount() == 1);
        // A further 10 s adds to the stored total: 10 + 10 = 20.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        AnalyticsFacade.onPause(activity);
        assertEquals("20", SharedPrefsUtils.getString(activity, "duration"));

        // 31 minutes is more than the 30 minute idle limit, so this resume starts a new session.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(31));
        AnalyticsFacade.onResume(activity);
        AnalyticsFacade.onPause(activity);
        // This is the second batch, after the launch sent by initAndUpload, and the wait also
        // requires the table to be empty again.
        TestSupport.await(() -> AnalyticsApiServer.BATCHES.size() == 2 && events.getCount() == 0);
        JSONArray data = AnalyticsApiServer.BATCHES.get(1).getJSONArray("data");
        JSONObject event = data.getJSONObject(0).getJSONObject("event");
        // The event recorded before the idle keeps the first session id.
        assertEquals(firstSession, event.getString("sessionid"));
        assertEquals("ad_7", event.getJSONObject("event_data").getString("AdvertCode"));
        // The new launch follows the event in the same batch; its terminal block names the first
        // session with 20 s, so the 31 idle minutes are not counted.
        JSONObject launch = data.getJSONObject(1).getJSONObject("launch");
        assertNotEquals(firstSession, launch.getString("sessionid"));
        assertEquals(firstSession, launch.getJSONObject("terminal").getString("sessionid"));
        assertEquals("20", launch.getJSONObject("terminal").getString("duration"));
    }
}
