/*
 * Loads one user's post records page by page through PersonalHttpApi.getPostRecords, with paging
 * parameters from the LoadMoreVM base. The user id is read from ZoneParams each time load runs.
 * setZoneParams must therefore come before the first load, or the id sent is 0.
 */
package com.velvirex.android.ltty1.ui.personal.vm.community;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.data.ZoneParams;
import com.velvirex.android.ltty1.http.PersonalHttpApi;

public class PersonalPostHistoryPresenter extends LoadMoreVM<CommunityPost> {

    private ZoneParams zoneParams;
    private PersonalHttpApi httpApi = new PersonalHttpApi();

    public PersonalPostHistoryPresenter(@NonNull Application application) {
        super(application);
    }

    public void setZoneParams(ZoneParams zoneParams) {
        this.zoneParams = zoneParams;
    }

    @Override
    protected void load() {
        onScopeStart(httpApi.getPostRecords(currentUserId(),
                getParams(), getScopeCallback()));
    }

    private int currentUserId() {
        if (zoneParams == null) {
            return 0;
        }
        return StringParser.toInt(zoneParams.getUserId());
    }
}
