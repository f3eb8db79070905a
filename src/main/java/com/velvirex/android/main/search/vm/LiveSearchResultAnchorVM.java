/*
 * Runs the anchor part of a live search and publishes the result through LoadMoreVM's refreshData.
 * load() calls searchAnchors, which calls searchLive with the keyword from setKeyword and type
 * "2". It posts either the anchor list or the error code and message as a LiveDataResult.
 * followAnchor sends cancelFollowProvider for one anchor id and reports the outcome through
 * messageData.
 */
package com.velvirex.android.main.search.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.data.entity.LiveSearch;
import com.velvirex.android.baselib.data.live.data.entity.LiveSearchAnchor;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.presenter.LoadMoreVM;

import java.util.List;

public class LiveSearchResultAnchorVM extends LoadMoreVM<LiveSearchAnchor> {

    private LiveHttpApi api = new LiveHttpApi();
    private String keyword;

    public LiveSearchResultAnchorVM(@NonNull Application application) {
        super(application);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void searchAnchors() {
        // The keyword must be set through setKeyword before this runs, because it is sent as
        // given. No news handler is passed for this type.
        onScopeStart(api.searchLive(keyword, "2", null, new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onSuccess(LiveSearch data) {
                // A null response posts nothing, so observers keep their previous value.
                if (data != null){
                    List<LiveSearchAnchor> list = data.getAnchors();
                    LiveDataResult<List<LiveSearchAnchor>> liveDataResult = new LiveDataResult<>();
                    liveDataResult.setSuccessData(list);
                    refreshData.setValue(liveDataResult);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult<List<LiveSearchAnchor>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(code,msg);
                refreshData.setValue(liveDataResult);
            }
        }));
    }

    LiveDataWrap<String> messageData = new LiveDataWrap<>();
    /**
     * On success an empty string is posted to messageData. On failure the HTTP code is posted with
     * the server message, or with "关注失败" when that message is empty.
     */
    public void followAnchor(final long followTimes, String anchorId) {
        api.cancelFollowProvider(anchorId, new ScopeCallback<Object>(this) {
            @Override
            public void onSuccess(Object data) {
                messageData.setData("");
            }

            @Override
            public void onFailed(int httpCode, String errorMsg) {
                messageData.setError(httpCode, TextUtils.isEmpty(errorMsg) ? "关注失败" : errorMsg);
            }
        });
    }

    public LiveDataWrap<String> getMessageData() {
        return messageData;
    }

    @Override
    protected void load() {
        searchAnchors();
    }
}
