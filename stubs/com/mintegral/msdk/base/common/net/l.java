package com.mintegral.msdk.base.common.net;

import java.util.LinkedHashMap;

/**
 * Stand-in for the ad SDK's request parameters: name to value, in the order they were added.
 */
public class l extends LinkedHashMap<String, String> {

    public void a(String name, String value) {
        put(name, value);
    }
}
