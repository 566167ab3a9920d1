/*
 * Reads ad and feature settings from the online configuration and from local preferences, and
 * turns them into typed values. The interval getters parse a seconds string from AdConfigManager
 * and multiply it by 1000 to get milliseconds. If the value is empty or not a number, they fall
 * back to a fixed default. The switch checks trim and lower-case the string and treat only "on" as
 * enabled, so anything else, including an empty value, is off. The remaining helpers read stored
 * preference keys directly.
 */
package com.drateno.advert.utils;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.advert.onlineconfig.AdConfigManager;
import com.drateno.onlineconfig.OnlineConfig;
import com.drateno.sdk.kit.DebugLog;
import com.drateno.sdk.kit.SharedPrefsUtils;

import java.util.Locale;

public class OnlineConfigUtils {

    /**
     * 获取插屏广告的请求间隔
     * @return 返回广告间隔，单位: ms
     */
    public static long getInterstitialAdInterval() {
        String value = AdConfigManager.getInterval(AdConfigManager.Platform.Platform_InterstitialAd);
        if (!TextUtils.isEmpty(value)) {
            try {
                // A value of "15" gives 15 * 1000 = 15000 ms. A non-numeric value such as "15s"
                // throws here and falls through to the default below.
                return Long.parseLong(value) * 1000L;
            } catch (NumberFormatException e) {
                DebugLog.e("[YOnlineConfigUtils] 获取插屏间隔失败 >>> 类型转换失败，请检查后台填写是否有错");
                e.printStackTrace();
            }
        }
        // An empty or unparsable config value yields 0 ms.
        return 0;
    }

    /**
     * 获取原生广告的请求时间间隔
     * @return 返回广告间隔，单位: ms
     */
    public static long getNativeAdInterval() {
        String value = AdConfigManager.getInterval(AdConfigManager.Platform.Platform_NativeAd);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Long.parseLong(value) * 1000L;
            } catch (NumberFormatException e) {
                DebugLog.e("[YOnlineConfigUtils] 获取插屏间隔失败 >>> 类型转换失败，请检查后台填写是否有错");
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 获取Banner广告的请求间隔
     * @return 返回广告间隔，单位: ms
     */
    public static long getBannerAdInterval() {
        // Banner reads the refresh interval, not the request interval that the interstitial and
        // native getters read.
        String value = AdConfigManager.getRefreshInterval(AdConfigManager.Platform.Platform_BannerAd);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Long.parseLong(value) * 1000L;
            } catch (NumberFormatException e) {
                DebugLog.e("[YOnlineConfigUtils] 获取插屏间隔失败 >>> 类型转换失败，请检查后台填写是否有错");
                e.printStackTrace();
            }
        }
        // Unlike the interstitial and native getters, banner falls back to 30000 ms (30 s) rather
        // than 0.
        return 30000L;
    }

    /**
     * 是否开启非中国地区的广告显示
     */
    public static boolean isAdEnabledOutsideChina(Context context) {
        // The default "off" means a missing parameter disables the feature.
        String result = OnlineConfig.getInstance().getConfigParam("Platform_AdSwitchInChinese", "off");
        if (!TextUtils.isEmpty(result)) {
            // Trimming and lower-casing let values such as " ON " count as on.
            if ("on".equals(result.trim().toLowerCase(Locale.getDefault()))) {
               // Returns true only when the switch is on and the locale's country is not "CN". A
               // locale with no country gives an empty string, which also passes.
               if (!"CN".equals(context.getResources().getConfiguration().locale.getCountry())) {
                   return true;
               }
            }
        }
        return false;
    }

    /**
     * 是否开启权限请求
     */
    public static boolean isRequestPermissionEnabled() {
        String result = OnlineConfig.getInstance().getConfigParam("Platform_RequestPermisson", "off");
        DebugLog.d("[YOnlineConfigUtils] 权限请求开关: " + result);
        if (!TextUtils.isEmpty(result)) {
            if ("on".equals(result.trim().toLowerCase(Locale.getDefault()))) {
               return true;
            }
        }
        return false;
    }

    /**
     * 是否开启错误信息收集
     */
    public static boolean isErrorCollectionEnabled() {
        String result = OnlineConfig.getInstance().getConfigParam("Platform_Feedback_SwitchAd", "off");
        DebugLog.d("[YOnlineConfigUtils] 错误信息收集: " + result);
        if (!TextUtils.isEmpty(result)) {
            if ("on".equals(result.trim().toLowerCase(Locale.getDefault()))) {
               return true;
            }
        }
        return false;
    }

    /**
     * 判断平台在线参数上是否填写过广告家的Id
     */
    public static boolean hasNoAdConfig() {
        // True only if none of the five placement types has a config. A single configured
        // placement makes this false.
        return AdConfigManager.getAdConfig(AdConfigManager.Platform.Platform_BannerAd) == null &&
                AdConfigManager.getAdConfig(AdConfigManager.Platform.Platform_InterstitialAd) == null &&
                AdConfigManager.getAdConfig(AdConfigManager.Platform.Platform_NativeAd) == null &&
                AdConfigManager.getAdConfig(AdConfigManager.Platform.Platform_SplashAd) == null &&
                AdConfigManager.getAdConfig(AdConfigManager.Platform.Platform_VideoAd) == null;
    }

    /**
     * 获取GameAppKey
     */
    public static String getGameAppKey(Context context) {
        return SharedPrefsUtils.getString(context, "game_appkey");
    }

    /**
     * 获取测试源头
     */
    public static String getTestDeviceSource(Context context) {
        return SharedPrefsUtils.getString(context, "OnlineConfigParams_TestDeviceSource");
    }

    /**
     * 是否是测试设备
     */
    public static boolean isTestDevice(Context context) {
        return SharedPrefsUtils.getBoolean(context, "OnlineConfigParams_TestDevice");
    }

    /**
     * 返回是否设置了平台开关
     */
    public static boolean isSwitchOn(AdConfigManager.Platform platform) {
        // getSwitch takes no default here, so an empty or missing result counts as off.
        String result = AdConfigManager.getSwitch(platform);

        if (!TextUtils.isEmpty(result)) {
            if ("on".equals(result.trim().toLowerCase(Locale.getDefault()))) {
                return true;
            }
        }
        return false;
    }
}
