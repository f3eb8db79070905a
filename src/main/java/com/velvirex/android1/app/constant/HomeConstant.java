/*
 * Defines two string key constants; the guide key has the same value as SpCons.SP_APP_GUIDE.
 */
package com.velvirex.android1.app.constant;

public class HomeConstant {
    public static final String KEY_GUIDE_PAGE_STATE = "SP_APP_GUIDE";//引导页是否看过了
    public static final String KEY_AGREEMENT_STATE = "KEY_AGREEMENT_STATE";//首页同意协议状态
}
