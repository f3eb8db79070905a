/*
 * Reports a login result: an account id and a token on success, or an integer failure code.
 */
package com.velvirex.android.common.im.iminterface;

public interface ILoginCallback {

    void onSuccess(String accid,String token);
    void onFail(int i);
}
