/*
 * Read-only wrapper for one int anchor id, which is 0 when unset.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class AnchorDetailEntity {

    private int anchorId;

    public int getAnchorId() {
        return anchorId;
    }
}
