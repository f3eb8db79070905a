/*
 * Holds the view contract for a screen that shows InfoNews lists. A caller drives it with
 * messages, toasts, errors with codes, a page of items with its page number, the empty state,
 * hiding loading and the refresh state. The nested presenter interface declares no methods.
 */
package com.velvirex.android.ltty1.ui.personal.vm.info;

import com.velvirex.android.ltty1.data.InfoNews;

import java.util.List;

public class InfoPersonalPublishContract {

    public interface InfoPublishView {
        void showMessage(String msg);

        void showToast(String msg);

        void showError(int code, String msg);

        void showNewsList(List<InfoNews> newsList, int curPage);

        void showEmptyState();

        void hideLoading();

        void setRefreshState(int state);
    }

    public interface InfoPublishPresenter {

    }
}
