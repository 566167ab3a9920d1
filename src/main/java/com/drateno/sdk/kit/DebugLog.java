/*
 * Writes SDK messages to Android's log at info, debug or error level, all under one tag so they
 * can be filtered together.
 */
package com.drateno.sdk.kit;

import android.util.Log;

/**
 * The SDK's log, under the tag "drateno".
 */
public class DebugLog {
    private static final String TAG = "drateno";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
