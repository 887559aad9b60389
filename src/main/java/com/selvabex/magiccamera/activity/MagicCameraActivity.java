/*
 * Shows a photo passed in by Uri, applies a face effect chosen by the user through
 * FaceEffectManager, and lets the user share or save the result. Once the confirm button is
 * pressed, each function tile calls a show method. That method resets the screen with cleanChoose,
 * starts the scan animation and MyHandler's hint sequence, and requests the effect. Its callback
 * stops the scan, draws the result through successFace or faceAge, then either covers it with the
 * unlock mask or reveals the share and save buttons. mCurFunc, mUnlock and mOps carry the current
 * function, the unlocked functions and the saved results across these calls, while request codes
 * 1000 and 10001 route the rewarded-video and share-chooser results back.
 */
package com.selvabex.magiccamera.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.selvabex.magiccamera.R;
import com.selvabex.magiccamera.a_init_process.AdConfigTask;
import com.selvabex.magiccamera.baidu_ai.FaceEditorAsyncTask;
import com.selvabex.magiccamera.baidu_ai.FaceEffectManager;
import com.selvabex.magiccamera.base.BaseActivity;
import com.selvabex.magiccamera.bean.res.FaceAnimeResult;
import com.selvabex.magiccamera.bean.res.FaceDetectResult;
import com.selvabex.magiccamera.bean.res.FaceEditResult;
import com.selvabex.magiccamera.bean.res.FaceMixResult;
import com.selvabex.magiccamera.bean.res.FaceStyleChangeResult;
import com.selvabex.magiccamera.camera.BitmapUtils;
import com.selvabex.magiccamera.csj.RewardVideoActivity;
import com.selvabex.magiccamera.databinding.ActivityMagicCameraBinding;
import com.selvabex.magiccamera.event.EventUtils;
import com.selvabex.magiccamera.fragment.PhotoAlbumFragment;
import com.selvabex.magiccamera.showtools.DensityUtil;
import com.selvabex.magiccamera.showtools.DrawableUtils;
import com.selvabex.magiccamera.showtools.ToastManager;
import com.selvabex.magiccamera.storageutils.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.codingending.popuplayout.PopupLayout;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class MagicCameraActivity extends BaseActivity {
    private ActivityMagicCameraBinding mDataBinding;
    /**
     * Drives the timed scan hints; stopScan, the quit dialog and onDestroy stop it so no queued
     * tick changes the hint text afterwards.
     */
    private MyHandler handler;
    /**
     * Cancelled when the user quits and has its callback cleared in onDestroy; both sites check it
     * for null first.
     */
    private FaceEditorAsyncTask faceEditorAsyncTask;
    /**
     * Kept in a field so onActivityResult can dismiss the share popup when the chooser started
     * with request code 10001 returns.
     */
    private PopupLayout popupSharePicture;
    /**
     * Created at the end of onCreate with the incoming image Uri; every effect request goes
     * through it, and onDestroy releases it and sets it to null.
     */
    private FaceEffectManager faceEffectManager;
    private ArrayMap<String,ArrayMap<String,Object>> mResults = new ArrayMap<>();
    /**
     * Uri of the last image written for sharing; the previous file is deleted before each new
     * share, and the last one is deleted in onDestroy.
     */
    private Uri mSharingUri;
    /**
     * Per-function flag that becomes true once that function's result has been saved, so the save
     * button stays hidden when the same function is shown again. A key exists only after a save,
     * which is why every read checks containsKey before unboxing.
     */
    private ArrayMap<String, Boolean> mOps = new ArrayMap<>();
    /**
     * Unlock state per function. onCreate puts a value for every Function key, so the unboxing
     * mUnlock.get calls in the callbacks never see null; INIT starts true and the others false
     * until a rewarded video returns RESULT_OK.
     */
    private ArrayMap<String, Boolean> mUnlock = new ArrayMap<>();
    /**
     * Set once the photo is confirmed; from then on the back key opens the quit dialog instead of
     * using the default back handling.
     */
    private boolean mComfirmStatus = false;

    /**
     * Image Uri taken from the launching intent; Glide loads it in initView and cleanChoose, and
     * FaceEffectManager receives it in onCreate.
     */
    Uri imagePath;
    /**
     * Size of the decoded original, filled the first time cleanChoose loads it as a Bitmap; while
     * either value is 0, cleanChoose takes that bitmap path again.
     */
    int imagePathWidth;
    int imagePathHeight;
    // 判断正在使用什么功能
    private static ArrayMap<String, Integer> mFunctionIndex = new ArrayMap<>();
    /**
     * Key of the function currently on screen. showOrigin sets it during onCreate, so it is
     * non-null by the time show and toRewardVideo call equals on it.
     */
    private String mCurFunc;
    /**
     * String keys shared by mCurFunc, mUnlock, mOps and the ad slot choice in toRewardVideo.
     */
    private static class Function {
        public static final String INIT = "init";
        public static final String OLD = "old";
        public static final String YOUNG = "young";
        public static final String CARTOON = "cartoon";
        public static final String FACEAGE = "faceAge";
        public static final String ART = "art1";
        public static final String EXOTIC = "exotic";
        public static final String GENDER = "gender";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(getResources().getColor(R.color.transparent));
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_magic_camera);
        // Created before any listener can start a scan, since scanShow and stopScan call it
        // without a null check.
        handler = new MyHandler();
        imagePath = getIntent().getParcelableExtra("imagePathFromCameraActivity01ToCameraActivity02");
        initView();
        backButton();
        enshurePhoto();
        // Every key is put before showOrigin runs, because showOrigin unboxes
        // mUnlock.get(Function.INIT) and a missing key would throw.
        mUnlock.put(Function.INIT, true);
        mUnlock.put(Function.OLD, false);
        mUnlock.put(Function.YOUNG, false);
        mUnlock.put(Function.FACEAGE, false);
        mUnlock.put(Function.ART, false);
        mUnlock.put(Function.CARTOON, false);
        mUnlock.put(Function.EXOTIC, false);
        mUnlock.put(Function.GENDER, false);

        // Runs before faceEffectManager exists; this is fine because the original view makes no
        // effect request, and effect tiles only get listeners after the confirm click.
        showOrigin();
        faceEffectManager = new FaceEffectManager(this,imagePath,false);


    }

    private void hideScanHint() {
        mDataBinding.cameraLlScan0302Tv01.setVisibility(View.GONE);
    }

    private void showScanHint() {
        mDataBinding.cameraLlScan0302Tv01.setVisibility(View.VISIBLE);
    }

    private void setScanHint(String text) {
        mDataBinding.cameraLlScan0302Tv01.setText(text);
    }

    /**
     * Hides the result frame, scan hint and function panel so only the photo and confirm button
     * show at start; the mask gets a translucent black drawable and the unlock button an opaque
     * one, both built by DrawableUtils.
     */
    protected void initView() {
        // 初始化界面状态，基本配置
        DrawableUtils.GradientDrawableConfig mask = new DrawableUtils.GradientDrawableConfig(15,0x99000000);
        mDataBinding.cameraFl0304.setVisibility(View.GONE);
        hideScanHint();
        mDataBinding.camera03FlPictureResultShow.setVisibility(View.GONE);
        mDataBinding.rlMask.setBackground(DrawableUtils.getGradientDrawable(this,mask));
        DrawableUtils.GradientDrawableConfig unlock = new DrawableUtils.GradientDrawableConfig(20,0xFFFE79B5);
        mDataBinding.tvUnlock.setBackground(DrawableUtils.getGradientDrawable(this,unlock));

        // Both the working photo view and the picture-show view start with the original image;
        // effects later overwrite only cameraImgPhoto.
        Glide.with(this).load(imagePath).into(mDataBinding.cameraImgPhoto);
        Glide.with(this).load(imagePath).into(mDataBinding.camera03ImgPictureShow);
    }

    private void backButton(){
        mDataBinding.cameraImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon always goes through the quit dialog, even before confirmation,
                // unlike the hardware back key.
                quitPopUpWindows();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only after confirmation; before that the default handling closes the
        // activity without a dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && mComfirmStatus){
            quitPopUpWindows();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * Builds a centred 300×183 dialog. The left button tears down scanning and finishes the
     * activity, and the right button only dismisses and logs an event, so the user stays.
     */
    private void quitPopUpWindows(){
        View view = View.inflate(this,R.layout.popup_window_hint_quit,null);
        final PopupLayout quitPopup = PopupLayout.init(this,view);
        quitPopup.setHeight(183,true);
        quitPopup.setWidth(300,true);
        Button leftButton = view.findViewById(R.id.popup_window_hint_quit_bt_left);
        Button rightButton = view.findViewById(R.id.popup_window_hint_quit_bt_right);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hint handler and any running task are stopped before finish so neither
                // updates this screen after the user leaves.
                handler.stop();
                if (faceEditorAsyncTask!=null) faceEditorAsyncTask.cancel(true);
                quitPopup.dismiss();
                finish();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitPopup.dismiss();
                EventUploadCommon("more result-magic");
            }
        });
        quitPopup.show(PopupLayout.POSITION_CENTER);
    }

    /**
     * Resets the screen before each function is shown: the original image goes back in the photo
     * view, and every selection marker and the age badge are hidden. The share and save buttons
     * are hidden with their listeners removed, so an older result cannot be shared or saved.
     * Callers then show their own marker.
     */
    public void cleanChoose(){
        // The stored size only acts as a flag that the original has already been decoded once;
        // after that a plain Glide load is enough.
        if (imagePathWidth != 0 && imagePathHeight != 0) {
            Glide.with(this).load(imagePath).into(mDataBinding.cameraImgPhoto);
        }else {
            Glide.with(this).asBitmap().load(imagePath).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    mDataBinding.cameraImgPhoto.setImageBitmap(resource);
                    // Recording the size here makes later calls take the plain-load branch above.
                    imagePathWidth = resource.getWidth();
                    imagePathHeight = resource.getHeight();
                }
            });
        }
        mDataBinding.cameraFl04Share02.setVisibility(View.GONE);
        mDataBinding.cameraFl04Dowm01.setVisibility(View.GONE);
        mDataBinding.camera02FlIsChooseAreaInitial.setVisibility(View.GONE);
        mDataBinding.camera02FlIsChooseAreaOlder.setVisibility(View.GONE);
        mDataBinding.camera02FlIsChooseAreaYounger.setVisibility(View.GONE);
        mDataBinding.camera02FlIsChooseAreaArt.setVisibility(View.GONE);
        mDataBinding.camera02FlIsChooseAreaCarton.setVisibility(View.GONE);
        mDataBinding.camera02FlIsChooseAreaGander.setVisibility(View.GONE);
        mDataBinding.camera02FlIsChooseAreaForeign.setVisibility(View.GONE);
        mDataBinding.camera02FlIsChooseAreaFaceYear.setVisibility(View.GONE);
        mDataBinding.camera02FlFaceAgeShow.setVisibility(View.GONE);
        // Listeners are cleared so a button made visible again before the next successFace does
        // nothing rather than acting on the previous result.
        mDataBinding.cameraFl04Share02.setOnClickListener(null);
        mDataBinding.cameraFl04Dowm01.setOnClickListener(null);

    }

    /**
     * Called from every success and error callback and from onDestroy. It clears the sweep
     * animation, ends the hint chain through MyHandler.stop, and hides both scan layers.
     */
    private void stopScan() {
        mDataBinding.cameraFlScan0301Fl.clearAnimation();
        handler.stop();
        mDataBinding.cameraFlScan0301.setVisibility(View.GONE);
        mDataBinding.cameraFlScan0301Fl.setVisibility(View.GONE);
    }

    /**
     * Shows the scan layer over the photo and starts both the sweeping bar and the timed hint
     * sequence; the function panel is hidden while scanning.
     */
    private void scanShow(){
        // 0.初始化
        mDataBinding.cameraFl0304.setVisibility(View.GONE);
        mDataBinding.cameraFlScan0301.setVisibility(View.VISIBLE);
        // 1.scan图层PopUp，并开始进行移位
        mDataBinding.cameraFlScan0301Fl.setVisibility(View.VISIBLE);
        showScanHint();
        // Moves the scan bar 540 px down in 1 s. Animation.INFINITE makes it repeat forever and
        // REVERSE sends it back up, so it sweeps until stopScan clears it.
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, 540f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        mDataBinding.cameraFlScan0301Fl.setAnimation(animation);
        animation.startNow();
        animation.setRepeatMode(Animation.REVERSE);
        animation.startNow();
        setScanHint("开始扫描……");
        // The first hint tick runs 1 s after the scan starts, then every 1.5 s until MyHandler's
        // countdown ends or stopScan is called.
        handler.postDelay(1000);
    }

    private void enshurePhoto() {
        mDataBinding.cameraBtnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1.消失
                mDataBinding.cameraBtnEnter.setVisibility(View.GONE);
                // 2.展示
                mDataBinding.camera03FlPictureResultShow.setVisibility(View.VISIBLE);
                mDataBinding.camera03ImgPictureShow.setVisibility(View.GONE);
                mDataBinding.cameraFl0304.setVisibility(View.VISIBLE);
                // 3.事件监听
                setFuncClick();
                mComfirmStatus = true;

            }
        });
    }

    /**
     * One listener serves all tiles. mClickId keeps v.toString() of the last tapped tile, so
     * tapping the selected tile again returns early instead of starting a new request. It starts
     * null, so the first tap on the original tile reruns showOrigin even though onCreate already
     * showed it.
     */
    private void setFuncClick(){
        View.OnClickListener listener = new View.OnClickListener() {
            String mClickId;
            @Override
            public void onClick(View v) {
                // 重复点击同一个功能时不再处理
                if (v == mDataBinding.camera02LlChooseAreaInitial) {
                    if (v.toString().equals(mClickId)) return;
                    mClickId = v.toString();
                    showOrigin();
                } else if (v== mDataBinding.camera02LlChooseAreaOlder) {
                    if (v.toString().equals(mClickId)) return;
                    mClickId = v.toString();
                    showOld();
                } else if (v== mDataBinding.camera02LlChooseAreaYounger) {
                    if (v.toString().equals(mClickId)) return;
                    mClickId = v.toString();
                    showYoung();
                } else if (v == mDataBinding.camera02LlChooseAreaArt) {
                    if (v.toString().equals(mClickId)) return;
                    mClickId = v.toString();
                    showArt();
                } else if (v == mDataBinding.camera02LlChooseAreaCartoon) {
                    if (v.toString().equals(mClickId)) return;
                    mClickId = v.toString();
                    showCartoon();
                }else if (v == mDataBinding.camera02LlChooseAreaFaceYear) {
                    if (v.toString().equals(mClickId)) return;
                    mClickId = v.toString();
                    showAge();
                } else if (v == mDataBinding.camera02LlChooseAreaForeign) {
                    if (v.toString().equals(mClickId)) return;
                    mClickId = v.toString();
                    // This tile records the click but only shows a toast, without cleanChoose, so
                    // the previous result and marker stay on screen and a second tap does nothing.
                    Toast.makeText(MagicCameraActivity.this,"功能正在开发中，敬请期待！",Toast.LENGTH_LONG).show();
                } else if (v == mDataBinding.camera02LlChooseAreaGender) {
                    if (v.toString().equals(mClickId)) return;
                    mClickId = v.toString();
                    showGender();
                }
            }
        };
        mDataBinding.camera02LlChooseAreaInitial.setOnClickListener(listener);
        mDataBinding.camera02LlChooseAreaOlder.setOnClickListener(listener);
        mDataBinding.camera02LlChooseAreaYounger.setOnClickListener(listener);
        mDataBinding.camera02LlChooseAreaArt.setOnClickListener(listener);
        mDataBinding.camera02LlChooseAreaCartoon.setOnClickListener(listener);
        mDataBinding.camera02LlChooseAreaGender.setOnClickListener(listener);
        mDataBinding.camera02LlChooseAreaForeign.setOnClickListener(listener);
        mDataBinding.camera02LlChooseAreaFaceYear.setOnClickListener(listener);
    }

    // 原图
    private void showOrigin(){
        // INIT is only ever put as true, so this branch always hides the mask and the original is
        // never locked.
        cleanChoose();
        mDataBinding.camera02FlIsChooseAreaInitial.setVisibility(View.VISIBLE);
        mCurFunc = Function.INIT;
        if (mUnlock.get(Function.INIT)) {
            hideMask();
        }
    }

    // 检测年龄
    private void showAge(){
        // 显示信息
        cleanChoose();
        mDataBinding.camera02FlIsChooseAreaFaceYear.setVisibility(View.VISIBLE);
        // 选中状态标识
        mCurFunc = Function.FACEAGE;
        // 进行网络请求
        scanShow();
        faceEffectManager.FaceAttris(new FaceEffectManager.FaceAttriCallback() {
            @Override
            public void onSuccess(FaceDetectResult result) {
                stopScan();
                // No image string is passed; successFace sends FACEAGE to faceAge, which draws the
                // age badge from detectResult instead.
                successFace(Function.FACEAGE, result,null);


                // The result is drawn before this check, so a locked result is still rendered
                // under the mask. The mask appears only when the function is locked and
                // AdConfigTask.mShowUnLockRewardVideo() returns true; otherwise the result is
                // shown directly.
                if (!mUnlock.get(Function.FACEAGE) && AdConfigTask.mShowUnLockRewardVideo()) {
                    // 调起广告分享去锁
                    showMask();
                    // 隐藏图标
                    mDataBinding.cameraFl04Share02.setVisibility(View.GONE);
                    mDataBinding.cameraFl04Dowm01.setVisibility(View.GONE);
                } else {
                    // 去锁，直接不需要
                    hideMask();
                    if (mOps.containsKey(Function.FACEAGE)) {
                        boolean flag = mOps.get(Function.FACEAGE);
                        // Example: the user saved an age result, switched to another function,
                        // then came back. mOps holds FACEAGE=true, so the save button stays GONE
                        // while share is shown.
                        mDataBinding.cameraFl04Dowm01.setVisibility(flag ? View.GONE : View.VISIBLE);
                    } else {
                        mDataBinding.cameraFl04Dowm01.setVisibility(View.VISIBLE);
                    }
                    mDataBinding.cameraFl04Share02.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                stopScan();
                // Any request error ends in the no-face dialog, whose button finishes the
                // activity.
                failScan();
            }
        });
    }

    /**
     * Gender effect: the edited image comes from editResult.getResult().getImage() as a base64
     * string, with the same lock and saved-state rules as showAge.
     */
    private void showGender() {
        // 显示信息
        cleanChoose();
        mDataBinding.camera02FlIsChooseAreaGander.setVisibility(View.VISIBLE);
        // 选中状态标识
        mCurFunc = Function.GENDER;
        // 进行网络请求
        scanShow();
        faceEffectManager.Gender(new FaceEffectManager.FaceEditorCallback() {
            @Override
            public void onSuccess(FaceDetectResult detectResult, FaceEditResult editResult) {
                stopScan();
                successFace(Function.GENDER, detectResult,editResult.getResult().getImage());


                if (!mUnlock.get(Function.GENDER) && AdConfigTask.mShowUnLockRewardVideo()) {
                    // 调起广告分享去锁
                    showMask();
                    // 隐藏图标
                    mDataBinding.cameraFl04Share02.setVisibility(View.GONE);
                    mDataBinding.cameraFl04Dowm01.setVisibility(View.GONE);
                } else {
                    // 去锁，直接不需要
                    hideMask();
                    if (mOps.containsKey(Function.GENDER)) {
                        boolean flag = mOps.get(Function.GENDER);
                        mDataBinding.cameraFl04Dowm01.setVisibility(flag ? View.GONE : View.VISIBLE);
                    } else {
                        mDataBinding.cameraFl04Dowm01.setVisibility(View.VISIBLE);
                    }
                    mDataBinding.cameraFl04Share02.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                stopScan();
                failScan();
            }
        });
    }

    /**
     * Cartoon effect: unlike the edit-based effects, the image string is read straight from
     * FaceAnimeResult.getImage().
     */
    private void showCartoon() {
        // 显示信息
        cleanChoose();
        mDataBinding.camera02FlIsChooseAreaCarton.setVisibility(View.VISIBLE);
        // 选中状态标识
        mCurFunc = Function.CARTOON;
        // 进行网络请求
        scanShow();
        faceEffectManager.Cartoon(new FaceEffectManager.PhotoEfectCallback() {
            @Override
            public void onSuccess(FaceDetectResult detectResult, FaceAnimeResult editResult) {
                stopScan();
                successFace(Function.CARTOON, detectResult,editResult.getImage());



                if (!mUnlock.get(Function.CARTOON)&&AdConfigTask.mShowUnLockRewardVideo()) {
                    // 调起广告分享去锁
                    showMask();
                    // 隐藏图标
                    mDataBinding.cameraFl04Share02.setVisibility(View.GONE);
                    mDataBinding.cameraFl04Dowm01.setVisibility(View.GONE);
                } else {
                    // 去锁，直接不需要
                    hideMask();
                    if (mOps.containsKey(Function.CARTOON)) {
                        boolean flag = mOps.get(Function.CARTOON);
                        mDataBinding.cameraFl04Dowm01.setVisibility(flag ? View.GONE : View.VISIBLE);
                    } else {
                        mDataBinding.cameraFl04Dowm01.setVisibility(View.VISIBLE);
                    }
                    mDataBinding.cameraFl04Share02.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                stopScan();
                failScan();
            }
        });
    }

    // 艺术
    private void showArt() {
        // Art effect. Clears the screen and marks the art tile before scanning, like the other
        // effects.
        cleanChoose();
        mDataBinding.camera02FlIsChooseAreaArt.setVisibility(View.VISIBLE);
        mCurFunc = Function.ART;
        scanShow();
        // Requests the "color_pencil" style only; the callback receives a list of results.
        faceEffectManager.Art("color_pencil",new FaceEffectManager.ArtEfectCallback() {
            @Override
            public void onSuccess(FaceDetectResult detectResult, List<FaceStyleChangeResult> editResults) {
                stopScan();
                // Only the first style result is drawn, so the list must hold at least one element
                // or get(0) throws.
                successFace(Function.ART, detectResult,editResults.get(0).getImage());


                if (!mUnlock.get(Function.ART)&&AdConfigTask.mShowUnLockRewardVideo()) {
                    // 调起广告分享去锁
                    showMask();
                    // 隐藏图标
                    mDataBinding.cameraFl04Share02.setVisibility(View.GONE);
                    mDataBinding.cameraFl04Dowm01.setVisibility(View.GONE);
                } else {
                    // 去锁，直接不需要
                    hideMask();
                    if (mOps.containsKey(Function.ART)) {
                        boolean flag = mOps.get(Function.ART);
                        mDataBinding.cameraFl04Dowm01.setVisibility(flag ? View.GONE : View.VISIBLE);
                    } else {
                        mDataBinding.cameraFl04Dowm01.setVisibility(View.VISIBLE);
                    }
                    mDataBinding.cameraFl04Share02.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                stopScan();
                failScan();
            }
        });
    }

    /**
     * Ageing effect; the image comes from editResult.getResult().getImage(), with the same lock
     * and saved-state handling as the others.
     */
    private void showOld(){
        cleanChoose();
        mDataBinding.camera02FlIsChooseAreaOlder.setVisibility(View.VISIBLE);
        mCurFunc = Function.OLD;
        scanShow();
        faceEffectManager.Old(new FaceEffectManager.FaceEditorCallback() {
            @Override
            public void onSuccess(FaceDetectResult detectResult, FaceEditResult editResult) {
                stopScan();
                successFace(Function.OLD, detectResult,editResult.getResult().getImage());


                if (!mUnlock.get(Function.OLD)&&AdConfigTask.mShowUnLockRewardVideo()) {
                    // 调起广告分享去锁
                    showMask();
                    // 隐藏图标
                    mDataBinding.cameraFl04Share02.setVisibility(View.GONE);
                    mDataBinding.cameraFl04Dowm01.setVisibility(View.GONE);
                } else {
                    // 去锁，直接不需要
                    hideMask();
                    if (mOps.containsKey(Function.OLD)) {
                        boolean flag = mOps.get(Function.OLD);
                        mDataBinding.cameraFl04Dowm01.setVisibility(flag ? View.GONE : View.VISIBLE);
                    } else {
                        mDataBinding.cameraFl04Dowm01.setVisibility(View.VISIBLE);
                    }
                    mDataBinding.cameraFl04Share02.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                stopScan();
                failScan();
            }
        });
    }


    /**
     * Younger-face effect, built on the same FaceEditorCallback flow as showOld.
     */
    private void showYoung(){
        cleanChoose();
        mDataBinding.camera02FlIsChooseAreaYounger.setVisibility(View.VISIBLE);
        mCurFunc = Function.YOUNG;
        scanShow();
        faceEffectManager.Young(new FaceEffectManager.FaceEditorCallback() {
            @Override
            public void onSuccess(FaceDetectResult detectResult, FaceEditResult editResult) {
                stopScan();
                successFace(Function.YOUNG, detectResult,editResult.getResult().getImage());

                if (!mUnlock.get(Function.YOUNG)&&AdConfigTask.mShowUnLockRewardVideo()) {
                    // 调起广告分享去锁
                    showMask();
                    // 隐藏图标
                    mDataBinding.cameraFl04Share02.setVisibility(View.GONE);
                    mDataBinding.cameraFl04Dowm01.setVisibility(View.GONE);
                } else {
                    // 去锁，直接不需要
                    hideMask();
                    if (mOps.containsKey(Function.YOUNG)) {
                        boolean flag = mOps.get(Function.YOUNG);
                        mDataBinding.cameraFl04Dowm01.setVisibility(flag ? View.GONE : View.VISIBLE);
                    } else {
                        mDataBinding.cameraFl04Dowm01.setVisibility(View.VISIBLE);
                    }
                    mDataBinding.cameraFl04Share02.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                stopScan();
                failScan();
            }
        });
    }

    private void showExotic(){
        cleanChoose();
        mDataBinding.camera02FlIsChooseAreaYounger.setVisibility(View.VISIBLE);
        mCurFunc = Function.YOUNG;
        scanShow();
        // Face mixing returns its picture as merge_image inside the mix result rather than as an
        // edit image.
        faceEffectManager.FaceMix(new FaceEffectManager.FaceMixCallback() {
            @Override
            public void onSuccess(FaceDetectResult detectResult, FaceMixResult mixResult) {
                stopScan();
                successFace(Function.EXOTIC, detectResult,mixResult.getResult().getMerge_image());

                if (!mUnlock.get(Function.EXOTIC)&&AdConfigTask.mShowUnLockRewardVideo()) {
                    // 调起广告分享去锁
                    showMask();
                    // 隐藏图标
                    mDataBinding.cameraFl04Share02.setVisibility(View.GONE);
                    mDataBinding.cameraFl04Dowm01.setVisibility(View.GONE);
                } else {
                    // 去锁，直接不需要
                    hideMask();
                    if (mOps.containsKey(Function.EXOTIC)) {
                        boolean flag = mOps.get(Function.EXOTIC);
                        mDataBinding.cameraFl04Dowm01.setVisibility(flag ? View.GONE : View.VISIBLE);
                    } else {
                        mDataBinding.cameraFl04Dowm01.setVisibility(View.VISIBLE);
                    }
                    mDataBinding.cameraFl04Share02.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                stopScan();
                failScan();
            }
        });

    }

    /**
     * Re-runs the show method for mCurFunc, which repeats the scan and network request;
     * onActivityResult uses it after an unlock so the result redraws with the mask hidden. A key
     * with no branch here leaves the screen unchanged.
     */
    private void show() {
        // 按当前功能重新展示
        if (mCurFunc.equals(Function.INIT)) showOrigin();
        if (mCurFunc.equals(Function.OLD)) showOld();
        if (mCurFunc.equals(Function.YOUNG)) showYoung();
        if (mCurFunc.equals(Function.ART)) showArt();
        if (mCurFunc.equals(Function.CARTOON)) showCartoon();
        if (mCurFunc.equals(Function.FACEAGE)) showAge();
        if (mCurFunc.equals(Function.GENDER)) showGender();
    }

    // 扫描过程中逐步更新提示文字
    class MyHandler extends Handler {
        /**
         * Once true, a queued tick returns without reposting, which ends the chain; stop sets it,
         * and so does the tick that finds timer at -1.
         */
        private boolean isOver;
        /**
         * Countdown of remaining ticks. Only values 5, 4 and 3 change the hint text, and -1 ends
         * the chain.
         */
        private int timer = 6;


        /**
         * Sets both flags so a tick already in the queue exits on the isOver check instead of
         * posting again.
         */
        public void stop(){
            isOver = true;
            timer = -1;
        }

        // 复用Handler
        public void reset(){
            isOver = false;
            timer = 6;
        }

        public void postDelay(long delayMillis){
            // Restores isOver and the count of 6, so the same handler can drive another scan after
            // stop(). A tick still queued from the last scan is dropped first, so one chain runs.
            reset();
            removeCallbacks(mRunnable);
            postDelayed(mRunnable,delayMillis);
        }

        public void setOver(boolean over) {
            isOver = over;
        }

        public void setTimer(int timer) {
            this.timer = timer;
        }

        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                // A stopped handler may still have this runnable queued, and this check makes that
                // tick a no-op.
                if (isOver) return;
                if (timer == -1) {
                    isOver = true;
                    // Clears every callback and message on this handler, not only mRunnable.
                    removeCallbacksAndMessages(null);
                    return;
                }
                // Trace after postDelay(1000): the 1 s tick sees 6 and only decrements, and the
                // 2.5 s, 4 s and 5.5 s ticks show the three feature hints for 5, 4 and 3. Ticks at
                // 7, 8.5 and 10 s count 2, 1 and 0 down to -1, and the 11.5 s tick ends the chain.
                if (timer == 3) setScanHint("提取嘴巴特征");
                if (timer == 4) setScanHint("提取眼睛特征");
                if (timer == 5) setScanHint("提取鼻子特征");
                timer--;
                postDelayed(this,1500);
            }
        };
    }

    /**
     * Shows the failure text and a centred 300×210 dialog; its only button dismisses it and
     * finishes the activity, so a failed scan leaves this screen.
     */
    private void failScan(){
        setScanHint("扫描失败！");
        View viewNoFace = View.inflate(this,R.layout.popup_window_hint_no_faca,null);
        final PopupLayout noFacePopup = PopupLayout.init(this,viewNoFace);
        noFacePopup.setHeight(210,true);
        noFacePopup.setWidth(300,true);
        Button btnEnter = viewNoFace.findViewById(R.id.popup_window_hint_no_face_btn_enter);
        noFacePopup.show(PopupLayout.POSITION_CENTER);
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noFacePopup.dismiss();
                // 图片监测没有人脸
                finish();
            }
        });
    }


    /**
     * Draws an effect result and wires the share and save buttons to it. The age function takes
     * its own path, and every other function passes the base64 image string, which is decoded once
     * here.
     */
    private void successFace(final String goal,final FaceDetectResult detectResult, final String image) {
        setScanHint("扫描成功！");
        // The success text is set and then hidden immediately, so it remains as the hint's text
        // for the next showScanHint.
        hideScanHint();
        mDataBinding.cameraFl0304.setVisibility(View.VISIBLE);

        if (goal.equals(Function.FACEAGE)) {
            faceAge(detectResult);
            return;
        }

        // With a null image the buttons keep the null listeners cleanChoose left, so the callers
        // may still show them but tapping does nothing.
        if (image == null) return;
        // The decoded array is captured by both listeners and the preview bitmap below, so share
        // and save use the same bytes that are on screen.
        byte[] bytes = FileUtils.base64ToBytes(image);
        mDataBinding.cameraFl04Share02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示界面
                View shareView = View.inflate(MagicCameraActivity.this, R.layout.popup_window_share_page_picture, null);
                popupSharePicture = PopupLayout.init(MagicCameraActivity.this, shareView);
                popupSharePicture.setHeight(354, true);
                popupSharePicture.setWidth(250, true);
                // Glide decodes the bytes asynchronously; shareIntent runs only after the drawable
                // is in the popup view, so the snapshot it takes contains the picture.
                Glide.with(MagicCameraActivity.this).load(bytes).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        ImageView showPicture = shareView.findViewById(R.id.popup_window_share_page_picture_img);
                        showPicture.setImageDrawable(resource);
                        shareIntent(shareView);
                    }
                });
                popupSharePicture.show(PopupLayout.POSITION_CENTER);
                EventUploadShare();
            }
        });

        mDataBinding.cameraFl04Dowm01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden at once so the same result is not written twice; mOps keeps it hidden
                // when this function is shown again.
                v.setVisibility(View.INVISIBLE);
                // Stores the effect bytes unchanged in public storage under the PICTURE_EFFECT
                // config.
                FileUtils.PublicConfig publicConfig = new FileUtils.PublicConfig("PICTURE_EFFECT");
                publicConfig.data = bytes;
                FileUtils.PublicArea.addNewImage(MagicCameraActivity.this, publicConfig);
                ToastManager.showToastShort(MagicCameraActivity.this, "保存成功");
                mOps.put(goal, true);
                EventUploadSave();
            }
        });
        Bitmap mBitmap = BitmapFactory.decodeByteArray(bytes,0,bytes.length);
        // Scaled to the photo view's current width and height before display, the same sizing
        // faceAge uses.
        mBitmap = BitmapUtils.scaleXyTofitWidth(mBitmap,mDataBinding.cameraImgPhoto.getWidth(),mDataBinding.cameraImgPhoto.getHeight());
        mDataBinding.cameraImgPhoto.setImageBitmap(mBitmap);
    }

    private void faceAge(FaceDetectResult result){
        // Nothing is drawn when the result or its face list is missing or empty, and the buttons
        // keep the null listeners from cleanChoose.
        if (result == null || result.getResult() == null) return;
        if (result.getResult().getFace_list().size() <= 0) return;
        byte[] mBitmapBytes = result.getBytes();
        Bitmap mBitmap = BitmapFactory.decodeByteArray(mBitmapBytes, 0, mBitmapBytes.length);
        Bitmap mBitmapOriginImageChanged = BitmapUtils.scaleXyTofitWidth(mBitmap,mDataBinding.cameraImgPhoto.getWidth(),mDataBinding.cameraImgPhoto.getHeight());

        // The same ratio used to scale the photo converts face coordinates from image pixels to
        // view pixels.
        float mRatio = BitmapUtils.scaleXyOnlyReturnRatioTofitWidth(mBitmap,mDataBinding.cameraImgPhoto.getWidth(),mDataBinding.cameraImgPhoto.getHeight());
        mDataBinding.cameraImgPhoto.setImageBitmap(mBitmapOriginImageChanged);
        FaceDetectResult.Location mLocation = result.getResult().getFace_list().get(0).getLocation();

        // Badge x is the scaled face centre minus 26 dp. Example: left 100, width 80, ratio 2
        // gives 200 + 80 = 280 px; at a density where 26 dp is 78 px, the padding is 202.
        double marginLeft = mLocation.getLeft() *mRatio+ 0.5*mLocation.getWidth() *mRatio - DensityUtil.dip2px(this,26);

        // 偏上移动50个DP
        double marginTop = mLocation.getTop() * mRatio - DensityUtil.dip2px(this,50);
        // Padding on the full-size badge frame is what places the badge; only the first face in
        // the list is used for both position and age.
        mDataBinding.camera02FlFaceAgeShow.setPadding((int) marginLeft, (int) marginTop,0,0);
        // The age is truncated to an int before being shown.
        mDataBinding.camera02TvFaceAge.setText(((int)result.getResult().getFace_list().get(0).getAge())+"岁");
        mDataBinding.camera02FlFaceAgeShow.setVisibility(View.VISIBLE);

        // View工具生成截图

        int widthSpec = View.MeasureSpec.makeMeasureSpec(mDataBinding.rlContainer.getWidth(),View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(mDataBinding.rlContainer.getHeight(),View.MeasureSpec.EXACTLY);
        mDataBinding.camera02FlFaceAgeShow.measure(widthSpec, heightSpec);
        mDataBinding.camera02FlFaceAgeShow.layout(0, 0, mDataBinding.camera02FlFaceAgeShow.getMeasuredWidth(), mDataBinding.camera02FlFaceAgeShow.getMeasuredHeight());
        // Snapshot of the whole container, photo plus badge, at the container's current pixel
        // size.
        Bitmap shareBitmap = Bitmap.createBitmap(mDataBinding.rlContainer.getWidth(),mDataBinding.rlContainer.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(shareBitmap);

        mDataBinding.rlContainer.draw(mCanvas);

        // The badge is hidden once it is baked into shareBitmap; otherwise it would show twice,
        // live and in the image.
        mDataBinding.camera02FlFaceAgeShow.setVisibility(View.GONE);

        mDataBinding.cameraImgPhoto.setImageBitmap(shareBitmap);

        // Both intermediate bitmaps are recycled only after the photo view has switched to
        // shareBitmap, so the view is not left drawing a recycled bitmap.
        mBitmap.recycle();
        mBitmapOriginImageChanged.recycle();

        mDataBinding.cameraFl04Share02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示界面
                View shareView = View.inflate(MagicCameraActivity.this, R.layout.popup_window_share_page_picture, null);
                popupSharePicture = PopupLayout.init(MagicCameraActivity.this, shareView);
                popupSharePicture.setHeight(354, true);
                popupSharePicture.setWidth(250, true);
                ImageView showPicture = shareView.findViewById(R.id.popup_window_share_page_picture_img);
                // The snapshot is shown directly, so unlike successFace no Glide load is needed
                // before shareIntent.
                showPicture.setImageBitmap(shareBitmap);
                shareIntent(shareView);
                popupSharePicture.show(PopupLayout.POSITION_CENTER);
                EventUploadShare();
            }
        });
        mDataBinding.cameraFl04Dowm01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                FileUtils.PublicConfig publicConfig = new FileUtils.PublicConfig("PICTURE_EFFECT");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // The saved copy is JPEG at quality 100, compared with 40 for the shared file.
                shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                publicConfig.data = byteArrayOutputStream.toByteArray();
                FileUtils.PublicArea.addNewImage(MagicCameraActivity.this,publicConfig);
                ToastManager.showToastShort(MagicCameraActivity.this,"保存成功");
                mOps.put(Function.FACEAGE,true);
                EventUploadSave();
                // Tells the album fragment to reload so the newly saved picture appears there.
                PhotoAlbumFragment.setmNeedToRefresh(true);
            }
        });
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the hint chain and animation so no queued tick touches views of the destroyed
        // activity.
        stopScan();
        if (faceEditorAsyncTask != null) {
            // Clearing the callback means a result arriving late has no path back into this
            // activity.
            faceEditorAsyncTask.setmCallback(null);
            faceEditorAsyncTask = null;
        }
        if (faceEffectManager != null) {
            // Releases the manager and drops the reference so no later call reaches it.
            faceEffectManager.onDestroy();
            faceEffectManager = null;
        }
        // 删除分享文件: only now, as the chooser's result does not tell whether the target app
        // still reads it.
        if (mSharingUri!=null) FileUtils.PublicArea.deleteFile(this,mSharingUri);
    }

    /**
     * Removes the unlock listener along with the mask, so a tap on the hidden button cannot start
     * a rewarded video.
     */
    private void hideMask() {
        // 隐藏遮罩
        mDataBinding.rlMask.setVisibility(View.GONE);
        mDataBinding.tvUnlock.setOnClickListener(null);
    }

    /**
     * Covers the result and makes the unlock button start the rewarded video for the current
     * function.
     */
    private void showMask() {
        // 显示遮罩
        mDataBinding.rlMask.setVisibility(View.VISIBLE);
        mDataBinding.tvUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 去拉起广告
                toRewardVideo();
                EventUploadCommon("result-magic");
            }
        });
    }

    private void EventUploadShare(){
        new EventUtils().simpleBtnId("click-share");
    }
    private void EventUploadSave(){
        new EventUtils().simpleBtnId("click-save");
    }
    private void EventUploadCommon(String eventId){
        new EventUtils().simpleBtnId(eventId);
    }


    /**
     * Picks the ad slot id from mCurFunc, and INIT matches no branch and keeps the empty string.
     * The same id is sent for both orientations, along with four event ids for the video activity
     * to report.
     */
    private void toRewardVideo(){
        Intent intent = new Intent(this, RewardVideoActivity.class);
        String rit = "";
        if (mCurFunc.equals(Function.OLD)) rit = "YOUR_OLD_AD_SLOT_ID";
        if (mCurFunc.equals(Function.YOUNG)) rit = "YOUR_YOUNG_AD_SLOT_ID";
        if (mCurFunc.equals(Function.ART)) rit = "YOUR_ART_AD_SLOT_ID";
        if (mCurFunc.equals(Function.CARTOON)) rit = "YOUR_CARTOON_AD_SLOT_ID";
        if (mCurFunc.equals(Function.FACEAGE)) rit = "YOUR_FACEAGE_AD_SLOT_ID";
        if (mCurFunc.equals(Function.EXOTIC)) rit = "YOUR_EXOTIC_AD_SLOT_ID";
        if (mCurFunc.equals(Function.GENDER)) rit = "YOUR_GENDER_AD_SLOT_ID";
        String request = "unlock result-magic-videoad-request";
        String fill = "unlock result-magic-videoad-fill";
        String show = "unlock result-magic-videoad-show";
        String click = "unlock result-magic-videoad-click";
        intent.putExtra("horizontal_rit",rit);
        intent.putExtra("vertical_rit",rit);
        intent.putExtra("request_function_eventid",request);
        intent.putExtra("fill_function_eventid",fill);
        intent.putExtra("show_function_eventid",show);
        intent.putExtra("click_function_eventid",click);
        // Request code 1000 is the one onActivityResult checks before unlocking.
        startActivityForResult(intent,1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK unlocks; any other result leaves the mask up. The unlock lives in
        // mUnlock, so it lasts only as long as this activity.
        if (requestCode==1000 && resultCode==RESULT_OK){
            mUnlock.put(mCurFunc,true);
            show();
        }
        // Any result from the share chooser closes the share popup, whether or not the user
        // shared.
        if (requestCode==10001) {
            if (popupSharePicture!=null) {
                popupSharePicture.dismiss();
                popupSharePicture = null;
            }
        }

    }

    // 截图分享
    private void shareIntent(View view){
        // Same 250×354 dp the popup is given, converted to pixels. Example: at density 3 this is
        // 750 px wide and 1062 px high.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 354, getResources().getDisplayMetrics());
        int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
        Bitmap bitmap = createBitmap(view,width,height);
        ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG at quality 40 keeps the shared file small. The Uri is kept in mSharingUri so the
        // file is deleted at the next share or in onDestroy.
        bitmap.compress(Bitmap.CompressFormat.JPEG,40,mByteArrayOutputStream);
        FileUtils.PublicConfig publicConfig = new FileUtils.PublicConfig("PICTURE_SHARE");
        publicConfig.data = mByteArrayOutputStream.toByteArray();
        // The previous share file is deleted before writing the new one, so at most one share file
        // exists at a time.
        if (mSharingUri!=null) FileUtils.PublicArea.deleteFile(this,mSharingUri);
        mSharingUri = FileUtils.PublicArea.addNewImage(this,publicConfig);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // 设置分享的内容
        intent.putExtra(Intent.EXTRA_STREAM,mSharingUri);
        // 设置分享的内容类型
        intent.setType("image/*");
        // 通知其他APP
        startActivityForResult(Intent.createChooser(intent,"分享到……"),10001);
    }

    // 以给定宽高测量并绘制View，白色背景
    public Bitmap createBitmap(View v, int width, int height) {
        // The view is measured with exact specs and laid out here rather than by its window, so
        // the bitmap always has exactly the requested size.
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

        v.layout(0,0,v.getMeasuredWidth(),v.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // JPEG has no alpha channel, so the background is filled white before drawing rather than
        // leaving transparent pixels to the encoder.
        c.drawColor(Color.WHITE);
        v.draw(c);
        return b;
    }

}
