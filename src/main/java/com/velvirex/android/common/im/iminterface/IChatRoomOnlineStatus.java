package com.velvirex.android.common.im.iminterface;

/**
 * Reports the online count of a chat room and the result of joining it.
 */
public interface IChatRoomOnlineStatus {
    void onlineStatus(int count);

    /**
     * 加入聊天室状态回调
     * @param ret 加入聊天室结果
     */
    void onJoinStatus(int ret);
}
