/*
 * Groups match rows into three lists read through getFinish, getGoing and getUncoming; each getter
 * returns the held list itself, or null if that list was never filled.
 */
package com.velvirex.android.baselib.data;

public class MatchRes {

    private java.util.List<com.velvirex.android.baselib.data.MatchItem> finish;
    private java.util.List<com.velvirex.android.baselib.data.MatchItem> going;
    private java.util.List<com.velvirex.android.baselib.data.MatchItem> uncoming;

    public java.util.List<com.velvirex.android.baselib.data.MatchItem> getFinish() {
        return finish;
    }

    public java.util.List<com.velvirex.android.baselib.data.MatchItem> getGoing() {
        return going;
    }

    public java.util.List<com.velvirex.android.baselib.data.MatchItem> getUncoming() {
        return uncoming;
    }
}
