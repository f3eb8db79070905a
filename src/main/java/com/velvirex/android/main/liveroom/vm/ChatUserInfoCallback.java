/*
 * Publishes a ChatUserInfo result into the chatUserInfo LiveData of the LiveChatVM held in vm.
 * Failures change nothing.
 */
package com.velvirex.android.main.liveroom.vm;

import com.velvirex.android.baselib.data.live.ChatUserInfo;
import com.velvirex.android.common.callback.ScopeCallback;

class ChatUserInfoCallback extends ScopeCallback<ChatUserInfo> {
    LiveChatVM vm;

    public void onSuccess(final ChatUserInfo chatUserInfo) {
        // A null result leaves the last published value in place.
        if (chatUserInfo != null) {
            this.vm.chatUserInfo.setValue(chatUserInfo);
        }
    }

    public void onFailed(final int code, final String msg) {

    }

    protected ChatUserInfoCallback() {
        super(null);
    }
}
