/*
 * Shows a splash screen with a seconds countdown, then leaves for either the open-ad screen or the
 * home screen. onCreate schedules jumpRunnable after showTime seconds and starts the countdown by
 * sending CountDownHandler its first message, so both run on the same handler. jumpRunnable asks
 * AdConfigTask whether to show the open ad, while closeSplash cancels the pending jump and always
 * goes to the ad screen. Each exit path calls finish, so the splash does not stay on the back
 * stack.
 */
package com.selvabex.magiccamera.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.selvabex.magiccamera.R;
import com.selvabex.magiccamera.a_init_process.AdConfigTask;
import com.selvabex.magiccamera.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseActivity {

    TextView textView;
    /**
     * Countdown length in seconds. It sets both the jump delay and the first number shown, and the
     * handler counts it down.
     */
    long showTime = 1;

    CountDownHandler handler = new CountDownHandler();


    /*
        MainPage 间隔多少秒后关闭

     */
    Runnable jumpRunnable = new Runnable() {
        public void run() {

            if (AdConfigTask.mShowOpenAd() == true) {
                jumpToOpenActivity();
            } else {
                goToMainActivity();
            }


        }
    };


    /*
        创建应用时执行

     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //状态栏颜色更改
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        //友盟-统计，设置统计模式
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        //设置沉浸式状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        /*
            在进入首页之前判断时间
         */
        textView = findViewById(R.id.splash_page_tv);
        //设置进入主页的时间
        handler.postDelayed(jumpRunnable, showTime * 1000);
        handler.sendEmptyMessage(CountDownHandler.CountDownFlag);
    }


    /*
    跳转到广告页
     */
    public void jumpToOpenActivity() {
        Intent intent = new Intent(this, OpenActivity.class);
        startActivity(intent);
        finish();
    }


    /*
    进入首页
     */
    private void goToMainActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /*
    立即跳过
     */
    public void closeSplash(View view) {
        Log.e("TAG", "closeSplash");
        // Removing the pending runnable keeps jumpRunnable from starting a second activity after
        // the user has already skipped.
        handler.removeCallbacks(jumpRunnable);
        jumpToOpenActivity();

    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does not close the splash; it only shows a toast.
        Toast.makeText(SplashActivity.this, "广告之后更精彩！", Toast.LENGTH_SHORT).show();
    }


    /**
     * Inner handler that reads and lowers the activity's showTime and writes each value into
     * textView.
     */
    private class CountDownHandler extends Handler {
        protected static final int CountDownFlag = 111;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CountDownFlag) {
                Log.e("TAG", "what" + showTime);
                textView.setText(showTime + "");
                showTime--;
                // With showTime 1, the first message shows "1" and showTime drops to 0, so no
                // further message is queued.
                if (showTime > 0) {
                    handler.sendEmptyMessageDelayed(CountDownFlag, 1000);
                }
            }
        }
    }
}
