/*
 * Binds one ResourceConfigApi instance to the OnError interface, so every ErrorInfo it gets is
 * handed with that instance to ResourceConfigApi.handleResourceConfigError.
 */
package com.velvirex.android.common.api;

public final class ResourceConfigErrorHandler implements OnError {
    public final ResourceConfigApi resourceConfig;

    public ResourceConfigErrorHandler(ResourceConfigApi resourceConfigApi) {
        this.resourceConfig = resourceConfigApi;
    }

    @Override
    public final void handleErrorInfo(ErrorInfo errorInfo) {
        ResourceConfigApi.handleResourceConfigError(this.resourceConfig, errorInfo);
    }
}
