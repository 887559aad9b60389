/*
 * Runs a live preview from android.hardware.Camera on a SurfaceView. The user can tap to focus,
 * flip between camera ids 0 and 1, and take a picture. The picture bytes are written to a
 * time-named file under external storage and handed to BabyTestPhotoShowPageActivity01 for
 * confirmation. The camera opens in onResume and is released in onPause and when the surface is
 * destroyed, while the surface callbacks and the flip button rebind the preview to mHolder. When
 * the confirmation screen returns result code 4 with data, this activity passes the data up with
 * result code 5 and finishes.
 */
package com.selvabex.magiccamera.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.selvabex.magiccamera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BabyTestCameraActivity01 extends AppCompatActivity implements SurfaceHolder.Callback{
    private ImageView babyTestCamera01ImgBack;
    private SurfaceView cameraSfv;
    private ImageView babyTestCamera01ImgChangeCamera;
    private Button babyTestCamera01BtnTakePhoto;
    private SurfaceView babyTestCamera01Sfv;

    private Camera mCamera;
    private SurfaceHolder mHolder;
    /**
     * The id passed to Camera.open. It starts at 1, and the flip button toggles it between 0 and
     * 1.
     */
    private int cameraId = 1;
    private String imagePath = new String();
    private String photoPath = "";
    private String massageToNextActivity = new String();
    private Context mContext = this;

    /**
     * Request 3 goes out with the confirmation screen, 4 is the result that screen sets on
     * confirm, and 5 is what this activity then reports to its own caller.
     */
    private static final int CAMERA_TO_ENTER_REQUEST_CODE = 3;
    private static final int CAMERA_FROM_ENTER_RESULT_CODE = 4;
    private static final int CAMERA_ENTER_RESULT_CODE = 5;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_test_camera_01);
        initView();
        setClick();



        massageToNextActivity = getIntent().getStringExtra("massageFromBabyTestActivity01ToBabyTestCameraActivity01");
        // Registering this activity as the callback lets the surface lifecycle drive the preview.
        // The camera itself is opened in onResume.
        mHolder = cameraSfv.getHolder();
        mHolder.addCallback(this);
    }
    private void initView(){
        babyTestCamera01ImgBack = findViewById(R.id.baby_test_camera_01_img_back);
        cameraSfv  = findViewById(R.id.baby_test_camera_01_sfv);
        babyTestCamera01ImgChangeCamera = findViewById(R.id.baby_test_camera_01_img_change_camera);
        babyTestCamera01BtnTakePhoto = findViewById(R.id.baby_test_camera_01_btn_takephoto);

    }
    private void setClick(){
        babyTestCamera01BtnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();

            }
        });
        cameraSfv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // autoFocus with a null callback only refocuses. The guard skips taps while no
                // camera is open.
                if (mCamera != null) mCamera.autoFocus(null);
            }
        });
        babyTestCamera01ImgChangeCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each branch releases the current camera before opening the other id. If the open
                // fails, mCamera stays null, which the tap and takePhoto guards check.
                if(cameraId == 0){
                    releaseCamera();
                    cameraId = 1;
                    mCamera = getCamera();
                    setStartPreview(mCamera,mHolder);
                }else if(cameraId == 1){
                    releaseCamera();
                    cameraId = 0;
                    mCamera = getCamera();
                    setStartPreview(mCamera,mHolder);
                }
            }
        });
    }






    /**
     * Called with the JPEG data from takePicture. The bytes are written unchanged to a file named
     * with fourteen time digits in the pattern yyyyMMddHHmmss followed by mytest.jpg.
     */
    private Camera.PictureCallback mpictureCallback = new Camera.PictureCallback(){
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {//拍照
            imagePath = Environment.getExternalStorageDirectory().getPath();

            // No colons: shared storage rejects them in file names.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = new Date(System.currentTimeMillis());
            imagePath = imagePath + "/"+format.format(date)+"mytest.jpg";

            File file = new File(imagePath);
            // Try-with-resources closes the stream even when the write fails. Because an
            // IOException jumps to the catch, the confirmation screen opens only after a
            // successful write.
            try (FileOutputStream outStream = new FileOutputStream(file)) {
                outStream.write(data);
                outStream.close();
                Intent intent = new Intent(mContext, BabyTestPhotoShowPageActivity01.class);
                intent.putExtra("imagePathFromBabyTestCameraActivity01ToBabyTestPhotoShowPageActivity01",imagePath);
                startActivityForResult(intent,CAMERA_TO_ENTER_REQUEST_CODE);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Uses the first entry of each supported-size list, whichever size the device lists first. It
     * shoots only when autofocus succeeds, so after a failed focus nothing is taken and the press
     * must be repeated.
     */
    public void takePhoto(){
        // No camera when it failed to open; the press then takes nothing.
        if (mCamera == null) return;
        Camera.Parameters parameters = mCamera.getParameters();
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();

        Camera.Size supportedPreviewSize = supportedPreviewSizes.get(0);
        parameters.setPreviewSize(supportedPreviewSize.width,supportedPreviewSize.height);

        Camera.Size size = parameters.getSupportedPictureSizes().get(0);
        parameters.setPictureSize(size.width, size.height);

        mCamera.setParameters(parameters);
        mCamera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if(success){
                    mCamera.takePicture(null,null,mpictureCallback);
                }
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmation, request 3 with result 4 and data, is forwarded. Backing out of the
        // confirmation screen gives RESULT_CANCELED, which keeps this screen open for another
        // shot.
        if(requestCode==CAMERA_TO_ENTER_REQUEST_CODE&&resultCode==CAMERA_FROM_ENTER_RESULT_CODE && data!=null){
            setResult(CAMERA_ENTER_RESULT_CODE, data);
            finish();
        }
    }






    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Binds the camera opened in onResume to the new surface.
        setStartPreview(mCamera,mHolder);
    }
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // The preview is stopped before being rebound to the changed surface, when a camera is
        // open at all.
        if (mCamera == null) return;
        mCamera.stopPreview();
        setStartPreview(mCamera,mHolder);
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Releasing here as well as in onPause does no harm, because releaseCamera checks for null
        // and clears mCamera.
        releaseCamera();
    }
    /**
     * Any exception, including an IOException from setPreviewDisplay or a call on a null camera,
     * is logged, and the preview simply does not start.
     */
    private void setStartPreview(Camera camera, SurfaceHolder holder){
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Setting mCamera to null makes repeated calls do nothing and tells onResume to reopen.
     */
    private void releaseCamera(){
        if(mCamera != null){
            mCamera.stopPreview();  	//停止预览
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }
    /**
     * Returns null when Camera.open throws, for example when the camera is busy or the id does not
     * exist.
     */
    private Camera getCamera(){
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reopens only after a release, so a resume without a prior pause does not open a second
        // time.
        if (mCamera == null){
            mCamera = getCamera();
            if (mHolder != null){
                setStartPreview(mCamera,mHolder);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause frees the camera for other apps while this screen is hidden.
        releaseCamera();
    }
}
