/*
 * Tracks the current and total page across calls; both are updated only when a page comes back
 * non-empty. Each loadData disposes the request before it, then sends user id, type, page number
 * and page size. Every callback returns early when no view is attached.
 */
package com.velvirex.android.ltty1.ui.personal.vm;

import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.ltty1.http.PersonalHttpApi;
import com.velvirex.android.ltty1.ui.personal.bean.info.InfoNewsList;
import com.velvirex.android.ltty1.ui.personal.vm.info.InfoPersonalPublishContract;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 某个用户发布的资讯（动态）：按页加载，结果交给 InfoPublishView。
 * 翻到最后一页或没有更多时 setRefreshState(1)（提示没有更多），其它情况 setRefreshState(0)。
 */
public class InfoDynamicPresenter {

    /**
     * Each request asks for 15 news items per page.
     */
    private static final int PAGE_SIZE = 15;

    private final PersonalHttpApi personalApi = new PersonalHttpApi();
    private final String userId;
    private InfoPersonalPublishContract.InfoPublishView view;
    private int type;
    /**
     * Both start at 1, so loadMore before any successful load only reports that there is nothing
     * more.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    private Disposable request;

    public InfoDynamicPresenter(String userId) {
        this.userId = userId;
    }

    public void attachView(InfoPersonalPublishContract.InfoPublishView view) {
        this.view = view;
    }

    /**
     * 资讯类型（全部、图文、视频等）
     */
    public void setType(int type) {
        this.type = type;
    }

    public void refresh() {
        loadData(1);
    }

    public void loadMore() {
        // E.g. after page 2 of 3, loadMore requests page 3; after page 3 of 3 it reports there is
        // nothing more and sends no request.
        if (currentPage >= totalPage) {
            if (view != null) {
                view.setRefreshState(1);
            }
            return;
        }
        loadData(currentPage + 1);
    }

    public void loadData(final int page) {
        // The earlier request is disposed before a new one starts, so at most one request from
        // this presenter is live.
        if (request != null) {
            request.dispose();
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("type", String.valueOf(type));
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        request = personalApi.getHomeNewsByUser(params, new ApiCallback<InfoNewsList>() {
            @Override
            public void onSuccess(InfoNewsList data) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                // An empty first page shows the empty state, while an empty later page reports
                // there is nothing more; either way the page counters stay unchanged.
                if (data == null || data.list == null || data.list.isEmpty()) {
                    if (page <= 1) {
                        view.showEmptyState();
                    } else {
                        view.setRefreshState(1);
                    }
                    return;
                }
                currentPage = page;
                totalPage = data.totalPage;
                view.showNewsList(data.list, page);
                // Only pages after the first can report the end; e.g. page 3 of 3 gives 1, but
                // page 1 of 1 gives 0.
                view.setRefreshState(page > 1 && currentPage >= totalPage ? 1 : 0);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                // A failed first page shows the error state; a failed later page shows a toast and
                // leaves currentPage as it was, so the next loadMore asks for the same page again.
                if (page <= 1) {
                    view.showError(0, msg);
                } else {
                    view.showToast(msg);
                    view.setRefreshState(0);
                }
            }
        });
    }
}
