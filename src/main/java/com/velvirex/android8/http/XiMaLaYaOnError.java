/*
 * Adapts the OnError callback for XiMaLaYa reports: each error info is handed, together with the
 * stored XiMaLaYaUpHttpApi, to its static handleError.
 */
package com.velvirex.android8.http;

import com.velvirex.android8.call.OnError;

import rxhttp.wrapper.entity.ErrorInfo;

public final class XiMaLaYaOnError implements OnError {
    public final XiMaLaYaUpHttpApi api;

    public XiMaLaYaOnError(XiMaLaYaUpHttpApi api) {
        this.api = api;
    }

    @Override
    public final void onErrorInfo(ErrorInfo errorInfo) {
        XiMaLaYaUpHttpApi.handleError(api, errorInfo);
    }
}
