// Stands in for the ad SDK (com.bytedance.sdk.openadsdk), which is not served: no real ads.
// The splash is a placeholder view; once shown it reports time-over after a 3 s countdown.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private static final int COUNTDOWN_MILLIS = 3000;
    private final View mView;
    private AdInteractionListener mListener;

    TTSplashAd(View view) {
        mView = view;
        view.setOnClickListener(v -> {
            if (mListener != null) mListener.onAdClicked(v, getInteractionType());
        });
        TTAdNative.onFirstAttach(view, () -> {
            if (mListener != null) mListener.onAdShow(mView, getInteractionType());
            TTAdNative.postDelayed(() -> {
                if (mListener != null && mView.isAttachedToWindow()) mListener.onAdTimeOver();
            }, COUNTDOWN_MILLIS);
        });
    }

    public View getSplashView() {
        return mView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    /** 2 = opens a page in the browser (never 4, a download). */
    public int getInteractionType() {
        return 2;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
