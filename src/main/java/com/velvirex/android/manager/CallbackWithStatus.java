package com.velvirex.android.manager;

import android.util.Log;

import androidx.annotation.Nullable;

/**
 * Answer of a ChannelInfoManager service-line request: the url and its status (1 = open the url
 * as a web page), or a failure with the server's code and message. A caller overrides either
 * onFailure or onFail.
 */
public interface CallbackWithStatus {

    void onSuccess(@Nullable String url, @Nullable Integer status);

    /**
     * Called on failure; by default hands over to onFail.
     */
    default void onFailure(@Nullable Integer code, @Nullable String message) {
        onFail(code, message);
    }

    /**
     * Failure hook of callers that do not override onFailure; by default only logged.
     */
    default void onFail(@Nullable Integer code, @Nullable String message) {
        Log.w("CallbackWithStatus", "request failed: " + code + " " + message);
    }
}
