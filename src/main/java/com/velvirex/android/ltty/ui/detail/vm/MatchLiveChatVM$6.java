package com.velvirex.android.ltty.ui.detail.vm;

import com.velvirex.android.baselib.data.match.ChatTxtColor;

import java.util.List;

class MatchLiveChatVM$6 extends com.velvirex.android.common.callback.ScopeCallback<ChatTxtColor> {
		@Override
		public void onFailed(int i, java.lang.String s) {
			// Back to false after a failure, so the flag reflects only a successful response.
			vm.colorLoaded = false;
		}

		MatchLiveChatVM vm ;

		@Override
		public void onSuccess(ChatTxtColor txtBean) {
			if (txtBean != null) {
				List<ChatTxtColor.ColorList> list = txtBean.getList();
				// Any non-null response marks colors as loaded, even with an empty list. txtColor
				// only changes when the list has entries.
				vm.colorLoaded = true;
				if (list != null && !list.isEmpty()) {
					vm.txtColor.setValue(txtBean);
				}
			}
		}

		protected MatchLiveChatVM$6() {
			super(null);
		}
}
