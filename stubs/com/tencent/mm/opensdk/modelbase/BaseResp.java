/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), a vendor sign-in service: the answer
 * the WeChat app sends back. Only the members this app calls.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;

    /** Id of the request kind this answers (1 = sign-in). */
    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
