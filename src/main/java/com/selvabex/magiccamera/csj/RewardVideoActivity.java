/*
 * Shows one rewarded video ad and ends with RESULT_OK only after the SDK reports a verified
 * reward. onCreate creates the ad loader and reads the code ids and event ids from the Intent, and
 * the first onResume calls loadAd with the vertical code id. The load listener stores the returned
 * ad and attaches its listeners, then onRewardVideoCached sets the loaded flag and calls play,
 * which shows the ad and drops the stored reference. Load errors, video errors and closing the ad
 * all finish the activity without setting a result, so the caller gets the canceled result unless
 * onRewardVerify succeeded first.
 */
package com.selvabex.magiccamera.csj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvabex.magiccamera.R;
import com.selvabex.magiccamera.csj.config.TTAdManagerHolder;
import com.selvabex.magiccamera.event.EventUtils;
import com.selvabex.magiccamera.showtools.ToastManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 激励视频广告页面，奖励验证通过后以 RESULT_OK 结束
 */

public class RewardVideoActivity extends Activity {

    private static final String TAG = "RewardVideoActivity";

    /**
     * Created in onCreate from the application context; loadAd uses it, and onResume always runs
     * after onCreate, so it is set by the time the first load starts.
     */
    private TTAdNative mTTAdNative;

    /**
     * Holds the ad from onRewardVideoAdLoad until play shows it; play sets it back to null, so the
     * same object is not shown twice from this class.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private boolean mIsExpress = false; //是否请求模板广告
    private boolean mIsLoaded = false;  //视频是否加载完成
    /**
     * Later resumes, such as when the activity returns to the front after the ad, see false and do
     * not load again.
     */
    private boolean mFirstIn = true; //当前代码位广告是否已经开始加载，避免反复加载
    private String mHorizontalCodeId;
    private String mVerticalCodeId;
    private String mRequestFuncEventId; //请求广告事件
    private String mFillFuncEventId; //广告填充事件
    private String mShowFuncEventId; //广告展示事件
    private String mClickFuncEventId; //广告点击事件
    private boolean mHasShowDownloadActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_video);
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);

        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());
        // The values read here are only used once onResume calls loadAd.
        getExtraInfo();
    }

    /**
     * 读取 Intent 传入的参数
     */
    private void getExtraInfo() {
        Intent intent = getIntent();
        // With no Intent, every id keeps its null default and mIsExpress stays false.
        if (intent == null) {
            return;
        }
        mHorizontalCodeId = intent.getStringExtra("horizontal_rit"); //横屏代码位id
        mVerticalCodeId = intent.getStringExtra("vertical_rit"); //竖屏代码位id
        mIsExpress = intent.getBooleanExtra("is_express", false); //是否是模板广告
        mRequestFuncEventId = intent.getStringExtra("request_function_eventid"); //请求事件id
        mFillFuncEventId = intent.getStringExtra("fill_function_eventid"); //填充事件id
        mShowFuncEventId = intent.getStringExtra("show_function_eventid"); //展示事件id
        mClickFuncEventId = intent.getStringExtra("click_function_eventid"); //点击事件id
    }

    /**
     * 首次进入时加载广告
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before loadAd, so loading happens at most once per activity
        // instance.
        if (!mFirstIn) return;
        mFirstIn = false;
        // Always requests with the vertical code id.
        loadAd(mVerticalCodeId, 1);//加载广告
    }

    /**
     * 加载广告  穿山甲SDK接入
     */
    private void loadAd(String codeId, int orientation) {
        //创建激励视频广告请求参数AdSlot
        AdSlot adSlot;
        // mIsExpress comes from the is_express extra and defaults to false, so the plain slot is
        // built unless the caller asked for template ads.
        if (mIsExpress) {
            //个性化模板广告
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    //模板广告需要设置期望的广告大小
                    .setExpressViewAcceptedSize(500, 500)
                    .build();
        } else {
            //通过AdSlot.Builder构建广告请求参数AdSlot
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .build();
        }

        //调用loadRewardVideoAd请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Any load error closes the activity with no result set, so the caller gets the
                // canceled result.
                finish();
            }

            @Override
            public void onRewardVideoCached() {
                //视频缓存成功
                mIsLoaded = true;
                // Playback starts only here, after caching; play needs both the ad stored by
                // onRewardVideoAdLoad and this flag.
                play();
            }

            //返回广告 加载成功
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The flag is reset for the new ad and set again by onRewardVideoCached just
                // before play.
                mIsLoaded = false;
                //保存广告返回对象
                mttRewardVideoAd = ad;
                //设置广告互动监听回调
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Show and click events use the event ids read from the Intent; event
                        // pairs them with the vertical code id.
                        RewardVideoActivity.this.event(mShowFuncEventId); //广告展示
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        RewardVideoActivity.this.event(mClickFuncEventId); //广告被点击
                    }

                    // Closing ends this activity; if onRewardVerify already set RESULT_OK that
                    // result is kept, otherwise the caller gets the canceled result.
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
                    public void onVideoError() {
                        //广告播放失败
                        finish();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        //广告奖励验证，rewardVerify：是否验证成功
                        if (!rewardVerify) {
                            // A failed verification sets no result; the activity then ends through
                            // onAdClose or onVideoError.
                            return;
                        }

                        ToastManager.showToastShort(RewardVideoActivity.this, "奖励已解锁");

                        // The result is set before finish so it reaches the caller; this is the
                        // only place the activity sets a result.
                        RewardVideoActivity.this.setResult(RESULT_OK);

                        RewardVideoActivity.this.finish();

                    }

                    @Override
                    public void onSkippedVideo() {
                        //广告被跳过
                    }
                });
                // Download callbacks only touch mHasShowDownloadActive: onIdle clears it and the
                // first onDownloadActive sets it.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }

        });
        // The request event is logged when the request is issued, whether the load later succeeds
        // or fails.
        event(mRequestFuncEventId); //请求广告初始化
    }

    /**
     * 播放广告
     */
    private void play() {

        // Both conditions are needed: an ad stored by onRewardVideoAdLoad and the loaded flag set
        // by onRewardVideoCached.
        if (mttRewardVideoAd != null && mIsLoaded) {
            mttRewardVideoAd.showRewardVideoAd(RewardVideoActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            // After this, a repeated play call finds null and shows nothing, and onDestroy has
            // nothing left to release.
            mttRewardVideoAd = null;
            // The fill event is logged only when an ad is actually handed to show.
            event(mFillFuncEventId);//广告填充
        }
    }


    /**
     * 获取广告类型
     */
    private String getAdType(int type) {
        // Maps 0, 1 and 2 to fixed labels with the type appended; for example, 1 gives the
        // Playable label ending in type=1, and any other value gets the unknown label.
        switch (type) {
            case 0:
                return "普通激励视频，type=" + type;
            case 1:
                return "Playable激励视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }

    /**
     * 埋点数据
     */
    private void event(String funcEventId) {
        // A new EventUtils is created per call; each event is sent with the vertical code id and
        // the given event id, which is null if that extra was missing.
        EventUtils eventUtils = new EventUtils();
        eventUtils.simpleCodeBtnId(mVerticalCodeId, funcEventId);
    }

    /**
     * 释放广告对象
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases an ad that was loaded but never shown; after play the field is already null.
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd = null;
        }
    }
}
