/*
 * Adapts the OnError callback for Xiaomi reports: each error info is handed, together with the
 * stored XiaomiUpHttpApi, to its static handleError.
 */
package com.velvirex.android8.http;

import com.velvirex.android8.call.OnError;

import rxhttp.wrapper.entity.ErrorInfo;

public final class XiaomiOnError implements OnError {
    public final XiaomiUpHttpApi api;

    public XiaomiOnError(XiaomiUpHttpApi api) {
        this.api = api;
    }

    @Override
    public final void onErrorInfo(ErrorInfo errorInfo) {
        XiaomiUpHttpApi.handleError(api, errorInfo);
    }
}
