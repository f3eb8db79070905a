/*
 * Pages through the block list for userId and publishes every outcome to liveResult. refresh goes
 * back to page 1 and marks the load as a refresh; loadMore requests the next page only when the
 * last response reported more pages. Every result carries a code that tells the observer what kind
 * of result it is.
 */
package com.velvirex.android.ltty1.ui.community.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.community.CommunityHttpApi;
import com.velvirex.android.ltty1.ui.community.data.CommunityBlockBean;
import com.velvirex.android.ltty1.ui.community.data.CommunityBlockData;

import java.util.List;

public class CommunityBlockHistoryVM extends BaseViewModel {
    private CommunityHttpApi api;
    public MutableLiveData<LiveDataResult<List<CommunityBlockBean>>> liveResult;
    private String userId;
    /**
     * The next page to request, starting at 1; it advances only after a non-empty page arrives.
     */
    private int page;
    private int pageSize;
    private boolean hasMore;
    private boolean refreshing;

    public CommunityBlockHistoryVM(@NonNull Application application) {
        super(application);
        api = new CommunityHttpApi();
        liveResult = new MutableLiveData<>();
        page = 1;
        pageSize = 10;

        hasMore = false;
        refreshing = false;
    }


    private void loadPage() {
        onScopeStart(api.getBlockList(userId, "" + page, "" + pageSize, new ScopeCallback<CommunityBlockData>(this) {
            @Override
            public void onSuccess(CommunityBlockData blockData) {
                LiveDataResult<List<CommunityBlockBean>> res = new LiveDataResult<>();
                if (blockData != null) {
                    CommunityBlockData.PageBean pageBean = blockData.getPage();
                    if (pageBean != null && pageBean.getList() != null && !pageBean.getList().isEmpty()) {
                        // Compared before the increment; for example, after page 2 of 3 hasMore is
                        // true and page becomes 3, and after page 3 of 3 hasMore is false.
                        hasMore = page < pageBean.getTotalPage();
                        page++;
                        res.setSuccessData(pageBean.getList());
                        // On a refresh, code 100 is set alongside the data, so the observer can
                        // tell a replacement apart from an appended page.
                        if (refreshing) {
                            res.setErrorCode(100);
                        }
                    } else {
                        // An empty or missing page is still a success: it gives code 100 on a
                        // refresh, or else code 101 with the R.string.k6 message.
                        res.setSuccessed(true);
                        if (refreshing) {
                            res.setErrorCode(100);
                        } else {
                            res.setError(101, AppUtils.getString(R.string.k6));
                        }
                    }
                } else {
                    res.setSuccessed(true);
                    if (refreshing) {
                        res.setErrorCode(100);
                    } else {
                        res.setError(101, AppUtils.getString(R.string.k6));
                    }
                }
                liveResult.setValue(res);
                // Cleared after every response, so only the first page after refresh is flagged.
                refreshing = false;
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<CommunityBlockBean>> res = new LiveDataResult<>();
                // An empty server message is replaced with R.string.d4.
                res.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.d4) : errMsg);
                liveResult.setValue(res);
                refreshing = false;
            }
        }));
    }

    private void resentLoadMoreStatus() {
        page = 1;
        hasMore = false;
        refreshing = true;
    }

    public void refresh() {
        resentLoadMoreStatus();
        loadPage();
    }

    public void loadMore() {
        if (hasMore) {
            loadPage();
        } else {
            LiveDataResult<List<CommunityBlockBean>> res = new LiveDataResult<>();
            // Without more pages no request is made, and code 102 is published at once.
            res.setError(102, AppUtils.getString(R.string.dg));
            liveResult.setValue(res);
        }
    }

    /**
     * Must be set before refresh, because every page request sends this id.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

}
