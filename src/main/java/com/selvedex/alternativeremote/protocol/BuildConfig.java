package com.selvedex.alternativeremote.protocol;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.selvedex.alternativeremote.protocol";
  public static final String BUILD_TYPE = "release";
  public static final boolean ENABLE_TIMBER = false;
  public static final boolean ABC_SEARCH_SUPPORTED = true;
  public static final boolean IGNORE_FREQ_PACKET_IN_SEEK = false;
}
