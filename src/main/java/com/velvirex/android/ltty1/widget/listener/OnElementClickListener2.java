/*
 * Callback contract that hands over an element, a string, two ints and a string list.
 */
package com.velvirex.android.ltty1.widget.listener;

import java.util.List;

public interface OnElementClickListener2<T> {

    void onElementClick(T object, String s, int num, int month, List<String> data);
}
