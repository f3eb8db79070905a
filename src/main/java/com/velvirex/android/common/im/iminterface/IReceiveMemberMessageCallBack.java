/*
 * A callback that receives a member message's type and its raw text.
 */
package com.velvirex.android.common.im.iminterface;

public interface IReceiveMemberMessageCallBack {
    public void onMemberMessage(String msgType, String message);
}
