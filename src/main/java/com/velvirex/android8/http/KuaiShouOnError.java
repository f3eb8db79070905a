/*
 * Adapts the OnError callback for KuaiShou reports by holding the api and the ComDataUpBean of one
 * request and passing both, with each error info, to KuaiShouApiHttpApi.handleError.
 */
package com.velvirex.android8.http;

import com.velvirex.android8.bean.ComDataUpBean;
import com.velvirex.android8.call.OnError;

import rxhttp.wrapper.entity.ErrorInfo;

public final class KuaiShouOnError implements OnError {
    public final KuaiShouApiHttpApi api;
    public final ComDataUpBean bean;

    public KuaiShouOnError(KuaiShouApiHttpApi api, ComDataUpBean bean) {
        this.api = api;
        this.bean = bean;
    }

    @Override
    public final void onErrorInfo(ErrorInfo errorInfo) {
        KuaiShouApiHttpApi.handleError(api, bean, errorInfo);
    }
}
