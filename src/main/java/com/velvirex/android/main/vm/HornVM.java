/*
 * Paged list of horn items: LoadMoreVM drives the paging, and load fetches one page using the base
 * class's params and scope callback.
 */
package com.velvirex.android.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.data.itemdata.TheHornItem;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.presenter.LoadMoreVM;

public class HornVM extends LoadMoreVM<TheHornItem> {

    private LiveHttpApi api = new LiveHttpApi();

    public HornVM(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void load() {
        api.getHornData(getParams(), getScopeCallback());
    }

}
