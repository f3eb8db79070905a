/*
 * Empty class with no fields or methods, so it holds no behavior.
 */
package com.velvirex.android.ltty.common.utils;

public class CardUtils {

}
