/*
 * One lucky box: countdown, current time, open status and open time, a key, its index, and flags
 * for last and next. index, key, openTime and the two flags have setters, letting code renumber
 * boxes and mark their place in a sequence after they are built.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class LuckyBox {

    /**
     * A long, while currentTime and openTime are strings, so arithmetic between them needs parsing
     * first.
     */
    private long countdown;
    private String currentTime;
    private int index;
    private String key;
    private boolean last;
    private boolean next;
    private String openStatus;
    private String openTime;

    public long getCountdown() {
        return countdown;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public boolean isNext() {
        return next;
    }

    public void setNext(boolean next) {
        this.next = next;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }
}
