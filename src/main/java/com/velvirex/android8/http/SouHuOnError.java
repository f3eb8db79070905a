/*
 * Adapts the OnError callback for SouHu reports: each error info is handed, together with the
 * stored SouHuUpHttpApi, to its static handleError.
 */
package com.velvirex.android8.http;

import com.velvirex.android8.call.OnError;

import rxhttp.wrapper.entity.ErrorInfo;

public final class SouHuOnError implements OnError {
    public final SouHuUpHttpApi api;

    public SouHuOnError(SouHuUpHttpApi api) {
        this.api = api;
    }

    @Override
    public final void onErrorInfo(ErrorInfo errorInfo) {
        SouHuUpHttpApi.handleError(api, errorInfo);
    }
}
