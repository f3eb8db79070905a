/*
 * Receives a login outcome: success with AuthInfo, an error with a code and message, or a cancel.
 */
package com.velvirex.android.common.thirdparty.thirdAuth;

public interface AuthListener {

    void onSuccess(int platform, AuthInfo info);

    void onError(int platform, int errCode, String errStr);

    void onCancel(int platform);
}
