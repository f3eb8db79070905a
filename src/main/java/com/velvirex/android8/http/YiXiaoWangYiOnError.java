/*
 * Adapts the OnError callback for YiXiaoWangYi reports by holding the api and the YiXiaoBean of
 * one request and passing both, with each error info, to YiXiaoWangYiHttpApi.handleError.
 */
package com.velvirex.android8.http;

import com.velvirex.android8.bean.YiXiaoBean;
import com.velvirex.android8.call.OnError;

import rxhttp.wrapper.entity.ErrorInfo;

public final class YiXiaoWangYiOnError implements OnError {
    public final YiXiaoWangYiHttpApi api;
    public final YiXiaoBean bean;

    public YiXiaoWangYiOnError(YiXiaoWangYiHttpApi api, YiXiaoBean bean) {
        this.api = api;
        this.bean = bean;
    }

    @Override
    public final void onErrorInfo(ErrorInfo errorInfo) {
        YiXiaoWangYiHttpApi.handleError(api, bean, errorInfo);
    }
}
