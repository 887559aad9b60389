// Stands in for the ad SDK (com.bytedance.sdk.openadsdk), which is not served: no real ads.
// The express ad is a placeholder view. As an interstitial it shows in a dialog that closes on
// Back or by itself after 3 s.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private static final int INTERSTITIAL_MILLIS = 3000;
    private final View mView;
    private ExpressAdInteractionListener mListener;

    TTNativeExpressAd(View view) {
        mView = view;
        view.setOnClickListener(v -> {
            if (mListener != null) mListener.onAdClicked(v, 2);
        });
        TTAdNative.onFirstAttach(view, () -> {
            if (mListener != null) mListener.onAdShow(mView, 2);
        });
    }

    public View getExpressAdView() {
        return mView;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Rendering always succeeds here and reports the view's minimum size; the SDK can call
     * onRenderFail instead.
     */
    public void render() {
        TTAdNative.post(() -> {
            if (mListener != null) mListener.onRenderSuccess(mView, mView.getMinimumWidth(), mView.getMinimumHeight());
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(mView);
        dialog.setOnDismissListener(d -> {
            if (mListener instanceof AdInteractionListener) ((AdInteractionListener) mListener).onAdDismiss();
        });
        dialog.show();
        TTAdNative.postDelayed(() -> {
            if (dialog.isShowing()) dialog.dismiss();
        }, INTERSTITIAL_MILLIS);
    }

    public void destroy() {
        mListener = null;
    }
}
