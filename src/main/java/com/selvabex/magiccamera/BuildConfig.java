package com.selvabex.magiccamera;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean RELEASE_PUBLISH = true;
  public static final String APPLICATION_ID = "com.selvabex.magiccamera";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "magic_camera_Yingyongbao";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.1.1";
}
