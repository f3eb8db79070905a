/*
 * Adapts the OnError callback for Vivo reports: each error info is handed, together with the
 * stored VivoHttpApi, to its static handleError.
 */
package com.velvirex.android8.http;

import com.velvirex.android8.call.OnError;

import rxhttp.wrapper.entity.ErrorInfo;

public final class VivoOnError implements OnError {
    public final VivoHttpApi api;

    public VivoOnError(VivoHttpApi api) {
        this.api = api;
    }

    @Override
    public final void onErrorInfo(ErrorInfo errorInfo) {
        VivoHttpApi.handleError(api, errorInfo);
    }
}
