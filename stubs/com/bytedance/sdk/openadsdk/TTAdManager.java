package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's manager. Its loaders answer from the slot alone: a slot without a code id
 * gets onError, any other gets its ads at once.
 */
public class TTAdManager {
    private final String appId;

    TTAdManager(String appId) {
        this.appId = appId;
    }

    public void requestPermissionIfNecessary(Context context) {
        Log.i("TTAdSdk", "requestPermissionIfNecessary");
    }

    public TTAdNative createAdNative(Context context) {
        Log.i("TTAdSdk", "createAdNative appId=" + appId);
        return new TTAdNative() {
            @Override
            public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
                // Answers at once on the caller's thread, unlike the real SDK, which loads ads
                // over the network and calls back later.
                if (TextUtils.isEmpty(slot.getCodeId())) {
                    listener.onError(40004, "code id is empty");
                    return;
                }
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                listener.onRewardVideoCached();
            }

            @Override
            public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                if (TextUtils.isEmpty(slot.getCodeId())) {
                    listener.onError(40004, "code id is empty");
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int n = 0; n < slot.getAdCount(); n++) {
                    ads.add(new TTNativeExpressAd(slot));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        };
    }
}
