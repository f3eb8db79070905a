/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), a vendor sign-in service: a request
 * sent to the WeChat app. Only the members this app calls.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    /** Id of the request kind (1 = sign-in). */
    public abstract int getType();
}
