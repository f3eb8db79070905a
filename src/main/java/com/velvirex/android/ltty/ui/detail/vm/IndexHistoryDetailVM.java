package com.velvirex.android.ltty.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty.data.IndexHistoryData;
import com.velvirex.android.ltty.data.IndexHistoryItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同赔历史详情: pages through the past matches with the same odds for one company and index type.
 * refresh loads the first page into refreshData; loadMore appends the next page through
 * loadMoreData, which reports Integer.MAX_VALUE as the error code once no rows are left.
 */
public class IndexHistoryDetailVM extends BaseViewModel {

    public static final int PAGE_SIZE = 20;

    private MatchHttpApi api = new MatchHttpApi();

    public LiveDataWrap<List<IndexHistoryItem>> refreshData = new LiveDataWrap<>();
    public LiveDataWrap<List<IndexHistoryItem>> loadMoreData = new LiveDataWrap<>();

    private String matchId;
    private String bookId;
    private int indexType;
    private boolean sameHistory;
    private int pageNum = 1;

    public IndexHistoryDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * The values are read by the next refresh or loadMore.
     */
    public void setQueryParams(String matchId, String bookId, int indexType, boolean sameHistory) {
        this.matchId = matchId;
        this.bookId = bookId;
        this.indexType = indexType;
        this.sameHistory = sameHistory;
    }

    private Map<String, String> buildParams(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("matchId", matchId == null ? "" : matchId);
        params.put("bookId", bookId == null ? "" : bookId);
        params.put("type", String.valueOf(indexType));
        params.put("sameHistory", String.valueOf(sameHistory));
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        return params;
    }

    private static List<IndexHistoryItem> rows(IndexHistoryData data) {
        if (data == null || data.list == null) {
            return new ArrayList<>();
        }
        return data.list;
    }

    public void refresh() {
        pageNum = 1;
        onScopeStart(api.getIndexHistory(buildParams(pageNum), new ScopeCallback<IndexHistoryData>(this) {
            @Override
            public void onSuccess(IndexHistoryData data) {
                refreshData.setData(rows(data));
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                refreshData.setError(errCode, errMsg);
            }
        }));
    }

    /**
     * The page number moves on only when the page brought rows, so a failed load is asked again.
     */
    public void loadMore() {
        final int nextPage = pageNum + 1;
        onScopeStart(api.getIndexHistory(buildParams(nextPage), new ScopeCallback<IndexHistoryData>(this) {
            @Override
            public void onSuccess(IndexHistoryData data) {
                List<IndexHistoryItem> list = rows(data);
                if (list.isEmpty()) {
                    loadMoreData.setError(Integer.MAX_VALUE, "");
                    return;
                }
                pageNum = nextPage;
                loadMoreData.setData(list);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                loadMoreData.setError(errCode, errMsg);
            }
        }));
    }
}
