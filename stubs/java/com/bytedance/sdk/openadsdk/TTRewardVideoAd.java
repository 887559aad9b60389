// Stands in for the ad SDK (com.bytedance.sdk.openadsdk), which is not served: no real ads.
// Showing runs show -> video complete -> reward check -> close on the main thread. The reward is
// unverified unless a test called verifyNextRewardForTest() first.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    private static boolean sVerifyNext;
    private RewardAdInteractionListener mListener;

    TTRewardVideoAd() {
    }

    /** Test hook, for tests only: the next reward video shown reports its reward verified. */
    public static void verifyNextRewardForTest() {
        sVerifyNext = true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        boolean verified = sVerifyNext;
        sVerifyNext = false;
        TTAdNative.post(() -> {
            if (mListener == null) return;
            mListener.onAdShow();
            mListener.onVideoComplete();
            mListener.onRewardVerify(verified, verified ? 1 : 0, "", 0, verified ? "" : "not verified");
            mListener.onAdClose();
        });
    }
}
