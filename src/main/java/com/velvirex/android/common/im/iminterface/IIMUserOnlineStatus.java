/*
 * A listener that is handed one integer count through its single onimlineStatus method.
 */
package com.velvirex.android.common.im.iminterface;

public interface IIMUserOnlineStatus {
    void onimlineStatus(int count);
}
