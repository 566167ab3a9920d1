/*
 * One test covers both cases. With an online config that switches analytics off, initSDK and
 * onEvent store nothing. After the demo key's config is fetched, initSDK stores and uploads one
 * launch, whose fields are matched against the device id, package name, version and the session
 * rules of a first launch.
 */
package com.drateno.plugin.dmp.drateno.open;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.drateno.TestSupport;
import com.drateno.plugin.dmp.drateno.db.EventDao;
import com.drateno.sdk.kit.DeviceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * initSDK stores a launch record and tries an upload. Each analytics test class runs in a JVM of
 * its own, as the SDK keeps its state in statics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.drateno.sdk.kit")
public class InitSdkTest {

    @Test
    public void launchIsStoredAndUploadedUnlessSwitchedOff() throws Exception {
        Activity activity = TestSupport.startGame();
        EventDao events = new EventDao(activity);
        // The config is fetched before initSDK, so the SDK already sees analytics switched off
        // when the launch would be stored.
        TestSupport.fetchConfig(activity, "analytics_off_key");
        AnalyticsFacade.initSDK(activity, "analytics_off_key");
        AnalyticsFacade.onEvent("level", "ad_1", "win");
        // The switched-off message appears once across both calls, and no row is stored.
        assertEquals(1, TestSupport.logged("数据统计关闭"));
        assertEquals(0, events.getCount());

        // Fetching the demo key's config switches analytics back on for the second initSDK in the
        // same process.
        TestSupport.fetchConfig(activity, "demo_game_key");
        JSONObject launch = TestSupport.initAndUpload(activity, events);
        // The session id is the device id with the launch timestamp appended: device id abc and
        // timestamp 1500 would give abc1500.
        String sessionId = DeviceUtils.getDeviceId(activity) + launch.getString("timestamp");
        assertEquals(sessionId, launch.getString("sessionid"));
        // A first launch's terminal block repeats the new session id, with a duration of 0.
        assertEquals(sessionId, launch.getJSONObject("terminal").getString("sessionid"));
        assertEquals("0", launch.getJSONObject("terminal").getString("duration"));
        assertEquals("com.dorbemex.chuanshanjia", launch.getString("bundle_id"));
        assertEquals("1.0", launch.getString("client_version"));
        TestSupport.awaitWorkersEnded();
    }
}
