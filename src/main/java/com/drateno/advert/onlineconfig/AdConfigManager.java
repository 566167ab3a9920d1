/*
 * Reads each ad platform's settings from OnlineConfig, where the parameter named after the enum
 * constant holds a JSON object. Every getter fetches and parses that object again and returns one
 * field as text.
 */
package com.drateno.advert.onlineconfig;

import android.text.TextUtils;

import com.drateno.onlineconfig.OnlineConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A platform's ad config is the online parameter named after the platform, a JSON object.
 */
public class AdConfigManager {

    public enum Platform {
        Platform_BannerAd, Platform_InterstitialAd, Platform_NativeAd, Platform_SplashAd, Platform_VideoAd
    }

    /** The platform's config, or null when it has none or it is not a JSON object. */
    public static JSONObject getAdConfig(Platform platform) {
        // Looked up by the constant's name, e.g. "Platform_BannerAd". The null default makes a
        // missing or empty parameter come back as null.
        String value = OnlineConfig.getInstance().getConfigParam(platform.name(), null);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String getSwitch(Platform platform) {
        return getField(platform, "switch");
    }

    public static String getInterval(Platform platform) {
        return getField(platform, "interval");
    }

    public static String getRefreshInterval(Platform platform) {
        return getField(platform, "refreshInterval");
    }

    private static String getField(Platform platform, String name) {
        JSONObject config = getAdConfig(platform);
        // An absent key gives null, while a present one comes back as text through optString: a
        // number 30000 becomes "30000" and true becomes "true".
        return config == null || !config.has(name) ? null : config.optString(name);
    }
}
