package com.umeng.analytics;

import android.util.Log;

/**
 * Stand-in for Umeng's analytics agent: it logs the page collection mode it is given, under the tag "Umeng".
 */
public class MobclickAgent {

    /**
     * Only AUTO exists in this stub, while Umeng's PageMode also has MANUAL.
     */
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i("Umeng", "pageCollectionMode=" + mode);
    }
}
