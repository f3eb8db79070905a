package com.velvirex.android.common.data.bean;

/**
 * <p>钱包信息</p>
 * The wallet information answer of the common requests. CommonVM holds it in a LiveDataWrap; no caller reads a field of it yet.
 */
public class WInfo {
}
