/*
 * Adapts the OnError callback for Youku reports: it keeps the request's YouKuBean and passes it
 * with each error info to YouKuUpHttpApi.onFailure, which logs the failure.
 */
package com.velvirex.android8.http;

import com.velvirex.android8.bean.YouKuBean;
import com.velvirex.android8.call.OnError;

import rxhttp.wrapper.entity.ErrorInfo;

public final class YouKuOnError implements OnError {
    public final YouKuBean bean;

    public YouKuOnError(YouKuBean bean) {
        this.bean = bean;
    }

    @Override
    public final void onErrorInfo(ErrorInfo errorInfo) {
        YouKuUpHttpApi.onFailure(bean, errorInfo);
    }
}
