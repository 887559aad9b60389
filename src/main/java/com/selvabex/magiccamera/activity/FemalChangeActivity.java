/*
 * Shows a source photo next to a base64-encoded result image and lets the user save or share the
 * result. onCreate takes both images from static fields the caller fills, decodes them and scales
 * the result to the width of its frame. When unlock videos are configured, a mask covers the
 * result and save and share stay blocked until the reward activity returns RESULT_OK for request
 * code 1000. Sharing draws the popup view into a JPEG, writes it to public storage and opens a
 * chooser; when the chooser returns, the popup is dismissed. Leaving by the back button or back
 * key may first start a full-screen video activity.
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
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.selvabex.magiccamera.R;
import com.selvabex.magiccamera.a_init_process.AdConfigTask;
import com.selvabex.magiccamera.base.BaseActivity;
import com.selvabex.magiccamera.camera.BitmapUtils;
import com.selvabex.magiccamera.csj.FullScreenVideoActivity;
import com.selvabex.magiccamera.csj.NativeExpressUtil;
import com.selvabex.magiccamera.csj.RewardVideoActivity;
import com.selvabex.magiccamera.databinding.ActivityFemalChange01Binding;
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

public class FemalChangeActivity extends BaseActivity {
    private ActivityFemalChange01Binding mDataBinding;
    /**
     * Request code for the share chooser; onActivityResult uses it to dismiss the share popup. It
     * is distinct from 1000, which marks the reward-video result.
     */
    private static final int REQUEST_CODE_SHARE = 10001;
    /**
     * Static handoff of the base64 result image. The caller sets it before starting this screen,
     * and onCreate clears it.
     */
    protected static String image1;
    private PopupLayout popupSharePicture;
    /**
     * Static handoff of the source image as encoded bytes that BitmapFactory can decode; cleared
     * in onCreate like image1.
     */
    protected static byte[] bytes;
    /**
     * Instance copies of the two handed-over images, kept across recreation through
     * onRetainCustomNonConfigurationInstance.
     */
    private byte[] mBytes;
    private String mResultBase64;
    /**
     * Gates save and share. It becomes true when no unlock is configured or after the reward
     * activity returns RESULT_OK.
     */
    private boolean mUnlockResult = false;
    private NativeExpressUtil mNativeExpressUtil;
    private Uri mSharingUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(getResources().getColor(R.color.transparent));
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_femal_change_01);
        setClick();
        // Takes the image handed over through the static fields, then clears them so a later
        // launch cannot show this result again. A recreation (rotation) takes them from the
        // instance it replaces. The caller must set bytes and image1 before starting this screen;
        // without them (a restored process) it closes.
        Object[] kept = (Object[]) getLastCustomNonConfigurationInstance();
        mBytes = kept != null ? (byte[]) kept[0] : bytes;
        bytes = null;
        mResultBase64 = kept != null ? (String) kept[1] : image1;
        image1 = null;//避免下次打开时图片被复用
        if (mBytes == null || mResultBase64 == null) {
            finish();
            return;
        }
        // decodeByteArray returns null for undecodable bytes, and the image view then stays empty.
        Bitmap bitmap = BitmapFactory.decodeByteArray(mBytes, 0, mBytes.length);
        mDataBinding.femalChange01ImgPictureShow.setImageBitmap(bitmap);
        // mResultBase64 holds base64 image data; it is decoded here and again on save and share.
        final byte[] result = FileUtils.base64ToBytes(mResultBase64);
        // The result must decode to a bitmap, because its width and height are used on the next
        // lines.
        Bitmap bitmapResult = BitmapFactory.decodeByteArray(result, 0, result.length);
        // The left margin is counted twice, so the right margin is taken to equal it; for example,
        // a 1080 px screen with a 30 px margin gives 1020 px.
        int containerWidth = DensityUtil.getScreenWidth(this) -
                ((LinearLayout.LayoutParams) mDataBinding.flContainer.getLayoutParams()).leftMargin * 2;
        // Passes the target width and the result's own height; the frame's height is then set from
        // whatever height the scaled bitmap has.
        Bitmap scaledResult = BitmapUtils.scaleXyTofitWidth(bitmapResult, containerWidth, bitmapResult.getHeight());
        mDataBinding.femalChange01ImgResultPictureShow.setImageBitmap(scaledResult);
        // Changed before the first layout pass, so the first layout already uses this height.
        mDataBinding.flContainer.getLayoutParams().height = scaledResult.getHeight();
        // When unlocking is configured, the unlock button and mask get gradient backgrounds;
        // otherwise the mask is hidden and the result counts as unlocked at once.
        if (AdConfigTask.mShowUnLockRewardVideo()) {
            //背景配置
            DrawableUtils.GradientDrawableConfig config = new DrawableUtils.GradientDrawableConfig(
                    20,
                    0xfffe79b5
            );
            mDataBinding.tvUnlock.setBackground(DrawableUtils.getGradientDrawable(this, config));

            DrawableUtils.GradientDrawableConfig configRlMask = new DrawableUtils.GradientDrawableConfig(
                    15,
                    0x88000000
            );
            mDataBinding.rlMask.setBackground(DrawableUtils.getGradientDrawable(this, configRlMask));
        } else {
            mDataBinding.rlMask.setVisibility(View.GONE);
            mUnlockResult = true;//结果不需要解锁
        }
        // One-shot listener: it removes itself on its first call, so the 500 px scroll happens
        // only after the first complete layout, when the content height is known.
        mDataBinding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mDataBinding.getRoot().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        //首次布局完成后向下滚动
                        mDataBinding.scrollView.scrollBy(0, 500);
                    }
                });
        getNativeExpress();
    }

    /**
     * Installs the unlock, back, save and share handlers; save and share both check mUnlockResult
     * at click time.
     */
    private void setClick() {
        //解锁
        mDataBinding.tvUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only starts the reward activity for request code 1000; the unlock itself happens
                // later in onActivityResult.
                toRewardVideo();
                EventUpload();
            }
        });
        //返回
        mDataBinding.femalChange01ImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toFullScreenVideo may return without starting anything, and this screen finishes
                // either way.
                toFullScreenVideo();
                finish();
            }
        });
        //保存
        mDataBinding.femalChange01BtnSave.setOnClickListener(new View.OnClickListener() {
            // Belongs to this listener instance, so taps after the first save only show a toast. A
            // recreated screen gets a new listener with the flag reset.
            boolean saved = false;

            @Override
            public void onClick(View v) {
                // When unlocking is not configured, mUnlockResult is already true, so this check
                // only blocks while the mask is still up.
                if (!mUnlockResult && AdConfigTask.mShowUnLockRewardVideo()) {
                    ToastManager.showToastShort(FemalChangeActivity.this, "请解锁视频");
                    return;
                }
                if (saved) {
                    ToastManager.showToastShort(FemalChangeActivity.this, "已保存");
                } else {
                    saved = true;
                    FileUtils.PublicConfig publicConfig = new FileUtils.PublicConfig("PICTURE_EFFECT");
                    // The base64 result is decoded again so that raw image bytes are stored.
                    publicConfig.data = FileUtils.base64ToBytes(mResultBase64);
                    FileUtils.PublicArea.addNewImage(FemalChangeActivity.this, publicConfig);
                    ToastManager.showToastShort(FemalChangeActivity.this, "保存成功");
                    // Tells the album fragment to reload so the new image appears there.
                    PhotoAlbumFragment.setmNeedToRefresh(true);
                }
            }
        });
        //分享
        mDataBinding.femalChange01BtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mUnlockResult && AdConfigTask.mShowUnLockRewardVideo()) {
                    ToastManager.showToastShort(FemalChangeActivity.this, "请解锁视频");
                    return;
                }
                // A new popup is built on each tap, replacing the field that onActivityResult
                // later dismisses.
                final View viewPopupSharePicture = View.inflate(FemalChangeActivity.this, R.layout.popup_window_share_page_picture, null);
                popupSharePicture = PopupLayout.init(FemalChangeActivity.this, viewPopupSharePicture);
                // These sizes are the same numbers that shareIntent turns into dp dimensions for
                // the capture.
                popupSharePicture.setHeight(354, true);
                popupSharePicture.setWidth(250, true);
                final ImageView showPicture = viewPopupSharePicture.findViewById(R.id.popup_window_share_page_picture_img);
                if (mResultBase64 instanceof String) {
                    // Glide loads the image asynchronously, and the share only starts once the
                    // drawable is set, so the captured view already contains the picture.
                    Glide.with(FemalChangeActivity.this).load(FileUtils.base64ToBytes(mResultBase64)).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            showPicture.setImageDrawable(resource);
                            shareIntent(viewPopupSharePicture);
                        }
                    });
                } else {
                    Glide.with(FemalChangeActivity.this).load(mResultBase64).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            showPicture.setImageDrawable(resource);
                            shareIntent(viewPopupSharePicture);
                        }
                    });
                }
                // The popup is shown right away, before the image has loaded.
                popupSharePicture.show(PopupLayout.POSITION_CENTER);
            }
        });
    }

    private void shareIntent(View viewPopupSharePicture) {
        // Converts 354×250 dp to pixels; at density 3.0 this gives 1062×750 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 354, getResources().getDisplayMetrics());
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
        // Renders the popup's view off-screen at that exact size to make the shared picture.
        Bitmap newImage = createBitmap(viewPopupSharePicture, width, height);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // JPEG has no alpha channel, which is why createBitmap paints white under the view first.
        newImage.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        FileUtils.PublicConfig publicConfig = new FileUtils.PublicConfig("PICTURE_SHARE");
        publicConfig.data = bos.toByteArray();
        // The Uri is kept so the shared copy is deleted at the next share or when this screen is
        // destroyed.
        if (mSharingUri != null) FileUtils.PublicArea.deleteFile(this, mSharingUri);
        mSharingUri = FileUtils.PublicArea.addNewImage(FemalChangeActivity.this, publicConfig);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, mSharingUri);
        shareIntent.setType("image/*");
        // Started for a result so that the chooser's return reaches onActivityResult and the popup
        // is closed.
        startActivityForResult(Intent.createChooser(shareIntent, "分享到……"), REQUEST_CODE_SHARE);
    }

    /**
     * @param view 需要获取的View
     * @param w    获取图片的宽度
     * @param h    获取图片的高度
     * @return Bitmap
     * 通过view 获取bitmap
     */
    public Bitmap createBitmap(View view, int w, int h) {
        // Both specs are EXACTLY, so the view measures to exactly w×h and is laid out at the
        // origin even when it is not attached to a window.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // ARGB_8888 uses 4 bytes per pixel; for example, 750×1062 px takes about 3.2 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Loads a native ad into rlContainer only when the configuration allows it, sized screen-width
     * by screen-width; the four event ids label its request, fill, show and click events.
     */
    private void getNativeExpress() {
        if (!AdConfigTask.mShowResultPageInfoAd())
            return;
        mNativeExpressUtil = new NativeExpressUtil(mDataBinding.rlContainer, this);
        mNativeExpressUtil.setmRequestFuncEventId("result-gender-nativedad-request");
        mNativeExpressUtil.setmFillFuncEventId("result-gender-nativedad-fill");
        mNativeExpressUtil.setmShowFuncEventId("result-gender-nativedad-show");
        mNativeExpressUtil.setmClickFuncEventId("result-gender-nativedad-click");
        mNativeExpressUtil.setCodeId("YOUR_NATIVE_EXPRESS_CODE_ID");
        mNativeExpressUtil.loadExpressAd(DensityUtil.getScreenWidth(this), DensityUtil.getScreenWidth(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad helper exists only when getNativeExpress passed its config check.
        if (mNativeExpressUtil != null)
            mNativeExpressUtil.onDestroy();
        // The shared copy is removed only now: the chooser's result does not tell whether the
        // target app still reads it.
        if (mSharingUri != null) FileUtils.PublicArea.deleteFile(this, mSharingUri);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // The array order must match the indices read in onCreate: index 0 holds the source bytes
        // and index 1 the base64 result.
        return new Object[]{mBytes, mResultBase64};
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code that toRewardVideo uses; any result other than RESULT_OK leaves
        // the mask and the locks in place.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            mDataBinding.rlMask.setVisibility(View.GONE);
            mUnlockResult = true;//解锁成功
        }
        // Any return from the chooser closes the share popup, whatever the result code; the field
        // is cleared so a later result does not dismiss it again.
        if (requestCode == REQUEST_CODE_SHARE && popupSharePicture != null) {
            popupSharePicture.dismiss();
            popupSharePicture = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like the back button, and returning true stops the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toFullScreenVideo();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a quit dialog: the left button finishes the screen after the optional video, and the
     * right button only closes the dialog and logs an event.
     */
    private void quitPopUpWindows() {
        View view = View.inflate(this, R.layout.popup_window_hint_quit, null);
        PopupLayout popupQuit = PopupLayout.init(this, view);
        popupQuit.setHeight(183, true);
        popupQuit.setWidth(300, true);
        Button btLeft = view.findViewById(R.id.popup_window_hint_quit_bt_left);
        Button btRight = view.findViewById(R.id.popup_window_hint_quit_bt_right);
        btLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupQuit.dismiss();
                toFullScreenVideo();
                finish();
            }
        });
        btRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupQuit.dismiss();
                EventUploadMoreResult();
            }
        });
        popupQuit.show(PopupLayout.POSITION_CENTER);
    }

    /**
     * more result event upload
     */
    private void EventUploadMoreResult() {
        // Logs a click event under this id.
        new EventUtils().simpleBtnId("more result-gender");
    }

    /**
     * 返回广告
     */
    private void toFullScreenVideo() {
        // The configuration decides whether a full-screen video plays when leaving; if it is off,
        // callers still finish.
        if (!AdConfigTask.mShowResultFullScreenVideo())
            return;
        Intent intent = new Intent(this, FullScreenVideoActivity.class);
        intent.putExtra("horizontal_rit", "YOUR_FULL_SCREEN_VIDEO_CODE_ID");
        intent.putExtra("vertical_rit", "YOUR_FULL_SCREEN_VIDEO_CODE_ID");
        intent.putExtra("request_function_eventid", "result return-gender-videoad-request");
        intent.putExtra("fill_function_eventid", "result return-gender-videoad-fill");
        intent.putExtra("show_function_eventid", "result return-gender-videoad-show");
        intent.putExtra("click_function_eventid", "result return-gender-videoad-click");
        startActivity(intent);
    }

    /**
     * unlock event upload
     */
    private void EventUpload() {
        new EventUtils().simpleBtnId("result-gender");
    }

    /**
     * Passes the ad ids and event ids to the reward activity as extras.
     */
    private void toRewardVideo() {
        Intent intent = new Intent(this, RewardVideoActivity.class);
        intent.putExtra("horizontal_rit", "YOUR_REWARD_VIDEO_CODE_ID");
        intent.putExtra("vertical_rit", "YOUR_REWARD_VIDEO_CODE_ID");
        intent.putExtra("request_function_eventid", "unlock result-gender-videoad-request");
        intent.putExtra("fill_function_eventid", "unlock result-gender-videoad-fill");
        intent.putExtra("show_function_eventid", "unlock result-gender-videoad-show");
        intent.putExtra("click_function_eventid", "unlock result-gender-videoad-click");
        // The request code 1000 must match the check in onActivityResult, or a finished reward
        // will never unlock the result.
        startActivityForResult(intent, 1000);
    }
}
