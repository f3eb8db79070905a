/*
 * Loads one user's posts page by page through PersonalHttpApi.getPostList, with paging parameters
 * from the LoadMoreVM base. The user id is read from ZoneParams at each load, so a later
 * setZoneParams changes what the next page requests.
 */
package com.velvirex.android.ltty1.ui.personal.vm.community;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.data.ZoneParams;
import com.velvirex.android.ltty1.http.PersonalHttpApi;

public class PersonalPostReleasePresenter extends LoadMoreVM<CommunityPost> {
    private PersonalHttpApi httpApi = new PersonalHttpApi();
    /**
     * Starts as an empty ZoneParams rather than null, so the 0 fallback in currentUserId applies
     * only after setZoneParams(null).
     */
    private ZoneParams zoneParams = new ZoneParams();

    public PersonalPostReleasePresenter(@NonNull Application application) {
        super(application);
    }

    public void setZoneParams(ZoneParams zoneParams) {
        this.zoneParams = zoneParams;
    }

    @Override
    protected void load() {
        onScopeStart(httpApi.getPostList(currentUserId(), getParams(), getScopeCallback()));
    }

    private int currentUserId() {
        if (zoneParams == null) {
            return 0;
        }
        return StringParser.toInt(zoneParams.getUserId());
    }
}
