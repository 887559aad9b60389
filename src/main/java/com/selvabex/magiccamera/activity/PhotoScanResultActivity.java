/*
 * Shows a sent picture and up to three results, gates save and share behind an optional reward
 * video, and runs ads according to the fetched switches. onCreate takes its inputs once, from the
 * static fields or from the instance it replaces, and decodes them into mResults. It sizes mSaved
 * to match, and mSelected indexes both arrays. Save writes the selected result to public storage
 * once per result. Share renders the popup into a JPEG, stores it and sends it through a chooser.
 * The results of the reward video and of the chooser both come back through onActivityResult, told
 * apart by request code.
 */
package com.selvabex.magiccamera.activity;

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
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.selvabex.magiccamera.R;
import com.selvabex.magiccamera.a_init_process.AdConfigTask;
import com.selvabex.magiccamera.base.BaseActivity;
import com.selvabex.magiccamera.csj.FullScreenVideoActivity;
import com.selvabex.magiccamera.csj.NativeExpressUtil;
import com.selvabex.magiccamera.csj.RewardVideoActivity;
import com.selvabex.magiccamera.databinding.ActivityPhotoScanResultBinding;
import com.selvabex.magiccamera.event.EventUtils;
import com.selvabex.magiccamera.fragment.PhotoAlbumFragment;
import com.selvabex.magiccamera.showtools.DensityUtil;
import com.selvabex.magiccamera.showtools.DrawableUtils;
import com.selvabex.magiccamera.showtools.ToastManager;
import com.selvabex.magiccamera.storageutils.FileUtils;
import com.codingending.popuplayout.PopupLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Result page of 重返童年, 变老相机, 艺术相机 and 动漫化身. PhotoScanActivity hands over the sent picture
 * in bytes and the base64 results in image1 (image2 and image3 for the art styles). With several
 * results a tap chooses the one that save and share use.
 */
public class PhotoScanResultActivity extends BaseActivity {
    private ActivityPhotoScanResultBinding mDataBinding;
    private static final int REQUEST_CODE_SHARE = 10001;
    private static final int REQUEST_CODE_UNLOCK = 1000;
    /**
     * The sender fills these before it starts this activity. onCreate reads and clears them, so
     * they carry exactly one hand-over.
     */
    protected static byte[] bytes;
    protected static String image1;
    protected static String image2;
    protected static String image3;
    /**
     * Decoded result pictures in the order image1, image2, image3, with nulls skipped. For
     * example, with only image1 and image3 set, index 1 holds image3.
     */
    private byte[][] mResults;
    /**
     * Always three views. Only the first mResults.length of them, at most three, are filled and
     * made visible.
     */
    private ImageView[] mResultViews;
    /**
     * One flag per result, parallel to mResults, so each result is saved at most once.
     */
    private boolean[] mSaved;
    /**
     * Index into mResults and mSaved. It stays 0 with a single result, because selectResult is
     * then never called.
     */
    private int mSelected;
    private String mFunction;
    /**
     * True once saving and sharing are allowed. It is set in onCreate when no unlock is needed, or
     * when the reward video returns RESULT_OK.
     */
    private boolean mUnlockResult = false;
    private NativeExpressUtil mNativeExpressUtil;
    private PopupLayout popupSharePicture;
    /**
     * Uri of the last shared copy in public storage, or null before the first share.
     */
    private Uri mSharingUri;
    /** The sent picture and the results, handed on to the instance that replaces this one. */
    private Object[] mHandedOver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(getResources().getColor(R.color.transparent));
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_photo_scan_result);
        // The title is shown as is and also picks the name used in event ids.
        String title = getIntent().getStringExtra("titleMassageFromCameraActivity04ToCameraActivity05");
        mFunction = functionName(title);
        mDataBinding.photoScanResultTvTitle.setText(title);
        // Takes the pictures handed over through the static fields and clears them, so a later
        // launch cannot show this result again. A recreation (rotation) takes them from the
        // instance it replaces; without them (a restored process) it closes.
        Object[] kept = (Object[]) getLastCustomNonConfigurationInstance();
        // kept[0] is the bytes and kept[1] the String array, matching how mHandedOver is built
        // below.
        byte[] original = kept != null ? (byte[]) kept[0] : bytes;
        List<String> images = new ArrayList<>();
        for (String image : kept != null ? (String[]) kept[1] : new String[]{image1, image2, image3}) {
            if (image != null) {
                images.add(image);
            }
        }
        // Stored before the static fields are cleared, so onRetainCustomNonConfigurationInstance
        // can return it. The nulls are already stripped, so a recreated instance sees the same
        // list in the same order.
        mHandedOver = new Object[]{original, images.toArray(new String[0])};
        bytes = null;
        image1 = null;
        image2 = null;
        image3 = null;
        // Without the sent picture or any result there is nothing to show, so the screen closes
        // before mResults exists. setClick and getNativeExpress depend on mResults and do not run
        // on this path.
        if (original == null || images.isEmpty()) {
            finish();
            return;
        }
        mDataBinding.photoScanResultImgPictureShow.setImageBitmap(BitmapFactory.decodeByteArray(original, 0, original.length));
        mResultViews = new ImageView[]{mDataBinding.photoScanResultImgResult01,
                mDataBinding.photoScanResultImgResult02, mDataBinding.photoScanResultImgResult03};
        mResults = new byte[images.size()][];
        mSaved = new boolean[images.size()];
        for (int i = 0; i < mResults.length; i++) {
            // Each result is decoded in two steps. The base64 text becomes bytes, which are kept
            // for save and share, and the bytes then become a bitmap for the view.
            mResults[i] = FileUtils.base64ToBytes(images.get(i));
            mResultViews[i].setImageBitmap(BitmapFactory.decodeByteArray(mResults[i], 0, mResults[i].length));
            mResultViews[i].setVisibility(View.VISIBLE);
        }
        // While unlock ads are on, rlMask stays visible until the reward video succeeds. With them
        // off, the results count as unlocked from the start.
        if (AdConfigTask.mShowUnLockRewardVideo()) {
            mDataBinding.tvUnlock.setBackground(DrawableUtils.getGradientDrawable(this,
                    new DrawableUtils.GradientDrawableConfig(20, 0xfffe79b5)));
            mDataBinding.rlMask.setBackground(DrawableUtils.getGradientDrawable(this,
                    new DrawableUtils.GradientDrawableConfig(15, 0x88000000)));
        } else {
            mDataBinding.rlMask.setVisibility(View.GONE);
            mUnlockResult = true;//结果不需要解锁
        }
        setClick();
        getNativeExpress();
    }

    /**
     * The name used in the event ids of this function.
     */
    private static String functionName(String title) {
        // Any other title maps to "anime", including null, which equals on the constant accepts.
        if ("重返童年".equals(title)) {
            return "young";
        } else if ("变老相机".equals(title)) {
            return "old";
        } else if ("艺术相机".equals(title)) {
            return "art";
        }
        return "anime";
    }

    private void setClick() {
        //解锁
        mDataBinding.tvUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toRewardVideo();
                // For example, a title of 变老相机 logs "result-old".
                new EventUtils().simpleBtnId("result-" + mFunction);
            }
        });
        //返回
        mDataBinding.photoScanResultImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toFullScreenVideo();
                finish();
            }
        });
        //选择结果
        if (mResults.length > 1) {
            for (int i = 0; i < mResults.length; i++) {
                final int index = i;
                mResultViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectResult(index);
                    }
                });
            }
            // Highlights the first result so that the look matches mSelected at the start.
            selectResult(0);
        }
        //保存
        mDataBinding.photoScanResultBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocked only while the result is locked and unlock ads are on. The switch is
                // read again here, so a config that arrives after onCreate can lift the block.
                if (!mUnlockResult && AdConfigTask.mShowUnLockRewardVideo()) {
                    ToastManager.showToastShort(PhotoScanResultActivity.this, "请解锁视频");
                    return;
                }
                // A result is written only once; a second tap only shows a toast.
                if (mSaved[mSelected]) {
                    ToastManager.showToastShort(PhotoScanResultActivity.this, "已保存");
                } else {
                    mSaved[mSelected] = true;
                    FileUtils.PublicConfig publicConfig = new FileUtils.PublicConfig("PICTURE_EFFECT");
                    publicConfig.data = mResults[mSelected];
                    FileUtils.PublicArea.addNewImage(PhotoScanResultActivity.this, publicConfig);
                    ToastManager.showToastShort(PhotoScanResultActivity.this, "保存成功");
                    // Raises the album's refresh flag after each newly saved picture.
                    PhotoAlbumFragment.setmNeedToRefresh(true);
                }
            }
        });
        //分享
        mDataBinding.photoScanResultBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mUnlockResult && AdConfigTask.mShowUnLockRewardVideo()) {
                    ToastManager.showToastShort(PhotoScanResultActivity.this, "请解锁视频");
                    return;
                }
                View viewPopupSharePicture = View.inflate(PhotoScanResultActivity.this, R.layout.popup_window_share_page_picture, null);
                popupSharePicture = PopupLayout.init(PhotoScanResultActivity.this, viewPopupSharePicture);
                // 354 by 250 is the same dp size that shareIntent renders, so the shared picture
                // has the popup's proportions.
                popupSharePicture.setHeight(354, true);
                popupSharePicture.setWidth(250, true);
                ImageView showPicture = viewPopupSharePicture.findViewById(R.id.popup_window_share_page_picture_img);
                showPicture.setImageBitmap(BitmapFactory.decodeByteArray(mResults[mSelected], 0, mResults[mSelected].length));
                popupSharePicture.show(PopupLayout.POSITION_CENTER);
                shareIntent(viewPopupSharePicture);
            }
        });
    }

    /**
     * The chosen result gets full alpha and the others half. For example, index 1 of three gives
     * 0.5, 1, 0.5.
     */
    private void selectResult(int index) {
        mSelected = index;
        for (int i = 0; i < mResults.length; i++) {
            mResultViews[i].setAlpha(i == index ? 1f : 0.5f);
        }
    }

    private void shareIntent(View viewPopupSharePicture) {
        // The same dp size as the share popup.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 354, getResources().getDisplayMetrics());
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
        // The view is not attached to a window at this point, so it must be measured and laid out
        // at that exact size before draw.
        viewPopupSharePicture.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        viewPopupSharePicture.layout(0, 0, width, height);
        Bitmap newImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newImage);
        // White is drawn first, so transparent parts of the view come out white in the JPEG, which
        // has no alpha.
        canvas.drawColor(Color.WHITE);
        viewPopupSharePicture.draw(canvas);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        newImage.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        FileUtils.PublicConfig publicConfig = new FileUtils.PublicConfig("PICTURE_SHARE");
        publicConfig.data = bos.toByteArray();
        // Kept so the shared copy is deleted at the next share or when this screen is destroyed.
        if (mSharingUri != null) FileUtils.PublicArea.deleteFile(this, mSharingUri);
        // addNewImage returns the Uri of the new public copy, and EXTRA_STREAM hands that Uri to
        // the target app.
        mSharingUri = FileUtils.PublicArea.addNewImage(this, publicConfig);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, mSharingUri);
        shareIntent.setType("image/*");
        // Started for result so that onActivityResult can dismiss the popup when the chooser
        // returns.
        startActivityForResult(Intent.createChooser(shareIntent, "分享到……"), REQUEST_CODE_SHARE);
    }

    private void getNativeExpress() {
        // With result page ads off this returns early and mNativeExpressUtil stays null, which
        // onDestroy checks.
        if (!AdConfigTask.mShowResultPageInfoAd())
            return;
        mNativeExpressUtil = new NativeExpressUtil(mDataBinding.rlContainer, this);
        // For example, a title of 重返童年 gives "result-young-nativedad-request".
        mNativeExpressUtil.setmRequestFuncEventId("result-" + mFunction + "-nativedad-request");
        mNativeExpressUtil.setmFillFuncEventId("result-" + mFunction + "-nativedad-fill");
        mNativeExpressUtil.setmShowFuncEventId("result-" + mFunction + "-nativedad-show");
        mNativeExpressUtil.setmClickFuncEventId("result-" + mFunction + "-nativedad-click");
        mNativeExpressUtil.setCodeId("YOUR_NATIVE_EXPRESS_CODE_ID");
        mNativeExpressUtil.loadExpressAd(DensityUtil.getScreenWidth(this), DensityUtil.getScreenWidth(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mNativeExpressUtil != null)
            mNativeExpressUtil.onDestroy();
        // The shared copy is removed only now: the chooser's result does not tell whether the
        // target app still reads it.
        if (mSharingUri != null) FileUtils.PublicArea.deleteFile(this, mSharingUri);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Returns the array built in onCreate, so the next instance reads kept[0] and kept[1] from
        // it.
        return mHandedOver;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The unlock needs both this request code and RESULT_OK. Any other result code leaves the
        // result locked.
        if (requestCode == REQUEST_CODE_UNLOCK && resultCode == RESULT_OK) {
            mDataBinding.rlMask.setVisibility(View.GONE);
            mUnlockResult = true;//解锁成功
        }
        // The popup closes whatever the chooser returns, including a cancel.
        if (requestCode == REQUEST_CODE_SHARE && popupSharePicture != null) {
            popupSharePicture.dismiss();
            popupSharePicture = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key acts like the back icon: it shows the optional video and then finishes.
        // Returning true skips the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toFullScreenVideo();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回广告
     */
    private void toFullScreenVideo() {
        // The video is started without asking for a result, so the caller's finish() runs at once.
        if (!AdConfigTask.mShowResultFullScreenVideo())
            return;
        Intent intent = new Intent(this, FullScreenVideoActivity.class);
        intent.putExtra("horizontal_rit", "YOUR_FULL_SCREEN_VIDEO_CODE_ID");
        intent.putExtra("vertical_rit", "YOUR_FULL_SCREEN_VIDEO_CODE_ID");
        intent.putExtra("request_function_eventid", "result return-" + mFunction + "-videoad-request");
        intent.putExtra("fill_function_eventid", "result return-" + mFunction + "-videoad-fill");
        intent.putExtra("show_function_eventid", "result return-" + mFunction + "-videoad-show");
        intent.putExtra("click_function_eventid", "result return-" + mFunction + "-videoad-click");
        startActivity(intent);
    }

    /**
     * The result comes back to onActivityResult, where RESULT_OK unlocks the result.
     */
    private void toRewardVideo() {
        Intent intent = new Intent(this, RewardVideoActivity.class);
        intent.putExtra("horizontal_rit", "YOUR_REWARD_VIDEO_CODE_ID");
        intent.putExtra("vertical_rit", "YOUR_REWARD_VIDEO_CODE_ID");
        // Event ids join a prefix, mFunction and a stage. For example, 变老相机 gives "unlock
        // result-old-videoad-request".
        intent.putExtra("request_function_eventid", "unlock result-" + mFunction + "-videoad-request");
        intent.putExtra("fill_function_eventid", "unlock result-" + mFunction + "-videoad-fill");
        intent.putExtra("show_function_eventid", "unlock result-" + mFunction + "-videoad-show");
        intent.putExtra("click_function_eventid", "unlock result-" + mFunction + "-videoad-click");
        startActivityForResult(intent, REQUEST_CODE_UNLOCK);
    }
}
