package com.velvirex.android.ltty1.ui.community.presenter;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.ltty1.R;

class ReportProvider$4 extends LifecycleCallback<Boolean> {
    Activity activity;

    @Override
    public void onSuccess(Boolean data) {
        // False opens the "/LIVE/DoTActivity" route with circleId -1, and true only shows a toast.
        // A null value throws on unboxing.
        if (!data) {
            ARouter.getInstance().build("/LIVE/DoTActivity").withLong("circleId", -1L).navigation(activity);
        } else {
            ToastUtils.show(AppUtils.getString2(R.string.xp));
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
    }

    protected ReportProvider$4() {
        // No lifecycle owner is passed to the parent callback.
        super(null);
    }
}
