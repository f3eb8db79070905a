/*
 * Runs the live-room part of a live search. load() calls loadLiveRooms, which calls searchLive
 * with the keyword from setKeyword and type "3". It posts the live-room list, or the error code
 * and message, as a LiveDataResult on LoadMoreVM's refreshData.
 */
package com.velvirex.android.main.search.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.data.entity.LiveSearch;
import com.velvirex.android.baselib.data.live.data.entity.LiveSearchLive;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.presenter.LoadMoreVM;

import java.util.List;

public class LiveSearchResultLiveVM extends LoadMoreVM<LiveSearchLive> {

    private LiveHttpApi api = new LiveHttpApi();
    private String keyword;

    public LiveSearchResultLiveVM(@NonNull Application application) {
        super(application);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void loadLiveRooms() {
        // No news handler is passed for this type; the keyword must already be set.
        onScopeStart(api.searchLive(keyword, "3", null, new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onSuccess(LiveSearch data) {
                // A null response posts nothing, so observers keep their last value.
                if (data != null){
                    List<LiveSearchLive> list = data.getLiveRooms();
                    LiveDataResult<List<LiveSearchLive>> liveDataResult= new LiveDataResult<>();
                    liveDataResult.setSuccessData(list);
                    refreshData.setValue(liveDataResult);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult<List<LiveSearchLive>> liveDataResult= new LiveDataResult<>();
                liveDataResult.setError(code,msg);
                refreshData.setValue(liveDataResult);
            }
        }));
    }

    @Override
    protected void load() {
        loadLiveRooms();
    }
}
