/*
 * Adapts the OnError callback for YouDao reports: it keeps the request's YouDaoUpBean and passes
 * it with each error info to YouDaoHttpApi.onFailure, which logs the failure.
 */
package com.velvirex.android8.http;

import com.velvirex.android8.bean.YouDaoUpBean;
import com.velvirex.android8.call.OnError;

import rxhttp.wrapper.entity.ErrorInfo;

public final class YouDaoOnError implements OnError {
    public final YouDaoUpBean bean;

    public YouDaoOnError(YouDaoUpBean bean) {
        this.bean = bean;
    }

    @Override
    public final void onErrorInfo(ErrorInfo errorInfo) {
        YouDaoHttpApi.onFailure(bean, errorInfo);
    }
}
