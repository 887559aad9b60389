/*
 * Shows a face-age result. The photo bytes and detected faces arrive through the static
 * tempResult. After the first layout pass, showAge scales the photo to the container width and
 * places an age label above each of up to three faces. When the reward-video unlock is configured,
 * a mask covers the result and save and share are refused until RewardVideoActivity returns
 * RESULT_OK for request code 1000; otherwise everything is unlocked at once. Save and share draw
 * the result container into one cached bitmap, and share also stores a rendered card image for the
 * system chooser.
 */
package com.selvabex.magiccamera.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.selvabex.magiccamera.R;
import com.selvabex.magiccamera.a_init_process.AdConfigTask;
import com.selvabex.magiccamera.base.BaseActivity;
import com.selvabex.magiccamera.bean.res.FaceDetectResult;
import com.selvabex.magiccamera.camera.BitmapUtils;
import com.selvabex.magiccamera.csj.FullScreenVideoActivity;
import com.selvabex.magiccamera.csj.NativeExpressUtil;
import com.selvabex.magiccamera.csj.RewardVideoActivity;
import com.selvabex.magiccamera.databinding.ActivityFaceAgeTeat01Binding;
import com.selvabex.magiccamera.event.EventUtils;
import com.selvabex.magiccamera.fragment.PhotoAlbumFragment;
import com.selvabex.magiccamera.showtools.DensityUtil;
import com.selvabex.magiccamera.showtools.DrawableUtils;
import com.selvabex.magiccamera.showtools.ToastManager;
import com.selvabex.magiccamera.storageutils.FileUtils;
import com.codingending.popuplayout.PopupLayout;

import java.io.ByteArrayOutputStream;

public class FaceAgeTeatActivity extends BaseActivity {

    private ActivityFaceAgeTeat01Binding mDataBinding;

    /**
     * Read once into result and cleared in onCreate; if it is null at that point, showAge draws no
     * photo or labels and the save and share taps do nothing.
     */
    protected static FaceDetectResult tempResult;
    FaceDetectResult result =null;

    private PopupLayout popupSharePicture;

    /**
     * Filled by showAge so onActivityResult can reveal the labels after unlock; slots past the
     * face count stay null.
     */
    RelativeLayout[] ageLabels=new RelativeLayout[3];

    private NativeExpressUtil mNativeExpressUtil;

    /**
     * Snapshot of flContainer made by whichever of save or share runs first and reused by the
     * other, so both use the same image.
     */
    private Bitmap mShareSaveBitmap;

    /**
     * Stored share image from the latest shareIntent call, kept so it can be deleted later.
     */
    private Uri mSharingUri;

    // 激励视频解锁结果
    private boolean mUnlockResult=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(getResources().getColor(R.color.transparent));
        mDataBinding= DataBindingUtil.setContentView(this, R.layout.activity_face_age_teat_01);

        // Clearing the static right after copying leaves this instance as the only holder of the
        // result.
        result= tempResult;
        tempResult=null;

        getNativeExpress();
        setClick();
        ViewTreeObserver viewTreeObserver = mDataBinding.getRoot().getViewTreeObserver();
        // showAge reads laid-out sizes (the container's margins, each label's width and height),
        // which are zero before the first layout, so it waits for the first global layout.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so later layout passes, such as the one caused by changing the
                // container height, don't run showAge again.
                mDataBinding.getRoot().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //填充数据
                showAge();
            }
        });
    }

    /**
     * 设置点击事件
     */
    @SuppressLint("ShowToast")
    private void setClick() {
        //解锁
        mDataBinding.tvUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toRewardVideo uses request code 1000, which onActivityResult checks to lift the
                // mask.
                toRewardVideo();
                EventUpload();
            }
        });

        mDataBinding.faceAge01ImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit path as the back key in onKeyDown.
                toFullScreenVideo();
                finish();
            }
        });

        //保存
        mDataBinding.faceAge01BtnSave.setOnClickListener(new View.OnClickListener() {
            // Per-listener flag: after one successful save, further taps only repeat the toast and
            // write no new copy.
            boolean saved=false;
            @Override
            public void onClick(View v) {

                // While the unlock is configured and not yet earned, the tap only shows a toast;
                // showAge sets mUnlockResult up front when the unlock is off.
                if(!mUnlockResult&&AdConfigTask.mShowUnLockRewardVideo()){
                    ToastManager.showToastShort(FaceAgeTeatActivity.this,"请解锁视频");
                    return;
                }

                // Same guard as showAge: without photo bytes and at least one face nothing was
                // drawn, so the tap does nothing.
                if (result != null&&result.getResult() != null && result.getBytes() != null&&result.getResult().getFace_list().size()>0) {

                    if(saved){
                        ToastManager.showToastShort(FaceAgeTeatActivity.this,"已保存");
                        return;
                    }

                    // flContainer has its laid-out size by now; the white fill gives the JPEG an
                    // opaque background where the view draws nothing.
                    if(mShareSaveBitmap==null){
                        Bitmap bitmap = Bitmap.createBitmap(mDataBinding.flContainer.getWidth(), mDataBinding.flContainer.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawColor(Color.WHITE);
                        mDataBinding.flContainer.draw(canvas);
                        mShareSaveBitmap=bitmap;
                    }

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    mShareSaveBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);

                    FileUtils.PublicConfig config=new FileUtils.PublicConfig("PICTURE_EFFECT");
                    config.data = stream.toByteArray();
                    FileUtils.PublicArea.addNewImage(v.getContext(), config);
                    ToastManager.showToastShort(FaceAgeTeatActivity.this,"已保存");
                    saved=true;
                    // Tells the album screen to reload so the saved image shows up there.
                    PhotoAlbumFragment.setmNeedToRefresh(true);
                }
            }
        });

        //分享
        mDataBinding.faceAge01BtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!mUnlockResult&&AdConfigTask.mShowUnLockRewardVideo()){
                    ToastManager.showToastShort(FaceAgeTeatActivity.this,"请解锁视频");
                    return;
                }

                if (result != null&&result.getResult() != null && result.getBytes() != null&&result.getResult().getFace_list().size()>0) {

                    //弹出popupWindow
                    // 渲染布局
                    View popupView = View.inflate(FaceAgeTeatActivity.this, R.layout.popup_window_share_page_picture, null);
                    // A new popup is built on every tap; the field keeps only the latest one so
                    // onActivityResult can dismiss it.
                    popupSharePicture = PopupLayout.init(FaceAgeTeatActivity.this, popupView);
                    // 自定义宽高
                    popupSharePicture.setHeight(354, true);
                    popupSharePicture.setWidth(250, true);

                    ImageView img=popupView.findViewById(R.id.popup_window_share_page_picture_img);

                    if(mShareSaveBitmap==null){
                        Bitmap bitmap = Bitmap.createBitmap(mDataBinding.flContainer.getWidth(), mDataBinding.flContainer.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawColor(Color.WHITE);
                        mDataBinding.flContainer.draw(canvas);
                        mShareSaveBitmap=bitmap;
                    }
                    // Set before shareIntent so the rendered card contains the snapshot.
                    img.setImageBitmap(mShareSaveBitmap);

                    // The card is rendered and the chooser started before the popup is shown;
                    // onActivityResult dismisses the popup when the chooser returns.
                    shareIntent(popupView);
                    // 显示弹窗
                    popupSharePicture.show(PopupLayout.POSITION_CENTER);
                }
            }

        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 设置年龄
     */
    @SuppressLint("SetTextI18n")
    private void showAge() {

        //激励视频的描边效果
        if(AdConfigTask.mShowUnLockRewardVideo()){
            // Styles the unlock button and the translucent mask; the labels are not made visible
            // in this branch, so they stay as the layout defines them until unlock.
            DrawableUtils.GradientDrawableConfig config=new DrawableUtils.GradientDrawableConfig(20,0xFFFE79B5);
            mDataBinding.tvUnlock.setBackground(DrawableUtils.getGradientDrawable(FaceAgeTeatActivity.this, config));
            DrawableUtils.GradientDrawableConfig maskConfig=new DrawableUtils.GradientDrawableConfig(15,0x88000000);
            mDataBinding.rlMask.setBackground(DrawableUtils.getGradientDrawable(FaceAgeTeatActivity.this, maskConfig));
        }else{
            // Without the unlock step, the mask is removed and save and share are allowed
            // immediately.
            mDataBinding.rlMask.setVisibility(View.GONE);
            mUnlockResult=true;
        }

        if (result != null&&result.getResult() != null && result.getBytes() != null&&result.getResult().getFace_list().size()>0) {

            //顶部图片
            Bitmap bitmap = BitmapFactory.decodeByteArray(result.getBytes(), 0, result.getBytes().length);
            // Target width is the screen width minus the container's left margin taken twice;
            // ratio comes from the companion call with the same arguments and maps face
            // coordinates from photo pixels into the shown image.
            Bitmap scaledBitmap = BitmapUtils.scaleXyTofitWidth(bitmap, DensityUtil.getScreenWidth(this) - ((LinearLayout.LayoutParams) mDataBinding.flContainer.getLayoutParams()).leftMargin * 2, bitmap.getHeight());
            float ratio = BitmapUtils.scaleXyOnlyReturnRatioTofitWidth(bitmap, DensityUtil.getScreenWidth(this) - ((LinearLayout.LayoutParams) mDataBinding.flContainer.getLayoutParams()).leftMargin * 2, bitmap.getHeight());

            // The container height follows the scaled photo, so the save and share snapshots cover
            // just the photo area.
            mDataBinding.flContainer.getLayoutParams().height = scaledBitmap.getHeight();
            mDataBinding.faceAge01ImgPictureShow.setImageBitmap(scaledBitmap);

            // 文字位置
            RelativeLayout[] rlArr = {
                    mDataBinding.faceAge01FlResultShow01, mDataBinding.faceAge01FlResultShow02, mDataBinding.faceAge01FlResultShow03,
            };

            // rlArr holds the wrappers that get padded and shown; rlArrAge holds the inner labels
            // whose measured size sets the offsets.
            RelativeLayout[] rlArrAge = {
                    mDataBinding.rlAge1, mDataBinding.rlAge2, mDataBinding.rlAge3
            };

            TextView[] tvArr = {
                    mDataBinding.faceAge01TvResultShowAge01, mDataBinding.faceAge01TvResultShowAge02, mDataBinding.faceAge01TvResultShowAge03,
            };

            // 填入年龄
            for (int i = 0; i < result.getResult().getFace_list().size() && i < 3; i++) {

                double labelLeft = 0;
                double labelTop = 0;
                // Location is in the stored photo's pixels, so every term below is multiplied by
                // ratio.
                FaceDetectResult.Location location=result.getResult().getFace_list().get(i).getLocation();

                //避开与脸部重合
                labelLeft = location.getLeft()* ratio+ location.getWidth() / 2.0 * ratio - rlArrAge[i].getWidth()/2;

                // Centres the label over the face and lifts it three quarters of a face height
                // above the face top, after subtracting the clip offset. With left 100, width 80,
                // ratio 0.5 and a label 60 wide: 50 + 20 − 30 = 40. With top 300, clip 100 and
                // height 80: 100 − 30 = 70.
                labelTop = (location.getTop()-result.getClipTopHeight()) * ratio - location.getHeight() * ratio * 3.0/4;

                //避开顶至顶端
                if(labelTop<rlArrAge[i].getHeight()){
                    // A label closer to the top than its own height is pushed to its height plus
                    // 20 px; for example, 70 with a 90-high label becomes 110.
                    labelTop=rlArrAge[i].getHeight()+20;
                }

                // With the unlock configured, visibility is left to onActivityResult.
                if(!AdConfigTask.mShowUnLockRewardVideo()) {
                    rlArr[i].setVisibility(View.VISIBLE);
                }
                // Offsets are applied as the wrapper's left and top padding, truncated to whole
                // pixels.
                rlArr[i].setPadding((int) labelLeft, (int) labelTop, 0, 0);
                // The age is truncated, not rounded: 27.8 shows as 27.
                tvArr[i].setText((int) result.getResult().getFace_list().get(i).getAge() + "岁");

                ageLabels[i]=rlArr[i];
            }
        }
    }

    private static final int REQUEST_CODE_SHARE = 10001;

    /**
     * 弹出分享意图
     */
    private void shareIntent(@NonNull View view) {
        // Renders the popup card offscreen at 250×354 dp in pixels, matching the popup size,
        // because popupView has not been laid out yet.
        int height=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 354, getResources().getDisplayMetrics());
        Bitmap bitmap = createBitmap(view, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics()), height);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 100 here, unlike the 80 used for saving.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        FileUtils.PublicConfig config=new FileUtils.PublicConfig("PICTURE_SHARE");
        config.data = stream.toByteArray();
        // The image is stored before the chooser opens; the URI is kept so it is deleted again at
        // the next share or in onDestroy.
        if(mSharingUri!=null) FileUtils.PublicArea.deleteFile(this,mSharingUri);
        mSharingUri = FileUtils.PublicArea.addNewImage(this, config);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, mSharingUri);
        intent.setType("image/*");
        // For a result so the popup can be dismissed when the chooser returns.
        startActivityForResult(Intent.createChooser(intent, "分享到……"), REQUEST_CODE_SHARE);
    }

    /**
     * view转bitmap
     */
    public Bitmap createBitmap(View v, int width, int height) {
        // 指定宽高的测量参数
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // 设置view的布局
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        // 生成bitmap
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        // White fill first so transparent areas of the card come out white in the JPEG.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // 将view绘制至此画布中
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Loads the ad into rlContainer only when the result-page ad is enabled; otherwise
     * mNativeExpressUtil stays null, which onDestroy checks.
     */
    private void getNativeExpress() {
        if(!AdConfigTask.mShowResultPageInfoAd()){
            return;
        }

        mNativeExpressUtil = new NativeExpressUtil(mDataBinding.rlContainer,this);
        mNativeExpressUtil.setmRequestFuncEventId("result-age-nativedad-request");
        mNativeExpressUtil.setmFillFuncEventId("result-age-nativedad-fill");
        mNativeExpressUtil.setmShowFuncEventId("result-age-nativedad-show");
        mNativeExpressUtil.setmClickFuncEventId("result-age-nativedad-click");
        mNativeExpressUtil.setCodeId("YOUR_NATIVE_AD_CODE_ID");
        // Requested with both width and height set to the screen width.
        mNativeExpressUtil.loadExpressAd(DensityUtil.getScreenWidth(this),DensityUtil.getScreenWidth(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mNativeExpressUtil!=null){
            mNativeExpressUtil.onDestroy();
        }
        // The stored share image is deleted only now: the chooser's result does not tell whether
        // the target app still reads it.
        if(mSharingUri!=null){
            FileUtils.PublicArea.deleteFile(this,mSharingUri);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is toRewardVideo's request code; only a RESULT_OK return unlocks and reveals the
        // labels recorded by showAge.
        if(requestCode==1000&&resultCode==RESULT_OK){
            mDataBinding.rlMask.setVisibility(View.GONE);
            mUnlockResult=true;
            for (int i = 0; i < ageLabels.length; i++) {
                if(ageLabels[i]!=null) {
                    ageLabels[i].setVisibility(View.VISIBLE);
                }
            }
        }

        // Any return from the chooser, sent or cancelled, closes the share popup.
        if(requestCode==REQUEST_CODE_SHARE){
            if(popupSharePicture!=null) {
                popupSharePicture.dismiss();
                popupSharePicture=null;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the back button and consumes the event so the
        // default handling runs no further.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            toFullScreenVideo();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a two-button dialog: the left button only closes it, and the right one closes it and
     * records the more-result event.
     */
    private void quitPopUpWindows() {
        // 渲染布局
        View view = View.inflate(this, R.layout.popup_window_hint_quit, null);
        PopupLayout popupQuit = PopupLayout.init(this, view);
        // 自定义宽高
        popupQuit.setHeight(183, true);
        popupQuit.setWidth(300, true);

        Button btnLeft=view.findViewById(R.id.popup_window_hint_quit_bt_left);
        Button btnRight=view.findViewById(R.id.popup_window_hint_quit_bt_right);

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupQuit.dismiss();
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupQuit.dismiss();

                EventUploadMoreResult();
            }
        });

        // 显示弹窗
        popupQuit.show(PopupLayout.POSITION_CENTER);
    }

    /**
     * 统计事件 更多结果
     */
    private void EventUploadMoreResult() {
        new EventUtils().simpleBtnId("more result-age");
    }

    /**
     * 到全屏广告
     */
    private void toFullScreenVideo() {
        // Shown only when enabled in the config; the extras carry slot ids for both orientations
        // and the analytics event names.
        if(!AdConfigTask.mShowResultFullScreenVideo()){
            return;
        }
        Intent intent=new Intent(FaceAgeTeatActivity.this, FullScreenVideoActivity.class);
        intent.putExtra("horizontal_rit","YOUR_FULLSCREEN_AD_CODE_ID");
        intent.putExtra("vertical_rit","YOUR_FULLSCREEN_AD_CODE_ID");
        intent.putExtra("request_function_eventid","result return-age-videoad-request");
        intent.putExtra("fill_function_eventid","result return-age-videoad-fill");
        intent.putExtra("show_function_eventid","result return-age-videoad-show");
        intent.putExtra("click_function_eventid","result return-age-videoad-click");
        startActivity(intent);
    }

    /**
     * 到激励广告
     */
    private void toRewardVideo() {
        // Unlike the full-screen ad, this makes no config check, and it is started for a result so
        // a completed view can unlock.
        Intent intent=new Intent(FaceAgeTeatActivity.this, RewardVideoActivity.class);
        intent.putExtra("horizontal_rit","YOUR_REWARD_AD_CODE_ID");
        intent.putExtra("vertical_rit","YOUR_REWARD_AD_CODE_ID");
        intent.putExtra("request_function_eventid","unlock result-age-videoad-request");
        intent.putExtra("fill_function_eventid","unlock result-age-videoad-fill");
        intent.putExtra("show_function_eventid","unlock result-age-videoad-show");
        intent.putExtra("click_function_eventid","unlock result-age-videoad-click");
        startActivityForResult(intent,1000);
    }

    /**
     * 点击解锁事件统计
     */
    private void EventUpload() {
        new EventUtils().simpleBtnId("result-age");
    }
}
