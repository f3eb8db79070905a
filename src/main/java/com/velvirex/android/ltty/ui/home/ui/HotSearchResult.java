/*
 * Declares an empty class with no fields or methods.
 */
package com.velvirex.android.ltty.ui.home.ui;

public class HotSearchResult {
}
