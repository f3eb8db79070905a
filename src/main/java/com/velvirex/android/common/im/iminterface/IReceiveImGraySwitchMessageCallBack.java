/*
 * A callback that receives an IM gray-switch message's type and its raw text.
 */
package com.velvirex.android.common.im.iminterface;

public interface IReceiveImGraySwitchMessageCallBack {
    public void onImGraySwitchMessage(String msgType, String message);
}
