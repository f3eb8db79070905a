/*
 * OnError with no stored state: each ErrorInfo goes straight to ResourceConfigApi.ignoreError.
 */
package com.velvirex.android.common.api;

public final class ResourceConfigErrorLogger implements OnError {
    public ResourceConfigErrorLogger() {
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        ResourceConfigApi.ignoreError(errorInfo);
    }
}
