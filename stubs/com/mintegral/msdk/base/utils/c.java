package com.mintegral.msdk.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the ad SDK's network helper: s gives the network type number (0 none, 1 other,
 * 9 wifi), a its name.
 */
public class c {

    public static int s(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 9 : 1;
    }

    public static String a(Context context, int type) {
        return type == 9 ? "wifi" : type == 0 ? "none" : "mobile";
    }
}
