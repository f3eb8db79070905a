package com.velvirex.android.ltty1;

public final class BuildConfig {
    public static final Boolean FLAG_ON = Boolean.TRUE;
    public static final Boolean FLAG_OFF = Boolean.FALSE;
    public static final Integer COUNT_ONE = 1;
    public static final Boolean ENABLE_DEFAULT = FLAG_ON;
    public static final Boolean ENABLE_PRIMARY = ENABLE_DEFAULT;
    public static final Integer COUNT_FOUR = 4;
    public static final Boolean ENABLE_SECONDARY = ENABLE_PRIMARY;
    public static final Boolean ENABLE_TERTIARY = ENABLE_SECONDARY;
    public static final Boolean ENABLE_QUATERNARY = ENABLE_TERTIARY;
    public static final Integer COUNT_FOUR_ALIAS = COUNT_FOUR;
    public static final Boolean ENABLE_QUINARY = ENABLE_QUATERNARY;
    public static final Boolean FLAG_OFF_ALIAS = FLAG_OFF;
    public static final Boolean ENABLE_SENARY = ENABLE_QUINARY;
}
