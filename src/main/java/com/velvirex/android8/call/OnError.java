/*
 * Consumer of Throwable whose default accept passes itself and the throwable to
 * ErrorHandlersKt.handleError; implementers supply onErrorInfo.
 */
package com.velvirex.android8.call;

import io.reactivex.functions.Consumer;

import rx.errors.ErrorHandlersKt;
import rxhttp.wrapper.entity.ErrorInfo;

public interface OnError extends Consumer<Throwable> {

    default void accept(Throwable throwable) throws Exception {
        ErrorHandlersKt.handleError(this, throwable);
    }

    void onErrorInfo(ErrorInfo info) throws Exception;

}
