package com.zalbelio.huafei;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.precisebilldatacheck";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gremore";
  public static final int VERSION_CODE = 40;
  public static final String VERSION_NAME = "G4.0";
}
