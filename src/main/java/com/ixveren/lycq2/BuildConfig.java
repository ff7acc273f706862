package com.ixveren.lycq2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixveren.lycq2.android";
  public static final String BUILD_TYPE = "release";
  public static final boolean LOG = false;
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "3.0426.1";
}
