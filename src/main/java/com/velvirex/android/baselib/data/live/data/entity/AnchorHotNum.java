/*
 * Read-only pair of strings, anchorHot and anchorQz, with getters and no setters.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class AnchorHotNum {

    private String anchorHot;
    private String anchorQz;

    public String getAnchorHot() {
        return anchorHot;
    }

    public String getAnchorQz() {
        return anchorQz;
    }
}
