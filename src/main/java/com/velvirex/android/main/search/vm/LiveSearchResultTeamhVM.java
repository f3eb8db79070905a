/*
 * Searches for teams by keyword with search type "8" through LiveHttpApi and publishes the team
 * list of each response on the inherited refreshData as a LiveDataResult. The keyword comes from
 * setKeyword, so it must be set before load or searchTeams runs.
 */
package com.velvirex.android.main.search.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.data.entity.LiveSearch;
import com.velvirex.android.baselib.data.live.data.entity.Teams;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.presenter.LoadMoreVM;

import java.util.List;

public class LiveSearchResultTeamhVM extends LoadMoreVM<Teams> {

    private LiveHttpApi httpApi;
    private String keyword;

    public LiveSearchResultTeamhVM(@NonNull Application application) {
        super(application);
        httpApi = new LiveHttpApi();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void searchTeams() {
        onScopeStart(httpApi.searchLive(keyword, "8", null, new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onSuccess(LiveSearch data) {
                // Only a non-null response is posted; a null one leaves refreshData unchanged.
                if (data != null) {
                    List<Teams> teamList = data.getTeamList();
                    LiveDataResult<List<Teams>> result = new LiveDataResult<>();
                    result.setSuccessData(teamList);
                    refreshData.setValue(result);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult<List<Teams>> result = new LiveDataResult<>();
                result.setError(code, msg);
                refreshData.setValue(result);
            }
        }));
    }

    /**
     * Each load sends the same search with no page value.
     */
    @Override
    protected void load() {
        searchTeams();
    }
}
