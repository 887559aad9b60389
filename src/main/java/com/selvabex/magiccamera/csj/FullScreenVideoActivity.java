/*
 * Shows one full-screen video ad and then closes itself. onCreate reads the code id and four event
 * ids from the Intent, and the first onResume loads the ad. The cache callback plays the ad;
 * closing it or any load error finishes the page. Each request, fill, show and click is reported
 * through event, paired with the code id.
 */
package com.selvabex.magiccamera.csj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvabex.magiccamera.R;
import com.selvabex.magiccamera.csj.config.TTAdManagerHolder;
import com.selvabex.magiccamera.event.EventUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 全屏视频广告页面，视频关闭后结束
 */
public class FullScreenVideoActivity extends Activity {

    /**
     * Built from the application context in onCreate, so it exists before onResume starts the
     * load.
     */
    private TTAdNative mTTAdNative;

    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Set true only in onFullScreenVideoCached; play needs this flag and a non-null ad together.
     */
    private boolean mIsLoaded = false;  //视频是否加载完成
    /**
     * onResume runs again each time the page comes back to the front, so without this flag every
     * return would request another ad.
     */
    private boolean mFirstIn = true; //避免反复加载
    private String mVerticalCodeId;
    private String mRequestFuncEventId; //请求广告事件
    private String mFillFuncEventId; //广告填充事件
    private String mShowFuncEventId; //广告展示事件
    private String mClickFuncEventId; //广告点击事件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_video);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getApplicationContext());
        getExtraInfo();
    }

    /**
     * 读取 Intent 传入的参数
     */
    private void getExtraInfo() {
        Intent intent = getIntent();
        // With no Intent, every id stays null and loadAd runs with a null code id.
        if (intent == null) {
            return;
        }
        mVerticalCodeId = intent.getStringExtra("vertical_rit"); //竖屏代码位id
        mRequestFuncEventId = intent.getStringExtra("request_function_eventid"); //请求事件id
        mFillFuncEventId = intent.getStringExtra("fill_function_eventid"); //填充事件id
        mShowFuncEventId = intent.getStringExtra("show_function_eventid"); //展示事件id
        mClickFuncEventId = intent.getStringExtra("click_function_eventid"); //点击事件id
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mFirstIn) return;
        mFirstIn = false;
        loadAd(mVerticalCodeId);//加载广告
    }

    /**
     * 加载广告
     */
    private void loadAd(String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                finish();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Reset here because a newly loaded ad is not cached yet; only
                // onFullScreenVideoCached allows playing it.
                mIsLoaded = false;
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        event(mShowFuncEventId); //广告展示
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        event(mClickFuncEventId); //广告被点击
                    }

                    // Closing the ad ends the page; completing or skipping the video alone does
                    // not.
                    @Override
                    public void onAdClose() {
                        //广告被关闭
                        finish();
                    }

                    @Override
                    public void onVideoComplete() {
                        //广告播放完毕
                    }

                    @Override
                    public void onSkippedVideo() {
                        //广告被跳过
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                //视频缓存成功
                mIsLoaded = true;
                play();
            }
        });
        // Reported once the load call returns, whatever the outcome of the load.
        event(mRequestFuncEventId); //请求广告
    }

    /**
     * 播放广告
     */
    private void play() {
        if (mttFullVideoAd != null && mIsLoaded) {
            mttFullVideoAd.showFullScreenVideoAd(FullScreenVideoActivity.this);
            // Cleared after showing so that a second play call shows nothing; the fill event is
            // sent after the show.
            mttFullVideoAd = null;
            event(mFillFuncEventId);//广告填充
        }
    }

    /**
     * 埋点数据
     */
    private void event(String funcEventId) {
        EventUtils eventUtils = new EventUtils();
        // A fresh EventUtils is made for each event; an event id that was absent from the Intent
        // reaches it as null.
        eventUtils.simpleCodeBtnId(mVerticalCodeId, funcEventId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the ad reference so that it is not held past the page.
        mttFullVideoAd = null;
    }
}
