/*
 * Static Umeng settings: the app key, the channel label and a null push secret, all read at
 * application start.
 */
package com.dorbemex.chuanshanjia;

public class Constants {
    //友盟申请到的key
    public static final String UM_APP_KEY="YOUR_UMENG_APP_KEY";
    //自定义的渠道
    public static final String UM_CHANNEL ="Umeng_TapTap";
    //友盟后台申请到的信息填充进去,没有推送可以传null
    public static final String UM_PUSHSECRET =null;
}
