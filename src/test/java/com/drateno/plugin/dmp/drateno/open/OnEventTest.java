/*
 * Checks that onEvent, once initSDK has stored and uploaded the launch, stores one event row whose
 * type, id and session match, with its other two arguments kept as JSON event data.
 */
package com.drateno.plugin.dmp.drateno.open;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.drateno.TestSupport;
import com.drateno.plugin.dmp.drateno.constants.EventRecord;
import com.drateno.plugin.dmp.drateno.db.EventDao;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** onEvent stores an event; in a JVM of its own. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.drateno.sdk.kit")
public class OnEventTest {

    @Test
    public void eventIsStoredInTheCurrentSession() throws Exception {
        Activity activity = TestSupport.startGame();
        EventDao events = new EventDao(activity);
        // The upload empties the table, so the single row awaited next is the event alone.
        JSONObject launch = TestSupport.initAndUpload(activity, events);
        AnalyticsFacade.onEvent("level_end", "ad_7", "win");
        // onEvent stores the row off the test thread, hence the wait.
        TestSupport.await(() -> events.getCount() == 1);
        EventRecord event = events.queryAll().get(0);
        assertEquals("event", event.getEventType());
        assertEquals("level_end", event.getEventId());
        assertEquals(launch.getString("sessionid"), event.getSessionId());
        // The second and third arguments of onEvent come back under AdvertCode and Result.
        JSONObject data = new JSONObject(event.getEventData());
        assertEquals("ad_7", data.getString("AdvertCode"));
        assertEquals("win", data.getString("Result"));
        TestSupport.awaitWorkersEnded();
    }
}
