/*
 * A callback that receives an active message's type and its raw text.
 */
package com.velvirex.android.common.im.iminterface;

public interface IReceiveActiveMessageCallBack {
    public void onActiveMessage(String msgType, String message);
}
