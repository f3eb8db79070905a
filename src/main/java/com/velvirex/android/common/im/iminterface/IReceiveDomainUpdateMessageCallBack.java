/*
 * A callback that receives a domain-update message's type and its raw text.
 */
package com.velvirex.android.common.im.iminterface;

public interface IReceiveDomainUpdateMessageCallBack {
    public void onDomainUpdateMessage(String msgType, String message);
}
