/*
 * Process-wide HTTP settings held in static fields: the base URL in use, switchable between an
 * online and a test host, and two shared maps of common headers and query parameters that callers
 * fill through addHeader and addQuery.
 */
package com.selvabex.magiccamera.http.config;

import android.util.ArrayMap;

public class HttpConf {


    public static final String OnlineIP = "http://api.service.example/";
    public static final String TestIP = "http://testapi.service.example/";
    /**
     * Starts on the online host; setCurIp replaces it for every later reader and does not check
     * the string.
     */
    public static String curIp = OnlineIP;

    public static void setCurIp(String ip) {
        HttpConf.curIp = ip;
    }

    public static String getCurIp() {
        return curIp;
    }


    private static ArrayMap<String, String> mCommonHeaders;
    private static ArrayMap<String, String> mCommonQuerys;

    /**
     * Returns null until init or addHeader has created the map; the query getter likewise needs
     * init or addQuery first.
     */
    public static ArrayMap<String, String> getmCommonHeaders() {
        return mCommonHeaders;
    }

    public static ArrayMap<String, String> getmCommonQuerys() {
        return mCommonQuerys;
    }

    /**
     * Makes init do its work once; any later call returns without touching the maps.
     */
    private static boolean mNeedInit = true;

    public static void init() {
        if (mNeedInit) {
            initHeader();
            initQuerys();
            mNeedInit = false;
        }
    }

    private static void initQuerys() {

        if (mCommonQuerys == null) {
            mCommonQuerys = new ArrayMap<>();
        }
    }

    private static void initHeader() {

        if (mCommonHeaders == null)
            mCommonHeaders = new ArrayMap<>();
    }

    /**
     * Creates the map on demand, so adding works even before init; a repeated key overwrites the
     * earlier value.
     */
    public static void addHeader(String key, String value) {
        if (mCommonHeaders == null)
            mCommonHeaders = new ArrayMap<>();
        mCommonHeaders.put(key, value);
    }

    public static void addQuery(String key, String value) {
        if (mCommonQuerys == null)
            mCommonQuerys = new ArrayMap<>();
        mCommonQuerys.put(key, value);
    }
}
