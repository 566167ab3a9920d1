/*
 * Hosts the Unity player and connects it to reward-video and interstitial ads from the ByteDance
 * open ad SDK. onCreate runs InitAD, which sets up the shared ad manager and two TTAdNative
 * instances. LoadRewardAd then requests a video, and its callback stores it in mttRewardVideoAd;
 * ShowRewardAd plays and clears it on the UI thread, and video completion is reported to Unity
 * through UnitySendMessage. ShowInterAd loads one express interstitial, renders it and shows it
 * once rendering succeeds. Both ad kinds write the same mHasShowDownloadActive flag from their
 * download listeners.
 */
package com.dorbemex.chuanshanjia;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Built in InitAD from the application context and used only for reward-video requests in
     * loadAd.
     */
    private TTAdNative mTTAdNative ;//广告对象
    /**
     * Built from this activity rather than from the application context, and used only by
     * loadExpressAd for interstitials.
     */
    private TTAdNative mTTInterAdNative ;//插屏广告对象
    /**
     * Set when a reward video finishes loading and cleared as soon as it is shown, so null means
     * nothing is ready to play.
     */
    private TTRewardVideoAd mttRewardVideoAd;//激励视频广告对象
    /**
     * Latest loaded interstitial; each successful load replaces it, and onDestroy destroys it.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Reward slot id, empty until InitAD fills it; onCreate calls InitAD before any load can
     * happen.
     */
    private String CODEID = "";
    /**
     * onCreate passes the app id and Reward_CodeId to InitAD, and Reward_CodeId becomes CODEID;
     * ShowInterAd uses Inter_CodeId.
     */
    private String App_Id ="YOUR_APP_ID";
    private String Inter_CodeId = "YOUR_INTER_CODE_ID";
    private String Reward_CodeId = "YOUR_REWARD_CODE_ID";



    //记录是否已经显示了下载的弹窗，避免重复弹出
    private boolean mHasShowDownloadActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Unity activity's own setup runs before any ad initialisation.
        super.onCreate(savedInstanceState);
        //初始化广告
        InitAD(Reward_CodeId,App_Id);
    }

    //初始化广告
    public void InitAD(String _CodeId ,String _App_Id){
        Log.d("unity :","Init: "+_CodeId+" ---appid: " +_App_Id );
        // The app id goes into the holder's static CODEID before init is called, while this
        // class's own CODEID gets the slot id.
        TTAdManagerHolder.CODEID = _App_Id;
        //初始化
        TTAdManagerHolder.init(this);
        CODEID = _CodeId;
        //获取初始化后的实例
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        //请求用户许可
        ttAdManager.requestPermissionIfNecessary(this);
        //创建广告管理实例
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());
        // Unlike mTTAdNative, this one is built from the activity itself; both come from the same
        // holder instance.
        mTTInterAdNative = TTAdManagerHolder.get().createAdNative(this);
    }

    //*** 加载激励视频广告
    public void LoadRewardAd(){
        // Requests with the stored slot id in portrait orientation; showing is a separate step
        // done by ShowRewardAd.
        loadAd(CODEID, TTAdConstant.VERTICAL);
    }
    //*** 展示激励视频广告
    public void ShowRewardAd(){
        // Runs on the UI thread, so the check and the clearing of mttRewardVideoAd happen there
        // and not on the caller's thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //步骤5:在获取到广告后展示
                if (mttRewardVideoAd != null) {
                    mttRewardVideoAd.showRewardVideoAd(MainActivity.this);
                    // Cleared right after showing so each loaded ad plays once; a second
                    // ShowRewardAd before another LoadRewardAd reaches the toast branch.
                    mttRewardVideoAd = null;
                } else {
                    TToast(MainActivity.this,"请先加载广告");
                }
            }
        });
    }

    //*** 弹出Unity Toast 消息
    public void ShowToast(String txt){
        // Delegates to TToast with this activity as the context.
        TToast(this,txt);
    }

    //*** android Toast 消息
    public void TToast(final Context context, final String msg) {
        // Posting to the UI thread lets TToast be called from SDK callbacks and from any other
        // thread in the same way.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /*
     * 加载广告
     *
     */
    private  void loadAd(String codeId, int orientation) {
        // Every request asks for 1080 by 1920 images, a reward named 体力 with amount 3, a fixed
        // user id and a fixed media extra; only the slot id and the orientation vary.
        Log.d("unity:","loadAd: "+codeId);
        //step2:创建AdSlot对象，设置广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                //setRewardName 设置奖励的名称
                //setRewardAmount 设置奖励的数量
                //setUserID 设置用户id
                //setMediaExtra 设置附加参数
                .setRewardName("体力")
                .setRewardAmount(3)
                .setUserID("10712")
                .setMediaExtra("media_extra")
                .setOrientation(orientation)
                .build();
        //step3:调用loadRwewardAd请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            //当广告请求失败时调用
            @Override
            public void onError(int code, String message) {
                // Load failures reach the player as a toast with the SDK message, and
                // mttRewardVideoAd keeps whatever it held before.
                TToast(MainActivity.this,message);
            }
            //视频广告素材物料加载到本地的回调
            //该回调的作用是告诉开发者，视频素材已经缓存成功。开发者收到回调，可以向用户展示广告了
            @Override
            public void onRewardVideoCached() {}
            //视频广告加载完毕后回，各种广告相关的的回调都在该对象里面
            //（比如，这里可以拿到广告被点击的回调，然后将回调转发给unity）
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Storing the ad here is what lets ShowRewardAd play it; a newer load replaces an
                // ad that was never shown.
                mttRewardVideoAd = ad;
                // Only video completion is forwarded; show, bar click, close, error, skip and
                // reward verification do nothing.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }
                    @Override
                    public void onAdVideoBarClick() {
                    }
                    @Override
                    public void onAdClose() {
                    }
                    // Calls ShowComplete on the Unity object ChineseAdsManager with an empty
                    // string each time a video finishes playing.
                    @Override
                    public void onVideoComplete() {//广告播放完成时调用
                        //播放完成后处理的回调
                        UnityPlayer.UnitySendMessage("ChineseAdsManager","ShowComplete","");
                    }
                    @Override
                    //视频播放失败的回调。当视频或落地页播放过程中出现错误，将会在该回调中告知。
                    public void onVideoError() {
                    }

                    //用户点击了跳过
                    @Override
                    public void onSkippedVideo() {
                    }
                    //验证奖励发放
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }
                });
                //该部分代码作用是，当激励视频是一个下载app时， app在下载后被安装前的一些状态。
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Reset to false when the download goes idle, so a later active download
                        // sets it again.
                        mHasShowDownloadActive = false;
                    }
                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Nothing is displayed here; the flag only records that a download became
                        // active.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }
                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {}
                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {}
                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {}
                    @Override
                    public void onInstalled(String fileName, String appName) {}
                });
            }
        });
    }

    /**
     * 展示插屏
     */
    public void ShowInterAd() {
        // For interstitials, loading and showing are one step: the ad shows itself once rendering
        // succeeds, with an accepted size of 600 by 900.
        Log.d("插屏广告 : ", "开始加载广告");
        //setExpressViewAcceptedSize 接受的尺寸
        loadExpressAd(Inter_CodeId,600, 900);
    }

    /**
     * 插屏广告加载
     * @param codeId
     * @param expressViewWidth
     * @param expressViewHeight
     */
    private void loadExpressAd(String codeId ,int expressViewWidth, int expressViewHeight) {
        //step3:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)//广告ID
                .setSupportDeepLink(true)
                .setAdCount(1)//广告个数
                .setExpressViewAcceptedSize(expressViewWidth,expressViewHeight)//接受的尺寸
                .setImageAcceptedSize(320, 640)
                .build();
        //step4:请求广告，调用插屏的广告请求异步方法
        mTTInterAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors are only logged here, while reward-load errors are shown as toasts.
                Log.d("插屏广告","load error : " + code + " , " + message);
            }
            //广告请求成功执行该方法
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result returns early and leaves the previous mTTAd untouched.
                if (ads == null || ads.size() ==0) {
                    return;
                }
                // Only the first ad is used, which matches the count of 1 set on the slot.
                mTTAd = ads.get(0);
                //插屏的广告监听器
                bindAdListener(mTTAd);
                //渲染广告的接口
                mTTAd.render();
            }
        });
    }

    /**
     * 插屏的广告监听器
     * @param ad
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        // Bound before onNativeExpressAdLoad calls render, so onRenderSuccess is already in place
        // to show the ad.
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            //广告点击执行该方法
            @Override
            public void onAdClicked(View view, int type) {}
            //广告曝光时执行该方法
            @Override
            public void onAdShow(View view, int type) {}
            // On a render failure only a log line is written and the ad is never shown.
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView","");
            }
            //渲染成功
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                ad.showInteractionExpressAd(MainActivity.this);
            }
            @Override
            public void onAdDismiss() {
            }
        });
        // The download listener is attached only to ads whose interaction type is download; all
        // other ads return here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {}
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Sets the same flag as the reward listener, but this listener has no onIdle
                // reset.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {}
            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {}
            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {}
            @Override
            public void onInstalled(String fileName, String appName) {}
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTTAd is null if no interstitial ever loaded; only the most recent one is destroyed
        // here.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }
}
