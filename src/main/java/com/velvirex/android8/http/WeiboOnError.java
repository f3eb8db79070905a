/*
 * Adapts the OnError callback for Weibo reports: each error info is handed, together with the
 * stored WeiboUpHttpApi, to its static handleError.
 */
package com.velvirex.android8.http;

import com.velvirex.android8.call.OnError;

import rxhttp.wrapper.entity.ErrorInfo;

public final class WeiboOnError implements OnError {
    public final WeiboUpHttpApi api;

    public WeiboOnError(WeiboUpHttpApi api) {
        this.api = api;
    }

    @Override
    public final void onErrorInfo(ErrorInfo errorInfo) {
        WeiboUpHttpApi.handleError(api, errorInfo);
    }
}
