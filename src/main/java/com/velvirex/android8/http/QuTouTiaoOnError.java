/*
 * Adapts the OnError callback for QuTouTiao reports: each error info is handed, together with the
 * stored QuTouTiaoHttpApi, to its static handleError.
 */
package com.velvirex.android8.http;

import com.velvirex.android8.call.OnError;

import rxhttp.wrapper.entity.ErrorInfo;

public final class QuTouTiaoOnError implements OnError {
    public final QuTouTiaoHttpApi api;

    public QuTouTiaoOnError(QuTouTiaoHttpApi api) {
        this.api = api;
    }

    @Override
    public final void onErrorInfo(ErrorInfo errorInfo) {
        QuTouTiaoHttpApi.handleError(api, errorInfo);
    }
}
