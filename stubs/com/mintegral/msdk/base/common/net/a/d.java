package com.mintegral.msdk.base.common.net.a;

import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's reply callback: a(JSONObject) on a reply, a(String) on an error.
 */
public interface d {
    void a(JSONObject reply);

    void a(String error);
}
