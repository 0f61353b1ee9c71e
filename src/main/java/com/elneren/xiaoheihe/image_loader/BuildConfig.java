package com.elneren.xiaoheihe.image_loader;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.elneren.xiaoheihe.image_loader";
  public static final boolean DEBUG = false;
}
