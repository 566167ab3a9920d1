package com.mintegral.msdk.base.utils;

import android.util.Log;

/**
 * Stand-in for the ad SDK's log.
 */
public class g {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
