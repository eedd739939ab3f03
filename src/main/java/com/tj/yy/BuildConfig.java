package com.tj.yy;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tj.yy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_91助手";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "1.5.4";
}
