package com.mintegral.msdk.base.common.e.d;

import android.content.Context;
import android.util.Log;

import com.mintegral.msdk.base.common.net.l;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad SDK's report client and its report server: each report it is asked to send is
 * kept in SENT (the URL under "url", then its params), and the callback hears b with a reply.
 */
public class a {
    public static final List<l> SENT = new CopyOnWriteArrayList<>();

    public a(Context context) {
    }

    /** Prepares the client; the stand-in has nothing to prepare. */
    public void c() {
    }

    public void b(String url, l params, b callback) {
        l report = new l();
        report.a("url", url);
        report.putAll(params);
        SENT.add(report);
        Log.d("VideoReport", "sent " + report);
        callback.b("{\"status\":1}");
    }
}
