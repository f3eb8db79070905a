/*
 * A group of lucky boxes with a current box, a next box and counts of boxes enabled and opened.
 * Every field has a setter, so code can assemble or rewrite a group itself, while reads go through
 * getBoxes, getNext and getEnableCount.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class LuckyBoxGroup {

    private java.util.List<com.velvirex.android.baselib.data.live.data.entity.LuckyBox> boxes;
    private com.velvirex.android.baselib.data.live.data.entity.LuckyBox current;
    /**
     * enableCount and opentCount are plain ints set on their own; nothing here checks them against
     * the size of boxes.
     */
    private int enableCount;
    private com.velvirex.android.baselib.data.live.data.entity.LuckyBox next;
    private int opentCount;

    public java.util.List<com.velvirex.android.baselib.data.live.data.entity.LuckyBox> getBoxes() {
        return boxes;
    }

    public void setBoxes(java.util.List<com.velvirex.android.baselib.data.live.data.entity.LuckyBox> boxes) {
        this.boxes = boxes;
    }

    public void setCurrent(com.velvirex.android.baselib.data.live.data.entity.LuckyBox current) {
        this.current = current;
    }

    public int getEnableCount() {
        return enableCount;
    }

    public void setEnableCount(int enableCount) {
        this.enableCount = enableCount;
    }

    public com.velvirex.android.baselib.data.live.data.entity.LuckyBox getNext() {
        return next;
    }

    public void setNext(com.velvirex.android.baselib.data.live.data.entity.LuckyBox next) {
        this.next = next;
    }

    public void setOpentCount(int opentCount) {
        this.opentCount = opentCount;
    }
}
