/*
 * Drives MainActivity the way a Unity host would, under Robolectric: it builds the activity, loads
 * a reward ad and shows it twice, then shows an interstitial and a toast. It prints new toasts as
 * they appear, and at the end every message logged under the "Unity" tag.
 */
package com.dorbemex.chuanshanjia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays Unity's part: Android starts the app from its manifest, then the game's scripts call
 * MainActivity's public methods. Prints the toasts and the messages sent back to Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * Number of toasts already seen. printToast prints only the latest toast when the count grows,
     * so two toasts shown between checks give one line.
     */
    private int toasts;

    private void printToast() {
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void run() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.LoadRewardAd();
        activity.ShowRewardAd();
        printToast();
        activity.ShowRewardAd();
        printToast();
        activity.ShowInterAd();
        activity.ShowToast("Hello from Unity");
        printToast();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("UnitySendMessage: " + item.msg);
        }
    }
}
