/*
 * Immutable event that records whether the app moved to the front or the back. BaseApplication
 * posts it on the event bus under key_app_front_or_back.
 */
package com.velvirex.android.common.baseapp;

public class AppFrontBack {

    private boolean front;

    public AppFrontBack(boolean front) {
        this.front = front;
    }

    public boolean isFront() {
        return front;
    }

    @Override
    public String toString() {
        return "AppFrontBack{" +
                "front=" + front +
                '}';
    }
}
