/*
 * Declares an empty public class with no fields or methods.
 */
package com.velvirex.android.baselib.utils.utils;

public class TimeUtils {
}
