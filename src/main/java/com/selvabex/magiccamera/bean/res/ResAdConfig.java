/*
 * Carries the seven ad switches answered by v1/setup, one boolean per placement, each read through
 * its own is-getter.
 */
package com.selvabex.magiccamera.bean.res;

/**
 * Ad switches answered by v1/setup.
 */
public class ResAdConfig {

    /**开屏广告*/
    private boolean showOpenAd;
    /**首页解锁全屏视频*/
    private boolean showHomeUnlockFullScreenVideo;
    /**插屏广告*/
    private boolean showChapinAd;
    /**个人页信息流*/
    private boolean showPersonalInfoAd;
    /**结果页信息流*/
    private boolean showResultPageInfoAd;
    /**激励视频解锁结果*/
    private boolean showUnLockRewardVideo;
    /**结果页全屏视频*/
    private boolean showResultFullScreenVideo;

    /**
     * Each getter returns its field as held, so a switch that is never set stays at the Java
     * default and reads false.
     */
    public boolean isShowOpenAd() {
        return showOpenAd;
    }

    public boolean isShowHomeUnlockFullScreenVideo() {
        return showHomeUnlockFullScreenVideo;
    }

    public boolean isShowChapinAd() {
        return showChapinAd;
    }

    public boolean isShowPersonalInfoAd() {
        return showPersonalInfoAd;
    }

    public boolean isShowResultPageInfoAd() {
        return showResultPageInfoAd;
    }

    public boolean isShowUnLockRewardVideo() {
        return showUnLockRewardVideo;
    }

    public boolean isShowResultFullScreenVideo() {
        return showResultFullScreenVideo;
    }
}
