/*
 * A callback that receives an anchor-info message's type and its raw text.
 */
package com.velvirex.android.common.im.iminterface;

public interface IReceiveAnchorInfoMessageCallBack {
    public void onAnchorInfoMessage(String msgType, String message);
}
