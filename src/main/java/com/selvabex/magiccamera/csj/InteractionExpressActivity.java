/*
 * Shows one interstitial express ad over this page and then finishes. onCreate reads the code id
 * and event ids from the Intent and starts the load at once. The first ad of the answer is
 * rendered and shown if the page is still open, and dismissing it returns RESULT_OK. Errors, an
 * empty answer or a failed render finish without setting a result, so the caller gets Activity's
 * default RESULT_CANCELED.
 */
package com.selvabex.magiccamera.csj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvabex.magiccamera.R;
import com.selvabex.magiccamera.csj.config.TTAdManagerHolder;
import com.selvabex.magiccamera.event.EventUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 插屏广告页面，广告关闭后以 RESULT_OK 结束
 */
public class InteractionExpressActivity extends Activity {

    private TTAdNative mTTAdNative;
    /**
     * The ad being shown, kept so that onRenderSuccess can show it and onDestroy can release it.
     */
    private TTNativeExpressAd mTTAd;
    private String mCodeId;
    private String mRequestFuncEventId; //请求广告事件
    private String mFillFuncEventId; //广告填充事件
    private String mShowFuncEventId; //广告展示事件
    private String mClickFuncEventId; //广告点击事件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_video);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        getExtraInfo();
        loadExpressAd();
    }

    /**
     * 读取 Intent 传入的参数
     */
    private void getExtraInfo() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mCodeId = intent.getStringExtra("codeId"); //代码位id
        mRequestFuncEventId = intent.getStringExtra("request_function_eventid"); //请求事件id
        mFillFuncEventId = intent.getStringExtra("fill_function_eventid"); //填充事件id
        mShowFuncEventId = intent.getStringExtra("show_function_eventid"); //展示事件id
        mClickFuncEventId = intent.getStringExtra("click_function_eventid"); //点击事件id
    }

    /**
     * 加载插屏模板广告
     */
    private void loadExpressAd() {
        // A square four fifths of the screen width, computed in integers: a 1080-pixel-wide screen
        // gives 1080 * 4 / 5 = 864, so the slot accepts 864 x 864.
        int size = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setExpressViewAcceptedSize(size, size)
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                finish();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    finish();
                    return;
                }
                // Only the first ad is used; any others in the list are ignored.
                mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        //广告关闭
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        event(mClickFuncEventId); //广告被点击
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        event(mShowFuncEventId); //广告展示
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        finish();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Rendering can finish after the page has started closing, and showing is
                        // skipped in that case.
                        if (!isFinishing()) {
                            mTTAd.showInteractionExpressAd(InteractionExpressActivity.this);
                        }
                    }
                });
                // The fill event follows the render request, before the render's outcome is known.
                mTTAd.render();
                event(mFillFuncEventId); //广告填充
            }
        });
        // Sent once the load call returns, whether or not an ad loads later.
        event(mRequestFuncEventId); //请求广告
    }

    /**
     * 埋点数据
     */
    private void event(String funcEventId) {
        EventUtils eventUtils = new EventUtils();
        eventUtils.simpleCodeBtnId(mCodeId, funcEventId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no ad loaded, so destroy runs only for a loaded ad.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }
}
