/*
 * Runs a camera preview that takes a photo, or lets the user pick one from storage, and passes its
 * content Uri to MagicCameraActivity. A shutter click sets the taking flag and calls takePicture.
 * The CameraView callback then rotates the bytes, mirrors them when asked, re-encodes them as
 * JPEG, stores them through FileUtils.PublicArea and launches the editor. The camera is started
 * through a permission request, either from onResume while mToLoadData is set or from
 * requestPermissions once the view exists and the fragment is visible; onPause stops it.
 * mToLoadData is set again in onStop and after each capture, so returning to this fragment
 * restarts the preview.
 */
package com.selvabex.magiccamera.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.selvabex.magiccamera.R;
import com.selvabex.magiccamera.activity.MagicCameraActivity;
import com.selvabex.magiccamera.camera.BitmapUtils;
import com.selvabex.magiccamera.databinding.FragmentCameraBinding;
import com.selvabex.magiccamera.event.EventUtils;
import com.selvabex.magiccamera.showtools.ClickFastUtils;
import com.selvabex.magiccamera.storageutils.FileUtils;
import com.selvabex.magiccamera.thread.ThrowableUtil;
import com.google.android.cameraview.CameraView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;

public class CameraFragment extends Fragment {

    /**
     * Bound in onCreateView; every listener and the camera callback reach the CameraView through
     * this binding.
     */
    private FragmentCameraBinding mDataBinding;
    /**
     * Matched in onActivityResult for the image picker that camera01BtnGetImageFromFile launches.
     */
    private static final int IMAGE_REQUEST_CODE = 0X1;
    private static final int CAMERA = 0X02;
    /**
     * Set by the shutter click and cleared in onPictureTaken, onCameraError and onPause, so a
     * second capture cannot start while one is pending.
     */
    private boolean taking = false;
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Last value passed to setUserVisibleHint; together with mCreateView it gates
     * requestPermissions.
     */
    private boolean mVisible = false;
    /**
     * Set only after the binding and listeners exist, so requestPermissions never reaches
     * mDataBinding before it is bound.
     */
    private boolean mCreateView = false;
    /**
     * Starts true, so the first onResume starts the camera whatever the visibility hint says;
     * onStop, onPictureTaken and setmToLoadData set it again.
     */
    private boolean mToLoadData = true;
    private static final String TAG = "CameraFragment";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the bound root is what this method returns for the
        // container to attach.
        mDataBinding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_camera, container,false));
        initView();
        setClick();
        mCreateView = true;
        // Covers the case where setUserVisibleHint(true) arrived before the view existed and
        // returned early.
        requestPermissions();
        return mDataBinding.getRoot();
    }
    /**
     * Registered on the CameraView in initView; every callback arrives while a preview started by
     * requestPermissionsAndStartCamera is running.
     */
    private CameraView.Callback mCallback = new CameraView.Callback() {
        @Override
        public void onCameraError(CameraView cameraView) {
            Log.e(TAG, "onCameraError");
            // The capture failed and no picture will come, so the shutter is released.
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
        public void onPictureTaken(CameraView cameraView, byte[] data, int facing, int waterMark, int rotation) {
            Log.e("tag",System.currentTimeMillis()+"start");
            // For facing 1 or 2 the JPEG is decoded, rotated by rotation, mirrored when waterMark
            // is 1, and re-encoded at quality 40. Both branches do the same steps. Any other
            // facing value is stored exactly as the camera delivered it.
            if (facing == 1) {
                Bitmap bmSrc = BitmapFactory.decodeByteArray(data, 0, data.length);
                bmSrc = BitmapUtils.rotateBitmap(bmSrc,rotation);
                if (waterMark == 1) {
                    bmSrc = BitmapUtils.mirrorBitmap(bmSrc);
                }
                ByteArrayOutputStream baosSrc = new ByteArrayOutputStream();
                int quality = 40;
                bmSrc.compress(Bitmap.CompressFormat.JPEG, quality , baosSrc);
                data = baosSrc.toByteArray();
            }
            if (facing == 2) {
                Bitmap bmSrc = BitmapFactory.decodeByteArray(data, 0, data.length);
                bmSrc = BitmapUtils.rotateBitmap(bmSrc,rotation);
                if (waterMark == 1) {
                    bmSrc = BitmapUtils.mirrorBitmap(bmSrc);
                }
                ByteArrayOutputStream baosSrc = new ByteArrayOutputStream();
                int quality = 40;
                bmSrc.compress(Bitmap.CompressFormat.JPEG, quality , baosSrc);
                data = baosSrc.toByteArray();
            }
            // The final bytes are written through FileUtils.PublicArea with the camera view's
            // context, and the returned Uri becomes the extra the editor receives.
            FileUtils.PublicConfig publicConfig = new FileUtils.PublicConfig("PICTURE_TAKEN");
            publicConfig.data = data;

            Uri uri = FileUtils.PublicArea.addNewImage(cameraView.getContext(),publicConfig);
            Log.e("tag",System.currentTimeMillis()+"end");

            Intent intent = new Intent(getContext(),MagicCameraActivity.class);
            intent.putExtra("imagePathFromCameraActivity01ToCameraActivity02",uri);
            startActivity(intent);
            // mToLoadData makes the camera restart when this fragment resumes after the editor.
            // taking is cleared last, so the shutter stays locked until the file is saved and the
            // editor is launched.
            PhotoAlbumFragment.setmNeedToRefresh(true);
            mToLoadData = true;
            taking = false;

        }
    };
    private void initView() {
        mDataBinding.camera.addCallback(mCallback);
    }


    private void setClick() {
        mDataBinding.camera01BtnGetImageFromFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, IMAGE_REQUEST_CODE);
                // Zero for both animations suppresses the transition into the picker.
                getActivity().overridePendingTransition(0,0);
            }
        });
        mDataBinding.cameraBottonEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two guards run in order: the fast-click filter drops rapid repeats, and then
                // only the first click passes until taking is cleared again.
                if (ClickFastUtils.isFastClick()) {
                    return;
                }
                if (!taking) {
                    taking = true;
                } else {
                    return;
                }
                takePhoto();
            }
        });

        mDataBinding.camera.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event, not only a tap, re-enables autofocus; returning true consumes
                // the event.
                mDataBinding.camera.setAutoFocus(true);
                return true;
            }
        });
        mDataBinding.camera01ImgChooseCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles between the back and front camera; autofocus is re-enabled only when
                // switching back to the back camera.
                if (mDataBinding.camera.getFacing() == CameraView.FACING_BACK) {
                    mDataBinding.camera.setFacing(CameraView.FACING_FRONT);
                } else {
                    mDataBinding.camera.setFacing(CameraView.FACING_BACK);
                    mDataBinding.camera.setAutoFocus(true);
                }

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // If the picker returns no Intent, getData throws a NullPointerException,
                    // which is logged, and no activity starts. Results other than RESULT_OK are
                    // ignored.
                    Uri dataUri = data.getData();
                    Intent intentToCamera02 = new Intent(getContext(), MagicCameraActivity.class);
                    intentToCamera02.putExtra("imagePathFromCameraActivity01ToCameraActivity02", dataUri);
                    startActivity(intentToCamera02);
                } catch (Exception e) {
                    ThrowableUtil.showAllTraceToLog(e);
                }
            }
        }
    }

    public void takePhoto() {
        mDataBinding.camera.takePicture();
        // The event is logged as soon as the capture is requested, before any picture arrives and
        // even if onCameraError follows.
        eventUpload();
    }

    private void eventUpload() {
        new EventUtils().simpleBtnId("camera-magic");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before onCreateView; requestPermissions then returns early, and the call
        // in onCreateView checks again.
        mVisible = isVisibleToUser;
        requestPermissions();
    }

    /**
     * The camera is started on every result emission, granted or not; the subscription is tracked
     * in mCompositeDisposable, which onDestroy disposes.
     */
    private void requestPermissionsAndStartCamera() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        //请求权限全部结果
        Disposable d = rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        mDataBinding.camera.start();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ThrowableUtil.showAllTraceToLog(throwable);
                    }
                });
        if (mCompositeDisposable != null) {
            mCompositeDisposable.add(d);
        }
    }

    /**
     * 检查条件有无---启动摄像头
     */
    private void requestPermissions() {
        // Both the view and visibility are required; either one missing means no request.
        if (!(mCreateView && mVisible )) {
            return;
        }
        requestPermissionsAndStartCamera();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before the request, so a later resume without an onStop in between
        // does not request again.
        if (mToLoadData ) {
            mToLoadData = false;
            requestPermissionsAndStartCamera();
        }

    }

    @Override
    public void onPause() {
        try {
            // Exceptions from stop are logged rather than thrown, so taking is still cleared and
            // super.onPause still runs.
            mDataBinding.camera.stop();
        }catch (Exception e) {
            ThrowableUtil.showAllTraceToLog(e);
        }
        // A stopped camera delivers no pending picture, so the shutter is released.
        taking = false;
        super.onPause();
    }

    /**
     * 下次 onResume 时重新启动摄像头
     */
    @Override
    public void onStop() {
        super.onStop();
        mToLoadData = true;
    }

    /**
     * Lets another component force the next onResume to restart the camera.
     */
    public void setmToLoadData(boolean mToLoadData) {
        this.mToLoadData = mToLoadData;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After dispose, any Disposable added to this composite is disposed at once, so no
        // permission subscription outlives the fragment.
        mCompositeDisposable.dispose();
    }
}
