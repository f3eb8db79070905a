/*
 * Runs a keyword search of type "5" through LiveHttpApi and posts the news list from each response
 * to the inherited refreshData as a LiveDataResult. setKeyword must be called before load or
 * searchNews, because the request reads the field as it is at call time. The pending request is
 * handed to onScopeStart.
 */
package com.velvirex.android.main.search.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.data.entity.LiveSearch;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.common.vm.LiveSearchNewsHandler;
import com.velvirex.android.ltty1.data.InfoNews;

import java.util.List;

public class LiveSearchResultNewsVM extends LoadMoreVM<InfoNews> {

    private LiveHttpApi httpApi;
    private String keyword;
    /**
     * Passed along with every news search; the post and team searches pass null in this place.
     */
    private LiveSearchNewsHandler newsHandler;

    public LiveSearchResultNewsVM(@NonNull Application application) {
        super(application);
        httpApi = new LiveHttpApi();
        newsHandler = new LiveSearchNewsHandler();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void searchNews() {
        onScopeStart(httpApi.searchLive(keyword, "5", newsHandler, new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onSuccess(LiveSearch data) {
                // A null response posts nothing, so observers see no change.
                if (data != null) {
                    List<InfoNews> newsList = data.getNewsList();
                    LiveDataResult<List<InfoNews>> result = new LiveDataResult<>();
                    result.setSuccessData(newsList);
                    refreshData.setValue(result);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult<List<InfoNews>> result = new LiveDataResult<>();
                result.setError(code, msg);
                refreshData.setValue(result);
            }
        }));
    }

    /**
     * Every load sends the same request, since no page value is passed.
     */
    @Override
    protected void load() {
        searchNews();
    }
}
