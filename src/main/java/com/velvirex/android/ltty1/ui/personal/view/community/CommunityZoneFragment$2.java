package com.velvirex.android.ltty1.ui.personal.view.community;

import com.player.util.ToastUtils;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.community.view.WelcomeActivity;

class CommunityZoneFragment$2 extends LifecycleCallback<Boolean> {
    CommunityZoneFragment fragment;

    @Override
    public void onSuccess(Boolean isLogin) {
        // A false result opens WelcomeActivity; true only shows a toast.
        if (!isLogin.booleanValue()) {
            WelcomeActivity.start(this.fragment.getContext());
            return;
        }

        ToastUtils.show(AppUtils.getString2(R.string.xp));
    }

    /**
     * Failures are ignored: no toast and no navigation.
     */
    @Override
    public void onFailed(int code, String msg) {
    }

    protected CommunityZoneFragment$2() {
        super(null);
    }
}
