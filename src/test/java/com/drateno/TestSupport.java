/*
 * Shared helpers for the drateno tests: they reset the app's databases folder, start
 * AnalyticsApiServer, whose BATCHES list collects each uploaded batch, start MainActivity and init
 * the SDK. The SDK works off the test thread, so the waits here alternate idling the main looper
 * with real sleeps while polling a condition, such as the batch count, the EventDao row count or
 * lines in the SDK's drateno log. startGame comes before initAndUpload, and fetchConfig comes
 * before initSDK when a test needs a given online config.
 */
package com.drateno;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.dorbemex.chuanshanjia.MainActivity;
import com.drateno.onlineconfig.OnlineConfig;
import com.drateno.plugin.dmp.drateno.db.EventDao;
import com.drateno.plugin.dmp.drateno.open.AnalyticsFacade;
import com.drateno.server.AnalyticsApiServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** What the drateno tests share: the server replacement, the device's folder, waiting for replies. */
public final class TestSupport {

    /** Starts the server replacement, on a fresh install: the app's databases folder is not there yet. */
    public static void startServer() throws Exception {
        // The device's data path for this package; the file main is deleted first because
        // File.delete removes a folder only when it is empty, and both calls just return false
        // when nothing is there.
        File databases = new File("/data/data/com.dorbemex.chuanshanjia/databases");
        new File(databases, "main").delete();
        databases.delete();
        AnalyticsApiServer.start();
    }

    /**
     * Starts the game's activity with the server up. The SDK's clock (Robolectric's, as the tests
     * name com.drateno.sdk.kit in instrumentedPackages) is moved past the first 297 s upload throttle.
     */
    public static Activity startGame() throws Exception {
        // The clock moves before the activity starts, so every time the SDK reads from launch on
        // is already past the throttle.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        startServer();
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** initSDK with the demo key; waits until its launch is uploaded and the table emptied, and returns it. */
    public static JSONObject initAndUpload(Activity activity, EventDao events) throws Exception {
        AnalyticsFacade.initSDK(activity, "demo_game_key");
        // Waits both for the batch to reach the server and for its row to leave the table; either
        // condition alone would not show that the upload has finished.
        await(() -> AnalyticsApiServer.BATCHES.size() == 1 && events.getCount() == 0);
        // The launch is the first item of the batch's data array, wrapped under the key launch.
        return AnalyticsApiServer.BATCHES.get(0).getJSONArray("data").getJSONObject(0).getJSONObject("launch");
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of a 10 ms sleep make the 10 s, plus the time spent idling and checking.
        for (int n = 0; n < 1000; n++) {
            // Idling runs whatever is queued on the main looper, so work handed to the main thread
            // gets done between checks.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // A real sleep gives the SDK's background threads time to move on; idling the looper
            // alone would not advance them.
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Waits until the SDK's worker threads have ended, as each ends once its record is saved. */
    public static void awaitWorkersEnded() throws InterruptedException {
        // A thread counts as an SDK worker when any frame of its stack names a class containing
        // drateno.helper., so threads merely calling into those classes are waited on too.
        await(() -> Thread.getAllStackTraces().values().stream()
                .noneMatch(stack -> Arrays.toString(stack).contains("drateno.helper.")));
    }

    /** How many lines of the SDK's log contain text. */
    public static long logged(String text) {
        // Only lines under the tag drateno; each log call in a test adds to the same list, so
        // callers compare counts, as fetchConfig does.
        return ShadowLog.getLogsForTag("drateno").stream().filter(item -> item.msg.contains(text)).count();
    }

    /** Fetches the online config of appKey and waits for the reply. */
    public static void fetchConfig(Context context, String appKey) throws InterruptedException {
        // Counts the replies logged so far, so a reply from an earlier fetch cannot end the wait.
        long replies = logged("[OnlineConfig]");
        OnlineConfig.getInstance().init(context, appKey);
        await(() -> logged("[OnlineConfig]") > replies);
    }
}
