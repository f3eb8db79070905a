/*
 * A refreshable, paged list fragment shows the InfoNews items belonging to one user id, which is
 * passed in through its arguments. initView reads that id, finds the views and builds the adapter
 * over newsList; initData relies on those views and, if the id is non-empty, creates the presenter
 * that calls back showNewsList, showError, setRefreshState and the other view methods. bindEvent
 * wires pull-to-refresh, load-more, like, image-click and play-click handlers. LiveEventBus events
 * update matching items in place. An AutoPlayPresenter attached to the RecyclerView plays items on
 * click and releases its player when the fragment pauses or is hidden.
 */
package com.velvirex.android.ltty1.ui.personal.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.smartrefresh.CustomClassicsFooter;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.InfoNews;
import com.velvirex.android.ltty1.ui.community.bean.InfoPlayInfo;
import com.velvirex.android.ltty1.ui.community.presenter.AutoPlayPresenter;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.ui.personal.adapter.ItemPraiseAdapterHelper;
import com.velvirex.android.ltty1.ui.personal.adapter.info.InfoZonePublishAdapter;
import com.velvirex.android.ltty1.ui.personal.vm.InfoDynamicPresenter;
import com.velvirex.android.ltty1.ui.personal.vm.ItemPraisePresenter;
import com.velvirex.android.ltty1.ui.personal.vm.info.InfoPersonalPublishContract;
import com.velvirex.android.ltty1.utils.ShareTextUitl;
import com.velvirex.android.ltty1.widget.GoodView;
import com.velvirex.android.ltty1.widget.listener.OnElementClickListener2;

import java.util.ArrayList;
import java.util.List;

public class InfoDynamicFragment extends BaseRefreshFragment implements InfoPersonalPublishContract.InfoPublishView {
    /**
     * Handed to the presenter through setType in initData.
     */
    private int type;
    private String userId;
    private InfoZonePublishAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SmartRefreshLayout refreshLayout;
    /**
     * Backing list given to the adapter's constructor; this fragment mutates it and then notifies
     * the adapter so the rows follow.
     */
    private List<InfoNews> newsList = new ArrayList<>();
    private PlaceholderView placeholderView;
    private GoodView goodView;
    private LinearLayout emptyLayout;

    private InfoDynamicPresenter presenter;
    private AutoPlayPresenter autoPlayPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.zh;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // With no user id, neither presenter nor autoPlayPresenter is created, so both stay null;
        // the refresh, load-more, play and destroy paths check for that.
        if (TextUtils.isEmpty(userId)) {
            showPageEmpty(AppUtils.getString(R.string.k6));
            return;
        }
        presenter = new InfoDynamicPresenter(userId);
        presenter.attachView(this);
        presenter.setType(type);
        // Requests the first page; results arrive through showNewsList with page 1.
        presenter.loadData(1);

        // Installs a fresh LinearLayoutManager, so the layoutManager field set in initView is no
        // longer the one the RecyclerView uses.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        autoPlayPresenter = new AutoPlayPresenter(new InfoPlayInfo());
        // Binds autoplay to the host activity and this RecyclerView; playItem and releasePlayer
        // act on it later.
        autoPlayPresenter.attach(getActivity(), recyclerView);

    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Key must match the one written in newInstance.
            userId = bundle.getString("personal_user_id");
        }
        refreshLayout = findView(R.id.r8);
        recyclerView = findView(R.id.xc);
        placeholderView = findView(R.id.r5);
        emptyLayout = findView(R.id.r8f);

        refreshLayout.setRefreshHeader(createRefreshHeader());
        refreshLayout.setRefreshFooter(createRefreshFooter());
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        // Must run after userId is read above, since the adapter receives it along with the shared
        // newsList.
        adapter = new InfoZonePublishAdapter(getContext(), newsList, true, userId);
        recyclerView.setAdapter(adapter);
        goodView = new GoodView(mContext);
        // The "+1" animation view is passed to the praise helper in bindEvent.
        goodView.setText("+1");
        goodView.setImage(getResources().getDrawable(R.drawable.e9p));
    }

    @Override
    public void showToast(String msg) {
        // The message is not shown; this only hides the placeholder and ends a pending load-more.
        placeholderView.hide();
        refreshLayout.finishLoadMore();

    }

    @Override
    protected RefreshFooter createRefreshFooter() {
        return new CustomClassicsFooter(mContext);
    }

    @Override
    protected void bindEvent() {
        bindRefreshListener();
        bindRetryListener();
        // Load-more stays off until the first page arrives; showNewsList turns it back on.
        refreshLayout.setEnableLoadMore(false);
        //点赞事件
        ItemPraiseAdapterHelper.bindPublishPraise(adapter, new ItemPraisePresenter(), goodView);
        // Observer is tied to this fragment as lifecycle owner, so it stops with the fragment.
        LiveEventBus.get("KEY_INFO_LIKE", String.class).observe(this, dataId -> {
            onInfoLiked(dataId);
        });

        adapter.setOnElementClickListener(new OnElementClickListener2<InfoNews>() {
            @Override
            public void onElementClick(InfoNews data, String sort, int position, int positionIndex, List<String> imgList) {
                // Any exception thrown while building the detail arguments is printed instead of
                // crashing the click.
                try {
                    NavigateToDetailUtil.openImageDetail(getContext(),
                            imgList, positionIndex,
                            ShareTextUitl.truncateTitle(data.getContent()),
                            data.getWebShareUrl(),
                            data.getContent(),
                            data.getWebShareUrl(),
                            data.getId(), "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        adapter.setOnPlayItemChildClickListener(new InfoZonePublishAdapter.OnPlayItemChildClickListener() {
            @Override
            public void onPlayItemClick(int parentPosition) {
                // Null when initData returned early for a missing user id.
                if (autoPlayPresenter != null) {
                    autoPlayPresenter.playItem(parentPosition);
                }
            }
        });
    }

    @Override
    protected void processClick(View v) {

    }

    private void showList() {
        emptyLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定刷新和加载事件
     */
    private void bindRefreshListener() {

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (presenter == null) {
                    // Finishing at once keeps the footer from spinning when there is no presenter
                    // to load data.
                    refreshlayout.finishLoadMore();
                    return;
                }
                presenter.loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (presenter == null) {
                    refreshlayout.finishRefresh();
                    return;
                }
                presenter.refresh();
            }
        });
    }

    private void bindRetryListener() {
        placeholderView.setPageErrorRetryListener(this::onRetryClick);
    }

    @Override
    public void showNewsList(List<InfoNews> list, int page) {
        showList();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        // Page 1 (or lower) is a fresh load: after showing page 3, a refresh returning page 1
        // clears the old rows before the new ones are added.
        if (page <= 1) {
            newsList.clear();
            adapter.notifyDataSetChanged();
        }

        // A null or empty page adds nothing.
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                InfoNews infoNews = list.get(i);
                // Every incoming item has its gray flag reset to false before being shown.
                infoNews.setGray(false);
            }
            newsList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyState() {
        // Ends the refresh animation and hides the placeholder without showing the empty layout.
        placeholderView.hide();
        // The list is cleared here and the adapter is notified.
        refreshLayout.finishRefresh();
        newsList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String msg) {
        // The message is ignored; only the refresh animation is ended.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (autoPlayPresenter != null) {
            autoPlayPresenter.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always releases the player.
        updateAutoPlay(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible starts nothing; only a hidden state releases the player.
        updateAutoPlay(isVisibleToUser);
    }

    private void updateAutoPlay(boolean isPlay) {
        // A true argument is a no-op; only false with an attached presenter releases.
        if (autoPlayPresenter != null && !isPlay) {
            autoPlayPresenter.releasePlayer();
        }
    }

    @Override
    public void hideLoading() {
        /**
         * 收到收藏事件时,对应资讯的评论数加一
         */
        LiveEventBus.get("KEY_NEWS_COLLECTION", String.class).observe(this, dataId -> {
            // Routes the event's data id to onCommentAdded, which bumps the matching item's count.
            onCommentAdded(dataId);
        });
    }

    @Override
    public void setRefreshState(int state) {
        placeholderView.hide();
        refreshLayout.finishLoadMore();
        // State 1 also shows the dg toast; any other state only hides the placeholder and ends
        // load-more.
        if (state == 1) {
            ToastUtils.show(AppUtils.getString(R.string.dg));
        }
    }

    @Override
    public void showError(int showType, String msg) {
        // The list area is made visible first, so the error or empty page shows inside it.
        showList();
        switch (showType) {
            case 0:
                // The literal "null" counts as empty, so a message built from a null value falls
                // back to the ca string.
                if (TextUtils.isEmpty(msg) || "null".equals(msg)) {
                    placeholderView.showPageError(AppUtils.getString(R.string.ca));
                } else {
                    placeholderView.showPageError(msg);
                }
                break;
            // Type 1 shows the k6 empty page; any other type only makes the list visible.
            case 1:
                showPageEmpty(AppUtils.getString(R.string.k6));
                break;
        }

    }

    private void onInfoLiked(String dataId) {
        int size = newsList.size();
        if (size == 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            InfoNews bean = newsList.get(i);
            // Only the first item with this id is marked; dataId must be non-null, as equals is
            // called on it.
            if (dataId.equals(bean.getId())) {
                // Likes are only ever set to true here, never cleared.
                bean.setIsLike(true);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    private void onRetryClick(View v) {
        // Retry always restarts from page 1.
        presenter.loadData(1);
    }

    private void onCommentAdded(String dataId) {
        int size = newsList.size();
        if (size == 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            InfoNews bean = newsList.get(i);
            String id = bean.getId();
            int commentCount = bean.getCommentCount();
            // Stops at the first match: a count of 4 becomes 5 and only that row is redrawn.
            if (dataId.equals(id)) {
                commentCount++;
                bean.setCommentCount(commentCount);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Factory that packs the user id into the arguments read back in initView.
     */
    public static InfoDynamicFragment newInstance(String param1) {
        InfoDynamicFragment fragment = new InfoDynamicFragment();
        Bundle args = new Bundle();
        try {
            // The id is stored under the same key initView looks up.
            args.putString("personal_user_id", param1);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        fragment.setArguments(args);
        return fragment;
    }

}
