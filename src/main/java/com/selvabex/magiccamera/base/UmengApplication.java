/*
 * Application subclass that stores itself in a static field for global access and, in onCreate,
 * starts analytics, then the ad SDK, then the rest of the app's setup, in that order. The
 * analytics key and channel come from manifest meta-data, read through static getters that cache
 * the first value that is not null.
 */
package com.selvabex.magiccamera.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.selvabex.magiccamera.a_init_process.InitController;
import com.selvabex.magiccamera.csj.config.TTAdManagerHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UmengApplication extends Application {

    private static Application mContext;
    private static String mUmengKey;
    private static String mUmengChannel;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getApplication works for everything initialised below.
        mContext = this;
        UMConfigure.init(this, getUmengKey(this), getUmengChannel(mContext), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(false);

        //初始化SDK
        TTAdManagerHolder.init(this);
        //初始化各种东西,以及第三方SDK
        InitController.getInstance().execute();
    }

    /**
     * A cached value is returned straight away; when the package lookup fails, "" is returned and
     * nothing is cached, so the next call tries again.
     */
    public static String getUmengChannel(Context context) {
        if (mUmengChannel != null)
            return mUmengChannel;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            mUmengChannel = ai.metaData.getString("UMENG_CHANNAL");
            return mUmengChannel;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same caching as getUmengChannel, reading the UMENG_APPKEY meta-data entry.
     */
    public static String getUmengKey(Context context) {
        if (mUmengKey != null)
            return mUmengKey;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            mUmengKey = ai.metaData.getString("UMENG_APPKEY");
            return mUmengKey;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Application getApplication() {
        return mContext;
    }
}
