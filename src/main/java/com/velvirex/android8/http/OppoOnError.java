/*
 * Adapts the OnError callback for Oppo reports: each error info is handed, together with the
 * stored OppoUpHttpApi, to its static handleError.
 */
package com.velvirex.android8.http;

import com.velvirex.android8.call.OnError;

import rxhttp.wrapper.entity.ErrorInfo;

public final class OppoOnError implements OnError {
    public final OppoUpHttpApi api;

    public OppoOnError(OppoUpHttpApi api) {
        this.api = api;
    }

    @Override
    public final void onErrorInfo(ErrorInfo errorInfo) {
        OppoUpHttpApi.handleError(api, errorInfo);
    }
}
