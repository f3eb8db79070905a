package com.velvirex.android.ltty.ui.detail.vm;

/**
 * Only failures reach the UI, through errorMessage. Success does nothing.
 */
class MatchLiveChatVM$3 extends com.velvirex.android.common.callback.ScopeCallback<String> {
	@Override
	public void onFailed(int i, String s) {
		vm.errorMessage.setValue(s);
	}

	MatchLiveChatVM vm;

	@Override
	public void onSuccess(String s) {

	}

	protected MatchLiveChatVM$3() {
		super(null);
	}
}
