// Stand-in for com.google.android.cameraview.CameraView (camera device view, not served): a plain
// View whose "sensor frame" is the JPEG file named by setPictureFile(path). takePicture() hands its
// bytes to the callbacks; with no readable picture set, or the camera not started, it reports
// onCameraError.
package com.google.android.cameraview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends View {
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    private static String sPictureFile;

    /** The camera's frame: path of the JPEG file that takePicture() delivers. */
    public static void setPictureFile(String path) {
        sPictureFile = path;
    }

    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onCameraError(CameraView cameraView) {
        }

        /**
         * @param facing   1 for the back camera, 2 for the front one
         * @param waterMark always 0 here
         * @param rotation degrees to turn the picture upright; 0 here, the file is upright
         */
        public void onPictureTaken(CameraView cameraView, byte[] data, int facing, int waterMark, int rotation) {
        }
    }

    private final List<Callback> mCallbacks = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mFacing = FACING_BACK;
    private boolean mOpened;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void start() {
        if (mOpened) {
            return;
        }
        mOpened = true;
        for (Callback c : new ArrayList<>(mCallbacks)) {
            c.onCameraOpened(this);
        }
    }

    public void stop() {
        if (!mOpened) {
            return;
        }
        mOpened = false;
        for (Callback c : new ArrayList<>(mCallbacks)) {
            c.onCameraClosed(this);
        }
    }

    public int getFacing() {
        return mFacing;
    }

    public void setFacing(int facing) {
        mFacing = facing;
    }

    /** No lens to focus here. */
    public void setAutoFocus(boolean autoFocus) {
    }

    /** Asynchronous like a real capture: the callbacks run on the main thread afterwards. */
    public void takePicture() {
        byte[] data = null;
        if (mOpened && sPictureFile != null) {
            try {
                data = Files.readAllBytes(new File(sPictureFile).toPath());
            } catch (IOException e) {
                data = null;
            }
        }
        final byte[] picture = data;
        final int facing = mFacing == FACING_FRONT ? 2 : 1;
        mHandler.post(() -> {
            for (Callback c : new ArrayList<>(mCallbacks)) {
                if (picture == null) {
                    c.onCameraError(this);
                } else {
                    c.onPictureTaken(this, picture, facing, 0, 0);
                }
            }
        });
    }
}
