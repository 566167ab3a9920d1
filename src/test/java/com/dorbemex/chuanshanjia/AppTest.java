/*
 * Robolectric tests of the game's application and MainActivity, which read back what the SDK
 * classes logged through ShadowLog under the tags Umeng, TTAdSdk and Unity, and what was toasted
 * through ShadowToast. The Umeng test needs no activity, as Robolectric creates the application
 * for each test. The ad tests set up MainActivity first, because setting it up inits the ad SDK
 * that later calls rely on.
 */
package com.dorbemex.chuanshanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Only the message texts, in logging order, so a test can compare them with plain strings.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void appStartInitsUmengWithConstants() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // Exactly these two lines, in this order: any further Umeng line logged at start fails the
        // equality.
        assertEquals(Arrays.asList("init appKey=YOUR_UMENG_APP_KEY channel=Umeng_TapTap deviceType=1 pushSecret=null",
                "pageCollectionMode=AUTO"), logs("Umeng"));
    }

    @Test
    public void onCreateInitsAdsWithTheAppId() {
        Robolectric.setupActivity(MainActivity.class);
        assertEquals("YOUR_APP_ID", TTAdManagerHolder.CODEID);
        assertNotNull(TTAdManagerHolder.get());
        // Setting up the activity logs createAdNative with this app id twice, and the count must
        // be exactly 2, not at least 2.
        assertEquals(2, logs("TTAdSdk").stream().filter("createAdNative appId=YOUR_APP_ID"::equals).count());
    }

    @Test
    public void rewardAdPlaysOnceAndTellsUnity() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.LoadRewardAd();
        // The ad SDK plays the loaded video within this call, so the Unity message is already
        // logged when the call returns.
        activity.ShowRewardAd();
        assertEquals(Arrays.asList("ChineseAdsManager.ShowComplete()"), logs("Unity"));
        // A second show without a new load toasts the hint and sends Unity nothing, as the Unity
        // log count stays at 1.
        activity.ShowRewardAd();
        assertEquals("请先加载广告", ShadowToast.getTextOfLatestToast());
        assertEquals(1, logs("Unity").size());
    }

    @Test
    public void rewardLoadErrorIsToasted() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // An empty first argument leaves the reward slot without a code id, so the load fails and
        // its error message is toasted.
        activity.InitAD("", "YOUR_APP_ID");
        activity.LoadRewardAd();
        assertEquals("code id is empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialIsLoadedRenderedAndShown() {
        Robolectric.setupActivity(MainActivity.class).ShowInterAd();
        // The ad logs its size truncated to int, so 600x900 are the express sizes the activity
        // puts on the slot; containsAll ignores order and any other lines.
        assertTrue(logs("TTAdSdk").containsAll(Arrays.asList("render YOUR_INTER_CODE_ID 600x900",
                "setDownloadListener YOUR_INTER_CODE_ID", "showInteractionExpressAd YOUR_INTER_CODE_ID")));
    }

    @Test
    public void showToastShowsTheText() {
        Robolectric.setupActivity(MainActivity.class).ShowToast("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onDestroyDestroysTheLastInterstitial() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().ShowInterAd();
        // The activity is taken through pause and stop before destroy, as on a device, and the
        // interstitial shown last is destroyed on the way.
        controller.pause().stop().destroy();
        assertTrue(logs("TTAdSdk").contains("destroy YOUR_INTER_CODE_ID"));
    }
}
