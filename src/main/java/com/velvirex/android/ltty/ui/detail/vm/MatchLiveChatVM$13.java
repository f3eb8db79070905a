package com.velvirex.android.ltty.ui.detail.vm;

import com.velvirex.android.baselib.data.live.CommonBannerInfo;

import java.util.List;

class MatchLiveChatVM$13 extends com.velvirex.android.common.callback.ScopeCallback<List<CommonBannerInfo>> {
			MatchLiveChatVM vm;
			@Override
			public void onFailed(int code, String msg) {
			}

			@Override
			public void onSuccess(List<CommonBannerInfo> infos) {
				// Only the first banner is used. A null list, an empty list or a null first entry
				// leaves bannerInfo unchanged, and so do failures.
				if (infos != null && !infos.isEmpty()) {
					CommonBannerInfo info = infos.get(0);
					if (info != null) {
						vm.bannerInfo.setData(info);
					}
				}
			}

			protected MatchLiveChatVM$13() {
				super(null);
			}

}
