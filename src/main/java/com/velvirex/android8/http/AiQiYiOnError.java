/*
 * Adapts the OnError callback for AiQiYi reports: each error info is handed, together with the
 * stored AiQiYiUpHttpApi, to its static handleError.
 */
package com.velvirex.android8.http;

import com.velvirex.android8.call.OnError;

import rxhttp.wrapper.entity.ErrorInfo;

public final class AiQiYiOnError implements OnError {
    public final AiQiYiUpHttpApi api;

    public AiQiYiOnError(AiQiYiUpHttpApi api) {
        this.api = api;
    }

    @Override
    public final void onErrorInfo(ErrorInfo errorInfo) {
        AiQiYiUpHttpApi.handleError(api, errorInfo);
    }
}
