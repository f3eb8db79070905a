package com.velvirex.android.common.data.bean;

/**
 * <p>认证校验</p>
 * The answer of an authentication check. CommonVM holds it in a LiveDataWrap; no caller reads a field of it yet.
 */
public class CheckAuthRes {
}
