package com.velvirex.android.common.api;

import io.reactivex.functions.Consumer;

/**
 * As an RxJava Consumer of Throwable, it can be passed directly as a subscribe error callback.
 */
public interface OnError extends Consumer<Throwable> {

    @Override
    void accept(Throwable throwable) throws Exception;

    void handleErrorInfo(ErrorInfo errorInfo) throws Exception;
}
