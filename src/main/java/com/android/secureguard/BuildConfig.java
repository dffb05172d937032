package com.android.secureguard;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.example.secureguard";
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "yingyongbao";
  public static final int VERSION_CODE = 118;
  public static final String VERSION_NAME = "2.18";
}
