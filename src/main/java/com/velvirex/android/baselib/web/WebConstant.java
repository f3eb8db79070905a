/*
 * Holds the extra keys under which web page launch options are stored and read; each constant's
 * value equals its own name, matching the literal strings that WebActivity writes.
 */
package com.velvirex.android.baselib.web;

/**
 * WebConstant相关的常量
 */

public class WebConstant {
    /** 网页中是否带有返回键 */
    public static final String KEY_WEB_BACK = "KEY_WEB_BACK";
    /** 传入的Web地址 */
    public static final String KEY_WEB_URL = "KEY_WEB_URL";
    /** 传入的Web标题 */
    public static final String KEY_WEB_TITLE = "KEY_WEB_TITLE";
    /** 传入的Web JS界面类型 */
    public static final String KEY_WEB_JS_TYPE = "KEY_WEB_JS_TYPE";
    /** 记录当前Web页面加载时间 */
    public static final String KEY_WEB_LOAD_URL_TIME = "KEY_WEB_LOAD_URL_TIME";

    public static final String SPORT_TYPE = "SPORT_TYPE";
}
