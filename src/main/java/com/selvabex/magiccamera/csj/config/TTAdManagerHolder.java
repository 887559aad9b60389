/*
 * Starts the ad SDK once and hands out its manager; the ad pages call get to create their loaders.
 */
package com.selvabex.magiccamera.csj.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲SDK初始化，只初始化一次
 */
public class TTAdManagerHolder {

    /**
     * Set after TTAdSdk.init returns, so later init calls return at once.
     */
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (sInit) return;
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .appName("魔法相机")
                .build());
        sInit = true;
    }
}
