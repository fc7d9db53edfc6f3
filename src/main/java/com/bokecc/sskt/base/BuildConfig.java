package com.bokecc.sskt.base;

public final class BuildConfig {
  @Deprecated
  public static final String APPLICATION_ID = "com.bokecc.sskt.base";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final String LIBRARY_PACKAGE_NAME = "com.bokecc.sskt.base";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";

  public static final String LOG_PATH = "/log";

  public static final String ROOT_PATH = "/bokecc";

  public static final String SDK_VERSION = "6.42.1";

  public static final Boolean DEFAULT_FLAG = false;

}
