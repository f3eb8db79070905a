/*
 * Callers pass a resource URL to shouldIntercept and get a yes-or-no decision.
 */
package com.velvirex.android.xweb.interceptor;

/**
 * 是否拦截资源的请求
 */
public interface ResourceInterceptor {

    boolean shouldIntercept(String url);
}
