package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's entry point: init keeps the app id and makes the TTAdManager.
 */
public class TTAdSdk {
    private static TTAdManager manager;

    public static void init(Context context, String appId) {
        Log.i("TTAdSdk", "init appId=" + appId);
        manager = new TTAdManager(appId);
    }

    /** The manager made by init, or null before it. */
    public static TTAdManager getAdManager() {
        return manager;
    }
}
