/*
 * Adapts the OnError callback for XiaoHongShu reports: each error info is handed, together with
 * the stored XiaoHongShuHttpApi, to its static handleError.
 */
package com.velvirex.android8.http;

import com.velvirex.android8.call.OnError;

import rxhttp.wrapper.entity.ErrorInfo;

public final class XiaoHongShuOnError implements OnError {
    public final XiaoHongShuHttpApi api;

    public XiaoHongShuOnError(XiaoHongShuHttpApi api) {
        this.api = api;
    }

    @Override
    public final void onErrorInfo(ErrorInfo errorInfo) {
        XiaoHongShuHttpApi.handleError(api, errorInfo);
    }
}
