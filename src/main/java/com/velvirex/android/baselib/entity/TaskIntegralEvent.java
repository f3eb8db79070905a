/*
 * Event carrying one type string, set through the constructor.
 */
package com.velvirex.android.baselib.entity;

public class TaskIntegralEvent {
    public String type;

    public TaskIntegralEvent(String type) {
        this.type = type;
    }
}
