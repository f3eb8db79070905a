/*
 * Gson-mapped role flags of the current user in a chat room, kept as raw strings, so a missing key
 * gives null rather than false.
 */
package com.velvirex.android.ltty1.data;

import com.google.gson.annotations.SerializedName;

/**
 * 当前用户在聊天室里的身份，值为 "true"/"false"
 */
public class ChatRoomIdentity {
    @SerializedName("isAdmin")
    private String isAdmin;
    @SerializedName("isAnchor")
    private String isAnchor;
    @SerializedName("isRoomManager")
    private String isRoomManager;

    public String getIsAdmin() {
        return isAdmin;
    }

    public String getIsAnchor() {
        return isAnchor;
    }

    public String getIsRoomManager() {
        return isRoomManager;
    }
}
