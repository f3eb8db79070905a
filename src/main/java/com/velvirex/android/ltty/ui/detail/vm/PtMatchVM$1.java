package com.velvirex.android.ltty.ui.detail.vm;

import android.util.Log;

import com.velvirex.android.baselib.api.data.PtMatchBean;

class PtMatchVM$1 extends com.velvirex.android.common.callback.ScopeCallback<PtMatchBean> {

	protected PtMatchVM$1() {
		super(null);
	}

	@Override
	public void onSuccess(PtMatchBean ptMatchBean) {
		Log.e("openai", "onSuccess: openai");
		// Cleared on both outcomes, so it is 0 again after every response.
		vm.lastRequestTime = 0;
		vm.matchBean.setData(ptMatchBean);
	}

	@Override
	public void onFailed(int i, String s) {
		vm.lastRequestTime = 0;
		vm.matchBean.setError(i, s);
	}

	/**
	 * Not set by the constructor. It must be assigned before a callback runs.
	 */
	PtMatchVM vm ;
}
