// Stands in for the ad SDK (com.bytedance.sdk.openadsdk), which is not served: no real ads.
// Every load fills; the answer arrives on the main thread, like a network answer.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class TTAdNative {

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private final Context mContext;

    TTAdNative(Context context) {
        mContext = context;
    }

    /**
     * The slot and the timeout are ignored in this stub; the SDK calls onTimeout once the timeout
     * passes without an ad.
     */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        post(() -> listener.onSplashAdLoad(new TTSplashAd(placeholder(mContext, 0, 0))));
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        post(() -> {
            // Cached follows load at once here; the SDK reports it only after the video is
            // downloaded.
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        post(() -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    /**
     * The express size, which the SDK takes in dp, is used here as pixels, cut to int.
     */
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        post(() -> listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(
                placeholder(mContext, (int) adSlot.expressWidth, (int) adSlot.expressHeight)))));
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadNativeExpressAd(adSlot, listener);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void postDelayed(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }

    /** The ad's view: a coloured box with the word 广告, of the given pixel size (0 = fill the parent). */
    static TextView placeholder(Context context, int width, int height) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextSize(24);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(255, 140, 0));
        view.setGravity(Gravity.CENTER);
        view.setMinimumWidth(width);
        view.setMinimumHeight(height);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Calls onShow once, on the main thread, after the view is first attached to a window. */
    static void onFirstAttach(View view, Runnable onShow) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(onShow);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
