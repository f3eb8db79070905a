package com.velvirex.android.ltty.ui.detail.vm;

import com.velvirex.android.baselib.data.live.ChatUserInfo;

/**
 * vm is never set by the constructor. It must be assigned before any callback runs.
 */
class MatchLiveChatVM$11 extends com.velvirex.android.common.callback.ScopeCallback<ChatUserInfo> {

	@Override
	public void onFailed(int i, java.lang.String s) {
	}

	MatchLiveChatVM vm ;

	@Override
	public void onSuccess(ChatUserInfo chatUserInfo) {
		// A null result keeps the previous chatUser value.
		if (chatUserInfo != null) vm.chatUser.setValue(chatUserInfo);
	}

	protected MatchLiveChatVM$11() {
		super(null);
	}
}
