/*
 * Collects device details. The id is made once and kept in SharedPrefsUtils; the other values come
 * from Build fields, the Android id and the IMEI, which is read only with READ_PHONE_STATE. The
 * advertising id is found by reflection, so this code compiles without Google Play services.
 */
package com.drateno.sdk.kit;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {

    /** An id made on first use and kept in preferences, so it lasts as long as the install. */
    public static String getDeviceId(Context context) {
        String id = SharedPrefsUtils.getString(context, "device_id");
        if (TextUtils.isEmpty(id)) {
            // Removing the four hyphens leaves 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            SharedPrefsUtils.putString(context, "device_id", id);
        }
        return id;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneVersion() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The IMEI, or "" when the app may not read it. */
    public static String getImei(Context context) {
        // Without the grant, "" is returned before TelephonyManager is touched.
        // Context.checkSelfPermission needs API 23.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The advertising id from Google Play services. Throws where those services are not in the app
     * or cannot answer.
     */
    public static String getGaid(Context context) throws Exception {
        // Class.forName throws ClassNotFoundException when Play services are absent.
        // getAdvertisingIdInfo blocks, and Play services refuse to run it on the main thread.
        Class<?> client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
        Object info = client.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
        return (String) info.getClass().getMethod("getId").invoke(info);
    }
}
