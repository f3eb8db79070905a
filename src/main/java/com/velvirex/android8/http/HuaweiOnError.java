/*
 * Adapts the OnError callback for Huawei reports by holding the api and the HuaweiUpBean of one
 * request and passing both, with each error info, to HuaweiUpHttpApi.handleError.
 */
package com.velvirex.android8.http;

import com.velvirex.android8.bean.HuaweiUpBean;
import com.velvirex.android8.call.OnError;

import rxhttp.wrapper.entity.ErrorInfo;

public final class HuaweiOnError implements OnError {
    public final HuaweiUpHttpApi api;
    public final HuaweiUpBean bean;

    public HuaweiOnError(HuaweiUpHttpApi api, HuaweiUpBean bean) {
        this.api = api;
        this.bean = bean;
    }

    @Override
    public final void onErrorInfo(ErrorInfo errorInfo) {
        HuaweiUpHttpApi.handleError(api, bean, errorInfo);
    }
}
