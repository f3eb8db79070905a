package com.velvirex.android.common.data.bean;

/**
 * <p>上传结果</p>
 * The answer of an upload. CommonVM holds it in a LiveDataWrap; no caller reads a field of it yet.
 */
public class ULResult {
}
