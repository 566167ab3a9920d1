package com.mintegral.msdk.base.common.e;

import android.content.Context;

import com.mintegral.msdk.base.common.net.l;

/**
 * Stand-in for the ad SDK's report parameter builder.
 */
public class c {

    public static l a(String data, Context context, String unitId) {
        l params = new l();
        params.a("package_name", context.getPackageName());
        params.a("unit_id", unitId);
        params.a("data", data);
        return params;
    }
}
