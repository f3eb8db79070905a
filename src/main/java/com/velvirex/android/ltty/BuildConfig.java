package com.velvirex.android.ltty;

public final class BuildConfig {
  public static final Boolean TRUE_FLAG = Boolean.TRUE;
  public static final Boolean FALSE_FLAG = Boolean.FALSE;

  public static final Integer VERSION_CODE = 1;

  public static final Boolean DEBUG =  TRUE_FLAG;
  public static final Boolean RELEASE = DEBUG;
  public static final Integer MIN_SDK = 4;
  public static final Boolean ENABLE_ADS = RELEASE;
  public static final Boolean ENABLE_LOG = ENABLE_ADS;
  public static final Boolean ENABLE_STATS = ENABLE_LOG;
  public static final Integer TARGET_SDK = MIN_SDK;
  public static final Boolean ENABLE_PUSH = ENABLE_STATS;
  public static final Boolean ENABLE_DEBUG_TOOLS = FALSE_FLAG;
  public static final Boolean ENABLE_UPDATE = ENABLE_PUSH;
}
