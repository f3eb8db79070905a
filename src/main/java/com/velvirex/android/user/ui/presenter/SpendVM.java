/*
 * Paged wallet spending list on LoadMoreVM. The year and month set through setYearMonth are merged
 * into the paging parameters of every load.
 */
package com.velvirex.android.user.ui.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.user.data.WallSpendData;
import com.velvirex.android.user.service.UserHttpApi;

import java.util.HashMap;
import java.util.Map;

public class SpendVM extends LoadMoreVM<WallSpendData.WallSpendListData> {
    /**
     * Holds year and month. They persist until setYearMonth is called again.
     */
    private Map<String, String> params = new HashMap<>();
    private UserHttpApi api = new UserHttpApi();

    public SpendVM(@NonNull Application application) {
        super(application);
    }

    public void setYearMonth(int year, int month) {
        params.put("year", year + "");
        params.put("month", month + "");
    }

    @Override
    protected void load() {
        // The filter keys are added on top of the base paging parameters. A same-named key takes
        // the filter's value.
        Map<String, String> params = getParams();
        params.putAll(this.params);
        onScopeStart(api.getWalletSpend(params, getScopeCallback()));
    }
}
