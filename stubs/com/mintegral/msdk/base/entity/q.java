package com.mintegral.msdk.base.entity;

import android.net.Uri;

import java.util.List;

/**
 * Stand-in for the ad SDK's video report record. As text a report is one line of URL-encoded
 * "name=value" pairs.
 */
public class q {
    private final String key;
    private final int networkType;
    private final int videoLength;
    private final String url;
    private final int cnt;
    private final int bty;
    private final String networkName;

    public q(String key, int networkType, int videoLength, String url, int cnt, int bty, String networkName) {
        this.key = key;
        this.networkType = networkType;
        this.videoLength = videoLength;
        this.url = url;
        this.cnt = cnt;
        this.bty = bty;
        this.networkName = networkName;
    }

    public String getKey() {
        return key;
    }

    /** One report as text. */
    public static String e(q r) {
        return "key=" + r.key + "&network_type=" + r.networkType + "&network_str=" + r.networkName
                + "&video_length=" + r.videoLength + "&url=" + Uri.encode(r.url) + "&cnt=" + r.cnt + "&bty=" + r.bty + "\n";
    }

    /** The reports as text, one line each. */
    public static String b(List<q> reports) {
        return c(reports);
    }

    /** The reports as text, one line each. */
    public static String c(List<q> reports) {
        StringBuilder text = new StringBuilder();
        for (q report : reports) {
            text.append(e(report));
        }
        return text.toString();
    }
}
