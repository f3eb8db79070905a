package com.velvirex.android.ltty.ui.detail.vm;

import com.velvirex.android.baselib.data.live.HornBean;

import java.util.List;

class MatchLiveChatVM$8 extends com.velvirex.android.common.callback.ScopeCallback<List<HornBean>> {
		MatchLiveChatVM vm;

		@Override
		public void onSuccess(List<HornBean> hornBeans) {
			// A null list is ignored and does not set hornLoaded.
			if (hornBeans != null) {
				vm.hornList.setValue(hornBeans);
				vm.hornLoaded = true;
			}
		}

		@Override
		public void onFailed(int i, String s) {
			// A failure leaves hornList as it was but marks it not loaded.
			vm.hornLoaded = false;
		}

		protected MatchLiveChatVM$8() {
			super(null);
		}
}
