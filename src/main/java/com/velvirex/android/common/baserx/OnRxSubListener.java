/*
 * Supplies a value of type T and may throw; RxScheduler runs it on the scheduler from
 * SchedulersUtils.io().
 */
package com.velvirex.android.common.baserx;

public interface OnRxSubListener<T> {
    T onSubThread() throws Exception;
}
