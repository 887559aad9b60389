/*
 * Runs a camera capture screen whose title comes from the "function" extra; pictures come either
 * from the CameraView shutter or from a gallery pick. A captured frame arrives in
 * mCallback.onPictureTaken, may be rotated, mirrored and re-encoded, and is saved as a new public
 * image. Its Uri goes to PhotoScanActivity with the title and a type of 0, and a gallery pick
 * takes the same route with type 1. onResume starts the camera once permissions are held and
 * onPause stops it. Leaving through the return button or back key may first launch an interstitial
 * activity; a RESULT_OK from it or from the scan screen finishes this one.
 */
package com.selvabex.magiccamera.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.selvabex.magiccamera.R;
import com.selvabex.magiccamera.a_init_process.AdConfigTask;
import com.selvabex.magiccamera.base.BaseActivity;
import com.selvabex.magiccamera.camera.BitmapUtils;
import com.selvabex.magiccamera.csj.InteractionExpressActivity;
import com.selvabex.magiccamera.databinding.ActivityCameraTakePictureBinding;
import com.selvabex.magiccamera.event.EventUtils;
import com.selvabex.magiccamera.fragment.PhotoAlbumFragment;
import com.selvabex.magiccamera.showtools.ClickFastUtils;
import com.selvabex.magiccamera.showtools.DensityUtil;
import com.selvabex.magiccamera.storageutils.FileUtils;
import com.selvabex.magiccamera.thread.ThrowableUtil;
import com.google.android.cameraview.CameraView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;

public class CameraTakePictureActivity extends BaseActivity {
    /**
     * Becomes true once the interstitial has been launched, so the next return tap or back press
     * leaves without showing it again.
     */
    private boolean mShowAd;

    private ActivityCameraTakePictureBinding mDataBinding;
    /**
     * Screen title read from the "function" extra in initView. It is shown in the title view,
     * forwarded to PhotoScanActivity, and matched against eight fixed titles to choose analytics
     * and ad ids.
     */
    private String titleMassage;
    /**
     * Request code for the interstitial activity; its RESULT_OK finishes this screen.
     */
    private static final int CHAPIN_REQUEST_CODE = 4;

    /**
     * True from the shutter tap until the callback reports a picture or an error; the shutter
     * click handler ignores taps while it is set.
     */
    boolean taking = false;
    /**
     * Receives camera events; initView registers it on the CameraView before onResume starts the
     * camera.
     */
    private CameraView.Callback mCallback
            = new CameraView.Callback() {

        @Override
        public void onCameraError(CameraView cameraView) {
            Log.e(TAG, "onCameraError");
            // No picture comes after an error, so the shutter is free again.
            taking = false;
        }

        @Override
        public void onCameraOpened(CameraView cameraView) {
            Log.d(TAG, "onCameraOpened");
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            Log.d(TAG, "onCameraClosed");
        }

        @Override
        public void onPictureTaken(CameraView cameraView, byte[] data, int flip, int screen, int rotate) {
            Log.e("tag", System.currentTimeMillis() + "start");

            if (flip == 1) {
                final Bitmap bitmap = BitmapUtils.rotateBitmap(BitmapFactory.decodeByteArray(data, 0, data.length), rotate);
                final Bitmap finalBitmap;
                // When screen is 1 the rotated bitmap also goes through mirrorBitmap before
                // encoding; otherwise the rotated bitmap is used as is.
                if (screen == 1) {
                    finalBitmap = BitmapUtils.mirrorBitmap(bitmap);
                } else {
                    finalBitmap = bitmap;
                }
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Quality 40 of 100 shrinks the stored file; the re-encoded bytes replace data, so
                // every step below uses them.
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos);
                data = bos.toByteArray();
            }
            // Same steps as the flip 1 branch; for a given flip at most one of the two branches
            // runs.
            if (flip == 2) {
                final Bitmap bitmap = BitmapUtils.rotateBitmap(BitmapFactory.decodeByteArray(data, 0, data.length), rotate);
                final Bitmap finalBitmap;
                if (screen == 1) {
                    finalBitmap = BitmapUtils.mirrorBitmap(bitmap);
                } else {
                    finalBitmap = bitmap;
                }
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos);
                data = bos.toByteArray();
            }

            FileUtils.PublicConfig config = new FileUtils.PublicConfig("PICTURE_TAKEN");
            config.data = data;

            // The final bytes are written as a new image through FileUtils.PublicArea, and the
            // returned Uri is what the scan screen receives.
            Uri uri = FileUtils.PublicArea.addNewImage(cameraView.getContext(), config);
            Log.e("tag", System.currentTimeMillis() + "end");
            Intent intent = new Intent(CameraTakePictureActivity.this, PhotoScanActivity.class);
            intent.putExtra("imagePathFromCameraActivity03ToCameraActivity04", uri);
            intent.putExtra("function", titleMassage);
            // Type 0 marks a camera capture; onActivityResult sends 1 for a gallery pick.
            intent.putExtra("type", 0);
            // Uses SCAN_REQUEST_CODE so that a RESULT_OK from the scan screen finishes this
            // activity.
            startActivityForResult(intent, SCAN_REQUEST_CODE);
            // Clearing the flag here lets the shutter button fire again. It is reset after a
            // picture has been delivered or the camera reported an error.
            taking = false;
            // Sets the album fragment's refresh flag, since a new image was just added.
            PhotoAlbumFragment.setmNeedToRefresh(true);
        }
    };
    private static final String TAG = "CameraTakePictureActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBar(getResources().getColor(R.color.transparent));
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_camera_take_picture);
        mCompositeDisposable = new CompositeDisposable();
        initView();

        mCameraTakePictureActivity = this;
    }

    private void initView() {
        //预览区域高度设为屏幕宽度
        mDataBinding.camera03FlSurfaceview.getLayoutParams().height = DensityUtil.getScreenWidth(this);
        setClick();
        //获取title
        titleMassage = getIntent().getStringExtra("function");
        mDataBinding.camera03TvTitle.setText(titleMassage);
        mDataBinding.camera.addCallback(mCallback);
    }

    private void setClick() {
        /**
         * 回退
         */
        mDataBinding.cmaera03IvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interstitial is shown at most once. When AdConfigTask allows it and it has
                // not yet been launched, the first tap opens it and sets mShowAd; every later tap,
                // or any tap when ads are off, finishes directly.
                if (mShowAd || !AdConfigTask.mShowChapinAd()) {
                    finish();
                } else {
                    mShowAd = true;
                    showChapin();
                }
            }
        });
        /**
         * 从文件夹中选择照片
         */
        mDataBinding.camera03IvChoosePhotoFromFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a system picker for any openable image; the chosen Uri comes back in
                // onActivityResult under IMAGE_REQUEST_CODE.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, IMAGE_REQUEST_CODE);
            }
        });

        /**
         * 拍摄照片
         */
        mDataBinding.camera03BtnTakephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two guards: the fast-click filter drops rapid taps, and the taking flag blocks a
                // second capture until onPictureTaken or onCameraError resets it.
                if (!ClickFastUtils.isFastClick()) {
                    if (!taking) {
                        taking = true;
                        takePhoto();
                    }
                }
            }
        });
        mDataBinding.camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the preview turns auto focus on.
                mDataBinding.camera.setAutoFocus(true);
            }
        });
        /**
         * 切换前后摄像头
         */
        mDataBinding.camera03ImgChooseCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Facing switches between back and front; any value other than back goes to back.
                if (mDataBinding.camera.getFacing() == CameraView.FACING_BACK) {
                    mDataBinding.camera.setFacing(CameraView.FACING_FRONT);
                } else {
                    mDataBinding.camera.setFacing(CameraView.FACING_BACK);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Any exception while forwarding the picked Uri is logged and the screen stays open.
            try {
                Uri imgUri = intent.getData();
                Intent toScanActivity = new Intent(CameraTakePictureActivity.this, PhotoScanActivity.class);
                toScanActivity.putExtra("imagePathFromCameraActivity03ToCameraActivity04", imgUri);
                toScanActivity.putExtra("function", titleMassage);
                toScanActivity.putExtra("type", 1);
                startActivityForResult(toScanActivity, SCAN_REQUEST_CODE);
            } catch (Exception e) {
                ThrowableUtil.showAllTraceToLog(e);
            }
        }
        if (requestCode == SCAN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            finish();
        }
        if (requestCode == CHAPIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }


    /**
     * Only requests the capture; the image arrives later in mCallback.onPictureTaken. The
     * analytics event is sent at request time, whether or not a picture follows.
     */
    public void takePhoto() {
        mDataBinding.camera.takePicture();
        eventUpload(titleMassage);
    }

    /**
     * Maps each of eight fixed titles to an event value. Any other title leaves value null, and
     * that null is still passed to simpleBtnId.
     */
    private void eventUpload(String title) {
        EventUtils eventUtils = new EventUtils();
        String value = null;
        if (title.equals("重返童年")) {
            value = "camera-young";
        } else if (title.equals("变老相机")) {
            value = "camera-old";
        } else if (title.equals("艺术相机")) {
            value = "camera-art";
        } else if (title.equals("颜龄检测")) {
            value = "camera-age";
        } else if (title.equals("动漫化身")) {
            value = "camera-anime";
        } else if (title.equals("性别挑战")) {
            value = "camera-gender";
        } else if (title.equals("宝宝预测")) {
            value = "camera-baby";
        } else if (title.equals("异国装扮")) {
            value = "camera-exotic";
        }
        eventUtils.simpleBtnId(value);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera starts only when storage read, storage write and camera permissions are all
        // granted. Otherwise the request runs only on the first resume of this instance, guarded
        // by mFirstIn. The grant result is ignored here, so the camera starts on a later onResume
        // that finds all three granted, and after a denial no further prompt appears.
        RxPermissions rxPermissions = new RxPermissions(this);
        boolean hasPermission = rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        hasPermission = hasPermission && rxPermissions.isGranted(Manifest.permission.CAMERA);
        if (hasPermission) {
            mDataBinding.camera.start();
            return;
        }
        if (!mFirstIn) {
            return;
        }
        mFirstIn = false;
        // The subscription is kept in mCompositeDisposable so onDestroy disposes it; errors are
        // only logged.
        Disposable disposable = rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ThrowableUtil.showAllTraceToLog(throwable);
                    }
                });
        if (mCompositeDisposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * Frees the camera for other apps while this screen is in the background; onResume starts it
     * again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mDataBinding.camera.stop();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!mShowAd && keyCode == KeyEvent.KEYCODE_BACK && AdConfigTask.mShowChapinAd()) {
            mShowAd = true;
            showChapin();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Picks the ad code id and four analytics event ids for the current title and passes them to
     * InteractionExpressActivity. A title outside the eight known ones leaves all five extras
     * null. The launch uses CHAPIN_REQUEST_CODE so that a RESULT_OK closes this screen.
     */
    private void showChapin() {
        Intent intent = new Intent(this, InteractionExpressActivity.class);

        String codeId = null;
        String requestEventId = null;
        String fillEventId = null;
        String showEventId = null;
        String clickEventId = null;

        if (titleMassage.equals("重返童年")) {
            codeId = "YOUR_AD_CODE_ID_YOUNG";
            requestEventId = "camera return-young-fullad-request";
            fillEventId = "camera return-young-fullad-fill";
            showEventId = "camera return-young-fullad-show";
            clickEventId = "camera return-young-fullad-click";
        }
        if (titleMassage.equals("变老相机")) {
            codeId = "YOUR_AD_CODE_ID_OLD";
            requestEventId = "camera return-old-fullad-request";
            fillEventId = "camera return-old-fullad-fill";
            showEventId = "camera return-old-fullad-show";
            clickEventId = "camera return-old-fullad-click";
        }
        if (titleMassage.equals("艺术相机")) {
            codeId = "YOUR_AD_CODE_ID_ART";
            requestEventId = "camera return-art-fullad-request";
            fillEventId = "camera return-art-fullad-fill";
            showEventId = "camera return-art-fullad-show";
            clickEventId = "camera return-art-fullad-click";
        }
        if (titleMassage.equals("颜龄检测")) {
            codeId = "YOUR_AD_CODE_ID_AGE";
            requestEventId = "camera return-age-fullad-request";
            fillEventId = "camera return-age-fullad-fill";
            showEventId = "camera return-age-fullad-show";
            clickEventId = "camera return-age-fullad-click";
        }
        if (titleMassage.equals("动漫化身")) {
            codeId = "YOUR_AD_CODE_ID_ANIME";
            requestEventId = "camera return-anime-fullad-request";
            fillEventId = "camera return-anime-fullad-fill";
            showEventId = "camera return-anime-fullad-show";
            clickEventId = "camera return-anime-fullad-click";
        }
        if (titleMassage.equals("性别挑战")) {
            codeId = "YOUR_AD_CODE_ID_GENDER";
            requestEventId = "camera return-gender-fullad-request";
            fillEventId = "camera return-gender-fullad-fill";
            showEventId = "camera return-gender-fullad-show";
            clickEventId = "camera return-gender-fullad-click";
        }
        if (titleMassage.equals("宝宝预测")) {
            codeId = "YOUR_AD_CODE_ID_BABY";
            requestEventId = "camera return-baby-fullad-request";
            fillEventId = "camera return-baby-fullad-fill";
            showEventId = "camera return-baby-fullad-show";
            clickEventId = "camera return-baby-fullad-click";
        }
        if (titleMassage.equals("异国装扮")) {
            codeId = "YOUR_AD_CODE_ID_EXOTIC";
            requestEventId = "camera return-exotic-fullad-request";
            fillEventId = "camera return-exotic-fullad-fill";
            showEventId = "camera return-exotic-fullad-show";
            clickEventId = "camera return-exotic-fullad-click";
        }
        //广告id
        intent.putExtra("codeId", codeId);
        intent.putExtra("request_function_eventid", requestEventId);
        intent.putExtra("fill_function_eventid", fillEventId);
        intent.putExtra("show_function_eventid", showEventId);
        intent.putExtra("click_function_eventid", clickEventId);

        startActivityForResult(intent, CHAPIN_REQUEST_CODE);
    }


    /**
     * Request codes are kept distinct so onActivityResult can tell the scan screen (3), the
     * gallery picker (1) and the interstitial (4) apart.
     */
    private static final int SCAN_REQUEST_CODE = 3;
    private static final int IMAGE_REQUEST_CODE = 1;
    private static final int CAMERA = 2;
    protected CompositeDisposable mCompositeDisposable;
    /**
     * Cleared on the first onResume that lacks permissions, so the permission prompt is shown once
     * per activity instance.
     */
    boolean mFirstIn = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        mCompositeDisposable = null;
        mCameraTakePictureActivity = null;

    }

    /**
     * Holds the current instance from onCreate until onDestroy, and is null otherwise.
     */
    protected static CameraTakePictureActivity mCameraTakePictureActivity;
}
