/*
 * Static analytics entry points: each call logs its arguments with DebugLog, then forwards to a
 * single AnalyticsManager shared by all methods.
 */
package com.drateno.plugin.dmp.drateno.open;

import android.app.Activity;

import com.drateno.plugin.dmp.drateno.helper.AnalyticsManager;
import com.drateno.sdk.kit.DebugLog;

import java.util.HashMap;

/**
 * 客户端对外统计接口
 */
public class AnalyticsFacade {

	/**
	 * Fetched once, when the class is first initialized, and reused by every call.
	 */
	private static AnalyticsManager helper = AnalyticsManager.getInstance();

	/**
	 * 初始化统计分析
	 */
	public static void initSDK(Activity activity, String appKey) {
		DebugLog.log("[Yodo1Analytics] initSDK... " + appKey);
		helper.initAnalytics(activity, appKey);
	}

	public static void onPause(Activity activity) {
		DebugLog.log("[Yodo1Analytics] onPause...");
		helper.onActivityPause(activity);
	}

	public static void onResume(Activity activity) {
		DebugLog.log("[Yodo1Analytics] onResume...");
		helper.onActivityResume(activity);
	}

	public static void onDestroy(Activity activity) {
		DebugLog.log("[Yodo1Analytics] onDestroy...");
		helper.onActivityDestroy(activity);
	}

	public static void onEvent(String eventId, String key, String value) {
		DebugLog.log("[Yodo1Analytics] onEvent... " + eventId + " " + key + " " + value);
		// A new map is built on each call; the caller's key is stored under "AdvertCode" and its
		// value under "Result", so trackEvent always receives exactly these two properties.
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("AdvertCode", key);
        properties.put("Result", value);
		
		helper.trackEvent(eventId, properties);
	}
}
