/*
 * Initialises Umeng analytics when the application process starts, using the key, the channel and
 * the push secret from Constants, and then turns on automatic page collection.
 */
package com.dorbemex.chuanshanjia;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        uMengInit();
    }

    //友盟初始化接口
    private void uMengInit() {
        UMConfigure.init(this, Constants.UM_APP_KEY, Constants.UM_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, Constants.UM_PUSHSECRET);
        //页面路径获取模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
