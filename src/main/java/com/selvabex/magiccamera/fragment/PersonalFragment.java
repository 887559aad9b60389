/*
 * Builds the personal page from a data-binding layout. It shows the app version and links rows to
 * the user agreement, privacy page, feedback and share actions, and it toasts a channel string
 * when the logo is tapped. onCreateView binds the layout first, then runs initView and setClick,
 * both of which use the binding. A native express ad is requested only after the container has
 * been measured, and it is released in onDestroyView.
 */
package com.selvabex.magiccamera.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.selvabex.magiccamera.R;
import com.selvabex.magiccamera.a_init_process.AdConfigTask;
import com.selvabex.magiccamera.activity.FeedbackActivity;
import com.selvabex.magiccamera.activity.URLShowActivity01;
import com.selvabex.magiccamera.activity.URLShowActivity02;
import com.selvabex.magiccamera.android_fun.CallAndroidFunc;
import com.selvabex.magiccamera.base.UmengApplication;
import com.selvabex.magiccamera.csj.NativeExpressUtil;
import com.selvabex.magiccamera.databinding.FragmentPersonalBinding;
import com.selvabex.magiccamera.event.EventUtils;
import com.selvabex.magiccamera.showtools.DensityUtil;
import com.selvabex.magiccamera.showtools.ToastManager;

import pub.devrel.easypermissions.EasyPermissions;

public class PersonalFragment extends Fragment {

    private FragmentPersonalBinding mDataBinding;

    public PersonalFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before initView and setClick, since both read it; attachToRoot is
        // false because the fragment returns the root for the framework to attach.
        mDataBinding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_personal, container, false));

        initView();
        setClick();

        return mDataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected void initView() {
        // The version name gets a "V" prefix, so a version name of 1.2.0 shows as "V1.2.0".
        mDataBinding.tvAppVersion.setText("V" + CallAndroidFunc.getVersionName(getContext()));

        // A global layout listener runs on every layout pass, so it is used here to wait until the
        // ad container has a real size.
        mDataBinding.flContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Before the first measure the width is 0. Once it is positive the listener
                // removes itself, so the ad is requested only once for this view.
                if (mDataBinding.flContainer.getWidth() > 0) {
                    mDataBinding.flContainer.getViewTreeObserver().removeGlobalOnLayoutListener( this);
                    getNativeExpress();
                }
            }
        });
    }

    private void setClick() {
        mDataBinding.persionalPageLlUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement page opens only when INTERNET is already held. Otherwise the
                // permission is requested with code 1 and the rationale text, and this tap opens
                // nothing; a later tap opens the page once the permission is held.
                if(EasyPermissions.hasPermissions(getActivity() ,Manifest.permission.INTERNET)) {
                    Intent mIntent = new Intent(getContext() , URLShowActivity01.class);
                    mIntent.putExtra("showURL", "http://docs.example/user_agreement.html");
                    mIntent.putExtra("showURLTitle", "用户协议");
                    startActivity(mIntent);
                }else{
                    EasyPermissions.requestPermissions(getActivity() ,"需要申请 网络 权限才能继续使用" ,1 ,Manifest.permission.INTERNET);
                }
            }
        });

        mDataBinding.persionalPageLlPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privacy page opens with no permission check. It uses the same "showURL" and
                // "showURLTitle" extra keys as the agreement row, but a different activity class.
                Intent mIntent = new Intent(getContext() , URLShowActivity02.class);
                mIntent.putExtra("showURL" ,"http://docs.example/privacy.html");
                mIntent.putExtra("showURLTitle" ,"隐私协议");
                startActivity(mIntent);
            }
        });

        mDataBinding.persionalPageLlFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getContext() , FeedbackActivity.class);
                startActivity(mIntent);
                // The analytics event is sent after the activity start is requested.
                new EventUtils().simpleBtnId("mine-feedback");
            }
        });

        mDataBinding.persionalPageLlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share intent comes fully built from CallAndroidFunc and is started
                // unchanged.
                Intent shareIntent = CallAndroidFunc.dealResultWithoutMapIntent(getActivity());
                startActivity(shareIntent);
                new EventUtils().simpleBtnId("mine-share");
            }
        });

        mDataBinding.ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logo tap shows the channel string of the application in a short toast.
                ToastManager.showToastShort(getActivity() ,UmengApplication.getUmengChannel(UmengApplication.getApplication()));
            }
        });
    }

    /**
     * Scrolls the binding's root view back to its origin (0, 0).
     */
    public void scrollTop(){
        mDataBinding.getRoot().scrollTo(0 ,0);
    }


    ///////////广告
    NativeExpressUtil mNativeExpressUtil;
    private void getNativeExpress() {



        // When the ad flag is off, the method returns early, so mNativeExpressUtil stays null and
        // onDestroyView has nothing to release.
        if(!AdConfigTask.mShowPersonalInfoAd()){
            return;
        }

        // The ad is rendered into flContainer, the view whose width gated this call.
        mNativeExpressUtil = new NativeExpressUtil(mDataBinding.flContainer, getActivity());

        /**************ad event**************/
        mNativeExpressUtil.setmRequestFuncEventId("mine-nativedad-request");
        // The request, fill, show and click event ids are all set before loading, so each stage of
        // the ad reports under its own id.
        mNativeExpressUtil.setmFillFuncEventId("mine-nativedad-fill");
        mNativeExpressUtil.setmShowFuncEventId("mine-nativedad-show");
        mNativeExpressUtil.setmClickFuncEventId("mine-nativedad-click");
        /**************ad event**************/

        mNativeExpressUtil.setCodeId("YOUR_AD_CODE_ID");
        // The same screen-width value is passed for both dimensions, so the requested ad area is
        // square.
        mNativeExpressUtil.loadExpressAd(DensityUtil.getScreenWidth(getActivity()), DensityUtil.getScreenWidth(getActivity()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is null when the ad flag was off or the container never reached a positive
        // width.
        if(mNativeExpressUtil != null){
            mNativeExpressUtil.onDestroy();
        }
    }
}
