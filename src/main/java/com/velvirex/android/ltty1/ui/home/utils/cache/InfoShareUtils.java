/*
 * Declares a public class with no fields or methods.
 */
package com.velvirex.android.ltty1.ui.home.utils.cache;

public class InfoShareUtils {
}
