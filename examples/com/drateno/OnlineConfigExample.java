/*
 * Starts the server and fetches the online config for one app key through TestSupport. The key
 * comes from the system property appKey, or "demo_game_key" when that is unset. It then prints
 * every value OnlineConfigUtils derives from that config: the three ad intervals, the flags, one
 * switch per Platform, and the game key and test-device state.
 */
package com.drateno;

import android.content.Context;

import com.drateno.advert.onlineconfig.AdConfigManager.Platform;
import com.drateno.advert.utils.OnlineConfigUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fetches the online config of an app key in stubs/onlineconfig.json and prints every setting. */
@RunWith(RobolectricTestRunner.class)
public class OnlineConfigExample {

    @Test
    public void run() throws Exception {
        TestSupport.startServer();
        Context context = RuntimeEnvironment.getApplication();
        // Running with -DappKey=other_key prints another key's config without any change here.
        TestSupport.fetchConfig(context, System.getProperty("appKey", "demo_game_key"));
        System.out.println("interstitial interval ms: " + OnlineConfigUtils.getInterstitialAdInterval());
        System.out.println("native interval ms: " + OnlineConfigUtils.getNativeAdInterval());
        System.out.println("banner interval ms: " + OnlineConfigUtils.getBannerAdInterval());
        System.out.println("ads outside China: " + OnlineConfigUtils.isAdEnabledOutsideChina(context));
        System.out.println("request permission: " + OnlineConfigUtils.isRequestPermissionEnabled());
        System.out.println("error collection: " + OnlineConfigUtils.isErrorCollectionEnabled());
        System.out.println("no ad config: " + OnlineConfigUtils.hasNoAdConfig());
        // One line per enum constant, so a Platform added later is printed as well.
        for (Platform platform : Platform.values()) {
            System.out.println(platform + " switch on: " + OnlineConfigUtils.isSwitchOn(platform));
        }
        System.out.println("game app key: " + OnlineConfigUtils.getGameAppKey(context));
        System.out.println("test device: " + OnlineConfigUtils.isTestDevice(context)
                + ", source: " + OnlineConfigUtils.getTestDeviceSource(context));
    }
}
