package com.lordevex.dabaisite;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lordevex.dabaisite";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dabai";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.8.0";
  public static final boolean DEBUG_MODE = false;
}
