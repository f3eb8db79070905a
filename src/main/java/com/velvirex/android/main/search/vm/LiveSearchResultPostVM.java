/*
 * Runs a keyword search of type "6" through LiveHttpApi and posts the post list of each response
 * to the inherited refreshData. Failures are posted as error results carrying the code and
 * message. The keyword field must be set before load or searchPosts is called.
 */
package com.velvirex.android.main.search.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.data.entity.LiveSearch;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.ltty1.data.CommunityPost;

import java.util.List;

public class LiveSearchResultPostVM extends LoadMoreVM<CommunityPost> {

    private LiveHttpApi httpApi;
    private String keyword;

    public LiveSearchResultPostVM(@NonNull Application application) {
        super(application);
        httpApi = new LiveHttpApi();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void searchPosts() {
        // Unlike the news search, no handler object is passed here.
        onScopeStart(httpApi.searchLive(keyword, "6", null, new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onSuccess(LiveSearch data) {
                // A null response posts nothing; a non-null one posts its list even if that list
                // is null or empty.
                if (data != null) {
                    List<CommunityPost> postList = data.getPostList();
                    LiveDataResult<List<CommunityPost>> result = new LiveDataResult<>();
                    result.setSuccessData(postList);
                    refreshData.setValue(result);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult<List<CommunityPost>> result = new LiveDataResult<>();
                result.setError(code, msg);
                refreshData.setValue(result);
            }
        }));
    }

    /**
     * Load more repeats the same search request.
     */
    @Override
    protected void load() {
        searchPosts();
    }
}
