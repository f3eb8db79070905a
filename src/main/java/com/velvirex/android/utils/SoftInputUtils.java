package com.velvirex.android.utils;

/**
 * 软键盘工具：the same helpers as {@link com.velvirex.android.baselib.utils.SoftInputUtils}, under
 * the name this package's callers use.
 */
public class SoftInputUtils extends com.velvirex.android.baselib.utils.SoftInputUtils {
}
