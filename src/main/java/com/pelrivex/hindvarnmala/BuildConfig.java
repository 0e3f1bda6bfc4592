package com.pelrivex.hindvarnmala;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelrivex.hindvarnmala";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.11";
  public static final int VERSION_CODE = 22;
}
