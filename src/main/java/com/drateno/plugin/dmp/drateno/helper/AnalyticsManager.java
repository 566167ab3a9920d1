/*
 * Keeps per-session play time and drives periodic uploads through one shared EventUploader.
 * initAnalytics must run first: it checks an online switch, stores the activity, starts a session
 * and sets started. Until started is set, the lifecycle and tracking methods return at once.
 * Resume restores session state from preferences, starts a new session after more than 30 minutes
 * away, and starts two timers; pause adds the elapsed time and cancels both timers. Timer ticks
 * are posted to a Handler, so duration updates and upload calls run on that handler's looper
 * instead of the timer threads.
 */
package com.drateno.plugin.dmp.drateno.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.drateno.onlineconfig.OnlineConfig;
import com.drateno.sdk.kit.DataUtils;
import com.drateno.sdk.kit.DebugLog;
import com.drateno.sdk.kit.DeviceUtils;
import com.drateno.sdk.kit.SharedPrefsUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Tracks session time in whole seconds and saves it to preferences on each tick. A session id is
 * the device id followed by the launch time in ms.
 */
public class AnalyticsManager {
    private static long terminalTime;   //退出时时间戳
    /**
     * Seconds accumulated in the current session, mirrored to the "duration" preference on each
     * update.
     */
    private static long duration = 0;   //总时长
    /**
     * Time in ms of the last duration update; each update adds the gap since this value.
     */
    private static long lastTickTime;
    private String deviceId;
    private static String sessionId;  // 游戏启动时本次游戏session id
    /**
     * Set when resume starts a new session, so the next update replaces duration instead of adding
     * to it.
     */
    private static boolean isNewSession = false;
    private static Timer heartbeatTimer;
    private static TimerTask heartbeatTask;
    private static EventUploader uploader = new EventUploader();
    private static Timer uploadTimer;
    private static TimerTask uploadTask;
    private boolean started = false;//是否已经开始统计
    private static Activity activity;

    /**
     * Handler() binds to the looper of the thread that constructs this singleton. Message 5001
     * updates duration and 5000 triggers an upload attempt.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5001:
                    updateDuration();
                    break;
                case 5000:
                    uploader.uploadEvents(uploader);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Cancels both timers and both tasks and nulls them, so the next resume creates fresh ones,
     * since a cancelled Timer cannot be scheduled again.
     */
    private void stopTimers() {
        if (uploadTimer != null) {
            uploadTimer.cancel();
            uploadTimer = null;
        }
        if (uploadTask != null) {
            uploadTask.cancel();
            uploadTask = null;
        }
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        if (heartbeatTask != null) {
            heartbeatTask.cancel();
            heartbeatTask = null;
        }
    }

    private static AnalyticsManager instance;

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    private void startHeartbeat() {
        heartbeatTask = new TimerTask() {
            public void run() {

                Message msg = new Message();
                msg.what = 5001;
                handler.sendMessage(msg);
            }
        };
        heartbeatTimer = new Timer();
        // The first heartbeat fires after 1 s, then every 5 s.
        heartbeatTimer.schedule(heartbeatTask, 1000, 5000);
    }

    private void startUploadTimer() {
        uploadTask = new TimerTask() {
            public void run() {
                Message msg = new Message();
                msg.what = 5000;
                handler.sendMessage(msg);
                DebugLog.d("[Yodo1AnalyticsManage] 发送数据");
            }
        };
        uploadTimer = new Timer();
        // The first upload attempt is after 5 s, then every 5 min; the uploader also applies its
        // own minimum gap.
        uploadTimer.schedule(uploadTask, 5000, 5 * 60 * 1000);
        DebugLog.d("[Yodo1AnalyticsManage] 开启定时上传");
    }

    private static void updateDuration() {
        terminalTime = DataUtils.currentTimeMillis();
        // Integer division drops the sub-second remainder. For example, a gap of 5999 ms adds 5 s,
        // and the 999 ms is not carried over because lastTickTime moves to now.
        long d = (terminalTime - lastTickTime) / 1000;
        lastTickTime = terminalTime;
        if (isNewSession) {
            duration = d;
            isNewSession = false;
        } else {
            duration += d;
        }
        DebugLog.d("[Yodo1AnalyticsManage] total duration: " + duration + " seconds");
        // Written on every tick, so the stored duration and end time stay current between pauses.
        SharedPrefsUtils.putString(activity, "duration", String.valueOf(duration));
        SharedPrefsUtils.putString(activity,"terminaltime",String.valueOf(terminalTime));
    }

    public void onActivityPause(Activity activity) {
        if(!started) {
            return;
        }
        DebugLog.d("[Yodo1AnalyticsManage] onPause...");
        // Counts time up to the pause before the timers stop, so the saved terminaltime marks when
        // the activity paused.
        updateDuration();
        stopTimers();
    }

    public void onActivityResume(Activity activity) {
        if(!started) {
            return;
        }
        DebugLog.d("[Yodo1AnalyticsManage] onResume...");
        try {
            // Resetting the tick time here keeps the paused period out of duration.
            lastTickTime = DataUtils.currentTimeMillis();
            sessionId = SharedPrefsUtils.getString(AnalyticsManager.activity, "sessionid");
            terminalTime = DataUtils.parseLong(SharedPrefsUtils.getString(AnalyticsManager.activity, "terminaltime"));
            duration = DataUtils.parseLong(SharedPrefsUtils.getString(AnalyticsManager.activity, "duration"));
            String originSessionId = sessionId;
            // A new session is needed when the saved end time is more than 30 min (1800000 ms)
            // ago. For example, paused at t and resumed at t + 31 min gives a gap of 1860000,
            // which is over the limit.
            boolean needNewSessionId = !TextUtils.isEmpty(sessionId) && (lastTickTime - terminalTime > 30 * 60 * 1000);
            DebugLog.d("[Yodo1AnalyticsManage] Need new session id: " + needNewSessionId);
            if (TextUtils.isEmpty(sessionId) || needNewSessionId) {
                sessionId = buildSessionId(deviceId, "" + DataUtils.currentTimeMillis());
                SharedPrefsUtils.putString(AnalyticsManager.activity, "sessionid", sessionId);
                // The previous session's duration is read before the reset, so it can be reported
                // in the launch record.
                String lastDuration = SharedPrefsUtils.getString(AnalyticsManager.activity,"duration");
                SharedPrefsUtils.putString(AnalyticsManager.activity,"duration", "0");
                duration = 0L;
                isNewSession = true;
                DebugLog.d("[Yodo1AnalyticsManage] launch data duration onResume: " + lastDuration);
                DebugLog.d("[Yodo1AnalyticsManage] launch data sessionId onResume: " + sessionId);
                // Passes the old session id together with its duration, so the launch record
                // closes the previous session.
                uploader.saveLaunchAsync(activity, "" + lastTickTime, sessionId, originSessionId, lastDuration);
            }
            // Timers restart on every resume, including when the session continues.
            startUploadTimer();
            startHeartbeat();
        }  catch (Exception | Error e) {

        }
    }

    public void initAnalytics(Activity activity, String appKey) {
        DebugLog.d("[Yodo1AnalyticsManage] initSDK...");

        // Only the exact string "off" disables analytics; unlike the ad switches, there is no
        // trimming or case folding.
        String result = OnlineConfig.getInstance().getConfigParam("Yodo1AnalyticSwitch", "on");
        if(result.equals("off")) {
            DebugLog.d("[Yodo1AnalyticsManage] Acme数据统计关闭");
            return;
        }

        AnalyticsManager.activity = activity;
        this.deviceId = DeviceUtils.getDeviceId(activity);
        lastTickTime = DataUtils.currentTimeMillis();

        sessionId = buildSessionId(deviceId, "" + lastTickTime);
        String lastSessionId = SharedPrefsUtils.getString(AnalyticsManager.activity,"sessionid");
        // With no stored session, the launch record names the new session as its own predecessor.
        if (TextUtils.isEmpty(lastSessionId)) {
            lastSessionId = sessionId;
        }
        String lastDuration = SharedPrefsUtils.getString(AnalyticsManager.activity,"duration");
        // Saved as onActivityResume saves a new session, so the first resume continues this one.
        SharedPrefsUtils.putString(AnalyticsManager.activity, "sessionid", sessionId);
        // Duration starts at zero and terminaltime at now, so a resume that follows quickly sees a
        // gap under 30 min and keeps this session.
        SharedPrefsUtils.putString(AnalyticsManager.activity, "duration", "0");
        SharedPrefsUtils.putString(AnalyticsManager.activity, "terminaltime", "" + lastTickTime);
        uploader.init(activity, appKey);
        // The launch record carries the new session id and the previous one, with the previous
        // one's stored duration.
        uploader.saveLaunchAsync(activity, "" + lastTickTime, sessionId, lastSessionId, lastDuration);

        // Set last, so a disabled switch leaves every lifecycle and tracking method inert.
        started = true;
    }

    public void onActivityDestroy(Activity activity) {
        if(!started) {
            return;
        }
        DebugLog.d("[Yodo1AnalyticsManage] onDestroy...");
        if (uploader != null) {
            uploader.onActivityDestroy(activity);
        }
    }

    public void trackEvent(final String eventName, final HashMap<String, Object> params){
        if(!started) {
            return;
        }
        // Each event is stored on its own new thread, so the database insert does not run on the
        // caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives this thread a looper. Calling quitSafely before loop() makes loop() run
                // only the already-queued messages and then return, which ends the thread.
                Looper.prepare();
                if(uploader != null) {
                    uploader.recordEvent(sessionId, eventName, params);
                }
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    private static String buildSessionId(String deviceId, String launchTime) {
        // Plain concatenation; for example, device id "abc" and launch time "123" give "abc123".
        return deviceId + launchTime;
    }
}
