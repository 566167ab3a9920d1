package com.mintegral.msdk.videocommon.c;

import android.content.Context;

import com.mintegral.msdk.base.common.net.a.d;
import com.mintegral.msdk.base.common.net.l;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's setting client and its setting server: the reply holds the params it
 * was sent and, for "unit_ids" "[u1,u2]", a "unitSetting" list with one entry per unit id.
 */
public class b {

    public b(Context context) {
    }

    public void a(String url, l params, d callback) {
        try {
            JSONObject reply = new JSONObject(params);
            String unitIds = params.get("unit_ids");
            if (unitIds != null) {
                JSONArray units = new JSONArray();
                for (String unitId : unitIds.substring(1, unitIds.length() - 1).split(",")) {
                    if (!unitId.isEmpty()) {
                        units.put(new JSONObject().put("unitId", unitId));
                    }
                }
                reply.put("unitSetting", units);
            }
            callback.a(reply);
        } catch (JSONException e) {
            callback.a(e.getMessage());
        }
    }
}
