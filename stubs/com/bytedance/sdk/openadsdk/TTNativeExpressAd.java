package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the ad SDK's interstitial (an app-download ad): render succeeds with the slot's
 * express size, show reports onAdShow, destroy ends the ad.
 */
public class TTNativeExpressAd {
    private final AdSlot slot;
    private AdInteractionListener listener;
    private boolean destroyed;

    TTNativeExpressAd(AdSlot slot) {
        this.slot = slot;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        Log.i("TTAdSdk", "setDownloadListener " + slot.getCodeId());
    }

    public void render() {
        float width = slot.getExpressViewAcceptedWidth(), height = slot.getExpressViewAcceptedHeight();
        Log.i("TTAdSdk", "render " + slot.getCodeId() + " " + (int) width + "x" + (int) height);
        // Calls onRenderSuccess at once with a null view, whereas the real SDK renders in the
        // background and hands over the ad's view.
        listener.onRenderSuccess(null, width, height);
    }

    public void showInteractionExpressAd(Activity activity) {
        if (destroyed) {
            throw new IllegalStateException("ad is destroyed");
        }
        Log.i("TTAdSdk", "showInteractionExpressAd " + slot.getCodeId());
        listener.onAdShow(null, getInteractionType());
    }

    public void destroy() {
        destroyed = true;
        Log.i("TTAdSdk", "destroy " + slot.getCodeId());
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
        void onAdDismiss();
    }
}
