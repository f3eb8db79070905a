package com.velvirex.android.common.data.bean;

/**
 * <p>通用广告</p>
 * One advertisement of the common advertisement list. CommonVM holds it in a LiveDataWrap; no caller reads a field of it yet.
 */
public class CommonAdv {
}
