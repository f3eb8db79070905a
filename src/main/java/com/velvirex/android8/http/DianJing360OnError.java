/*
 * Adapts the OnError callback for DianJing360 reports by holding the api and the DianJing360UpBean
 * of one request and passing both, with each error info, to DianJing360rUpHttpApi.handleError.
 */
package com.velvirex.android8.http;

import com.velvirex.android8.bean.DianJing360UpBean;
import com.velvirex.android8.call.OnError;

import rxhttp.wrapper.entity.ErrorInfo;

public final class DianJing360OnError implements OnError {
    public final DianJing360rUpHttpApi api;
    public final DianJing360UpBean bean;

    public DianJing360OnError(DianJing360rUpHttpApi api, DianJing360UpBean bean) {
        this.api = api;
        this.bean = bean;
    }

    @Override
    public final void onErrorInfo(ErrorInfo errorInfo) {
        DianJing360rUpHttpApi.handleError(api, bean, errorInfo);
    }
}
