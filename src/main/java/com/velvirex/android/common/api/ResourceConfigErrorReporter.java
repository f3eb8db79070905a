/*
 * Binds one ResourceConfigApi instance to OnError; every ErrorInfo received is passed with that
 * instance to ResourceConfigApi.handleSignKeyError, the instance being fixed at construction.
 */
package com.velvirex.android.common.api;

public final class ResourceConfigErrorReporter implements OnError {
    public final ResourceConfigApi resourceConfig;

    public ResourceConfigErrorReporter(ResourceConfigApi resourceConfigApi) {
        this.resourceConfig = resourceConfigApi;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        ResourceConfigApi.handleSignKeyError(this.resourceConfig, errorInfo);
    }
}
