/*
 * Holds the ad SDK's app id, makes sure TTAdSdk.init runs at most once per process, and passes on
 * the SDK's manager.
 */
package com.dorbemex.chuanshanjia;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Initialises the ad SDK once, with the app id that InitAD puts in CODEID, and hands out its manager.
 */
public class TTAdManagerHolder {
    /**
     * Must be set before the first init. Once init has run, changing it has no effect, because
     * sInit stops a second TTAdSdk.init.
     */
    public static String CODEID;
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, CODEID);
            sInit = true;
        }
    }
}
