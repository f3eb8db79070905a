/*
 * Adapts the OnError callback for XiaomiFour reports: each error info is handed, together with the
 * stored XiaomiFourUpHttpApi, to its static handleError.
 */
package com.velvirex.android8.http;

import com.velvirex.android8.call.OnError;

import rxhttp.wrapper.entity.ErrorInfo;

public final class XiaomiFourOnError implements OnError {
    public final XiaomiFourUpHttpApi api;

    public XiaomiFourOnError(XiaomiFourUpHttpApi api) {
        this.api = api;
    }

    @Override
    public final void onErrorInfo(ErrorInfo errorInfo) {
        XiaomiFourUpHttpApi.handleError(api, errorInfo);
    }
}
