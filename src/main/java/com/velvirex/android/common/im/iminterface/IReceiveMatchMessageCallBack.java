/*
 * A callback that receives a match message's type, its match type and its raw text.
 */
package com.velvirex.android.common.im.iminterface;

public interface IReceiveMatchMessageCallBack {
    public void onMatchMessage(String msgType, String matchType, String message);
}
