/*
 * Adapts the OnError callback for Baidu reports by holding the api and the BaiduUpBean of one
 * request and passing both, with each error info, to BaiduUpHttpApi.handleError.
 */
package com.velvirex.android8.http;

import com.velvirex.android8.bean.BaiduUpBean;
import com.velvirex.android8.call.OnError;

import rxhttp.wrapper.entity.ErrorInfo;

public final class BaiduOnError implements OnError {
    public final BaiduUpHttpApi api;
    public final BaiduUpBean bean;

    public BaiduOnError(BaiduUpHttpApi api, BaiduUpBean bean) {
        this.api = api;
        this.bean = bean;
    }

    @Override
    public final void onErrorInfo(ErrorInfo errorInfo) {
        BaiduUpHttpApi.handleError(api, bean, errorInfo);
    }
}
