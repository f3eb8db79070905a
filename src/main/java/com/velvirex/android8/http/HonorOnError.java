/*
 * Adapts the OnError callback for Honor reports: each error info is handed, together with the
 * stored HonorUpHttpApi, to its static handleError.
 */
package com.velvirex.android8.http;

import com.velvirex.android8.call.OnError;

import rxhttp.wrapper.entity.ErrorInfo;

public final class HonorOnError implements OnError {
    public final HonorUpHttpApi api;

    public HonorOnError(HonorUpHttpApi api) {
        this.api = api;
    }

    @Override
    public final void onErrorInfo(ErrorInfo errorInfo) {
        HonorUpHttpApi.handleError(api, errorInfo);
    }
}
