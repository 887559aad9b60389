/*
 * Runs one face effect on a captured picture, shows a scanning animation while the effect runs,
 * then opens a result screen. onCreate reads the picture Uri and the effect title from the Intent
 * and shows the picture. onBaiduFunc then maps the title to a FaceEditorAsyncTask mode, starts the
 * task, logs an event and starts the scan line and the timed status texts in MyHandler. The task's
 * callback calls successScan or failScan, and both stop the handler and the animation. On success,
 * jumpToNextActivity stores the result map in static fields of the next activity and finishes this
 * one. onBaiduFunc and jumpToNextActivity branch on the same title literals, so a new effect needs
 * a branch in each.
 */
package com.selvabex.magiccamera.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.selvabex.magiccamera.R;
import com.selvabex.magiccamera.baidu_ai.FaceEditorAsyncTask;
import com.selvabex.magiccamera.base.BaseActivity;
import com.selvabex.magiccamera.bean.res.FaceDetectResult;
import com.selvabex.magiccamera.databinding.ActivityPhotoScanBinding;
import com.selvabex.magiccamera.event.EventUtils;
import com.selvabex.magiccamera.showtools.ToastManager;
import com.selvabex.magiccamera.storageutils.FileUtils;
import com.codingending.popuplayout.PopupLayout;

public class PhotoScanActivity extends BaseActivity {

    private int type;
    private Uri initImagePath;
    /**
     * Effect title from the "function" extra; it selects the task mode, the event name and the
     * result screen, and is shown as the page title. equals is called on it, so it must not be
     * null.
     */
    private String titleMassage;
    /**
     * Kept so onDestroy can cancel the task and clear its callback.
     */
    private FaceEditorAsyncTask faceEditorAsyncTask;
    /**
     * Created at the end of onBaiduFunc; successScan and failScan call stop on it.
     */
    private MyHandler handler;
    private ActivityPhotoScanBinding mDataBinding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_photo_scan);
        setStatusBar(getResources().getColor(R.color.transparent));

        //取值
        Intent intent = getIntent();
        initImagePath = intent.getParcelableExtra("imagePathFromCameraActivity03ToCameraActivity04");
        titleMassage = intent.getStringExtra("function");
        type = intent.getIntExtra("type", 0);

        initView();
        //监听
        setClick();
        //百度AI
        onBaiduFunc();
    }

    //数据上报
    private void EventUpload(String eventName) {
        // Sends a plain button-id event, without the ad code id the splash screen attaches.
        new EventUtils().simpleBtnId(eventName);
    }

    //功能中心
    private void onBaiduFunc() {
        // Each known title maps to a mode string for the task and an event name. An unknown title
        // only shows a toast, but the handler and animation below still start.
        if (titleMassage.equals("性别挑战")) {
            faceEditorAsyncTask = new FaceEditorAsyncTask("gender", initImagePath, this);
            faceEditorAsyncTask.setmCallback(new FaceEditorAsyncTask.Callback() {
                @Override
                public void result(ArrayMap<String, Object> resultMap) {
                    // Success needs at least two entries; for this effect jumpToNextActivity reads
                    // "face" and "result_img".
                    if (resultMap != null && resultMap.size() >= 2) {
                        //处理成功
                        successScan(resultMap);
                    } else {
                        failScan();
                    }
                }
            });
            faceEditorAsyncTask.execute("");
            EventUpload("scan-gender");
        } else if (titleMassage.equals("颜龄检测")) {
            faceEditorAsyncTask = new FaceEditorAsyncTask("faceAge", initImagePath, this);
            faceEditorAsyncTask.setmCallback(new FaceEditorAsyncTask.Callback() {
                @Override
                public void result(ArrayMap<String, Object> resultMap) {
                    // One entry is enough here, because jumpToNextActivity reads only "face" for
                    // this effect.
                    if (resultMap != null && resultMap.size() >= 1) {
                        //处理成功
                        successScan(resultMap);
                    } else {
                        failScan();
                    }
                }
            });
            faceEditorAsyncTask.execute("");
            EventUpload("scan-age");
        } else if (titleMassage.equals("重返童年")) {
            faceEditorAsyncTask = new FaceEditorAsyncTask("young", initImagePath, this);
            faceEditorAsyncTask.setmCallback(new FaceEditorAsyncTask.Callback() {
                @Override
                public void result(ArrayMap<String, Object> resultMap) {
                    if (resultMap != null && resultMap.size() >= 2) {
                        //处理成功
                        successScan(resultMap);
                    } else {
                        failScan();
                    }
                }
            });
            faceEditorAsyncTask.execute("");
            EventUpload("scan-young");
        } else if (titleMassage.equals("变老相机")) {
            faceEditorAsyncTask = new FaceEditorAsyncTask("old", initImagePath, this);
            faceEditorAsyncTask.setmCallback(new FaceEditorAsyncTask.Callback() {
                @Override
                public void result(ArrayMap<String, Object> resultMap) {
                    if (resultMap != null && resultMap.size() >= 2) {
                        //处理成功
                        successScan(resultMap);
                    } else {
                        failScan();
                    }
                }
            });
            faceEditorAsyncTask.execute("");
            EventUpload("scan-old");
        } else if (titleMassage.equals("艺术相机")) {
            faceEditorAsyncTask = new FaceEditorAsyncTask("art", initImagePath, this);
            faceEditorAsyncTask.setmCallback(new FaceEditorAsyncTask.Callback() {
                @Override
                public void result(ArrayMap<String, Object> resultMap) {
                    if (resultMap != null && resultMap.size() >= 2) {
                        //处理成功
                        successScan(resultMap);
                    } else {
                        failScan();
                    }
                }
            });
            faceEditorAsyncTask.execute("");
            EventUpload("scan-art");
        } else if (titleMassage.equals("动漫化身")) {
            faceEditorAsyncTask = new FaceEditorAsyncTask("cartoon", initImagePath, this);
            faceEditorAsyncTask.setmCallback(new FaceEditorAsyncTask.Callback() {
                @Override
                public void result(ArrayMap<String, Object> resultMap) {
                    if (resultMap != null && resultMap.size() >= 2) {
                        //处理成功
                        successScan(resultMap);
                    } else {
                        failScan();
                    }
                }
            });
            faceEditorAsyncTask.execute("");
            EventUpload("scan-anime");
        } else if(titleMassage.equals("异国装扮")){

        }else {
            ToastManager.showToastShort(this,"不支持的特效");
        }
        // Created after the task is started, on every path through the title checks.
        handler = new MyHandler();
        //特效图片滚动
        startScanAnimation();
    }

    private void failScan() {
        // After stop, a status step already queued returns at the isOver check without changing
        // the text.
        handler.stop();
        mDataBinding.camera04ImgScanCartoon.clearAnimation();
        mDataBinding.camera04FlScan.setVisibility(View.GONE);
        mDataBinding.camera04TvMassageWord.setText("扫描失败！");
        //返回空结果
        setResult(Activity.RESULT_CANCELED);

        //1.加载布局后获取视图
        View popupView = View.inflate(this, R.layout.popup_window_hint_no_faca, null);
        //2.创建PopupLyaout
        PopupLayout popupNoFace = PopupLayout.init(PhotoScanActivity.this, popupView);
        //3.设置高、宽
        popupNoFace.setHeight(220, true);
        popupNoFace.setWidth(300, true);
        //4.获取按钮
        Button button = popupView.findViewById(R.id.popup_window_hint_no_face_btn_enter);
        //5.显示
        popupNoFace.show(PopupLayout.POSITION_CENTER);

        // The button both closes the popup and finishes the screen, so the caller gets the
        // RESULT_CANCELED set above.
        button.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupNoFace.dismiss();
                finish();
            }
        });

    }


    private void successScan(ArrayMap<String, Object> data) {
        //处理成功，跳转到结果页面
        handler.stop();
        mDataBinding.camera04ImgScanCartoon.clearAnimation();
        mDataBinding.camera04FlScan.setVisibility(View.GONE);
        mDataBinding.camera04TvMassageWord.setText("扫描成功！");
        // RESULT_OK is set before jumpToNextActivity finishes this screen, so it is the result the
        // caller receives.
        setResult(Activity.RESULT_OK);
        this.jumpToNextActivity(data);

    }

    /**
     * Reads the whole file into memory and decodes it at full size; decodeByteArray returns null
     * for data it cannot decode, which leaves the image view empty.
     */
    private void initView() {
        //获取图片
        final byte[] bytes = FileUtils.fileToBytes(this, initImagePath);
        //解码图片并加载
        final Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0,
                bytes.length);
        //加载图片
        mDataBinding.camera04ImgPictureShow.setImageBitmap(bm);
        //功能名设置
        mDataBinding.camera04TvTitle.setText(titleMassage);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @Description: 退出时的弹窗提示框
     */
    private void quitPopUpWindows() {
        // Confirmation popup: the left button finishes the screen, the right one only closes the
        // popup.
        View popupView = View.inflate(this, R.layout.popup_window_hint_quit, null);
        PopupLayout popupQuit = PopupLayout.init(PhotoScanActivity.this, popupView);
        popupQuit.setHeight(183, true);
        popupQuit.setWidth(300, true);
        //获取所有组件
        Button left = popupView.findViewById(R.id.popup_window_hint_quit_bt_left);
        Button right = popupView.findViewById(R.id.popup_window_hint_quit_bt_right);
        //确认退出
        left.setOnClickListener( new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                PhotoScanActivity.this.finish();
            }
        });
        right.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupQuit.dismiss();
            }
        });
        popupQuit.show(PopupLayout.POSITION_CENTER);
    }


    /**
     * Result data goes to the next screen through static fields rather than Intent extras, and
     * they are set before startActivity. "face" is cast to FaceDetectResult in every branch, and
     * the art effect also passes a second and third image. finish() runs after every branch,
     * including unknown titles.
     */
    protected void jumpToNextActivity(ArrayMap<String, Object> data) {
        //根据进入该界面的标签进而确定该特效下的跳转页面
        if (titleMassage.equals("性别挑战")) {
            Intent intent = new Intent(this, FemalChangeActivity.class);
            intent.putExtra("titleMassageFromCameraActivity04ToFemalChangeActivity01", titleMassage);
            FemalChangeActivity.bytes = ((FaceDetectResult) data.get("face")).getBytes();
            FemalChangeActivity.image1 = (String) data.get("result_img");
            startActivity(intent);
        } else if (titleMassage.equals("颜龄检测")) {
            Intent intent = new Intent(this, FaceAgeTeatActivity.class);
            FaceAgeTeatActivity.tempResult= (FaceDetectResult) data.get("face");
            startActivity(intent);
        } else if (titleMassage.equals("重返童年")) {
            Intent intent = new Intent(this, PhotoScanResultActivity.class);
            intent.putExtra("titleMassageFromCameraActivity04ToCameraActivity05", titleMassage);
            PhotoScanResultActivity.bytes = ((FaceDetectResult) data.get("face")).getBytes();
            PhotoScanResultActivity.image1 = (String) data.get("result_img");
            startActivity(intent);
        } else if (titleMassage.equals("变老相机")) {
            Intent intent = new Intent(this, PhotoScanResultActivity.class);
            intent.putExtra("titleMassageFromCameraActivity04ToCameraActivity05", titleMassage);
            PhotoScanResultActivity.bytes = ((FaceDetectResult) data.get("face")).getBytes();
            PhotoScanResultActivity.image1 = (String) data.get("result_img");
            startActivity(intent);
        } else if (titleMassage.equals("艺术相机")) {
            Intent intent = new Intent(this, PhotoScanResultActivity.class);
            intent.putExtra("titleMassageFromCameraActivity04ToCameraActivity05", titleMassage);
            PhotoScanResultActivity.bytes = ((FaceDetectResult) data.get("face")).getBytes();
            PhotoScanResultActivity.image1 = (String) data.get("result_img");
            //三个图片
            PhotoScanResultActivity.image2 = (String) data.get("result_second_img");
            PhotoScanResultActivity.image3 = (String) data.get("result_third_img");
            startActivity(intent);
        } else if (titleMassage.equals("动漫化身")) {
            Intent intent = new Intent(this, PhotoScanResultActivity.class);
            intent.putExtra("titleMassageFromCameraActivity04ToCameraActivity05", titleMassage);
            PhotoScanResultActivity.bytes = ((FaceDetectResult) data.get("face")).getBytes();
            PhotoScanResultActivity.image1 = (String) data.get("result_img");
            startActivity(intent);
        } else if(titleMassage.equals("异国装扮")){

        }else {
            // An unknown title shows this toast, and the finish() below still closes the screen.
            Toast.makeText(this, "发生错误返回首页", Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    private void setClick() {
        //退出
        mDataBinding.camera04ImgBack.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void startScanAnimation() {
        // Slides the scan image 540 pixels down over one second and back, repeating until
        // successScan or failScan calls clearAnimation.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 540);
        anim.setDuration(1000);
        anim.setRepeatCount(Animation.INFINITE);
        mDataBinding.camera04ImgScanCartoon.setAnimation(anim);
        anim.startNow();
        anim.setRepeatMode(Animation.REVERSE);
        anim.startNow();
        //同时设置handler开始计时，并显示一些文字
        handler.postDelay(1000);
        mDataBinding.camera04TvMassageWord.setText("开始扫描……");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the task and drops its callback, so the task no longer holds a callback into
        // this screen.
        if (null != faceEditorAsyncTask) {
            faceEditorAsyncTask.cancel(true);
            faceEditorAsyncTask.setmCallback(null);
            faceEditorAsyncTask = null;
        }
    }

    /**
     * Drives the status text on the main thread as a countdown from 6: a first step at 1 s, then
     * one step every 1.5 s. Traced: the step at 1 s sees 6 and shows nothing; 2.5 s shows the nose
     * text at 5, 4 s the eyes text at 4, and 5.5 s the mouth text at 3. Steps at 2, 1 and 0 change
     * nothing, and the step that sees -1 clears all callbacks and ends.
     */
    class MyHandler extends Handler {
        /**
         * Steps remaining; -1 means the countdown is over, either after step 0 or because stop was
         * called.
         */
        private int timer = 6;
        private boolean isOver;

        /**
         * Sets both fields, so any queued step exits at once through the isOver check.
         */
        public void stop() {
            isOver = true;
            timer = -1;
        }

        public void reset() {
            isOver = false;
            timer = 6;
        }

        /**
         * Resets to 6 first, so an earlier stop does not block a new run.
         */
        public void postDelay(long delayMillis) {
            reset();
            postDelayed(mRunnable, delayMillis);
        }

        Runnable mRunnable = new Runnable() {

            @Override
            public void run() {
                if (isOver) {
                    return;
                }
                //到此结束或者是中断发生
                if (timer == -1) {
                    isOver = true;
                    // removeCallbacksAndMessages(null) drops every pending message and runnable on
                    // this handler.
                    removeCallbacksAndMessages(null);
                    return;
                }
                if (timer == 5) {
                    mDataBinding.camera04TvMassageWord.setText("提取鼻子特征");
                }
                if (timer == 4) {
                    mDataBinding.camera04TvMassageWord.setText("提取眼睛特征");
                }
                if (timer == 3) {
                    mDataBinding.camera04TvMassageWord.setText("提取嘴巴特征");
                }
                timer--;
                // Reposts itself, so the countdown keeps going until timer reaches -1 or isOver is
                // set.
                postDelayed(this, 1500);
            }
        };

        public void setOver(boolean isOver) {
            this.isOver = isOver;
        }

        public void setTimer(int timer) {
            this.timer = timer;
        }
    }
}
