/*
 * Loads one feed express ad into a given container for an activity. Callers set the code id and
 * event ids through the setters before calling loadExpressAd, which reads them at that moment. The
 * first loaded ad is rendered and, when rendering succeeds, replaces the container's contents.
 * Requests, fills, shows and clicks are reported through event, and onDestroy releases the ad held
 * last.
 */
package com.selvabex.magiccamera.csj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.selvabex.magiccamera.csj.config.TTAdManagerHolder;
import com.selvabex.magiccamera.event.EventUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 信息流模板广告：加载后渲染到给定容器中
 */
public class NativeExpressUtil {

    /**
     * Cleared at the start of each load and on error, so it stays empty unless a render succeeds.
     */
    private final ViewGroup mExpressContainer;
    private final Activity mActivity;
    private final TTAdNative mTTAdNative;
    /**
     * Replaced by each successful load; onDestroy releases only the one held last.
     */
    private TTNativeExpressAd mTTAd;
    private String mCodeId;
    private String mRequestFuncEventId; //请求广告事件
    private String mFillFuncEventId; //广告填充事件
    private String mShowFuncEventId; //广告展示事件
    private String mClickFuncEventId; //广告点击事件

    public NativeExpressUtil(ViewGroup expressContainer, Activity activity) {
        mExpressContainer = expressContainer;
        mActivity = activity;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
    }

    public void setmRequestFuncEventId(String requestFuncEventId) {
        mRequestFuncEventId = requestFuncEventId;
    }

    public void setmFillFuncEventId(String fillFuncEventId) {
        mFillFuncEventId = fillFuncEventId;
    }

    public void setmShowFuncEventId(String showFuncEventId) {
        mShowFuncEventId = showFuncEventId;
    }

    public void setmClickFuncEventId(String clickFuncEventId) {
        mClickFuncEventId = clickFuncEventId;
    }

    public void setCodeId(String codeId) {
        mCodeId = codeId;
    }

    /**
     * 加载广告，宽高为期望的广告大小
     */
    public void loadExpressAd(int expressViewWidth, int expressViewHeight) {
        // The previous ad is removed first, so a failed load leaves the container empty rather
        // than showing an old ad.
        mExpressContainer.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty answer returns without a fill event, leaving the container as it was
                // cleared above.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                mTTAd.render();
                event(mFillFuncEventId); //广告填充
            }
        });
        event(mRequestFuncEventId); //请求广告
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                event(mClickFuncEventId); //广告被点击
            }

            @Override
            public void onAdShow(View view, int type) {
                event(mShowFuncEventId); //广告展示
            }

            // A failed render adds nothing, so the container stays empty.
            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //渲染成功，放入容器
                if (mActivity == null || mActivity.isFinishing()) return;
                // The container is cleared again before adding, so after a render it holds exactly
                // this one ad view.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
    }

    /**
     * 埋点数据
     */
    private void event(String funcEventId) {
        EventUtils eventUtils = new EventUtils();
        eventUtils.simpleCodeBtnId(mCodeId, funcEventId);
    }

    public void onDestroy() {
        if (mTTAd != null) {
            // Nulled after destroy so that a second onDestroy does nothing.
            mTTAd.destroy();
            mTTAd = null;
        }
    }
}
