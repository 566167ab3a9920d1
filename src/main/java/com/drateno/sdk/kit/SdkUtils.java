/*
 * Returns the fixed strings "1.0.0" and "android", whatever context is passed.
 */
package com.drateno.sdk.kit;

import android.content.Context;

/**
 * This SDK's version and type, as the analytics upload reports them.
 */
public class SdkUtils {
    private static final String SDK_VERSION = "1.0.0";
    private static final String SDK_TYPE = "android";

    public static String getSdkVersion(Context context) {
        return SDK_VERSION;
    }

    public static String getSdkType(Context context) {
        return SDK_TYPE;
    }
}
