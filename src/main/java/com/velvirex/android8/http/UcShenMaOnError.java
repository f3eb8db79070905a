/*
 * Adapts the OnError callback for UcShenMa reports by keeping only the request's UcHuichuanUpBean,
 * with no api instance, and passing it with each error info to UcShenMaHttpApi.handleError.
 */
package com.velvirex.android8.http;

import com.velvirex.android8.bean.UcHuichuanUpBean;
import com.velvirex.android8.call.OnError;

import rxhttp.wrapper.entity.ErrorInfo;

public final class UcShenMaOnError implements OnError {
    public final UcHuichuanUpBean bean;

    public UcShenMaOnError(UcHuichuanUpBean bean) {
        this.bean = bean;
    }

    @Override
    public final void onErrorInfo(ErrorInfo errorInfo) {
        UcShenMaHttpApi.handleError(bean, errorInfo);
    }
}
