package com.mintegral.msdk.base.common;

/**
 * Stand-in for the ad SDK's URL table: p the setting URL, f the report URL.
 */
public class a {
    public static String p = "https://setting.ads-sdk.example/setting";
    public static String f = "https://analytics.ads-sdk.example/";
}
