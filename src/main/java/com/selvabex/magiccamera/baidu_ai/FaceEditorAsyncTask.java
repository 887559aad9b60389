/*
 * Reads the image behind a Uri, detects faces in it with a remote service, and then runs one face
 * or style edit chosen by the goal string, all inside doInBackground. The image is re-encoded as
 * JPEG if it is too large, sent as Base64 for detection, and, when mClip is set, cropped to a band
 * around the faces before the edit request. Each result goes into an ArrayMap under the RES_ keys,
 * and onPostExecute hands that map to the Callback. The setters change fields that are read during
 * the run, so they only take effect if called before execute.
 */
package com.selvabex.magiccamera.baidu_ai;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.ArrayMap;

import androidx.appcompat.app.AppCompatActivity;

import com.selvabex.magiccamera.base.UmengApplication;
import com.selvabex.magiccamera.bean.res.FaceAnimeResult;
import com.selvabex.magiccamera.bean.res.FaceDetectResult;
import com.selvabex.magiccamera.bean.res.FaceEditResult;
import com.selvabex.magiccamera.bean.res.FaceStyleChangeResult;
import com.selvabex.magiccamera.event.EventUtils;
import com.selvabex.magiccamera.showtools.DensityUtil;
import com.selvabex.magiccamera.storageutils.FileUtils;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

/**
 * 人脸检测与编辑的异步任务
 */
public class FaceEditorAsyncTask extends AsyncTask<String, Integer, ArrayMap<String, Object>> {

    /**
     * Size limit in bytes (1024 * 800 = 819200); a 1,000,000-byte file is over it and gets
     * re-encoded at JPEG quality 50.
     */
    private static final int mThresholdSize = 1024 * 800;
    private AuthService authService = new AuthService();
    /**
     * Filled at the start of doInBackground and used for every request that follows in the same
     * run.
     */
    private String accessToken;
    private String goal;
    private Uri imagepath;
    private boolean mMagicCamera = false;
    /**
     * Gives the file reader a Context without the task holding the activity alive.
     */
    private WeakReference<AppCompatActivity> mActivity;//以弱引用的方式,定义一个外部类的对象引用

    /**
     * Keys of the result map: RES_FACE holds the detection result, and the three image keys hold
     * the edited images returned by the service.
     */
    public static final String RES_FACE = "face";
    public static final String RES_RESULT_IMG = "result_img";
    public static final String RES_RESULT_SECOND_IMG = "result_second_img";
    public static final String RES_RESULT_THIRD_IMG = "result_third_img";

    /**
     * Accepted values of goal; each one selects a branch in doInBackground.
     */
    public static final String FUNC_AGE = "faceAge";
    public static final String FUNC_OLD = "old";
    public static final String FUNC_YOUNG = "young";
    public static final String FUNC_GENDER = "gender";
    public static final String FUNC_ART_GOTHIC = "gothic";
    public static final String FUNC_ART_CARTOON = "cartoon";
    public static final String FUNC_ART_COLOR_PENCIL = "color_pencil";

    public static final String FUNC_ART = "art";
    /**
     * Same text as FUNC_ART_CARTOON, so goal "cartoon" always takes the anime branch, which is
     * tested first.
     */
    public static final String FUNC_CARTOON = "cartoon";

    //是否需要裁剪顶部多余的图片空间
    private boolean mClip = true;

    /**
     * When true, EventUpload reports every function under one shared event id.
     */
    public void setmMagicCamera(boolean mMagicCamera) {
        this.mMagicCamera = mMagicCamera;
    }

    public void setmCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Called on the main thread from onPostExecute with whatever the map holds, which may be only
     * RES_FACE or nothing.
     */
    public interface Callback {
        void result(ArrayMap<String, Object> map);
    }

    private Callback mCallback;

    /**
     * goal picks the edit and imagepath is the image to read; the activity is kept only weakly.
     */
    public FaceEditorAsyncTask(String goal, Uri imagepath, AppCompatActivity activity) {
        this.goal = goal;
        this.imagepath = imagepath;
        this.mActivity = new WeakReference<>(activity);
    }

    public void setmClip(boolean mClip) {
        this.mClip = mClip;
    }

    @Override
    protected ArrayMap<String, Object> doInBackground(String... strings) {
        // Token fetch runs on the worker thread because it may block on the network.
        accessToken = authService.getAuth();
        ArrayMap<String, Object> map;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = null;
        }
        byte[] bytes = FileUtils.fileToBytes(mActivity.get(), imagepath);
        // The smaller bytes replace the original, so detection, clipping and every edit use the
        // re-encoded image.
        if (bytes.length > mThresholdSize) {
            Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            bytes = baos.toByteArray();
        }
        // Detection sends the Base64 text, while the anime and style calls below send the raw
        // bytes.
        String faceImage = FileUtils.byteToBase64(bytes);
        String resultStr = FaceDetect.faceDetect(faceImage, accessToken);
        FaceDetectResult faceDetectResult = null;
        Gson gson = new Gson();
        String result;
        try {
            faceDetectResult = gson.fromJson(resultStr, FaceDetectResult.class);
            // Detection counts only when error_msg is "SUCCESS" and the face list is not empty.
            // Otherwise, or when the answer cannot be read, the map goes back without RES_FACE
            // and no edit request is made.
            if (faceDetectResult != null && "SUCCESS".equals(faceDetectResult.getError_msg())) {
                if (faceDetectResult.getResult() != null && faceDetectResult.getResult().getFace_list().size() > 0) {
                    map.put(RES_FACE, faceDetectResult);
                    faceDetectResult.setBytes(bytes);
                } else
                    return map;
            } else {
                return map;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return map;
        }
        // Past this point at least one face is known to exist, so the loop below always sets both
        // locations.
        if (mClip) {
            FaceDetectResult.Location topLocation = null;
            FaceDetectResult.Location bottomLocation = null;
            // Picks the face with the smallest top and the face with the lowest bottom edge (top +
            // height). Faces (top 300, height 200) and (top 100, height 150) give top face 100 and
            // bottom face 500.
            for (int i = 0; i < faceDetectResult.getResult().getFace_list().size(); i++) {
                FaceDetectResult.Location location = faceDetectResult.getResult().getFace_list().get(i).getLocation();
                if (topLocation == null) {
                    topLocation = location;
                } else {
                    if (location.getTop() < topLocation.getTop()) {
                        topLocation = location;
                    }
                }
                if (bottomLocation == null) {
                    bottomLocation = location;
                } else {
                    if (location.getTop() + location.getHeight() > bottomLocation.getTop() + bottomLocation.getHeight()) {
                        bottomLocation = location;
                    }
                }
            }
            //相对于最上方人脸剪切图片的顶部位置
            int cutOffsetHeight = (int) (topLocation.getTop()
                    - (topLocation.getHeight())
                    - DensityUtil.dip2px(UmengApplication.getApplication(), 20));
            // Bottom of the crop is the lowest face edge plus 60 dp in pixels; with a bottom of
            // 500 and a density of 3 that is 500 + 180 = 680.
            final int cutBottom = (int) (bottomLocation.getTop() + bottomLocation.getHeight() + DensityUtil.dip2px(UmengApplication.getApplication(), 60));
            // One-element arrays let the anonymous callback pass values out; clipBitmap[0] is read
            // right after clip returns, so the code depends on the callbacks having run by then.
            final Bitmap[] clipBitmap = new Bitmap[1];
            final int[] clipTopHeight = new int[1];
            ClipBitmapHelper.clip(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), cutOffsetHeight, cutBottom, new ClipBitmapHelper.Callback() {

                @Override
                public void onReturnClipBitmap(Bitmap bitmap) {
                    clipBitmap[0] = bitmap;
                }

                @Override
                public void onReturnClipStart(int start) {
                    clipTopHeight[0] = start;
                }

            });
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The crop is re-encoded at quality 80 and replaces bytes, faceImage and the bytes
            // stored in the detection result, so the edit works on the cropped image.
            clipBitmap[0].compress(Bitmap.CompressFormat.JPEG, 80, baos);
            bytes = baos.toByteArray();
            faceImage = FileUtils.byteToBase64(bytes);
            faceDetectResult.setBytes(bytes);
            // Face locations stay in the coordinates of the uncropped image, so this offset is
            // what relates them to the cropped bytes.
            faceDetectResult.setClipTopHeight(clipTopHeight[0]);//设置实际裁剪的顶部位置
        }
        // Each branch records an analytics event and stores an image only when the service answers
        // with error code 0 or an image field that is not null; otherwise the map keeps only
        // RES_FACE.
        if (goal.equals(FUNC_OLD)) {
            result = FaceDetect.faceEditattr(faceImage, accessToken, "TO_OLD");
            FaceEditResult faceEditResult = gson.fromJson(result, FaceEditResult.class);
            EventUpload("picture-old");
            if (faceEditResult != null && faceEditResult.getError_code() == 0) {
                map.put(RES_RESULT_IMG, faceEditResult.getResult().getImage());
            }
        } else if (goal.equals(FUNC_YOUNG)) {
            result = FaceDetect.faceEditattr(faceImage, accessToken, "TO_KID");
            FaceEditResult faceEditResult = gson.fromJson(result, FaceEditResult.class);
            EventUpload("picture-young");
            if (faceEditResult != null && faceEditResult.getError_code() == 0) {
                map.put(RES_RESULT_IMG, faceEditResult.getResult().getImage());
            }
        } else if (goal.equals(FUNC_GENDER)) {
            // Only the first detected face decides the direction of the gender swap.
            String gender = faceDetectResult.getResult().getFace_list().get(0).getGender().getType();
            if ("male".equals(gender)) {
                // Chooses between the two female variants by whether the current millisecond count
                // is even or odd.
                result = FaceDetect.faceEditattr(faceImage, accessToken, System.currentTimeMillis() % 2 == 0 ? "TO_FEMALE" : "TO_FEMALE_V2");
            } else if ("female".equals(gender)) {
                result = FaceDetect.faceEditattr(faceImage, accessToken, "TO_MALE");
            } else {
                // Gson returns null for a null string, so an unknown gender leaves the map without
                // an image.
                result = null;
            }
            EventUpload("picture-gender");
            FaceEditResult faceEditResult = gson.fromJson(result, FaceEditResult.class);
            if (faceEditResult != null && faceEditResult.getError_code() == 0) {
                map.put(RES_RESULT_IMG, faceEditResult.getResult().getImage());
            }
        } else if (goal.equals(FUNC_CARTOON)) {
            // Anime conversion is sent the raw bytes plus goal as its type argument.
            result = FaceDetect.selfieAnime(bytes, accessToken, goal);
            EventUpload("picture-anime");
            FaceAnimeResult faceAnimeResult = new Gson().fromJson(result, FaceAnimeResult.class);
            if (faceAnimeResult != null && faceAnimeResult.getImage() != null) {
                map.put(RES_RESULT_IMG, faceAnimeResult.getImage());
            }
        } else if (goal.equals(FUNC_ART)) {
            // Three style requests run one after another; as the puts only follow all three calls
            // and parses, an exception anywhere in the block leaves no art image in the map.
            try {
                String colorPencil = FaceDetect.styleTrans(bytes, accessToken, FUNC_ART_COLOR_PENCIL);
                String gothic = FaceDetect.styleTrans(bytes, accessToken, FUNC_ART_GOTHIC);
                String cartoon = FaceDetect.styleTrans(bytes, accessToken, FUNC_ART_CARTOON);
                EventUpload("picture-art");
                FaceStyleChangeResult faceStyleChangeResult = new Gson().fromJson(colorPencil, FaceStyleChangeResult.class);
                FaceStyleChangeResult faceStyleChangeResult2 = new Gson().fromJson(gothic, FaceStyleChangeResult.class);
                FaceStyleChangeResult faceStyleChangeResult3 = new Gson().fromJson(cartoon, FaceStyleChangeResult.class);
                if (faceStyleChangeResult != null && faceStyleChangeResult.getImage() != null) {
                    map.put(RES_RESULT_IMG, faceStyleChangeResult.getImage());
                }
                if (faceStyleChangeResult2 != null && faceStyleChangeResult2.getImage() != null) {
                    map.put(RES_RESULT_SECOND_IMG, faceStyleChangeResult2.getImage());
                }
                if (faceStyleChangeResult3 != null && faceStyleChangeResult3.getImage() != null) {
                    map.put(RES_RESULT_THIRD_IMG, faceStyleChangeResult3.getImage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (goal.equals(FUNC_ART_COLOR_PENCIL) || goal.equals(FUNC_ART_GOTHIC) || goal.equals(FUNC_ART_CARTOON)) {
            // Reached only by color_pencil and gothic, since cartoon is taken by the anime branch
            // above.
            try {
                String res = FaceDetect.styleTrans(bytes, accessToken, goal);
                EventUpload("picture-art");
                FaceStyleChangeResult faceStyleChangeResult = new Gson().fromJson(res, FaceStyleChangeResult.class);
                if (faceStyleChangeResult != null && faceStyleChangeResult.getImage() != null) {
                    map.put(RES_RESULT_IMG, faceStyleChangeResult.getImage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (goal.equals(FUNC_AGE)) {
            // Age makes no edit request; the caller only gets the detection result under RES_FACE.
            EventUpload("picture-age");
        }
        return map;
    }

    @Override
    protected void onPreExecute() {
        // Prints a mask instead of the token; onPreExecute runs before doInBackground assigns it,
        // so a single run prints null.
        System.err.println("accessToken:  " + (accessToken != null ? "***" : null));
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    @Override
    protected void onPostExecute(ArrayMap<String, Object> result) {
        super.onPostExecute(result);
        // The callback is optional; without it the result is dropped.
        if (mCallback != null) {
            mCallback.result(result);
        }
    }

    /**
     * Sends currentFunction as the event id, or "picture-magic" for every function when
     * mMagicCamera is set.
     */
    private void EventUpload(String currentFunction) {
        String eventId = currentFunction;
        EventUtils eventUtils = new EventUtils();
        if (mMagicCamera) {
            eventId = "picture-magic";
            eventUtils.simpleBtnId(eventId);
        } else {
            eventUtils.simpleBtnId(eventId);
        }
    }
}
