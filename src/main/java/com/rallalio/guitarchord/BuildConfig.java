package com.rallalio.guitarchord;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.rallalio.guitarchord";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 28;
  public static final Integer time = Integer.parseInt("20220302");
  public static final String VERSION_NAME = "26.09.14";
}
