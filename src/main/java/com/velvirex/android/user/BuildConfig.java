package com.velvirex.android.user;

public final class BuildConfig {
  public static final Boolean FLAG_TRUE = true;
  public static final Boolean FLAG_FALSE = false;
  public static final Integer VERSION_ONE = 1;
  public static final Boolean FLAG_TRUE_ALIAS = FLAG_TRUE;
  public static final Boolean FLAG_TRUE_ALIAS_TWO = FLAG_TRUE_ALIAS;
  public static final Integer VERSION_FOUR = 4;
  public static final Boolean FLAG_TRUE_ALIAS_THREE = FLAG_TRUE_ALIAS_TWO;
  public static final Boolean FLAG_TRUE_ALIAS_FOUR = FLAG_TRUE_ALIAS_THREE;
  public static final Boolean FLAG_TRUE_ALIAS_FIVE = FLAG_TRUE_ALIAS_FOUR;
  public static final Integer VERSION_FOUR_ALIAS = VERSION_FOUR;
  public static final Boolean FLAG_TRUE_ALIAS_SIX = FLAG_TRUE_ALIAS_FIVE;
  public static final Boolean FLAG_FALSE_ALIAS = FLAG_FALSE;
  public static final Boolean FLAG_TRUE_ALIAS_SEVEN = FLAG_TRUE_ALIAS_SIX;
}
