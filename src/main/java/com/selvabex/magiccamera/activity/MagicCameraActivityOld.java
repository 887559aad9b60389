/*
 * Shows a photo passed in through the intent and lets the user apply face effects to it once the
 * photo is confirmed. onCreate loads the photo, wires the back and confirm buttons, marks only the
 * initial view as unlocked, and shows the original. After confirmation, each effect button calls a
 * show method. That method either replays a result cached in mResults or starts a
 * FaceEditorAsyncTask behind a scanning animation timed by MyHandler; the task's callback caches
 * the map and calls successScan or failScan. A locked result is covered by a mask whose button
 * opens RewardVideoActivity, and a RESULT_OK return unlocks mCurFunc and redraws it through
 * show(). Sharing renders a popup into a JPEG in public storage, tracked by mSharingUri so it can
 * be deleted later.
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
import com.selvabex.magiccamera.bean.res.FaceDetectResult;
import com.selvabex.magiccamera.camera.BitmapUtils;
import com.selvabex.magiccamera.csj.RewardVideoActivity;
import com.selvabex.magiccamera.databinding.ActivityMagicCameraBinding;
import com.selvabex.magiccamera.event.EventUtils;
import com.selvabex.magiccamera.showtools.DensityUtil;
import com.selvabex.magiccamera.showtools.DrawableUtils;
import com.selvabex.magiccamera.showtools.ToastManager;
import com.selvabex.magiccamera.storageutils.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.codingending.popuplayout.PopupLayout;

import java.io.ByteArrayOutputStream;

/**
 * The UI state lives in the fields below and is changed only on the main thread: by click
 * listeners, task callbacks, MyHandler ticks and activity results.
 */
public class MagicCameraActivityOld extends BaseActivity {

    private static ArrayMap<String, Integer> mFunctionIndex = new ArrayMap<>();

    /**
     * Created in onCreate on the main thread, so its ticks can change the scan hint view directly.
     */
    private MyHandler handler;
    private ActivityMagicCameraBinding mDataBinding;
    /**
     * Photo URI read from the intent extra. It feeds every Glide load of the original and every
     * FaceEditorAsyncTask.
     */
    Uri imagePath;
    /**
     * Key of the effect on screen. Each show method sets it before deciding between cache and
     * request, so show() and toRewardVideo() act on whatever the user last picked.
     */
    private String mCurFunc;
    /**
     * Public-storage URI of the last image written for sharing, or null before the first share.
     */
    private Uri mSharingUri;
    /**
     * Share popup built on the latest share tap. onActivityResult closes it and clears this field
     * when the chooser returns.
     */
    private PopupLayout popupSharePicture;
    /**
     * Callback maps cached per Function key. A key's presence makes its show method replay the
     * result without a new request. The art result is stored under Function.ART even though the
     * task for it is built with another effect name.
     */
    private ArrayMap<String, ArrayMap<String, Object>> mResults = new ArrayMap<>();
    /**
     * Set to true for an effect once its result is saved. The show methods then keep the save
     * button GONE when that result is displayed again.
     */
    private ArrayMap<String, Boolean> mOps = new ArrayMap<>();
    /**
     * Unlock flag per Function key, read through auto-unboxing. Every key must be put in onCreate
     * before any show method reads it, or the get would unbox null and throw. Entries only ever
     * change from false to true.
     */
    private ArrayMap<String, Boolean> mUnlock = new ArrayMap<>();
    /**
     * Becomes true when the photo is confirmed. Only then does the back key open the quit popup
     * instead of leaving directly.
     */
    private boolean mComfirmStatus = false;
    /**
     * The latest effect request. Most get methods clear its callback and cancel it before
     * replacing it, so an earlier result cannot overwrite the newer one.
     */
    private FaceEditorAsyncTask faceEditorAsyncTask;
    private FaceEffectManager faceEffectManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(getResources().getColor(R.color.transparent));
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_magic_camera);
        handler = new MyHandler();
        // Read before initView, because initView hands this URI to Glide.
        imagePath = getIntent().getParcelableExtra("imagePathFromCameraActivity01ToCameraActivity02");
        initView();
        backButton();
        enshurePhoto();
        // The table is filled before showOrigin, which unboxes the INIT entry. INIT starts
        // unlocked and the other effects start locked.
        mUnlock.put(Function.INIT, true);
        mUnlock.put(Function.OLD, false);
        mUnlock.put(Function.YOUNG, false);
        mUnlock.put(Function.FACEAGE, false);
        mUnlock.put(Function.ART, false);
        mUnlock.put(Function.CARTOON, false);
        mUnlock.put(Function.EXOTIC, false);
        mUnlock.put(Function.GENDER, false);
        showOrigin();

        faceEffectManager = new FaceEffectManager(this, imagePath, false);
    }

    private void hideScanHint() {
        mDataBinding.cameraLlScan0302Tv01.setVisibility(View.GONE);
    }

    private void showScanHint() {
        mDataBinding.cameraLlScan0302Tv01.setVisibility(View.VISIBLE);
    }

    /**
     * The hint text is changed by scanShow, by MyHandler's ticks and by successScan and failScan.
     */
    private void setScanHint(String text) {
        mDataBinding.cameraLlScan0302Tv01.setText(text);
    }


    /**
     * Sets the starting layout. The effect bar, scan hint and result panel stay hidden until the
     * confirm button shows them.
     */
    protected void initView() {
        mDataBinding.cameraFl0304.setVisibility(View.GONE);
        hideScanHint();

        mDataBinding.camera03FlPictureResultShow.setVisibility(View.GONE);

        //解锁遮罩
        DrawableUtils.GradientDrawableConfig mask = new DrawableUtils.GradientDrawableConfig(15, 0x99000000);
        // The mask gets a rounded translucent black background, and the unlock label below gets a
        // pink one.
        mDataBinding.rlMask.setBackground(DrawableUtils.getGradientDrawable(this, mask));

        DrawableUtils.GradientDrawableConfig unlock = new DrawableUtils.GradientDrawableConfig(20, 0xfffe79b5);
        mDataBinding.tvUnlock.setBackground(DrawableUtils.getGradientDrawable(this, unlock));

        // Both views start with the original photo. Later, cleanChoose and the result code replace
        // only cameraImgPhoto.
        Glide.with(this).load(imagePath).into(mDataBinding.cameraImgPhoto);
        Glide.with(this).load(imagePath).into(mDataBinding.camera03ImgPictureShow);
    }

    /**
     * String keys shared by mUnlock, mResults, mOps and mCurFunc. Most are also the effect names
     * given to FaceEditorAsyncTask; art is requested under a different name.
     */
    private static class Function {
        public static final String INIT = "init";
        public static final String OLD = "old";
        public static final String YOUNG = "young";
        public static final String ART = "art1";
        public static final String CARTOON = "cartoon";
        public static final String FACEAGE = "faceAge";
        public static final String EXOTIC = "exotic";
        public static final String GENDER = "gender";
    }

    /**
     * The on-screen back arrow always opens the quit popup, whether or not the photo has been
     * confirmed.
     */
    private void backButton() {
        mDataBinding.cameraImgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                quitPopUpWindows();
            }
        });
    }

    /**
     * Before confirmation, or for any other key, the event goes to the default handling. For the
     * back key that leaves the screen without asking.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //当点击返回按钮的时候触发的弹窗
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mComfirmStatus) {
            quitPopUpWindows();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a new quit popup on each call. Quit stops the scan timeline, cancels any running
     * request and finishes; continue only dismisses the popup and logs an event.
     */
    private void quitPopUpWindows() {
        View view = View.inflate(this, R.layout.popup_window_hint_quit, null);
        PopupLayout quitPopup = PopupLayout.init(this, view);
        quitPopup.setHeight(183, true);
        quitPopup.setWidth(300, true);
        Button btquit = view.findViewById(R.id.popup_window_hint_quit_bt_left);
        Button btcontinue = view.findViewById(R.id.popup_window_hint_quit_bt_right);
        btquit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ticking chain is stopped before finish, so its next queued run exits without
                // touching the views.
                handler.stop();
                if (faceEditorAsyncTask != null) {
                    faceEditorAsyncTask.cancel(true);
                }
                quitPopup.dismiss();
                finish();
            }
        });

        btcontinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitPopup.dismiss();
                EventUploadCommon("more result-magic");

            }

        });
        quitPopup.show(PopupLayout.POSITION_CENTER);
    }

    /**
     * Pixel size of the original photo, recorded the first time cleanChoose loads it as a bitmap.
     * Both stay 0 until that load completes.
     */
    int imagePathWidth, imagePathHeight;

    /**
     * 清除之前的选择，恢复到未选择的界面
     */
    public void cleanChoose() {
        // Puts the original photo back, hides every selection marker, the save and share buttons
        // and the age tag. Each show method calls this first, so nothing from the previous effect
        // stays visible. On the first call, from onCreate through showOrigin, both sizes are 0, so
        // the bitmap branch runs and records the size, for example 1080 by 1440. Later calls use
        // the plain load.
        if (imagePathWidth != 0 && imagePathHeight != 0) {
            Glide.with(this).load(imagePath).into(mDataBinding.cameraImgPhoto);
        } else {

            // The SimpleTarget callback runs only after Glide finishes decoding, so both size
            // fields stay 0 until then.
            Glide.with(this).asBitmap().load(imagePath).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    mDataBinding.cameraImgPhoto.setImageBitmap(resource);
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
        // The listeners are removed so the hidden buttons no longer hold the previous result's
        // bytes. successScan or faceAge attaches new ones.
        mDataBinding.cameraFl04Share02.setOnClickListener(null);

        mDataBinding.cameraFl04Dowm01.setOnClickListener(null);

    }


    /**
     * Ends the scan display. Each task callback calls it before handling its map, and onDestroy
     * calls it as well.
     */
    private void stopScan() {
        //停止动画,模拟
        mDataBinding.cameraFlScan0301Fl.clearAnimation();
        // Stops the hint timeline, so a tick still queued returns without changing the hint text.
        handler.stop();

        mDataBinding.cameraFlScan0301.setVisibility(View.GONE);

        //关闭动画
        mDataBinding.cameraFlScan0301Fl.setVisibility(View.GONE);
    }


    /**
     * Starts the scan display for a new request. The effect bar is hidden and is shown again only
     * by successScan.
     */
    private void scanShow() {

        mDataBinding.cameraFl0304.setVisibility(View.GONE);

        mDataBinding.cameraFlScan0301.setVisibility(View.VISIBLE);
        //加载动画,模拟扫描的运动
        mDataBinding.cameraFlScan0301Fl.setVisibility(View.VISIBLE);
        showScanHint();

        // The bar moves 540 px down over 1000 ms. With INFINITE repeats and REVERSE mode, it
        // sweeps down and back up until stopScan clears it.
        final TranslateAnimation netScanAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 540.0f);
        netScanAnimation.setDuration(1000);
        netScanAnimation.setRepeatCount(Animation.INFINITE);
        mDataBinding.cameraFlScan0301Fl.setAnimation(netScanAnimation);
        netScanAnimation.startNow();
        netScanAnimation.setRepeatMode(Animation.REVERSE);
        netScanAnimation.startNow();
        setScanHint("开始扫描……");
        // Starts the hint timeline 1000 ms from now. With timer reset to 6, the first tick only
        // counts down to 5. The ticks at 2500, 4000 and 5500 ms show the hints for 5, 4 and 3. The
        // tick at 11500 ms finds timer at -1 and ends the chain.
        handler.postDelay(1000);
    }

    /**
     * The confirm button hides itself on the first tap, so setFuncClick attaches its listeners
     * once. That tap also enables the back-key quit popup.
     */
    private void enshurePhoto() {
        mDataBinding.cameraBtnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDataBinding.cameraBtnEnter.setVisibility(View.GONE);

                mDataBinding.camera03FlPictureResultShow.setVisibility(View.VISIBLE);
                mDataBinding.camera03ImgPictureShow.setVisibility(View.GONE);
                mDataBinding.cameraFl0304.setVisibility(View.VISIBLE);
                setFuncClick();
                mComfirmStatus = true;
            }
        });

    }

    /**
     * One listener serves all eight effect options. It tells them apart by comparing the clicked
     * view with each binding field.
     */
    private void setFuncClick() {
        //给各个特效赋予点击功能
        View.OnClickListener listener = new View.OnClickListener() {
            // Holds the toString of the last tapped option, so a second tap on the same option
            // returns at once and does not restart a request. It starts null, so the first tap
            // passes even on the initial option that onCreate already shows.
            String mClickId;

            @Override
            public void onClick(View v) {
                if (v == mDataBinding.camera02LlChooseAreaInitial) {
                    if (v.toString().equals(mClickId)) {
                        return;
                    }
                    mClickId = v.toString();
                    showOrigin();
                } else if (v == mDataBinding.camera02LlChooseAreaOlder) {
                    if (v.toString().equals(mClickId)) {
                        return;
                    }
                    mClickId = v.toString();
                    showOld();
                } else if (v == mDataBinding.camera02LlChooseAreaYounger) {
                    if (v.toString().equals(mClickId)) {
                        return;
                    }
                    mClickId = v.toString();
                    showYoung();
                } else if (v == mDataBinding.camera02LlChooseAreaArt) {
                    if (v.toString().equals(mClickId)) {
                        return;
                    }
                    mClickId = v.toString();
                    showArt();
                } else if (v == mDataBinding.camera02LlChooseAreaCartoon) {
                    if (v.toString().equals(mClickId)) {
                        return;
                    }
                    mClickId = v.toString();
                    showCartoon();
                } else if (v == mDataBinding.camera02LlChooseAreaFaceYear) {
                    if (v.toString().equals(mClickId)) {
                        return;
                    }
                    mClickId = v.toString();
                    showAge();
                } else if (v == mDataBinding.camera02LlChooseAreaForeign) {
                    if (v.toString().equals(mClickId)) {
                        return;
                    }
                    mClickId = v.toString();
                    // The foreign option only shows a toast. It calls no show method, so mCurFunc
                    // and the displayed result stay as they were, though mClickId still changes.
                    Toast.makeText(MagicCameraActivityOld.this, "功能正在开发中，敬请期待！", Toast.LENGTH_LONG).show();
                } else if (v == mDataBinding.camera02LlChooseAreaGender) {
                    if (v.toString().equals(mClickId)) {
                        return;
                    }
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


    /**
     * INIT is set to true in onCreate and unlock entries are never set back to false, so this
     * branch always hides the mask. No share or save listener is attached here.
     */
    private void showOrigin() {
        cleanChoose();
        mDataBinding.camera02FlIsChooseAreaInitial.setVisibility(View.VISIBLE);
        mCurFunc = Function.INIT;
        if (mUnlock.get(Function.INIT)) {
            hideMask();
        }
    }

    /**
     * Shared by all effect show methods. A cached result is replayed through successScan, and the
     * buttons then depend on the unlock state. If the effect is locked and AdConfigTask allows the
     * reward video, the mask covers the result and both buttons are hidden. Otherwise the mask is
     * removed, share is shown, and save is shown unless mOps records a save. With no cached
     * result, the mask is removed and a new request starts.
     */
    private void showAge() {
        cleanChoose();
        mDataBinding.camera02FlIsChooseAreaFaceYear.setVisibility(View.VISIBLE);
        mCurFunc = Function.FACEAGE;
        if (mResults.containsKey(Function.FACEAGE)) {
            successScan(Function.FACEAGE, mResults.get(Function.FACEAGE));
            if (!mUnlock.get(Function.FACEAGE) && AdConfigTask.mShowUnLockRewardVideo()) {
                showMask();
                mDataBinding.cameraFl04Share02.setVisibility(View.GONE);
                mDataBinding.cameraFl04Dowm01.setVisibility(View.GONE);
            } else {
                hideMask();
                if (mOps.containsKey(Function.FACEAGE)) {
                    // Once the result has been saved, mOps holds true and the save button stays
                    // GONE. A missing entry is handled by the else branch below, because the
                    // lookup would unbox null.
                    mDataBinding.cameraFl04Dowm01.setVisibility(mOps.get(Function.FACEAGE) ? View.GONE : View.VISIBLE);
                } else {
                    mDataBinding.cameraFl04Dowm01.setVisibility(View.VISIBLE);
                }
                mDataBinding.cameraFl04Share02.setVisibility(View.VISIBLE);

            }
        } else {
            hideMask();
            getAgePic();
        }
    }

    /**
     * Starts the face-age request with the scan display running. On success, the callback caches
     * the map and applies the same mask and button rule as showAge. An empty or null map calls
     * failScan, whose popup ends the activity.
     */
    private void getAgePic() {
        scanShow();
        faceEditorAsyncTask = new FaceEditorAsyncTask(Function.FACEAGE, imagePath, this);
        faceEditorAsyncTask.setmMagicCamera(true);
        faceEditorAsyncTask.setmClip(false);
        faceEditorAsyncTask.setmCallback(new FaceEditorAsyncTask.Callback() {
            @Override
            public void result(ArrayMap<String, Object> map) {
                stopScan();
                // One entry is enough here, because successScan's age branch reads only the "face"
                // value.
                if (map != null && map.size() >= 1) {
                    mResults.put(Function.FACEAGE, map);
                    successScan(Function.FACEAGE, map);
                    if (!mUnlock.get(Function.FACEAGE) && AdConfigTask.mShowUnLockRewardVideo()) {
                        showMask();
                        mDataBinding.cameraFl04Share02.setVisibility(View.GONE);
                        mDataBinding.cameraFl04Dowm01.setVisibility(View.GONE);
                    } else {
                        hideMask();
                        if (mOps.containsKey(Function.FACEAGE)) {
                            mDataBinding.cameraFl04Dowm01.setVisibility(mOps.get(Function.FACEAGE) ? View.GONE : View.VISIBLE);
                        } else {
                            mDataBinding.cameraFl04Dowm01.setVisibility(View.VISIBLE);
                        }
                        mDataBinding.cameraFl04Share02.setVisibility(View.VISIBLE);
                    }
                } else {
                    failScan();
                }

            }
        });
        faceEditorAsyncTask.execute("");
        // The scan event is logged once for each request, right after the task is executed.
        ScanEventUpload();
    }

    /**
     * Same flow as showAge, for the gender effect.
     */
    private void showGender() {
        cleanChoose();
        mDataBinding.camera02FlIsChooseAreaGander.setVisibility(View.VISIBLE);
        mCurFunc = Function.GENDER;
        if (mResults.containsKey(Function.GENDER)) {
            successScan(Function.GENDER, mResults.get(Function.GENDER));
            if (!mUnlock.get(Function.GENDER) && AdConfigTask.mShowUnLockRewardVideo()) {
                showMask();
                mDataBinding.cameraFl04Share02.setVisibility(View.GONE);
                mDataBinding.cameraFl04Dowm01.setVisibility(View.GONE);
            } else {
                hideMask();
                if (mOps.containsKey(Function.GENDER)) {
                    mDataBinding.cameraFl04Dowm01.setVisibility(mOps.get(Function.GENDER) ? View.GONE : View.VISIBLE);
                } else {
                    mDataBinding.cameraFl04Dowm01.setVisibility(View.VISIBLE);
                }
                mDataBinding.cameraFl04Share02.setVisibility(View.VISIBLE);
            }
        } else {
            hideMask();
            getGenderPic();
        }
    }

    /**
     * Same flow as getAgePic, but the callback needs at least two entries, because successScan
     * also reads "result_img".
     */
    private void getGenderPic() {

        scanShow();
        faceEditorAsyncTask = new FaceEditorAsyncTask(Function.GENDER, imagePath, this);
        faceEditorAsyncTask.setmMagicCamera(true);
        faceEditorAsyncTask.setmClip(false);
        faceEditorAsyncTask.setmCallback(new FaceEditorAsyncTask.Callback() {
            @Override
            public void result(ArrayMap<String, Object> map) {
                stopScan();
                if (map != null && map.size() >= 2) {
                    mResults.put(Function.GENDER, map);
                    successScan(Function.GENDER, map);
                    if (!mUnlock.get(Function.GENDER) && AdConfigTask.mShowUnLockRewardVideo()) {
                        showMask();
                        mDataBinding.cameraFl04Share02.setVisibility(View.GONE);
                        mDataBinding.cameraFl04Dowm01.setVisibility(View.GONE);
                    } else {
                        hideMask();
                        if (mOps.containsKey(Function.GENDER)) {
                            mDataBinding.cameraFl04Dowm01.setVisibility(mOps.get(Function.GENDER) ? View.GONE : View.VISIBLE);
                        } else {
                            mDataBinding.cameraFl04Dowm01.setVisibility(View.VISIBLE);
                        }
                        mDataBinding.cameraFl04Share02.setVisibility(View.VISIBLE);
                    }
                } else {
                    failScan();
                }
            }
        });
        faceEditorAsyncTask.execute("");
        ScanEventUpload();
    }

    /**
     * Same flow as showAge, for the cartoon effect.
     */
    private void showCartoon() {
        cleanChoose();
        mDataBinding.camera02FlIsChooseAreaCarton.setVisibility(View.VISIBLE);
        mCurFunc = Function.CARTOON;
        if (mResults.containsKey(Function.CARTOON)) {
            successScan(Function.CARTOON, mResults.get(Function.CARTOON));
            if (!mUnlock.get(Function.CARTOON) && AdConfigTask.mShowUnLockRewardVideo()) {
                showMask();
                mDataBinding.cameraFl04Share02.setVisibility(View.GONE);
                mDataBinding.cameraFl04Dowm01.setVisibility(View.GONE);
            } else {
                hideMask();
                if (mOps.containsKey(Function.CARTOON)) {
                    mDataBinding.cameraFl04Dowm01.setVisibility(mOps.get(Function.CARTOON) ? View.GONE : View.VISIBLE);
                } else {
                    mDataBinding.cameraFl04Dowm01.setVisibility(View.VISIBLE);
                }
                mDataBinding.cameraFl04Share02.setVisibility(View.VISIBLE);
            }
        } else {
            hideMask();
            getCartoonPic();
        }
    }

    /**
     * Before the new request starts, the previous task's callback is cleared and the task is
     * cancelled, so a late result from it cannot reach the views.
     */
    private void getCartoonPic() {
        if (faceEditorAsyncTask != null) {
            faceEditorAsyncTask.setmCallback(null);
            faceEditorAsyncTask.cancel(true);
            faceEditorAsyncTask = null;
        }
        scanShow();
        faceEditorAsyncTask = new FaceEditorAsyncTask(Function.CARTOON, imagePath, this);
        faceEditorAsyncTask.setmMagicCamera(true);
        faceEditorAsyncTask.setmClip(false);
        faceEditorAsyncTask.setmCallback(new FaceEditorAsyncTask.Callback() {
            @Override
            public void result(ArrayMap<String, Object> map) {
                stopScan();
                if (map != null && map.size() >= 2) {
                    mResults.put(Function.CARTOON, map);
                    successScan(Function.CARTOON, map);
                    if (!mUnlock.get(Function.CARTOON) && AdConfigTask.mShowUnLockRewardVideo()) {
                        showMask();
                        mDataBinding.cameraFl04Share02.setVisibility(View.GONE);
                        mDataBinding.cameraFl04Dowm01.setVisibility(View.GONE);
                    } else {
                        hideMask();
                        if (mOps.containsKey(Function.CARTOON)) {
                            mDataBinding.cameraFl04Dowm01.setVisibility(mOps.get(Function.CARTOON) ? View.GONE : View.VISIBLE);
                        } else {
                            mDataBinding.cameraFl04Dowm01.setVisibility(View.VISIBLE);
                        }
                        mDataBinding.cameraFl04Share02.setVisibility(View.VISIBLE);
                    }
                } else {
                    failScan();
                }
            }
        });
        faceEditorAsyncTask.execute("");
        ScanEventUpload();
    }

    /**
     * Same flow as showAge, for the art effect.
     */
    private void showArt() {
        cleanChoose();
        mDataBinding.camera02FlIsChooseAreaArt.setVisibility(View.VISIBLE);
        mCurFunc = Function.ART;
        if (mResults.containsKey(Function.ART)) {
            successScan(Function.ART, mResults.get(Function.ART));
            if (!mUnlock.get(Function.ART) && AdConfigTask.mShowUnLockRewardVideo()) {
                showMask();
                mDataBinding.cameraFl04Share02.setVisibility(View.GONE);
                mDataBinding.cameraFl04Dowm01.setVisibility(View.GONE);
            } else {
                hideMask();
                if (mOps.containsKey(Function.ART)) {
                    mDataBinding.cameraFl04Dowm01.setVisibility(mOps.get(Function.ART) ? View.GONE : View.VISIBLE);
                } else {
                    mDataBinding.cameraFl04Dowm01.setVisibility(View.VISIBLE);
                }
                mDataBinding.cameraFl04Share02.setVisibility(View.VISIBLE);
            }
        } else {
            hideMask();
            getArtPic();
        }
    }

    /**
     * Art is requested as "color_pencil", but the callback caches and unlocks it under
     * Function.ART, which is the key showArt and show() use.
     */
    private void getArtPic() {
        if (faceEditorAsyncTask != null) {
            faceEditorAsyncTask.setmCallback(null);
            faceEditorAsyncTask.cancel(true);
            faceEditorAsyncTask = null;
        }
        scanShow();
        faceEditorAsyncTask = new FaceEditorAsyncTask("color_pencil" , imagePath, this);
        faceEditorAsyncTask.setmMagicCamera(true);
        faceEditorAsyncTask.setmClip(false);
        faceEditorAsyncTask.setmCallback(new FaceEditorAsyncTask.Callback() {
            @Override
            public void result(ArrayMap<String, Object> map) {
                stopScan();
                if (map != null && map.size() >= 2) {
                    mResults.put(Function.ART, map);
                    successScan(Function.ART, map);
                    if (!mUnlock.get(Function.ART) && AdConfigTask.mShowUnLockRewardVideo()) {
                        showMask();
                        mDataBinding.cameraFl04Share02.setVisibility(View.GONE);
                        mDataBinding.cameraFl04Dowm01.setVisibility(View.GONE);
                    } else {
                        hideMask();
                        if (mOps.containsKey(Function.ART)) {
                            mDataBinding.cameraFl04Dowm01.setVisibility(mOps.get(Function.ART) ? View.GONE : View.VISIBLE);
                        } else {
                            mDataBinding.cameraFl04Dowm01.setVisibility(View.VISIBLE);
                        }
                        mDataBinding.cameraFl04Share02.setVisibility(View.VISIBLE);
                    }
                } else {
                    failScan();
                }
            }
        });
        faceEditorAsyncTask.execute("");
        ScanEventUpload();
    }

    /**
     * Same flow as showAge, for the aging effect.
     */
    private void showOld() {
        cleanChoose();
        mDataBinding.camera02FlIsChooseAreaOlder.setVisibility(View.VISIBLE);
        mCurFunc = Function.OLD;
        if (mResults.containsKey(Function.OLD)) {
            successScan(Function.OLD, mResults.get(Function.OLD));
            if (!mUnlock.get(Function.OLD) && AdConfigTask.mShowUnLockRewardVideo()) {
                showMask();
                mDataBinding.cameraFl04Share02.setVisibility(View.GONE);
                mDataBinding.cameraFl04Dowm01.setVisibility(View.GONE);
            } else {
                hideMask();
                if (mOps.containsKey(Function.OLD)) {
                    mDataBinding.cameraFl04Dowm01.setVisibility(mOps.get(Function.OLD) ? View.GONE : View.VISIBLE);
                } else {
                    mDataBinding.cameraFl04Dowm01.setVisibility(View.VISIBLE);
                }
                mDataBinding.cameraFl04Share02.setVisibility(View.VISIBLE);
            }
        } else {
            hideMask();
            getOldPic();
        }
    }

    /**
     * Same flow as getCartoonPic: clears and cancels the earlier task, scans, caches at least two
     * entries under OLD, or calls failScan.
     */
    private void getOldPic() {
        if (faceEditorAsyncTask != null) {
            faceEditorAsyncTask.setmCallback(null);
            faceEditorAsyncTask.cancel(true);
            faceEditorAsyncTask = null;
        }
        scanShow();
        faceEditorAsyncTask = new FaceEditorAsyncTask(Function.OLD, imagePath, this);
        faceEditorAsyncTask.setmMagicCamera(true);
        faceEditorAsyncTask.setmClip(false);
        faceEditorAsyncTask.setmCallback(new FaceEditorAsyncTask.Callback() {
            @Override
            public void result(ArrayMap<String, Object> map) {
                stopScan();
                if (map != null && map.size() >= 2) {
                    mResults.put(Function.OLD, map);
                    successScan(Function.OLD, map);
                    if (!mUnlock.get(Function.OLD) && AdConfigTask.mShowUnLockRewardVideo()) {
                        showMask();
                        mDataBinding.cameraFl04Share02.setVisibility(View.GONE);
                        mDataBinding.cameraFl04Dowm01.setVisibility(View.GONE);
                    } else {
                        hideMask();
                        if (mOps.containsKey(Function.OLD)) {
                            mDataBinding.cameraFl04Dowm01.setVisibility(mOps.get(Function.OLD) ? View.GONE : View.VISIBLE);
                        } else {
                            mDataBinding.cameraFl04Dowm01.setVisibility(View.VISIBLE);
                        }
                        mDataBinding.cameraFl04Share02.setVisibility(View.VISIBLE);
                    }
                } else {
                    failScan();
                }
            }
        });
        faceEditorAsyncTask.execute("");
        ScanEventUpload();
    }

    /**
     * Same flow as showAge, for the younger effect.
     */
    private void showYoung() {
        cleanChoose();
        mDataBinding.camera02FlIsChooseAreaYounger.setVisibility(View.VISIBLE);
        mCurFunc = Function.YOUNG;
        if (mResults.containsKey(Function.YOUNG)) {
            successScan(Function.YOUNG, mResults.get(Function.YOUNG));
            if (!mUnlock.get(Function.YOUNG) && AdConfigTask.mShowUnLockRewardVideo()) {
                showMask();
                mDataBinding.cameraFl04Share02.setVisibility(View.GONE);
                mDataBinding.cameraFl04Dowm01.setVisibility(View.GONE);
            } else {
                hideMask();
                if (mOps.containsKey(Function.YOUNG)) {
                    mDataBinding.cameraFl04Dowm01.setVisibility(mOps.get(Function.YOUNG) ? View.GONE : View.VISIBLE);
                } else {
                    mDataBinding.cameraFl04Dowm01.setVisibility(View.VISIBLE);
                }
                mDataBinding.cameraFl04Share02.setVisibility(View.VISIBLE);
            }
        } else {
            hideMask();
            getYoung();
        }
    }

    /**
     * Same flow as getOldPic, with the YOUNG key.
     */
    private void getYoung() {
        if (faceEditorAsyncTask != null) {
            faceEditorAsyncTask.setmCallback(null);
            faceEditorAsyncTask.cancel(true);
            faceEditorAsyncTask = null;
        }
        scanShow();
        faceEditorAsyncTask = new FaceEditorAsyncTask(Function.YOUNG, imagePath, this);
        faceEditorAsyncTask.setmMagicCamera(true);
        faceEditorAsyncTask.setmClip(false);
        faceEditorAsyncTask.setmCallback(new FaceEditorAsyncTask.Callback() {
            @Override
            public void result(ArrayMap<String, Object> map) {
                stopScan();
                if (map != null && map.size() >= 2) {
                    mResults.put(Function.YOUNG, map);
                    successScan(Function.YOUNG, map);
                    if (!mUnlock.get(Function.YOUNG) && AdConfigTask.mShowUnLockRewardVideo()) {
                        showMask();
                        mDataBinding.cameraFl04Share02.setVisibility(View.GONE);
                        mDataBinding.cameraFl04Dowm01.setVisibility(View.GONE);
                    } else {
                        hideMask();
                        if (mOps.containsKey(Function.YOUNG)) {
                            mDataBinding.cameraFl04Dowm01.setVisibility(mOps.get(Function.YOUNG) ? View.GONE : View.VISIBLE);
                        } else {
                            mDataBinding.cameraFl04Dowm01.setVisibility(View.VISIBLE);
                        }
                        mDataBinding.cameraFl04Share02.setVisibility(View.VISIBLE);
                    }
                } else {
                    failScan();
                }
            }
        });
        faceEditorAsyncTask.execute("");
        ScanEventUpload();
    }


    private void showExotic() {
    }

    /**
     * Redraws the current effect through its show method. After an unlock the cached result is
     * replayed without the mask. The keys are distinct strings, so at most one branch runs.
     * mCurFunc is never null here, because showOrigin sets it in onCreate.
     */
    private void show() {
        if (mCurFunc.equals(Function.INIT)) {
            showOrigin();
        }
        if (mCurFunc.equals(Function.OLD)) {
            showOld();
        }
        if (mCurFunc.equals(Function.YOUNG)) {
            showYoung();
        }
        if (mCurFunc.equals(Function.ART)) {
            showArt();
        }
        if (mCurFunc.equals(Function.CARTOON)) {
            showCartoon();
        }
        if (mCurFunc.equals(Function.FACEAGE)) {
            showAge();
        }
        if (mCurFunc.equals(Function.EXOTIC)) {
            showExotic();
        }
        if (mCurFunc.equals(Function.GENDER)) {
            showGender();
        }
    }

    /**
     * Shows the no-face popup. Its only button finishes the activity, so a failed request for any
     * effect ends this screen.
     */
    private void failScan() {
        setScanHint("扫描失败！");

        PopupLayout noFacePopup;

        View viewNoFace = View.inflate(this, R.layout.popup_window_hint_no_faca, null);
        noFacePopup = PopupLayout.init(this, viewNoFace);
        noFacePopup.setHeight(210, true);

        noFacePopup.setWidth(300, true);

        Button btnEnter = viewNoFace.findViewById(R.id.popup_window_hint_no_face_btn_enter);

        noFacePopup.show(PopupLayout.POSITION_CENTER);

        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noFacePopup.dismiss();
                finish();

            }
        });

    }

    /**
     * 扫描成功的函数
     *
     * @param goal      哪个功能的结果
     * @param resultMap 扫描的结果集合
     */
    private void successScan(final String goal, ArrayMap<String, Object> resultMap) {
        setScanHint("扫描成功！");
        // The success text is set and then hidden at once, so the hint area is left holding that
        // text.
        hideScanHint();
        mDataBinding.cameraFl0304.setVisibility(View.VISIBLE);
        //人脸年龄检测
        if (goal.equals(Function.FACEAGE)) {
            FaceDetectResult faceDetectResult = (FaceDetectResult) resultMap.get("face");
            faceAge(faceDetectResult);
            return;
        }
        byte[] bytes = FileUtils.base64ToBytes((String) resultMap.get("result_img"));


        mDataBinding.cameraFl04Share02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View shareView = View.inflate(MagicCameraActivityOld.this, R.layout.popup_window_share_page_picture, null);
                popupSharePicture = PopupLayout.init(MagicCameraActivityOld.this, shareView);
                popupSharePicture.setHeight(354, true);
                popupSharePicture.setWidth(250, true);
                ImageView showPicture = shareView.findViewById(R.id.popup_window_share_page_picture_img);
                // The share image is loaded from the bytes by Glide. shareIntent runs only once
                // the drawable is ready, so the rendered share bitmap already includes the
                // picture.
                Glide.with(MagicCameraActivityOld.this).load(bytes).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        showPicture.setImageDrawable(resource);
                        shareIntent(shareView);
                    }
                });
                // The popup is shown right away while Glide loads. The share chooser opens from
                // the Glide callback.
                popupSharePicture.show(PopupLayout.POSITION_CENTER);
                EventUploadShare();
            }
        });

        mDataBinding.cameraFl04Dowm01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the button's space in the layout. When the effect is shown
                // again, the show method turns it GONE through mOps.
                v.setVisibility(View.INVISIBLE);
                FileUtils.PublicConfig config = new FileUtils.PublicConfig("PICTURE_EFFECT");
                config.data = bytes;
                FileUtils.PublicArea.addNewImage(MagicCameraActivityOld.this, config);
                ToastManager.showToastShort(MagicCameraActivityOld.this, "保存成功");
                // The save is recorded under the effect key, so returning to this effect keeps the
                // save button hidden.
                mOps.put(goal, true);
                EventUploadSave();
            }
        });
        //取得图片变换后的效果
        Bitmap bmp = BitmapUtils.scaleXyTofitWidth(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), mDataBinding.cameraImgPhoto.getWidth(), mDataBinding.cameraImgPhoto.getHeight());
        // bmp is the decoded result scaled by BitmapUtils to the current width and height of
        // cameraImgPhoto.
        mDataBinding.cameraImgPhoto.setImageBitmap(bmp);
    }

    /**
     * Draws an age tag over the first detected face and flattens the tag and photo into one
     * bitmap. With a null result or an empty face list it returns early, leaving the original
     * photo from cleanChoose and no listeners on share or save.
     */
    private void faceAge(FaceDetectResult result) {
        if (result == null || result.getResult() == null || result.getResult().getFace_list().size() <= 0) {
            return;
        }
        Bitmap decoded = BitmapFactory.decodeByteArray(result.getBytes(), 0, result.getBytes().length);
        Bitmap scaled = BitmapUtils.scaleXyTofitWidth(decoded, mDataBinding.cameraImgPhoto.getWidth(), mDataBinding.cameraImgPhoto.getHeight());
        // The ratio is the same factor used for the scaled bitmap, so face coordinates in decoded
        // pixels map onto the displayed image.
        float ratio = BitmapUtils.scaleXyOnlyReturnRatioTofitWidth(decoded, mDataBinding.cameraImgPhoto.getWidth(), mDataBinding.cameraImgPhoto.getHeight());
        mDataBinding.cameraImgPhoto.setImageBitmap(scaled);
        FaceDetectResult.Location location = result.getResult().getFace_list().get(0).getLocation();
        // The tag's left padding is the face centre minus 26 dp, and its top is the face top minus
        // 50 dp. Example: left 100, width 200, top 300, ratio 0.5, density 3 gives left 50 + 50 -
        // 78 = 22 px and top 150 - 150 = 0 px.
        double left = location.getLeft() * ratio + location.getWidth() / 2.0 * ratio - DensityUtil.dip2px(this, 26);
        double top = location.getTop() * ratio - DensityUtil.dip2px(this, 50);
        mDataBinding.camera02FlFaceAgeShow.setPadding((int) left, (int) top, 0, 0);
        // The age is cast to int, so a value like 27.8 is shown as 27.
        mDataBinding.camera02TvFaceAge.setText((int) result.getResult().getFace_list().get(0).getAge() + "岁");
        mDataBinding.camera02FlFaceAgeShow.setVisibility(View.VISIBLE);

        // 把年龄标签和图片一起绘制成一张位图
        int widthSpec = View.MeasureSpec.makeMeasureSpec(mDataBinding.rlContainer.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(mDataBinding.rlContainer.getHeight(), View.MeasureSpec.EXACTLY);
        // The tag container is measured and laid out at the container's exact size, so its padding
        // positions it before the draw.
        mDataBinding.camera02FlFaceAgeShow.measure(widthSpec, heightSpec);
        mDataBinding.camera02FlFaceAgeShow.layout(0, 0, mDataBinding.camera02FlFaceAgeShow.getMeasuredWidth(), mDataBinding.camera02FlFaceAgeShow.getMeasuredHeight());
        Bitmap resultBmp = Bitmap.createBitmap(mDataBinding.rlContainer.getWidth(), mDataBinding.rlContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBmp);
        mDataBinding.rlContainer.draw(canvas);
        // The tag is hidden after the draw, because resultBmp already contains it and would
        // otherwise show it twice.
        mDataBinding.camera02FlFaceAgeShow.setVisibility(View.GONE);
        mDataBinding.cameraImgPhoto.setImageBitmap(resultBmp);

        // This share path already holds a finished bitmap, so shareIntent runs right away instead
        // of waiting for an image load.
        mDataBinding.cameraFl04Share02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                View shareView = View.inflate(MagicCameraActivityOld.this, R.layout.popup_window_share_page_picture, null);
                popupSharePicture = PopupLayout.init(MagicCameraActivityOld.this, shareView);
                popupSharePicture.setHeight(354, true);
                popupSharePicture.setWidth(250, true);
                ImageView ivPicture = shareView.findViewById(R.id.popup_window_share_page_picture_img);
                ivPicture.setImageBitmap(resultBmp);
                shareIntent(shareView);
                popupSharePicture.show(PopupLayout.POSITION_CENTER);
                EventUploadShare();
            }


        });

        mDataBinding.cameraFl04Dowm01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                FileUtils.PublicConfig config = new FileUtils.PublicConfig("PICTURE_EFFECT");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The flattened bitmap is saved as a JPEG at quality 100. The share path uses
                // quality 40.
                resultBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                config.data = baos.toByteArray();
                FileUtils.PublicArea.addNewImage(MagicCameraActivityOld.this, config);
                ToastManager.showToastShort(MagicCameraActivityOld.this, "保存成功");
                mOps.put(Function.FACEAGE, true);
                EventUploadSave();
            }
        });
        // Both intermediate bitmaps are recycled only after resultBmp has been drawn and has
        // replaced scaled in the image view.
        decoded.recycle();
        scaled.recycle();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopScan();
        if (faceEditorAsyncTask != null) {
            faceEditorAsyncTask.setmCallback(null);
            faceEditorAsyncTask = null;
        }
        // The image written for sharing is deleted only now: the chooser's result does not tell
        // whether the target app still reads it.
        if (mSharingUri != null) {
            FileUtils.PublicArea.deleteFile(this, mSharingUri);
        }
    }

    /**
     * Runs the timed hint sequence for a scan. The chain reposts itself every 1500 ms until timer
     * reaches -1 or stop() sets isOver.
     */
    class MyHandler extends Handler {
        /**
         * True ends the chain: the next queued run returns before changing anything.
         */
        private boolean isOver;

        /**
         * Counts down from 6. The values 5, 4 and 3 each show a feature hint, and -1 ends the
         * chain.
         */
        private int timer = 6;

        /**
         * Each run checks isOver first, then the end value, then the hint values, and finally
         * counts down and reposts itself. The values 6, 2, 1 and 0 only count down.
         */
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (isOver) return;
                if (timer == -1) {
                    isOver = true;
                    // Removes every callback and message queued on this handler, not only this
                    // runnable.
                    removeCallbacksAndMessages(null);
                    return;
                }
                if (timer == 3) {
                    setScanHint("提取嘴巴特征");
                }
                if (timer == 4) {
                    setScanHint("提取眼睛特征");
                }

                if (timer == 5) {
                    setScanHint("提取鼻子特征");
                }

                timer--;
                postDelayed(this, 1500);
            }
        };

        public MyHandler() {
        }

        /**
         * Marks the chain as ended. A run already queued is not removed; it returns at the isOver
         * check.
         */
        public void stop() {
            isOver = true;
            timer = -1;
        }

        /**
         * Restores the start state so a new chain can run. postDelay calls it.
         */
        public void reset() {
            isOver = false;
            timer = 6;
        }

        /**
         * reset has to come before posting. If stopScan left the handler stopped, the new chain
         * would otherwise exit on its first run. A tick still queued from the last scan is dropped
         * first, so one chain runs.
         */
        public void postDelay(long delay) {
            reset();
            removeCallbacks(mRunnable);
            postDelayed(mRunnable, delay);
        }

        public void setOver(boolean over) {
            isOver = over;
        }

        public void setTimer(int timer) {
            this.timer = timer;
        }
    }


    /**
     * Removing the unlock listener stops the hidden label from opening the reward video.
     */
    private void hideMask() {
        mDataBinding.rlMask.setVisibility(View.GONE);
        mDataBinding.tvUnlock.setOnClickListener(null);
    }

    /**
     * Each call attaches a new listener, which opens the reward video for whatever mCurFunc holds
     * at tap time.
     */
    private void showMask() {
        mDataBinding.rlMask.setVisibility(View.VISIBLE);
        mDataBinding.tvUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toRewardVideo();
                EventUploadCommon("result-magic");
            }
        });
    }

    /**
     * These helpers send a fixed event id through EventUtils.simpleBtnId, one for share taps and
     * one for save taps.
     */
    private void EventUploadShare() {
        new EventUtils().simpleBtnId("click-share");
    }

    private void EventUploadSave() {
        new EventUtils().simpleBtnId("click-save");
    }

    /**
     * Logged once for each effect request.
     */
    private void ScanEventUpload() {
        EventUploadCommon("scan-magic");
    }

    private void EventUploadCommon(String eventId) {
        new EventUtils().simpleBtnId(eventId);
    }


    /**
     * Opens RewardVideoActivity with request code 1000, passing an ad id key chosen from mCurFunc.
     * INIT matches no branch and would send an empty string, but showOrigin never shows the mask.
     */
    private void toRewardVideo() {
        Intent intent = new Intent(this, RewardVideoActivity.class);
        String horizontalRit = "";
        if (mCurFunc.equals(Function.OLD)) {
            horizontalRit = "REWARD_AD_ID_OLD";
        }
        if (mCurFunc.equals(Function.YOUNG)) {
            horizontalRit = "REWARD_AD_ID_YOUNG";
        }
        if (mCurFunc.equals(Function.ART)) {
            horizontalRit = "REWARD_AD_ID_ART";
        }
        if (mCurFunc.equals(Function.CARTOON)) {
            horizontalRit = "REWARD_AD_ID_CARTOON";
        }
        if (mCurFunc.equals(Function.FACEAGE)) {
            horizontalRit = "REWARD_AD_ID_FACEAGE";
        }
        if (mCurFunc.equals(Function.EXOTIC)) {
            horizontalRit = "REWARD_AD_ID_EXOTIC";
        }
        if (mCurFunc.equals(Function.GENDER)) {
            horizontalRit = "REWARD_AD_ID_GENDER";
        }
        intent.putExtra("horizontal_rit", horizontalRit);
        // The same key goes into both the horizontal and the vertical extra.
        intent.putExtra("vertical_rit", horizontalRit);

        intent.putExtra("request_function_eventid", "unlock result-magic-videoad-request");
        intent.putExtra("fill_function_eventid", "unlock result-magic-videoad-fill");
        intent.putExtra("show_function_eventid", "unlock result-magic-videoad-show");
        intent.putExtra("click_function_eventid", "unlock result-magic-videoad-click");
        // onActivityResult unlocks the effect only for this request code together with RESULT_OK.
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. The unlock applies to mCurFunc as it is when the result
        // arrives. show() then replays the cached result without the mask.
        if (requestCode == 1000 && resultCode == -1) {
            mUnlock.put(mCurFunc, true);
            show();
        }
        // Request 10001 is the share chooser. Whatever the outcome, the share popup is closed and
        // dropped, so the next share builds a new one.
        if (requestCode == 10001) {
            if (popupSharePicture != null) {
                popupSharePicture.dismiss();
                popupSharePicture = null;
            }
        }
    }

    /**
     * Renders the share popup's view off screen into a bitmap and saves it as a JPEG at quality
     * 40. It then opens the system share chooser with that file's URI.
     */
    private void shareIntent(View view) {

        // The share view is rendered at 354 by 250 dp, the same size set on the popup. At density
        // 3 that is 1062 by 750 px, with the cast dropping any fraction.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 354, getResources().getDisplayMetrics());
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
        Bitmap bmp = createBitmap(view, width, height);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        FileUtils.PublicConfig config = new FileUtils.PublicConfig("PICTURE_SHARE");
        config.data = baos.toByteArray();
        // The URI is kept so this image is deleted at the next share or in onDestroy.
        if (mSharingUri != null) FileUtils.PublicArea.deleteFile(this, mSharingUri);
        mSharingUri = FileUtils.PublicArea.addNewImage(this, config);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, mSharingUri);
        intent.setType("image/*");
        // 10001 is the request code onActivityResult checks to close the share popup.
        startActivityForResult(Intent.createChooser(intent, "分享到……"), 10001);

    }


    /**
     * The view is measured and laid out at exactly the given size before drawing, because a view
     * that is not attached to a window has no size of its own.
     */
    public Bitmap createBitmap(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG stores no alpha, so this white fill decides what any transparent area of the view
        // becomes in the shared image.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }


}
