/*
 * Declares an empty interface with no methods or constants.
 */
package com.velvirex.android.ltty1.widget;

public interface IGoodView {
}
