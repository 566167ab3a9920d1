package com.mintegral.msdk.videocommon.e;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad SDK's video setting store, kept in memory.
 */
public class b {
    private static final b instance = new b();
    private static final Map<String, String> settings = new ConcurrentHashMap<>();

    public static b a() {
        return instance;
    }

    /** Keeps the app setting of appId. */
    public static void b(String appId, String json) {
        settings.put(appId, json);
    }

    /** Whether json is a unit setting whose unit list is not empty. */
    public static boolean a(String json) {
        try {
            JSONArray units = new JSONObject(json).optJSONArray("unitSetting");
            return units != null && units.length() > 0;
        } catch (JSONException e) {
            return false;
        }
    }

    /** Keeps the unit setting of appId's unitIds. */
    public static void a(String appId, String unitIds, String json) {
        settings.put(appId + "_" + unitIds, json);
    }

    /** The app setting of appId, or null. */
    public static String getAppSetting(String appId) {
        return settings.get(appId);
    }

    /** The unit setting of appId's unitIds, or null. */
    public static String getUnitSetting(String appId, String unitIds) {
        return settings.get(appId + "_" + unitIds);
    }
}
