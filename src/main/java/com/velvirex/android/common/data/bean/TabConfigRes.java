package com.velvirex.android.common.data.bean;

/**
 * <p>底部栏配置</p>
 * The bottom tab configuration answer. CommonVM holds it in a LiveDataWrap; no caller reads a field of it yet.
 */
public class TabConfigRes {
}
