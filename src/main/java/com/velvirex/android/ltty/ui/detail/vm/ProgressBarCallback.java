/*
 * Forwards a progress-bar list, or its error, into matchProgressBars of the FootballMatchOutsVM in
 * vm. vm must be assigned before either callback runs.
 */
package com.velvirex.android.ltty.ui.detail.vm;

import com.velvirex.android.baselib.api.data.FootballMatchEventProgressBarBean;
import com.velvirex.android.common.callback.ScopeCallback;

import java.util.List;

class ProgressBarCallback extends ScopeCallback<List<FootballMatchEventProgressBarBean>> {
    FootballMatchOutsVM vm;

    @Override
    public void onFailed(int code, String msg) {
        vm.matchProgressBars.setError(code, msg);
    }

    @Override
    public void onSuccess(List<FootballMatchEventProgressBarBean> footballMatchEventProgressBarBeans) {
        vm.matchProgressBars.setData(footballMatchEventProgressBarBeans);
    }

    /**
     * Passes null to ScopeCallback, where the view models' own callbacks pass the view model.
     */
    protected ProgressBarCallback() {
        super(null);
    }
}
