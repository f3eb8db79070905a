/*
 * Generic Gson envelope for server replies, holding status text, two numeric codes and a typed
 * data payload.
 */
package com.velvirex.android.ltty4.http.resp;

import com.google.gson.annotations.SerializedName;

public class BaseResult<T> {
    @SerializedName("flags")
    private String flags;
    @SerializedName("status")
    private String status;
    @SerializedName("msg")
    private String msg;

    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }

    /**
     * A reply counts as success when either numeric code is 200, so it passes whether it uses
     * status_code or code. A key missing from the JSON leaves its field at 0.
     */
    public boolean isSuccess() {
        return statusCode == 200 || code == 200;
    }

    @Override
    public String toString() {
        return "BaseResult{" + "flags='" + flags + '\'' + ", status='" + status + '\'' + ", msg='" + msg + '\'' + ", statusCode="
                       + statusCode + ", code=" + code + ", data=" + data + '}';
    }
}
