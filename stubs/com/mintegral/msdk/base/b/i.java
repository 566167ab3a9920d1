package com.mintegral.msdk.base.b;

import android.content.Context;

import com.mintegral.msdk.base.entity.q;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's database: the stored video reports of one app, kept in memory.
 */
public class i {
    private static i instance;
    private final Context context;
    final List<q> reports = new ArrayList<>();

    private i(Context context) {
        this.context = context;
    }

    /** The app's database (a new app, as in a new test, starts empty). */
    public static synchronized i a(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new i(app);
        }
        return instance;
    }
}
