/*
 * Adapts RxJava's Throwable consumer so that error handlers receive the throwable wrapped in an
 * ErrorInfo, and implementers supply only handleErrorInfo.
 */
package com.velvirex.android.common.api;

import io.reactivex.functions.Consumer;

public interface OnError extends Consumer<Throwable> {

    @Override
    default void accept(Throwable throwable) throws Exception {
        handleErrorInfo(new ErrorInfo(throwable));
    }

    void handleErrorInfo(ErrorInfo errorInfo) throws Exception;
}
