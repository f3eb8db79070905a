/*
 * Holds a ScopeCallback rather than an ApiCallback and, when the request fails, passes it and the
 * ErrorInfo to a static notify method on PersonalHttpApi. The handler keeps no other state or
 * logic.
 */
package com.velvirex.android.ltty1.http;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ScopeCallback;

/**
 * Adapts OnError to the ScopeCallback of PersonalHttpApi.getReportInformationReasons. The failure goes through
 * PersonalHttpApi.notifyReportInformationReasonsFailure.
 */
public final class ReportInformationReasonsErrorHandler implements OnError {
    public final ScopeCallback callback;

    public ReportInformationReasonsErrorHandler(ScopeCallback scopeCallback) {
        callback = scopeCallback;
    }

    @Override // com.velvirex.android.common.api.OnError
    public final void handleErrorInfo(ErrorInfo errorInfo) throws Exception {
        // Any exception the notify method throws propagates, since nothing here catches it.
        PersonalHttpApi.notifyReportInformationReasonsFailure(callback, errorInfo);
    }
}
