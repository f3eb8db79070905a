package com.velvirex.android8.call;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.entity.ErrorInfo;

/**
 * Adds onErrorInfo so error handlers can also receive rxhttp's ErrorInfo.
 */
public interface OnError extends Consumer<Throwable> {

    void accept(Throwable throwable) throws Exception;

    void onErrorInfo(ErrorInfo info) throws Exception;

}
