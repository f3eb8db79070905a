/*
 * Handles the string reply to a request made for MineFragment. Both outcomes re-enable the
 * fragment's avatar view, so the fragment field must be assigned before either callback runs.
 */
package com.velvirex.android.user.ui.account;

import android.text.TextUtils;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.user.R;
import com.velvirex.android.user.ui.account.activity.STenBSetActivity;

/**
 * Re-enables the avatar view; opens the avatar picker when the server answers "true",
 * otherwise opens the STenBSetActivity screen.
 */
class AvatarPickerCallback extends LifecycleCallback<String> {
    MineFragment fragment;

    @Override
    public void onFailed(int code, String msg) {
        // An empty or null failure message falls back to the h3 string resource, so the toast
        // always has text.
        fragment.showToastMsgShort(TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.h3) : msg);
        fragment.avatarView.setEnabled(true);
    }

    @Override
    public void onSuccess(String response) {
        fragment.avatarView.setEnabled(true);
        // Only the exact string true opens the picker. Null, empty, TRUE or any other reply opens
        // STenBSetActivity.
        if (TextUtils.isEmpty(response) || !response.equals("true")) {
            STenBSetActivity.start(fragment.getActivity());
        } else {
            fragment.showAvatarPickerDialog();
        }
    }

    protected AvatarPickerCallback() {
        super(null);
    }
}
