package com.elneren.xiaoheihe;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elneren.xiaoheihe";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR_FULL = "xiaoheiheIxrilin_baidu";
  public static final String APP_SLUG = "xiaoheihe";
  public static final String CHANNEL = "ixrilin_baidu";
  public static final String VERSION_CODE = "414";
  public static final String VERSION_NAME = "1.3.202";
  public static final String EXTRA_TAG = "";
}
