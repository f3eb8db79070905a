package com.velvirex.android.main;

public final class BuildConfig {
  public static final Boolean DEBUG = Boolean.parseBoolean("true");
  public static final Boolean RELEASE = Boolean.parseBoolean("false");
  public static final Integer VERSION_CODE = 1;
  public static final Boolean IS_DEBUG_BUILD = Boolean.parseBoolean("true");
  public static final Boolean IS_DEBUG_ENABLED = Boolean.parseBoolean("true");
  public static final Integer THREAD_POOL_SIZE = Integer.parseInt("4");
  public static final Boolean IS_LOG_ENABLED = Boolean.parseBoolean("true");
  public static final Boolean IS_TRACE_ENABLED = Boolean.parseBoolean("true");
  public static final Boolean IS_STRICT_MODE = Boolean.parseBoolean("true");
  public static final Integer MAX_RETRY_COUNT = Integer.parseInt("4");
  public static final Boolean IS_ANALYTICS_ENABLED = Boolean.parseBoolean("true");
  public static final Boolean IS_PROD_FLAVOR = Boolean.parseBoolean("false");
  public static final Boolean IS_CRASH_REPORT_ENABLED = Boolean.parseBoolean("true");
}
