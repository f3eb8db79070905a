/*
 * Callback that receives either a request's response text or the exception it failed with.
 */
package com.velvirex.android.ltty4.http;

public interface StringHttpCallback {

    void onResult(String result);

    void onError(Exception e);

}
