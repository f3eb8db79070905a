package com.velvirex.android.ltty3;

/**
 * 构建配置类
 */
public final class BuildConfig {

    public static final Boolean DEBUG = true;

    public static final Boolean TEST_MODE = false;

    public static final Integer VERSION_CODE  = 1;

    public static final Boolean LOG_ENABLED = DEBUG;

    public static final Boolean STATS_ENABLED = LOG_ENABLED;

    public static final Integer PAGE_SIZE_DEFAULT = 4;

    public static final Boolean CACHE_ENABLED = STATS_ENABLED;

    public static final Boolean ENABLE_ANALYTICS = CACHE_ENABLED;

    public static final Boolean ENABLE_ADS = ENABLE_ANALYTICS;

    public static final Integer MAX_PAGE_SIZE = PAGE_SIZE_DEFAULT;

    public static final Boolean ENABLE_CRASH_REPORT = ENABLE_ADS;

    public static final Boolean ENABLE_UPDATE_CHECK = TEST_MODE;

    public static final Boolean ENABLE_PUSH = ENABLE_CRASH_REPORT;
}
