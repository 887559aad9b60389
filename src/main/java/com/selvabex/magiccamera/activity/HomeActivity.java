/*
 * Hosts the app's four tabs (home, camera, album, personal) in one container and switches between
 * them by hiding and showing fragments rather than replacing them. The camera and album fragments
 * are capped at STARTED and reach RESUMED only while their own tab is shown. On creation the
 * activity checks the network and reads a stored privacy-agreement flag. Until that flag is stored
 * as true, a two-step agreement dialog is shown. Once the user has agreed, MdidSdkHelper.InitSdk
 * is called with this activity as listener, and the device ids come back through OnSupport.
 */
package com.selvabex.magiccamera.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.selvabex.magiccamera.R;
import com.selvabex.magiccamera.base.BaseActivity;
import com.selvabex.magiccamera.databinding.ActivityHomeBinding;
import com.selvabex.magiccamera.event.EventUtils;
import com.selvabex.magiccamera.fragment.CameraFragment;
import com.selvabex.magiccamera.fragment.HomeFragment;
import com.selvabex.magiccamera.fragment.PersonalFragment;
import com.selvabex.magiccamera.fragment.PhotoAlbumFragment;
import com.selvabex.magiccamera.showtools.ToastManager;
import com.selvabex.magiccamera.tools.SharedPreferencesUtil;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.codingending.popuplayout.PopupLayout;

/**
 * Implements IIdentifierListener so that `this` can be handed to MdidSdkHelper.InitSdk in onCreate
 * and in both agree buttons, which makes OnSupport the place where the ids arrive.
 */
public class HomeActivity extends BaseActivity implements IIdentifierListener {


    private String TAG = "HomeActivity";

    public interface ClickProtocal {
        void onClick(String str);
    }


    // 使用 DataBinding

    private ActivityHomeBinding mDataBinding;

    private HomeFragment mHomeFragment;
    private CameraFragment mCameraFragment;
    private PhotoAlbumFragment mPhotoAlbumFragment;
    private PersonalFragment mPersonalFragment;
    /**
     * Index order matches the fragment tags: 0 home, 1 camera, 2 album, 3 personal; initView
     * relies on this when it adds them as "home0" to "home3".
     */
    private Fragment[] mFrags;
    /**
     * The tab now visible; every click handler returns early when it is already the target, and
     * otherwise hides it before showing the new tab, so exactly one tab stays shown.
     */
    private Fragment mCurFragment;

    /**
     * Assigned in onCreate before showPrivacyAgreementDialg is called; the dialogs' agree
     * listeners write through it, so it must be set first.
     */
    private SharedPreferencesUtil shared;

    /**
     * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
     * the first press always falls outside the 1500 ms window.
     */
    private long mExit;

    boolean isFirstStart = false;   //标记是否已同意隐私协议

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, because initView attaches every tab listener to
        // views reached through mDataBinding.
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_home);

        setStatusBar(getResources().getColor(R.color.transparent));

        // 初始化View
        initView();

        //  检查网络是否可以+ 跳转
        checkInternet();


        shared = new SharedPreferencesUtil(this, "config");
        // A false value leads to the dialog; only the agree buttons in the two dialogs store true
        // under this key, so a user who declines sees the dialog again on the next launch.
        isFirstStart = shared.getBoolean("is_first_start_privacy");
        if (!isFirstStart) {
            showPrivacyAgreementDialg(this);
        } else {
            //oaid: device ids are read only after the user has agreed; the agree buttons read them too
            MdidSdkHelper.InitSdk(getApplicationContext(), true, this);
        }


    }

    /**
     * Builds or recovers the four tab fragments, works out which one is current, and wires the
     * four bottom buttons. Each button hides the current tab, shows its own, updates the checked
     * states and resets the lifecycle caps.
     */
    protected void initView() {
        mFrags = new Fragment[4];
        // After a recreation the fragment manager has restored the four tabs under their tags;
        // those are used again, and the one not hidden is the current one.
        boolean restored = getSupportFragmentManager().findFragmentByTag("home0") != null;
        mHomeFragment = restored ? (HomeFragment) getSupportFragmentManager().findFragmentByTag("home0") : new HomeFragment();
        mCameraFragment = restored ? (CameraFragment) getSupportFragmentManager().findFragmentByTag("home1") : new CameraFragment();
        mPhotoAlbumFragment = restored ? (PhotoAlbumFragment) getSupportFragmentManager().findFragmentByTag("home2") : new PhotoAlbumFragment();
        mPersonalFragment = restored ? (PersonalFragment) getSupportFragmentManager().findFragmentByTag("home3") : new PersonalFragment();
        mFrags[0] = mHomeFragment;
        mFrags[1] = mCameraFragment;
        mFrags[2] = mPhotoAlbumFragment;
        mFrags[3] = mPersonalFragment;

        // All four are added in one transaction with three hidden, so later switches only toggle
        // visibility. Capping camera and album at STARTED keeps them from being resumed while
        // hidden.
        if (!restored) getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, mFrags[0], "home0")
                .add(R.id.fl_container, mFrags[1], "home1")
                .hide(mFrags[1])
                .add(R.id.fl_container, mFrags[2], "home2")
                .hide(mFrags[2])
                .add(R.id.fl_container, mPersonalFragment, "home3")
                .hide(mPersonalFragment)
                .show(mFrags[0])
                .setMaxLifecycle(mCameraFragment, Lifecycle.State.STARTED)
                .setMaxLifecycle(mPhotoAlbumFragment, Lifecycle.State.STARTED)
                .commit();
        // Default for a fresh start. When restored, the loop below replaces it with the last
        // fragment in mFrags that is not hidden, e.g. album if only home2 is visible.
        mCurFragment = mHomeFragment;
        if (restored) {
            for (Fragment frag : mFrags) {
                if (!frag.isHidden()) mCurFragment = frag;
            }
        }

        mDataBinding.mainBottonButtonToMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果正在显示的是HomeFragment则不进行任何操作
                if (mCurFragment == mHomeFragment) {
                    return;
                }
                getSupportFragmentManager().beginTransaction()
                        .hide(mCurFragment)
                        .show(mHomeFragment)
                        .commit();
                mCurFragment = mHomeFragment;
                //更新按钮的状态
                mDataBinding.mainBottonButtonToMain.setChecked(true);
                mDataBinding.mainBottonButtonToCamera.setChecked(false);
                mDataBinding.mainBottonButtonToPhotoAlbum.setChecked(false);
                mDataBinding.mainBottonButtonToPersionalPage.setChecked(false);

                // Both caps go back to STARTED, so a camera or album fragment that was resumed on
                // its own tab is paused again while home is shown.
                getSupportFragmentManager().beginTransaction()
                        .setMaxLifecycle(mCameraFragment, Lifecycle.State.STARTED)
                        .setMaxLifecycle(mPhotoAlbumFragment, Lifecycle.State.STARTED)
                        .commit();

                //  滚动到顶部
                mHomeFragment.scrollToTop();
            }
        });

        mDataBinding.mainBottonButtonToCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果正在显示的是CameraFragment则不进行任何操作
                if (mCurFragment == mCameraFragment) {
                    return;
                }
                getSupportFragmentManager().beginTransaction()
                        .hide(mCurFragment)
                        .show(mCameraFragment)
                        .commit();
                mCurFragment = mCameraFragment;
                //更新按钮的状态
                mDataBinding.mainBottonButtonToMain.setChecked(false);
                mDataBinding.mainBottonButtonToCamera.setChecked(true);
                mDataBinding.mainBottonButtonToPhotoAlbum.setChecked(false);
                mDataBinding.mainBottonButtonToPersionalPage.setChecked(false);

                // Set before the transaction that lifts the camera cap to RESUMED is committed, so
                // the flag is already true when that fragment resumes.
                mCameraFragment.setmToLoadData(true); //进入摄像头界面时才加载数据

                // Only the camera fragment may resume here; the album is held at STARTED so that
                // at most one of the two is resumed at a time.
                getSupportFragmentManager().beginTransaction()
                        .setMaxLifecycle(mCameraFragment, Lifecycle.State.RESUMED)
                        .setMaxLifecycle(mPhotoAlbumFragment, Lifecycle.State.STARTED)
                        .commit();

                EventUtils eventUtils = new EventUtils();
                eventUtils.simpleBtnId("click-magic camera");

            }
        });

        mDataBinding.mainBottonButtonToPhotoAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果正在显示的是PhotoAlbumFragment则不进行任何操作
                if (mCurFragment == mPhotoAlbumFragment) {
                    return;
                }
                getSupportFragmentManager().beginTransaction()
                        .hide(mCurFragment)
                        .show(mPhotoAlbumFragment)
                        .commit();
                mCurFragment = mPhotoAlbumFragment;
                //更新按钮的状态
                mDataBinding.mainBottonButtonToMain.setChecked(false);
                mDataBinding.mainBottonButtonToCamera.setChecked(false);
                mDataBinding.mainBottonButtonToPhotoAlbum.setChecked(true);
                mDataBinding.mainBottonButtonToPersionalPage.setChecked(false);

                // Set before the album's cap is raised to RESUMED below, so the fragment sees the
                // permission flag when it resumes.
                mPhotoAlbumFragment.setmCanRequestPermissions(true); //进入相册界面时才允许请求权限

                getSupportFragmentManager().beginTransaction()
                        .setMaxLifecycle(mCameraFragment, Lifecycle.State.STARTED)
                        .setMaxLifecycle(mPhotoAlbumFragment, Lifecycle.State.RESUMED)
                        .commit();

                EventUtils eventUtils = new EventUtils();
                eventUtils.simpleBtnId("click-photo album");
                //  滚动到顶部
                mPhotoAlbumFragment.scrollTop();


            }
        });

        // Same pattern as the other tabs. The personal fragment has no lifecycle cap of its own,
        // so only camera and album are reset to STARTED.
        mDataBinding.mainBottonButtonToPersionalPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果正在显示的是PersonalFragment则不进行任何操作
                if (mCurFragment == mPersonalFragment) {
                    return;
                }
                getSupportFragmentManager().beginTransaction()
                        .hide(mCurFragment)
                        .show(mPersonalFragment)
                        .commit();
                mCurFragment = mPersonalFragment;
                //更新按钮的状态
                mDataBinding.mainBottonButtonToMain.setChecked(false);
                mDataBinding.mainBottonButtonToCamera.setChecked(false);
                mDataBinding.mainBottonButtonToPhotoAlbum.setChecked(false);
                mDataBinding.mainBottonButtonToPersionalPage.setChecked(true);

                getSupportFragmentManager().beginTransaction()
                        .setMaxLifecycle(mCameraFragment, Lifecycle.State.STARTED)
                        .setMaxLifecycle(mPhotoAlbumFragment, Lifecycle.State.STARTED)
                        .commit();

                EventUtils eventUtils = new EventUtils();
                eventUtils.simpleBtnId("click-mine");
                // 滚动到顶部
                mPersonalFragment.scrollTop();
            }
        });

    }

    /**
     * Called by the identifier SDK after InitSdk. A null supplier ends it without logging.
     * Otherwise the support flag and the three ids are joined into one newline-separated string,
     * logged, and passed to onIdsAvalid.
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        if (_supplier == null) {
            return;
        }

        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();

        String idstring = "support: " + (_supplier.isSupported() ? "true" : "false") + "\n"
                + "OAID: " + oaid + "\n"
                + "VAID: " + vaid + "\n"
                + "AAID: " + aaid + "\n";
        Log.d("SdkDemo: ", idstring);

        onIdsAvalid(idstring);
    }

    public void onIdsAvalid(final String ids) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Chooses between a short toast when a network is available and a centered popup otherwise.
     * The popup's button opens the system wireless settings, and the popup is shown before that
     * listener is attached.
     */
    protected void checkInternet() {
        if (isNetworkAvailable()) {
            Toast.makeText(this, "网络正常", Toast.LENGTH_SHORT).show();
        } else if (!isNetworkAvailable()) {
            View view = View.inflate(HomeActivity.this, R.layout.popup_window_hint_no_internet, null);
            PopupLayout popupLayout = PopupLayout.init(HomeActivity.this, view);
            popupLayout.setHeight(197, true);
            popupLayout.setWidth(300, true);

            Button gotoSettingButton = view.findViewById(R.id.goto_seting_popup_window_Btn);

            popupLayout.show(PopupLayout.POSITION_CENTER);
            gotoSettingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    startActivity(intent);
                }
            });
        }
    }

    private boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when there is no active network, which is handled as
        // unavailable. Otherwise the result is the NetworkInfo's isAvailable flag.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {

            return false;
        } else {
            boolean available = activeNetworkInfo.isAvailable();

            if (available) {
                Log.i(TAG, "当前的网络连接可用");
            } else {
                Log.i(TAG, "当前的网络连接不可用");
            }

            return available;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    ////----- 自己封装的对话框 ---

    private void showEvent() {
        // Records "privacy-show" once each time either agreement dialog is built and shown.
        EventUtils eventUtils = new EventUtils();
        eventUtils.simpleBtnId("privacy-show");
    }

    private void agreeEvent() {
        EventUtils eventUtils = new EventUtils();
        eventUtils.simpleBtnId("privacy-agree");
    }

    private void disAgreeEvent() {
        EventUtils eventUtils = new EventUtils();
        eventUtils.simpleBtnId("privacy-disagree");
    }



    /**
     * First agreement dialog. It builds a scrolling text with two pink clickable links, for the
     * user agreement and the privacy policy. The left button dismisses it and opens the second
     * dialog. The right button stores the agreed flag, initializes the identifier SDK and records
     * the agree event. The built dialog is returned.
     */
    public Dialog showPrivacyAgreementDialg(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_private_agreement, null);

        final TextView content = view.findViewById(R.id.content);
        final TextView btnLeft = view.findViewById(R.id.btn_left);
        final TextView btnRight = view.findViewById(R.id.btn_right);

        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        content.append("为了让您更好地使用百变魔术相机，请充分阅读并理解");

        //用户协议
        SpannableString sp = new SpannableString("《用户协议》");
        // The span covers the whole bracketed title, so a tap anywhere on it opens the agreement
        // page. updateDrawState keeps it pink with no underline or shadow.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(HomeActivity.this, URLShowActivity01.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.pink));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.append(sp);

        //隐私政策
        content.append("与");

        SpannableString sp1 = new SpannableString("《隐私政策》");
        sp1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(HomeActivity.this, URLShowActivity02.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.pink));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 0, sp1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.append(sp1);

        content.append("\n" +
                "1.  我们会遵循隐私政策收集、使用信息，但不会因同意了隐私政策而进行强制捆绑式的信息收集。\n" +
                "2. 摄像头、相册、存储权限等敏感权限均不会默认启，只有经过您授权才会在为实现功能或服务时使用，不会在功能或服务不需要时收集信息。\n" +
                "如果您同意，请点击下面的按钮以接受我们的服务。");

        // LinkMovementMethod replaces the scrolling method set above; it extends
        // ScrollingMovementMethod, so the text still scrolls and the ClickableSpans now receive
        // taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        // The dialog is shown first, and then its window's content is swapped for the inflated
        // view, so the builder's default layout is replaced.
        final Dialog privacyDialog = builder.create();
        privacyDialog.show();

        if (privacyDialog.getWindow() != null) {
            privacyDialog.getWindow().setContentView(view);
        }

        // Declining does not store the flag; it only dismisses this dialog and opens the second
        // one, which offers one more chance to agree.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();
                showCustomAlertDialog(context);
                disAgreeEvent();

            }
        });
        // Stores the flag before initializing the SDK, so the next launch goes straight to InitSdk
        // in onCreate without any dialog.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();
                shared.putBoolean("is_first_start_privacy",true);
                MdidSdkHelper.InitSdk(getApplicationContext(), true, HomeActivity.this);
                agreeEvent();
            }
        });

        showEvent();
        return privacyDialog;
    }



    /**
     * Second-chance dialog shown after the first is declined. It offers a link to the privacy
     * policy. Agree does the same as the first dialog's right button, and disagree dismisses the
     * dialog and finishes the activity without storing the flag.
     */
    public void showCustomAlertDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_private_agreement_two, null);

        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvAgree = view.findViewById(R.id.tv_agree);
        TextView tvDisagree = view.findViewById(R.id.tv_disagree);
        Dialog dialog = builder.create();
        dialog.show();

        if (dialog.getWindow() != null) {
            dialog.getWindow().setContentView(view);
        }
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvContent.append("您可以再次查看");

        SpannableString sp1 = new SpannableString("《隐私政策》");
        sp1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Uses the context passed in, not the activity reference, to build the intent;
                // startActivity is still called on the activity.
                Intent intent = new Intent(context, URLShowActivity02.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.pink));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 0, sp1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.append(sp1);
        tvContent.append("全文");

        // Set after the span is appended, replacing the scrolling method so the policy link can be
        // tapped.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        //同意
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shared.putBoolean("is_first_start_privacy",true);
                MdidSdkHelper.InitSdk(getApplicationContext(), true, HomeActivity.this);
                dialog.dismiss();
                agreeEvent();
            }
        });
        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
                disAgreeEvent();

            }
        });

        showEvent();
    }

    /**
     * Double-back-to-exit. A back press more than 1500 ms after the stored time shows a hint,
     * stores the new time and consumes the key. A press within 1500 ms kills the app's own
     * process. For example, presses at 10000 and 11200 ms are 1200 apart, so the second one exits;
     * presses at 10000 and 12000 are 2000 apart, so a new hint shows and mExit becomes 12000. A
     * gap of exactly 1500 exits. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExit) > 1500) {
                mExit = System.currentTimeMillis();
                ToastManager.showToastShort(this, "再按一次退出");
                return true;
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
