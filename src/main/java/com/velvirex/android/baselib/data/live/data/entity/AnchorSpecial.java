/*
 * Read-only holder of one image string, listed by both AnchorSpecialGroup and Anchor.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class AnchorSpecial {

    private String image;

    public String getImage() {
        return image;
    }
}
