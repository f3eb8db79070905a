package com.velvirex.android.ltty.ui.detail.vm;

import android.text.TextUtils;

import com.velvirex.android.baselib.data.live.NoticeBean;
import com.velvirex.android.common.livedata.LiveDataResult;

class MatchLiveChatVM$12 extends com.velvirex.android.common.callback.ScopeCallback<NoticeBean> {
	@Override
	public void onSuccess(NoticeBean bean) {
		// A null bean or an empty value is reported as failure -1 with an empty message. Observers
		// always get a result, never silence.
		if (bean != null && !TextUtils.isEmpty(bean.getValue())) {
			bean.getValue();
			LiveDataResult<NoticeBean> result = new LiveDataResult<>();
			result.setData(bean);
			vm.noticeResult.setValue(result);
		} else {
			onFailed(-1, "");
		}
	}

	@Override
	public void onFailed(int i, String s) {
		LiveDataResult<NoticeBean> result = new LiveDataResult<>();
		// The message is passed through as is, so it may be empty.
		result.setError(i, s);
		vm.noticeResult.setValue(result);
	}

	MatchLiveChatVM vm;

	protected MatchLiveChatVM$12() {
		super(null);
	}
}
