package com.mintegral.msdk.base.b;

import com.mintegral.msdk.base.entity.q;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's table of stored video reports.
 */
public class w {
    private final i db;

    private w(i db) {
        this.db = db;
    }

    public static w a(i db) {
        return new w(db);
    }

    /** Stores a report. */
    public synchronized void a(q report) {
        db.reports.add(report);
    }

    /** The number of stored reports. */
    public synchronized int c() {
        return db.reports.size();
    }

    /** The stored reports with that key. */
    public synchronized List<q> a(String key) {
        List<q> found = new ArrayList<>();
        for (q report : db.reports) {
            if (report.getKey().equals(key)) {
                found.add(report);
            }
        }
        return found;
    }
}
