package com.velvirex.android.ltty.ui.detail.vm;

import com.velvirex.android.baselib.data.match.BarrageList;
import com.velvirex.android.baselib.data.match.LivePackData;

import java.util.ArrayList;

class MatchLiveChatVM$7 extends com.velvirex.android.common.callback.ScopeCallback<BarrageList> {
		MatchLiveChatVM vm;

		/**
		 * propList always receives a list, never null. A null response or null props give an empty
		 * list, as does a failure.
		 */
		@Override
		public void onSuccess(BarrageList barrageList) {
			if (barrageList != null) {
				// propsLoaded becomes true only for a non-null response.
				vm.propsLoaded = true;
				java.util.List<LivePackData> list = barrageList.getProps();
				if (list != null) {
					vm.propList.setValue(list);
				} else vm.propList.setValue(new ArrayList<>());
			} else {
				vm.propList.setValue(new ArrayList<>());
			}
		}

		@Override
		public void onFailed(int i, java.lang.String s) {
			vm.propsLoaded = false;
			vm.propList.setValue(new ArrayList<>());
		}

		protected MatchLiveChatVM$7() {
			super(null);
		}
}
