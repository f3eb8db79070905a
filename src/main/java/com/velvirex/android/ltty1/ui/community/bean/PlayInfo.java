/*
 * Contract for reading a video URL, a thumbnail URL and a title from an untyped item.
 */
package com.velvirex.android.ltty1.ui.community.bean;

public interface PlayInfo {
    String getVideoUrl(Object obj);

    String getThumbUrl(Object obj);

    String getTitle(Object obj);
}
