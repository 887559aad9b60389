/*
 * Runs face effects on one image through remote calls and keeps the results for reuse. Each public
 * effect method first checks its cached result. Otherwise it runs an RxJava chain on the io
 * scheduler, which detects faces (and optionally crops around them) when no detection is cached,
 * then calls the matching remote effect and delivers the result to the callback on the main
 * thread. mFaceDetectResult is the shared state: its bytes are the image every effect sends, and
 * accessToken is set during detection and reused by each later request. Every subscription goes
 * into one CompositeDisposable, so onDestroy cancels pending work together.
 */
package com.selvabex.magiccamera.baidu_ai;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.selvabex.magiccamera.base.UmengApplication;
import com.selvabex.magiccamera.bean.res.FaceAnimeResult;
import com.selvabex.magiccamera.bean.res.FaceDetectResult;
import com.selvabex.magiccamera.bean.res.FaceEditResult;
import com.selvabex.magiccamera.bean.res.FaceMixResult;
import com.selvabex.magiccamera.bean.res.FaceStyleChangeResult;
import com.selvabex.magiccamera.bean.res.UserFaces;
import com.selvabex.magiccamera.event.EventUtils;
import com.selvabex.magiccamera.showtools.DensityUtil;
import com.selvabex.magiccamera.storageutils.FileUtils;
import com.selvabex.magiccamera.thread.ThrowableUtil;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One instance serves one image: the Uri is fixed at construction, and every effect works on the
 * bytes held by the single cached detection.
 */
public class FaceEffectManager {
    /**
     * Type keys for FaceEditor, which compares against the same literals; FUNC_CARTOON shares the
     * value "cartoon" with FUNC_ART_CARTOON.
     */
    public static final String FUNC_YOUNG = "young";
    public static final String FUNC_OLD = "old";
    public static final String FUNC_GENDER = "gender";
    public static final String FUNC_CARTOON = "cartoon";

    /**
     * Type keys for Art: FUNC_ART requests all three styles and each other key requests one style;
     * the style keys are also passed as they are to FaceDetect.styleTrans.
     */
    public static final String FUNC_ART = "art";
    public static final String FUNC_ART_COLOR_PENCIL = "color_pencil";
    public static final String FUNC_ART_GOTHIC = "gothic";
    public static final String FUNC_ART_CARTOON = "cartoon";

    /**
     * Shared detection result; null means detection has not run or has failed, and each effect
     * chain detects again in that case. Its bytes, possibly recompressed and cropped, are the
     * image sent to every effect.
     */
    FaceDetectResult mFaceDetectResult;
    FaceMixResult mFaceMixResult;
    /**
     * Per-effect caches; Young, Old, Gender and Cartoon answer from them only when
     * mFaceDetectResult is also set.
     */
    FaceEditResult mYoungResult;
    FaceEditResult mOldResult;
    FaceEditResult mDiffGenderResult;
    FaceAnimeResult mCartoonResult;

    /**
     * Art caches, written by the toArt_ helpers with whatever Gson parses, since those helpers
     * check no error code.
     */
    FaceStyleChangeResult mColorPencilArtResult;
    FaceStyleChangeResult mGothicArtResult;
    FaceStyleChangeResult mCartoonArtResult;

    /**
     * 1024 * 800 = 819,200 bytes; a larger image file is recompressed before detection.
     */
    private static final int mThresholdSize = 1024 * 800; //阈值  没有压缩
    private Uri imagepath;
    private String accessToken;
    /**
     * Weak so the manager does not keep the activity alive; faceDetect reads it on the io thread
     * to load the image bytes.
     */
    private WeakReference<AppCompatActivity> mActivity;
    /**
     * Read only when a chain has to run detection, so changing it through setClip after a
     * successful detection leaves the cached bytes as they are.
     */
    private boolean clip = false; //剪切

    /**
     * Collects each chain's subscription so onDestroy can cancel them together; RxJava disposes
     * anything added after that at once.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Does no work; detection starts only when an effect or FaceAttris first needs it, or when
     * faceDetect is called directly.
     */
    public FaceEffectManager(AppCompatActivity activity, Uri img, boolean clip) {
        this.mActivity = new WeakReference<AppCompatActivity>(activity);
        this.imagepath = img;
        this.clip = clip;
    }

    /**
     * Runs synchronously and makes network calls, so call it off the main thread. It fetches a
     * fresh token on each call and stores it in accessToken, which every effect request reuses. It
     * returns null, and keeps no result, when the response is unparseable, not "SUCCESS", has no
     * result, or has an empty face list, so the next effect detects again.
     */
    public FaceDetectResult faceDetect(boolean clipAfterDetect) {
        // The token is requested before the image is loaded and is reused by every effect call
        // that follows, until detection runs again.
        accessToken = new AuthService().getAuth();
        byte[] bytes = FileUtils.fileToBytes(mActivity.get(), imagepath);
        // Example: a 2,000,000-byte photo exceeds 819,200, so it is decoded and re-encoded as JPEG
        // at quality 50; the size of the re-encoded bytes is not checked again.
        if (bytes.length > mThresholdSize) {

            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            //压缩质量系数
            int quality = 50;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            bytes = baos.toByteArray();
        }
        // Sends the image as Base64 together with the token, and parses the returned string below.
        String s = FaceDetect.faceDetect(FileUtils.byteToBase64(bytes), accessToken);
        Gson gson = new Gson();
        try {
            // Any exception thrown while parsing or checking, such as from a malformed response,
            // lands in the catch and is handled like an empty result.
            mFaceDetectResult = gson.fromJson(s, FaceDetectResult.class);

            if (mFaceDetectResult == null || !"SUCCESS".equals(mFaceDetectResult.getError_msg())
                    || mFaceDetectResult.getResult() == null || mFaceDetectResult.getResult().getFace_list().size() <= 0) {
                mFaceDetectResult = null;
                return null;
            }
            // Every effect sends the stored bytes, so from here on the effects work on the
            // possibly recompressed image.
            mFaceDetectResult.setBytes(bytes);

            // Cropping replaces the stored bytes, so it has to follow setBytes above.
            if (clipAfterDetect) clip();

            return mFaceDetectResult;
        } catch (Exception e) {
            e.printStackTrace();
            mFaceDetectResult = null;
            return null;
        }
    }

    /**
     * Crops the stored image to a vertical band that covers every detected face with extra room
     * above and below, re-encodes it as JPEG at quality 80 and records where the crop started.
     * Face locations refer to the image as detected, so call it once per detection; a second call
     * would crop the already cropped bytes with the same coordinates.
     */
    public void clip() {
        if (mFaceDetectResult == null) return;

        // topLocation ends as the face with the smallest top edge and bottomLocation as the one
        // whose bottom edge (top + height) is largest; with one face both are that face. The list
        // is non-empty here, since faceDetect keeps no result with an empty list.
        FaceDetectResult.Location topLocation = null, bottomLocation = null;
        for (int i = 0; i < mFaceDetectResult.getResult().getFace_list().size(); i++) {
            FaceDetectResult.Location location = mFaceDetectResult.getResult().getFace_list().get(i).getLocation();
            if (topLocation == null || location.getTop() < topLocation.getTop()) {
                topLocation = location;
            }
            if (bottomLocation == null || location.getTop() + location.getHeight()
                    > bottomLocation.getTop() + bottomLocation.getHeight()) {
                bottomLocation = location;
            }
        }


        //需要向上扩大的区域
        final int[] top = {(int) (topLocation.getTop() - topLocation.getHeight() -
                DensityUtil.dip2px(UmengApplication.getApplication(), 20))};

        // 需要向下扩大的区域
        int bottom = (int) (bottomLocation.getTop() + bottomLocation.getHeight() +
                DensityUtil.dip2px(UmengApplication.getApplication(), 60));

        //剪切后得到的图片
        final Bitmap[] noOverflowTopBitmap = new Bitmap[1];

        //校正后的裁切起点
        final int[] noOverflowTopY = new int[1];
        // Decodes the bytes kept by faceDetect, which may already be the quality-50 re-encode.
        byte[] bytes = mFaceDetectResult.getBytes();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The band starts one face height plus 20dp above the top face and ends 60dp below the
        // lowest face. Example: if 20dp is 60px and 60dp is 180px, a top face at top 300 with
        // height 200 gives a start of 300 - 200 - 60 = 40, and a lowest face ending at 700 gives
        // an end of 880. The start can be negative; the value passed to onReturnClipStart is what
        // gets stored below.
        ClipBitmapHelper.clip(bitmap, top[0], bottom, new ClipBitmapHelper.Callback() {

            @Override
            public void onReturnClipBitmap(Bitmap clipBitmap) {
                noOverflowTopBitmap[0] = clipBitmap;
            }

            @Override
            public void onReturnClipStart(int realClipStart) {
                noOverflowTopY[0] = realClipStart;
            }
        });

        // Reads the arrays right after the call, so this relies on ClipBitmapHelper.clip invoking
        // both callbacks before it returns.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        noOverflowTopBitmap[0].compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        mFaceDetectResult.setBytes(byteArrayOutputStream.toByteArray());
        // Kept alongside the cropped bytes as the start row that the clip helper reported.
        mFaceDetectResult.setClipTopHeight(noOverflowTopY[0]);

    }

    /**
     * Detects on the io scheduler when nothing is cached and delivers the detection on the main
     * thread; unlike the effect methods it has no synchronous cache path.
     */
    public void FaceAttris(final FaceAttriCallback callback) {
        Observable.create(  new ObservableOnSubscribe<FaceDetectResult>() {
            @Override
            public void subscribe(ObservableEmitter<FaceDetectResult> e) throws Exception {
                // When detection fails, mFaceDetectResult stays null, and RxJava 2's emitter turns
                // onNext(null) into onError with a NullPointerException. The callback therefore
                // gets onError rather than a null result, and the same holds for every chain
                // below.
                if (mFaceDetectResult == null) faceDetect(clip);
                e.onNext(mFaceDetectResult);
            }
        }).subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Observer<FaceDetectResult>() {

                      @Override
                      public void onSubscribe(Disposable d) {
                          mCompositeDisposable.add(d);
                      }

                      @Override
                      public void onNext(FaceDetectResult result) {
                          if (callback != null) callback.onSuccess(result);
                      }

                      @Override
                      public void onError(Throwable e) {
                          // Receives the stack trace text built by ThrowableUtil.getAllTrace.
                          callback.onError(ThrowableUtil.getAllTrace(e));
                      }

                      @Override
                      public void onComplete() {
                      }
                  });
    }


    /**
     * type must be "young", "old" or "gender". Any other value maps to null, which RxJava 2's map
     * rejects, so it ends in onError. Unlike Young/Old/Gender, this never answers from the cache,
     * but the toX helpers still overwrite the cached fields when they succeed.
     */
    public void FaceEditor(final String type, final FaceEditorCallback callback) {
        Observable.create(  new ObservableOnSubscribe<FaceDetectResult>() {
            @Override
            public void subscribe(ObservableEmitter<FaceDetectResult> e) throws Exception {
                if (mFaceDetectResult == null) faceDetect(clip);
                e.onNext(mFaceDetectResult);
            }
        }).map(new Function<FaceDetectResult, FaceEditResult>() {
            @Override
            public FaceEditResult apply(FaceDetectResult faceDetectResult) throws Exception {
                // Compares with equals on the literal keys, so a null type throws
                // NullPointerException inside map and ends in onError.
                FaceEditResult result = null;
                if (type.equals("young")) {
                    result = toYoung(faceDetectResult);
                }
                if (type.equals("old")) {
                    result = toOld(faceDetectResult);
                }
                if (type.equals("gender")) {
                    result = toDiffGender(faceDetectResult);
                }
                return result;
            }
        }).subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Observer<FaceEditResult>() {

                      @Override
                      public void onSubscribe(Disposable d) {
                          mCompositeDisposable.add(d);
                      }

                      @Override
                      public void onNext(FaceEditResult result) {
                          // Also passes the shared detection, read on the main thread after the
                          // map has finished.
                          if (callback != null) callback.onSuccess(mFaceDetectResult, result);
                      }

                      @Override
                      public void onError(Throwable e) {
                          callback.onError(ThrowableUtil.getAllTrace(e));
                      }

                      @Override
                      public void onComplete() {
                      }
                  });
    }

    /**
     * On a cache hit it answers synchronously on the caller's thread, with no subscription.
     * Otherwise detection (if needed) and the TO_KID request run on io, and the result arrives on
     * the main thread.
     */
    public void Young(final FaceEditorCallback callback) {
        if (mFaceDetectResult != null && mYoungResult != null) {
            callback.onSuccess(mFaceDetectResult, mYoungResult);
            return;
        }
        Observable.create(new ObservableOnSubscribe<FaceDetectResult>() {
            @Override
            public void subscribe(ObservableEmitter<FaceDetectResult> e) throws Exception {
                if (mFaceDetectResult == null) faceDetect(clip);
                e.onNext(mFaceDetectResult);
            }
        }).map(new Function<FaceDetectResult, FaceEditResult>() {
            @Override
            public FaceEditResult apply(FaceDetectResult faceDetectResult) throws Exception {
                // toYoung returns null for any error response, which RxJava 2's map turns into
                // onError.
                return toYoung(faceDetectResult);
            }
        }).subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Observer<FaceEditResult>() {

                      @Override
                      public void onSubscribe(Disposable d) {
                          mCompositeDisposable.add(d);
                      }

                      @Override
                      public void onNext(FaceEditResult result) {
                          if (callback != null) callback.onSuccess(mFaceDetectResult, result);
                      }

                      @Override
                      public void onError(Throwable e) {
                          callback.onError(ThrowableUtil.getAllTrace(e));
                      }

                      @Override
                      public void onComplete() {
                      }
                  });

    }

    /**
     * Sends the stored bytes as Base64 with the token and the "TO_KID" mode, then parses the
     * response.
     */
    private FaceEditResult toYoung(FaceDetectResult faceDetectResult) {
        if (faceDetectResult == null) return null;
        String s = FaceDetect.faceEditattr(FileUtils.byteToBase64(faceDetectResult.getBytes()), accessToken, "TO_KID");
        Gson gson = new Gson();
        FaceEditResult result = gson.fromJson(s, FaceEditResult.class);
        // Reported after the request whatever its outcome, so failed attempts are counted too.
        EventUpload("picture-young");
        // error_code 0 means success. Any other code makes this return null, which reaches the
        // callback as onError, and is not kept, so the next call asks again.
        if (result == null || result.getError_code() != 0) {
            return null;
        }
        mYoungResult = result;
        return result;
    }

    /**
     * Same flow as Young, using the TO_OLD mode and mOldResult.
     */
    public void Old(final FaceEditorCallback callback) {

        if (mFaceDetectResult != null && mOldResult != null) {
            callback.onSuccess(mFaceDetectResult, mOldResult);
            return;
        }
        Observable.create(  new ObservableOnSubscribe<FaceDetectResult>() {
            @Override
            public void subscribe(ObservableEmitter<FaceDetectResult> e) throws Exception {
                if (mFaceDetectResult == null) faceDetect(clip);
                e.onNext(mFaceDetectResult); }
        }).map(new Function<FaceDetectResult, FaceEditResult>() {
            @Override
            public FaceEditResult apply(FaceDetectResult faceDetectResult) throws Exception {
                return toOld(faceDetectResult);
            }
        }).subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Observer<FaceEditResult>() {

                      @Override
                      public void onSubscribe(Disposable d) {
                          mCompositeDisposable.add(d);
                      }
                      @Override
                      public void onNext(FaceEditResult result) {
                          if (callback != null) callback.onSuccess(mFaceDetectResult, result);
                      }
                      @Override
                      public void onError(Throwable e) {
                          callback.onError(ThrowableUtil.getAllTrace(e));
                      }
                      @Override
                      public void onComplete() {
                      }
                  });

    }

    /**
     * Like toYoung, an error response is neither kept nor returned, so it reaches onError.
     */
    private FaceEditResult toOld( FaceDetectResult faceDetectResult){
        // The null guard is not reached from Old, whose emitter does not pass null downstream.
        if (faceDetectResult == null) return null;
        String s = FaceDetect.faceEditattr(FileUtils.byteToBase64(faceDetectResult.getBytes()), accessToken, "TO_OLD");
        Gson gson = new Gson();
        FaceEditResult result = gson.fromJson(s, FaceEditResult.class);
        EventUpload("picture-old");
        if (result == null || result.getError_code() != 0) return null;
        mOldResult = result;
        return mOldResult;
    }

    /**
     * Same flow as Young; toDiffGender picks the mode from the first face's gender.
     */
    public void Gender(final FaceEditorCallback callback) {
        if (mFaceDetectResult != null && mDiffGenderResult != null) {
            callback.onSuccess(mFaceDetectResult, mDiffGenderResult);
            return;
        }

        Observable.create(new ObservableOnSubscribe<FaceDetectResult>() {
            @Override
            public void subscribe(ObservableEmitter<FaceDetectResult> e) throws Exception {
                if (mFaceDetectResult == null) faceDetect(clip); e.onNext(mFaceDetectResult);
            }
        }).map(new Function<FaceDetectResult, FaceEditResult>() {
            @Override
            public FaceEditResult apply(FaceDetectResult faceDetectResult) throws Exception {
                return toDiffGender(faceDetectResult);
            }
        }).subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Observer<FaceEditResult>() {

                      @Override
                      public void onSubscribe(Disposable d) {
                          mCompositeDisposable.add(d);
                      }

                      @Override
                      public void onNext(FaceEditResult result) {
                          if (callback != null) callback.onSuccess(mFaceDetectResult, result);
                      }

                      @Override
                      public void onError(Throwable e) {
                          callback.onError(ThrowableUtil.getAllTrace(e));
                      }

                      @Override
                      public void onComplete() {
                      }
                  });


    }

    /**
     * Picks the edit mode from the gender type of the first face in the list only, so with several
     * faces the others do not affect the choice.
     */
    private FaceEditResult toDiffGender(FaceDetectResult faceDetectResult){
        if (faceDetectResult == null) return null;

            FaceEditResult result = null;
            String s = null;
            String imgdata = FileUtils.byteToBase64(faceDetectResult.getBytes());
            // For "male", the parity of the millisecond clock picks between two female modes: a
            // reading ending in 2 gives 0 and TO_FEMALE, and one ending in 7 gives 1 and
            // TO_FEMALE_V2.
            if ("male".equals(faceDetectResult.getResult().getFace_list().get(0).getGender().getType())) {
                long l = System.currentTimeMillis();
                int i = (int) (l % 2);   //随机切换男变女效果
                if (i == 0) {
                    s = FaceDetect.faceEditattr(imgdata, accessToken, "TO_FEMALE");
                } else {
                    s = FaceDetect.faceEditattr(imgdata, accessToken, "TO_FEMALE_V2");
                }
            } else if ("female".equals(faceDetectResult.getResult().getFace_list().get(0).getGender().getType())) {
                // A gender type other than "male" or "female" makes no request, so s stays null;
                // Gson returns null for it, and the method returns null, which ends in onError.
                s = FaceDetect.faceEditattr(imgdata, accessToken, "TO_MALE");
            }
            // Reported even when no request was made.
            EventUpload("picture-gender");
            Gson gson = new Gson();
            result = gson.fromJson(s, FaceEditResult.class);
            // Like toYoung, an error response is neither kept nor returned.
            if (result == null || result.getError_code() != 0) return null;
            mDiffGenderResult = result;

        return result;
    }


    /**
     * Same cache-then-chain flow as Young, calling the anime service through toCartoon.
     */
    public void Cartoon(final PhotoEfectCallback callback) {
        if (mFaceDetectResult != null && mCartoonResult != null) {
            callback.onSuccess(mFaceDetectResult, mCartoonResult);
            return;
        }
        Observable.create(  new ObservableOnSubscribe<FaceDetectResult>() {
            @Override
            public void subscribe(ObservableEmitter<FaceDetectResult> e) throws Exception {
                if (mFaceDetectResult == null) faceDetect(clip);
                e.onNext(mFaceDetectResult);
            }
        }).map(new Function<FaceDetectResult, FaceAnimeResult>() {
            @Override
            public FaceAnimeResult apply(FaceDetectResult faceDetectResult) throws Exception {
                return toCartoon(faceDetectResult);
            }
        }).subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Observer<FaceAnimeResult>() {

                      @Override
                      public void onSubscribe(Disposable d) { mCompositeDisposable.add(d);
                      }

                      @Override
                      public void onNext(FaceAnimeResult result) {
                          if (callback != null) callback.onSuccess(mFaceDetectResult, result);
                      }

                      @Override
                      public void onError(Throwable e) {
                          callback.onError(ThrowableUtil.getAllTrace(e));
                      }

                      @Override
                      public void onComplete() {
                      }
                  });

    }

    private FaceAnimeResult toCartoon(FaceDetectResult faceDetectResult){
        if (faceDetectResult == null) return null;

        Gson gson = new Gson();
            // Sends the raw bytes rather than Base64, with a null third argument.
            String s = FaceDetect.selfieAnime(faceDetectResult.getBytes(), accessToken, null);
            EventUpload("picture-anime");
            // There is no error-code check here: whatever Gson parses is cached and returned, so
            // an error response reaches onSuccess, and later calls answer from it.
            mCartoonResult = gson.fromJson(s, FaceAnimeResult.class);

        return mCartoonResult;
    }

    /**
     * The cache answers only when every style that type requests is cached, which for FUNC_ART
     * means all three. Otherwise each requested style is fetched again, including ones already
     * cached.
     */
    public void Art(final String type, final ArtEfectCallback callback) {
        // The branches are exclusive on type, so each cached list holds either the three styles in
        // fixed order (color pencil, gothic, cartoon) or a single style.
        if (mFaceDetectResult != null
                && type.equals(FaceEffectManager.FUNC_ART)
                && mColorPencilArtResult != null
                && mGothicArtResult != null
                && mCartoonArtResult != null) {
            List<FaceStyleChangeResult> list = new ArrayList<>();
            list.add(mColorPencilArtResult);
            list.add(mGothicArtResult);
            list.add(mCartoonArtResult);
            callback.onSuccess(mFaceDetectResult, list);
            return;
        } else if (mFaceDetectResult != null && type.equals(FUNC_ART_COLOR_PENCIL) && mColorPencilArtResult != null) {
            List<FaceStyleChangeResult> list = new ArrayList<>();
            list.add(mColorPencilArtResult);
            callback.onSuccess(mFaceDetectResult, list);
            return;
        } else if (mFaceDetectResult != null && type.equals(FUNC_ART_GOTHIC) && mGothicArtResult != null) {
            List<FaceStyleChangeResult> list = new ArrayList<>();
            list.add(mGothicArtResult);
            callback.onSuccess(mFaceDetectResult, list);
            return;
        } else if (mFaceDetectResult != null && type.equals(FUNC_ART_CARTOON) && mCartoonArtResult != null) {
            List<FaceStyleChangeResult> list = new ArrayList<>();
            list.add(mCartoonArtResult);
            callback.onSuccess(mFaceDetectResult, list);
            return;
        }

        // Detection step shared with the other effects; the map then makes one request per
        // requested style, one after another on the io thread.
        Observable.create(  new ObservableOnSubscribe<FaceDetectResult>() {
            @Override
            public void subscribe(ObservableEmitter<FaceDetectResult> e) throws Exception {
                if (mFaceDetectResult == null) faceDetect(clip);
                e.onNext(mFaceDetectResult);
            }
        }).map(new Function<FaceDetectResult, List<FaceStyleChangeResult>>() {
            @Override
            public List<FaceStyleChangeResult> apply(FaceDetectResult faceDetectResult)  {
                // A type that matches none of the keys leaves the list empty, and the callback
                // receives the empty list through onSuccess.
                List<FaceStyleChangeResult> list = new ArrayList<>();
                // The order matches the cache branch above: color pencil, gothic, then cartoon, as
                // three sequential requests.
                if (type.equals(FaceEffectManager.FUNC_ART)) {
                    list.add(toArt_Color_Pencil(faceDetectResult));
                    list.add(toArt_Gothic(faceDetectResult));
                    list.add(toArt_Cartoon(faceDetectResult));
                }
                if (type.equals(FaceEffectManager.FUNC_ART_COLOR_PENCIL)) {
                    list.add(toArt_Color_Pencil(faceDetectResult));
                }
                if (type.equals(FaceEffectManager.FUNC_ART_GOTHIC)) {
                    list.add(toArt_Gothic(faceDetectResult));
                }
                if (type.equals(FaceEffectManager.FUNC_ART_CARTOON)) {
                    list.add(toArt_Cartoon(faceDetectResult));
                }

                return list;
            }
        }).subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Observer<List<FaceStyleChangeResult>>() {

                      @Override
                      public void onSubscribe(Disposable d) { mCompositeDisposable.add(d);
                      }

                      @Override
                      public void onNext(List<FaceStyleChangeResult> list) {
                          if (callback != null) callback.onSuccess(mFaceDetectResult, list);
                      }

                      @Override
                      public void onError(Throwable e) {
                          callback.onError(ThrowableUtil.getAllTrace(e));
                      }

                      @Override
                      public void onComplete() {
                      }
                  });

    }

    /**
     * Sends the raw bytes with the style key. Like the other two style helpers, it caches any
     * parsed response and reports "picture-art" once per style, so FUNC_ART reports three times.
     */
    private FaceStyleChangeResult toArt_Color_Pencil(FaceDetectResult faceDetectResult){

        if (faceDetectResult == null) return null;
            FaceStyleChangeResult result = null;
            String s = FaceDetect.styleTrans(faceDetectResult.getBytes(), accessToken, FUNC_ART_COLOR_PENCIL);
            EventUpload("picture-art");
            result = new Gson().fromJson(s, FaceStyleChangeResult.class);
            mColorPencilArtResult = result;
        return result;
    }

    /**
     * Same as toArt_Color_Pencil, with the gothic key and mGothicArtResult.
     */
    private FaceStyleChangeResult toArt_Gothic(FaceDetectResult faceDetectResult){

        if (faceDetectResult == null) return null;
            FaceStyleChangeResult result = null;
            String s = FaceDetect.styleTrans(faceDetectResult.getBytes(), accessToken, FUNC_ART_GOTHIC);
            EventUpload("picture-art");
            result = new Gson().fromJson(s, FaceStyleChangeResult.class);
            mGothicArtResult = result;

        return result;
    }

    /**
     * Same as toArt_Color_Pencil, with the cartoon key and mCartoonArtResult.
     */
    private FaceStyleChangeResult toArt_Cartoon(FaceDetectResult faceDetectResult){

        if (faceDetectResult == null) return null;
            FaceStyleChangeResult result = null;
            String s = FaceDetect.styleTrans(faceDetectResult.getBytes(), accessToken, FUNC_ART_CARTOON);
            EventUpload("picture-art");
            result = new Gson().fromJson(s, FaceStyleChangeResult.class);
            mCartoonArtResult = result;

        return result;
    }

    /**
     * Unlike the edit effects, the error code is checked in onNext on the main thread, so an error
     * response reaches onError together with its code.
     */
    public void FaceMix(FaceMixCallback callback) {
        if (mFaceDetectResult != null && mFaceMixResult != null) {
            callback.onSuccess(mFaceDetectResult, mFaceMixResult);
            return;
        }
        // The chain runs detection if needed, then merges the image with a stored face that
        // toFaceMix chooses.
        Observable.create(  new ObservableOnSubscribe<FaceDetectResult>() {
            @Override
            public void subscribe(ObservableEmitter<FaceDetectResult> e) throws Exception {
                if (mFaceDetectResult == null) faceDetect(clip);
                e.onNext(mFaceDetectResult);
            }
        }).map(new Function<FaceDetectResult, FaceMixResult>() {
            @Override
            public FaceMixResult apply(FaceDetectResult faceDetectResult) throws Exception {
                return toFaceMix(faceDetectResult);
            }
        }).subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Observer<FaceMixResult>() {

                      @Override
                      public void onSubscribe(Disposable d) {
                          mCompositeDisposable.add(d);
                      }

                      @Override
                      public void onNext(FaceMixResult result) {
                          // A null result, or any code other than 0, goes to onError with a fixed
                          // prefix followed by the code, or followed by nothing when the result is
                          // null.
                          if (result == null || result.error_code != 0) {
                              callback.onError("结果异常:" + (result != null ? "" + result.getError_code() : ""));
                              return;
                          }
                          callback.onSuccess(mFaceDetectResult, result);
                      }

                      @Override
                      public void onError(Throwable e) {
                          callback.onError(ThrowableUtil.getAllTrace(e));
                      }

                      @Override
                      public void onComplete() {
                      }
                  });
    }


    /**
     * Merges the stored image with one face token drawn at random from FaceDb.getFaceTokens(); the
     * result is returned without being stored in mFaceMixResult.
     */
    private FaceMixResult toFaceMix(FaceDetectResult faceDetectResult){

        if (faceDetectResult == null) return null;
        List<UserFaces.Face> faces = FaceDb.getFaceTokens();
        // With three stored faces, nextInt(3) yields 0, 1 or 2 with equal chance; an empty list
        // makes nextInt(0) throw IllegalArgumentException, which ends in onError.
        UserFaces.Face face = faces.get(new Random().nextInt(faces.size()));
            String s = FaceDetect.faceMerge(accessToken, face.face_token, FileUtils.byteToBase64(faceDetectResult.getBytes()));

        // If the response string is null, Gson returns null here and FaceMix reports onError.
        return new Gson().fromJson(s, FaceMixResult.class);
    }

    /**
     * Builds a new EventUtils for each report and passes key to simpleBtnId.
     */
    private void EventUpload(String key) {
        EventUtils eventUtils = new EventUtils();
        eventUtils.simpleBtnId(key);
    }

    /**
     * Disposing the composite cancels pending chains, so their callbacks do not fire; cache hits
     * never subscribe and are unaffected. A chain started after this is disposed as soon as it
     * subscribes.
     */
    public void onDestroy() { mCompositeDisposable.dispose(); }

    /**
     * Takes effect only the next time a chain runs detection.
     */
    public void setClip(boolean clip) {
        this.clip = clip;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public WeakReference<AppCompatActivity> getmActivity() {
        return mActivity;
    }

    public Uri getImagepath() {
        return imagepath;
    }

    public FaceDetectResult getmFaceDetectResult() {
        return mFaceDetectResult;
    }

    public FaceEditResult getmYoungResult() {
        return mYoungResult;
    }

    public FaceEditResult getmOldResult() {
        return mOldResult;
    }

    public FaceEditResult getmDiffGenderResult() {
        return mDiffGenderResult;
    }

    public FaceAnimeResult getmCartoonResult() {
        return mCartoonResult;
    }

    public FaceStyleChangeResult getmColorPencilArtResult() {
        return mColorPencilArtResult;
    }

    public FaceStyleChangeResult getmGothicArtResult() {
        return mGothicArtResult;
    }

    public FaceStyleChangeResult getmCartoonArtResult() {
        return mCartoonArtResult;
    }

    /**
     * Exposes the 819,200-byte limit above which faceDetect recompresses.
     */
    public static int getmThresholdSize() {
        return mThresholdSize;
    }

    /**
     * The chains call these callbacks on the main thread, and cache hits call them on the caller's
     * thread; onError receives text, not a Throwable.
     */
    public interface FaceAttriCallback {
        void onSuccess(FaceDetectResult faceDetectResult);

        void onError(String err);
    }

    public interface FaceEditorCallback {
        void onError(String err);

        void onSuccess(FaceDetectResult faceDetectResult, FaceEditResult faceEditResult);
    }

    public interface PhotoEfectCallback {
        void onError(String err);

        void onSuccess(FaceDetectResult faceDetectResult, FaceAnimeResult result);
    }

    public interface ArtEfectCallback {
        void onError(String err);

        void onSuccess(FaceDetectResult faceDetectResult, List<FaceStyleChangeResult> list);
    }

    /**
     * onError receives either a stack trace or, from FaceMix's onNext check, the fixed prefix with
     * the service's error code.
     */
    public interface FaceMixCallback {
        void onError(String err);

        void onSuccess(FaceDetectResult faceDetectResult, FaceMixResult result);
    }

}
