/*
 * Robolectric tests of OnlineConfigUtils, which reads values from the online config that
 * TestSupport.fetchConfig fetches from AnalyticsApiServer for an app key. Each test starts the
 * server, fetches a key and checks the getters: ad intervals, on and off switches, the
 * locale-dependent outside-China check, and the saved app key and test-device data. A key that
 * yields no ad config leaves the defaults in place.
 */
package com.drateno.advert.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drateno.TestSupport;
import com.drateno.advert.onlineconfig.AdConfigManager.Platform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigUtilsTest {

    @Before
    public void startServer() throws Exception {
        // Runs before every test, so each test fetches from a freshly started server, on an app
        // with no databases folder.
        TestSupport.startServer();
    }

    /**
     * Returns the application context the config was fetched with, so tests can pass that same
     * context to the getters that need it.
     */
    private static Context fetch(String appKey) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        TestSupport.fetchConfig(context, appKey);
        return context;
    }

    @Test
    public void intervalsAreSecondsInMillis() throws Exception {
        fetch("demo_game_key");
        // Expected in milliseconds: 45000 is 45 s, 30000 is 30 s, and 0 stays 0.
        assertEquals(45000L, OnlineConfigUtils.getInterstitialAdInterval());
        assertEquals(0L, OnlineConfigUtils.getNativeAdInterval());
        assertEquals(30000L, OnlineConfigUtils.getBannerAdInterval());
    }

    @Test
    public void switchesCountOnlyOn() throws Exception {
        fetch("demo_game_key");
        assertTrue(OnlineConfigUtils.isRequestPermissionEnabled());
        assertFalse(OnlineConfigUtils.isErrorCollectionEnabled());
        // Only the interstitial switch reads as on for this key; native and banner read as off.
        assertTrue(OnlineConfigUtils.isSwitchOn(Platform.Platform_InterstitialAd));
        assertFalse(OnlineConfigUtils.isSwitchOn(Platform.Platform_NativeAd));
        assertFalse(OnlineConfigUtils.isSwitchOn(Platform.Platform_BannerAd));
        // setQualifiers changes the device locale for the rest of the test; with the same config,
        // en-rUS gives true and zh-rCN gives false.
        RuntimeEnvironment.setQualifiers("en-rUS");
        assertTrue(OnlineConfigUtils.isAdEnabledOutsideChina(RuntimeEnvironment.getApplication()));
        RuntimeEnvironment.setQualifiers("zh-rCN");
        assertFalse(OnlineConfigUtils.isAdEnabledOutsideChina(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void unknownAppKeyLeavesTheDefaultsAndNoAdConfig() throws Exception {
        Context context = fetch("unknown_key");
        // With the unknown key there is no ad config, and the interval, permission and test-device
        // getters give 0 or false.
        assertTrue(OnlineConfigUtils.hasNoAdConfig());
        assertEquals(0L, OnlineConfigUtils.getInterstitialAdInterval());
        assertFalse(OnlineConfigUtils.isRequestPermissionEnabled());
        assertFalse(OnlineConfigUtils.isTestDevice(context));
        // Fetching the known key later in the same test replaces that state, so hasNoAdConfig
        // turns false.
        fetch("demo_game_key");
        assertFalse(OnlineConfigUtils.hasNoAdConfig());
    }

    @Test
    public void savedAppKeyAndTestDevice() throws Exception {
        Context context = fetch("demo_game_key");
        // The fetched key is stored and read back through the context, along with the test-device
        // flag and its source.
        assertEquals("demo_game_key", OnlineConfigUtils.getGameAppKey(context));
        assertTrue(OnlineConfigUtils.isTestDevice(context));
        assertEquals("qa_team", OnlineConfigUtils.getTestDeviceSource(context));
    }
}
