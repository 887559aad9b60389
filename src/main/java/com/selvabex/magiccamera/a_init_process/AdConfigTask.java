/*
 * Fetches the ad switch config once and keeps it in a static field that the static getters read
 * from anywhere in the app. The constructor has the Dagger component fill defaultService.
 * execute() then sends an empty parameter map through HttpUtil, and the callback stores the
 * answer. Until that callback brings a non-null object, every getter returns false, so ads stay
 * off by default.
 */
package com.selvabex.magiccamera.a_init_process;

import com.selvabex.magiccamera.bean.res.ResAdConfig;
import com.selvabex.magiccamera.http.bean.HttpResult;
import com.selvabex.magiccamera.http.dagger2.DaggerComponentHub;
import com.selvabex.magiccamera.http.retrofit.service.DefaultService;
import com.selvabex.magiccamera.http.rxjava.AbstractCallback;
import com.selvabex.magiccamera.http.rxjava.HttpUtil;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Fetches the ad switches from v1/setup; every switch answers false until they have arrived.
 */
public class AdConfigTask {

    /**
     * Shared by all instances and read by every static getter. It is replaced only when a later
     * answer carries an object.
     */
    private static ResAdConfig mAdConfig;

    @Inject
    DefaultService defaultService;

    public AdConfigTask() {
        // Must run before execute(), which dereferences defaultService.
        DaggerComponentHub.create().inject(this);
    }

    public void execute() {
        HttpUtil.invoke(defaultService.getAdCofig(new HashMap<String, String>()),
                new AbstractCallback<ResAdConfig, Object>() {
                    @Override
                    public void refreshData(HttpResult<ResAdConfig, Object> result) {
                        // A null payload keeps the previous config, so a failed refresh does not
                        // switch off ads that were on.
                        if (result.getObj() != null)
                            mAdConfig = result.getObj();
                    }
                });
    }

    public static boolean mShowOpenAd() {
        return mAdConfig != null && mAdConfig.isShowOpenAd();
    }

    public static boolean mShowHomeUnlockFullScreenVideo() {
        return mAdConfig != null && mAdConfig.isShowHomeUnlockFullScreenVideo();
    }

    public static boolean mShowChapinAd() {
        return mAdConfig != null && mAdConfig.isShowChapinAd();
    }

    public static boolean mShowPersonalInfoAd() {
        return mAdConfig != null && mAdConfig.isShowPersonalInfoAd();
    }

    public static boolean mShowResultPageInfoAd() {
        return mAdConfig != null && mAdConfig.isShowResultPageInfoAd();
    }

    public static boolean mShowUnLockRewardVideo() {
        return mAdConfig != null && mAdConfig.isShowUnLockRewardVideo();
    }

    public static boolean mShowResultFullScreenVideo() {
        return mAdConfig != null && mAdConfig.isShowResultFullScreenVideo();
    }
}
