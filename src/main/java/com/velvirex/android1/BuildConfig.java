package com.velvirex.android1;

public final class BuildConfig {

    public static final Boolean ENABLED = Boolean.TRUE;
    public static final Boolean DISABLED = Boolean.FALSE;
    public static final Integer VERSION_CODE = 1;
    public static final Boolean ENV_ENABLED = BuildConfig.ENABLED;
    public static final Boolean ENV_LOG_ENABLED = BuildConfig.ENV_ENABLED;
    public static final Integer VERSION_FOUR = 4;
    public static final Boolean ENV_SWITCH_ENABLED = BuildConfig.ENV_LOG_ENABLED;
    public static final Boolean ENV_DEBUG_ENABLED = BuildConfig.ENV_SWITCH_ENABLED;
    public static final Boolean ENV_RELEASE_ENABLED = BuildConfig.ENV_DEBUG_ENABLED;
    public static final Integer VERSION_CODE_ALIAS = BuildConfig.VERSION_FOUR;
    public static final Boolean ENV_TEST_ENABLED = BuildConfig.ENV_RELEASE_ENABLED;
    public static final Boolean EUROPEAN_CUP_ENABLED = BuildConfig.DISABLED;
    public static final Boolean ENV_PROD_ENABLED = BuildConfig.ENV_TEST_ENABLED;
}
