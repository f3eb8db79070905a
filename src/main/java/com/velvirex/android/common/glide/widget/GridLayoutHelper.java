/*
 * Places equally sized items in row-major order in a grid with a fixed column count, stepping by
 * item size plus spacing.
 */
package com.velvirex.android.common.glide.widget;

import android.graphics.Point;

public class GridLayoutHelper implements LayoutHelper {

    private int columns;
    private int itemWidth;
    private int itemHeight;
    private int spacing;

    public GridLayoutHelper(int columns, int itemWidth, int itemHeight, int spacing) {
        this.columns = columns;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.spacing = spacing;
    }

    @Override
    public Point getItemSize(int index) {
        Point point = new Point();
        point.x = itemWidth;
        point.y = itemHeight;
        return point;
    }

    @Override
    public Point getItemPosition(int index) {
        Point point = new Point();
        // Example: with 3 columns, width 100 and spacing 10, index 4 is in column 1 and row 1, so
        // x = 110 and y = itemHeight + 10; columns must not be zero.
        point.x = (index % columns) * (itemWidth + spacing);
        point.y = (index / columns) * (itemHeight + spacing);
        return point;
    }

}
