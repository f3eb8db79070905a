/*
 * Argument-free hook that Config stores to report a warning.
 */
package com.velvirex.android.ltty4.callback;

/**
 * 告警信息回调
 */
public interface WarningCallback {

    void onCallback();
}
