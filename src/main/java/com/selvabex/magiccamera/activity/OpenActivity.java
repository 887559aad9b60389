/*
 * Shows a splash ad from the ByteDance ad SDK at startup, then hands over to HomeActivity.
 * onCreate sets up the layout and the ad client and fixes the ad settings in getExtraInfo. It then
 * waits for the container to be laid out, so that loadSplashAd can request an ad sized to it. Load
 * error, timeout, skip, countdown end, and coming back after the screen was stopped all lead to
 * goToMainActivity. That method starts the home screen and finishes this one. Analytics events
 * tagged with the ad code id are sent for the request, fill, show and click stages.
 */
package com.selvabex.magiccamera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.selvabex.magiccamera.R;
import com.selvabex.magiccamera.base.BaseActivity;
import com.selvabex.magiccamera.csj.config.TTAdManagerHolder;
import com.selvabex.magiccamera.databinding.ActivityOpenBinding;
import com.selvabex.magiccamera.event.EventUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class OpenActivity extends BaseActivity {

    private ActivityOpenBinding mDataBinding;

    /**
     * When true, loadSplashAd builds an express slot from the container's measured size; when
     * false, it asks for a fixed 1080 by 1920 image. getExtraInfo sets it to true before any load.
     */
    private boolean mIsExpress = false; //是否请求模板广告
    /**
     * Only when true does onSplashAdLoad add the splash view to flContainer; a missing view or a
     * finishing activity then sends the user home instead.
     */
    private boolean mIsHalfSize = true;
    /**
     * Ad client from the shared TTAdManagerHolder, created in onCreate before the layout listener
     * can call loadSplashAd.
     */
    private TTAdNative mTTAdNative;
    /**
     * Ad slot id set by getExtraInfo; it is also the tag on every analytics event this screen
     * sends.
     */
    private String mCodeId;
    /**
     * Set in onStop and checked in onResume, so a user who leaves the screen (for example by
     * tapping the ad) and comes back goes straight to HomeActivity.
     */
    private boolean mForceGoMain;
    //开屏广告加载超时时间
    private static final int AD_TIME_OUT = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(getResources().getColor(R.color.transparent));
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_open);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        getExtraInfo();

        // The first layout passes may report a zero size, so this waits for a nonzero width. The
        // listener then removes itself, so loadSplashAd runs once, with real measured sizes for
        // the express slot.
        mDataBinding.flContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取到容器时才进行宽高的获取，避免出现高为0的情况
                if (mDataBinding.flContainer.getWidth() > 0) {
                    mDataBinding.flContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    loadSplashAd();
                }
            }
        });
    }

    /**
     * 获取信息
     */
    private void getExtraInfo() {
        // Fixed values rather than Intent extras; they must be set before loadSplashAd runs
        // because the slot and the events read them.
        mCodeId = "YOUR_SPLASH_CODE_ID";
        mIsExpress = true;
        mIsHalfSize = true;
    }

    /**
     * 跳转到主页面
     */
    private void goToMainActivity() {
        // finish() takes the splash off the back stack, so Back on the home screen does not return
        // here.
        Intent intent = new Intent(OpenActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    private void loadSplashAd() {
        //创建AdSlot对象
        AdSlot adSlot;
        // Express slots use the width and height measured in the layout pass that triggered this
        // call, e.g. a 1080 by 2160 container asks for a 1080 by 2160 view.
        if (mIsExpress) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setExpressViewAcceptedSize(mDataBinding.flContainer.getMeasuredWidth(), mDataBinding.flContainer.getMeasuredHeight())
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // The SDK is given AD_TIME_OUT (3000 ms); a load error and that timeout both skip the
            // ad and go home.
            @Override
            public void onError(int code, String message) {
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                //判断是否使用半屏
                if (mIsHalfSize) {
                    // removeAllViews first keeps at most one splash view in the container; the
                    // view is attached only while the activity is not finishing.
                    if (view != null && mDataBinding.flContainer != null && !OpenActivity.this.isFinishing()) {
                        mDataBinding.flContainer.removeAllViews();
                        //把SplashView 添加到ViewGroup中
                        mDataBinding.flContainer.addView(view);
                        //Event--广告填充
                        EventUtils eventUtils = new EventUtils();
                        // The fill event is sent only once the view is actually in the container.
                        eventUtils.simpleCodeBtnId(mCodeId, "openad-fill");
                    } else {
                        goToMainActivity();
                    }
                }
                //监听到广告弹出
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        //Event--广告点击
                        EventUtils eventUtils = new EventUtils();
                        eventUtils.simpleCodeBtnId(mCodeId, "openad-click");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        //Event--广告展示
                        EventUtils eventUtils = new EventUtils();
                        eventUtils.simpleCodeBtnId(mCodeId, "openad-show");
                    }

                    // Skipping and the end of the ad countdown both leave for the home screen.
                    @Override
                    public void onAdSkip() {
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        goToMainActivity();
                    }
                });
                //下载类广告
                if (ad.getInteractionType() == 4) {
                    // Attached only when the ad's interaction type is 4; only onDownloadActive has
                    // a body, and it just sets hasShow on its first call.
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;
                        //开始下载的回调
                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }
                        //暂停下载的回调
                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }
                        //下载失败的回调
                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }
                        //下载完成的回调
                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }
                        //安装完成的回调
                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                        @Override
                        public void onIdle() {

                        }
                    });
                }
            }
        }, AD_TIME_OUT);
        //Event--请求广告
        EventUtils eventUtils = new EventUtils();
        // Sent right after the request is handed to the SDK, before any load callback arrives.
        eventUtils.simpleCodeBtnId(mCodeId, "openad-request");
    }


    @Override
    public void onBackPressed() {
        // super is not called, so Back never leaves the splash; it only shows a toast.
        Toast.makeText(OpenActivity.this, "广告之后更精彩！", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        /**
         * 判断是否该跳转到主页面
         */
        if (mForceGoMain) {
            // mForceGoMain is false on the first resume after onCreate, so the splash stays; any
            // resume after an onStop leaves immediately.
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks that the screen has been hidden once; see onResume.
        mForceGoMain = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the splash view from the container when the screen is destroyed.
        if (mDataBinding.flContainer != null) {
            mDataBinding.flContainer.removeAllViews();
        }
    }
}
