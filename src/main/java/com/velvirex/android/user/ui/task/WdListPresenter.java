/*
 * Supplies withdrawal pages to WdListFragment. load passes the parameters from getParams and the
 * callback from getScopeCallback, both inherited from LoadMoreVM, to TaskHttpApi.loadWithdrawals.
 */
package com.velvirex.android.user.ui.task;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.user.data.WdrawalListBean;

import java.util.Map;

public class WdListPresenter extends LoadMoreVM<WdrawalListBean.WdItemBean> {

    public TaskHttpApi api = new TaskHttpApi();

    public WdListPresenter(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void load() {
        Map<String, String > params = getParams();
        api.loadWithdrawals(params,getScopeCallback());
    }
}
