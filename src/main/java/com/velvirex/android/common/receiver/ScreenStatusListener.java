/*
 * Callbacks ScreenStatusController calls for screen on, screen off and unlock.
 */
package com.velvirex.android.common.receiver;

public interface ScreenStatusListener {

    void onScreenOn();

    void onScreenOff();

    void userPresent();
}
