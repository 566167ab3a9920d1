/*
 * Keeps every SDK key in one private preferences file, "drateno_sdk". Each call looks the file up
 * through the context, which returns the same cached instance within a process.
 */
package com.drateno.sdk.kit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's values, kept in one preferences file.
 */
public class SharedPrefsUtils {
    private static final String FILE = "drateno_sdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The saved text, or "" when none is saved. */
    public static String getString(Context context, String key) {
        // A missing key gives "", never null, so callers test with TextUtils.isEmpty.
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk later, so a read straight afterwards
        // already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
