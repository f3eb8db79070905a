/*
 * Supplies the size and top-left position of the item at an index.
 */
package com.velvirex.android.common.glide.widget;

import android.graphics.Point;

public interface LayoutHelper {

    Point getItemSize(int index);

    Point getItemPosition(int index);

}
