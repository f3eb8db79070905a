package com.velvirex.android.common.data.bean;

/**
 * <p>积分余额</p>
 * The user's points balance answer. CommonVM holds it in a LiveDataWrap; no caller reads a field of it yet.
 */
public class IntegralBalance {
}
