/*
 * Room detail plus a live type, which the merged result of build does not keep.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class LiveDetailBasicEntity extends LiveDetailEntityV4 {

    private int liveType;

    public int getLiveType() {
        return liveType;
    }
}
