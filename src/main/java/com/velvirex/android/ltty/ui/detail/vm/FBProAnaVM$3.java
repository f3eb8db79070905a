package com.velvirex.android.ltty.ui.detail.vm;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvirex.android.baselib.api.entity.GoalInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.ltty.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishes parsed goal data into viewModel.goals. viewModel must be assigned before any callback
 * runs.
 */
class FBProAnaVM$3 extends ScopeCallback<String> {
    FBProAnaVM viewModel;

    // Not bound to any scope
    protected FBProAnaVM$3() {
        // Passing null leaves this callback unbound to any scope.
        super(null);
    }

    @Override
    public void onSuccess(String data) {
        ArrayList<GoalInfo> goalInfos = new Gson().fromJson(data, new TypeToken<List<GoalInfo>>() {
        }.getType());
        // A null parse, for example from an empty body, is reported with the no_goal_data text.
        if (goalInfos != null) {
            viewModel.goals.setData(goalInfos);
        } else {
            onFailed(Integer.MIN_VALUE, AppUtils.getString(R.string.no_goal_data));
        }
    }

    @Override
    public void onFailed(int errCode, String errMsg) {
        viewModel.goals.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.no_goal_data) : errMsg);
    }
}
