/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), a vendor sign-in/pay service served
 * only as a vendor AAR; nothing here reaches WeChat. Only the members this app calls.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** A request to pay a prepaid WeChat order. */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    @Override
    public int getType() {
        return 5;
    }
}
