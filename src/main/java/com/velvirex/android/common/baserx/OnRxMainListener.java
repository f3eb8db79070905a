/*
 * Callback that takes a non-null value of type T; RxScheduler calls it on the Android main thread
 * with a background result.
 */
package com.velvirex.android.common.baserx;

import androidx.annotation.NonNull;

public interface OnRxMainListener<T> {
    void onMainThread(@NonNull T t);
}
