package com.velvirex.android.baselib;

public final class BuildConfig {
    
    public static final Integer CONFIG_LEVEL = 1;

    public static final Boolean ENABLE_DEFAULT = true;
    public static final Boolean DISABLE_DEFAULT = false;

    public static final Boolean ENABLE_LIVE = ENABLE_DEFAULT;
    
    public static final Boolean ENABLE_PUSH = ENABLE_LIVE;
    
    public static final Integer CACHE_SIZE = 4;

    public static final Boolean ENABLE_ANALYTICS = ENABLE_PUSH;
    
    public static final Boolean ENABLE_CRASH_REPORT = ENABLE_ANALYTICS;
    
    public static final Boolean ENABLE_DEBUG_TOOLS = ENABLE_CRASH_REPORT;
    
    public static final Integer THREAD_POOL_SIZE = CACHE_SIZE;
    
    public static final Boolean ENABLE_NETWORK_LOG = ENABLE_DEBUG_TOOLS;
    
    public static final Boolean DISABLE_STRICT_MODE = DISABLE_DEFAULT;
    
    public static final Boolean ENABLE_TRACE = ENABLE_NETWORK_LOG;
}
