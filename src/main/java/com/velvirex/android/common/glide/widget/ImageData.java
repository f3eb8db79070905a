/*
 * Serializable record of an image's URL, text and on-screen placement, whose start point and size
 * can be filled in from a LayoutHelper.
 */
package com.velvirex.android.common.glide.widget;

import android.graphics.Point;

import java.io.Serializable;

public class ImageData implements Serializable {


    public String url;

    public ImageData(String url) {
        this.url = url;
    }

    public int startX;
    public int startY;

    public int width;
    public int height;

    public int realWidth;
    public int realHeight;

    public String text;

    /**
     * Fills and returns the argument, not this instance. A null argument or helper returns it
     * unchanged, a null Point leaves those fields as they were, and realWidth, realHeight and text
     * are never set here.
     */
    public ImageData from(ImageData imageData, LayoutHelper helper, int index) {
        if(imageData == null || helper == null) {
            return imageData;
        }

        Point point = helper.getItemPosition(index);
        if(point != null) {
            imageData.startX = point.x;
            imageData.startY = point.y;
        }

        point = helper.getItemSize(index);
        if(point != null) {
            imageData.width = point.x;
            imageData.height = point.y;
        }

        return imageData;
    }

}
