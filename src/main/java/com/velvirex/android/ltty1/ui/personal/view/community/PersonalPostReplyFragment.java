/*
 * Shows a paged list of CommunityPost rows loaded by PersonalPostReplyPresenter, which is set up
 * with the ZoneParams read from the arguments. Refresh and load-more results arrive through the
 * presenter's LiveData, are filtered, and then replace or extend the PostReplyAdapter data. Each
 * refresh also posts the presenter's total count on a LiveEventBus channel keyed by the parent
 * hash code, tagged with the page index. Tapping the R.id.ron child calls presenter.replyToPost
 * for a post not yet marked liked, and a successful replyResult marks that row liked. Tapping
 * R.id.wr opens a block popup, and a bus event adds a new post at the top on the user's own
 * profile.
 */
package com.velvirex.android.ltty1.ui.personal.view.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.config.index.IndexCommunityConfig;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.data.ZoneParams;
import com.velvirex.android.ltty1.ui.community.data.CommunityBlockBean;
import com.velvirex.android.ltty1.ui.community.view.CommunityBlockProvider;
import com.velvirex.android.ltty1.ui.personal.adapter.community.PostReplyAdapter;
import com.velvirex.android.ltty1.ui.personal.vm.community.PersonalPostReplyPresenter;
import com.velvirex.android.micro_video.bean.Count;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 个人中心--帖子--评论
 */
public class PersonalPostReplyFragment extends BaseRefreshFragment {
    private PersonalPostReplyPresenter presenter;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PlaceholderView placeholderView;

    /**
     * Initial backing list handed to the adapter; setNewData later swaps in other lists, so
     * adapter.getData(), not posts, holds the rows on screen.
     */
    private List<CommunityPost> posts = new ArrayList<>();
    private PostReplyAdapter adapter;
    private LinearLayoutManager layoutManager;
    private CommunityBlockProvider blockProvider;

    /**
     * Set in initVM and never null afterwards, because a default ZoneParams is created when the
     * arguments carry none.
     */
    private ZoneParams params;

    /**
     * Works only when community posts are disabled by config, removing in place each CommunityPost
     * whose non-empty circleName contains the hidden circle name; nulls and other item types stay.
     * Iterator.remove lets removal happen during the loop without a
     * ConcurrentModificationException; any exception is printed and leaves the list partly
     * filtered. Example: three posts, one in the hidden circle, leaves two.
     */
    private void filterBlockedPosts(List list) {
        if (!IndexCommunityConfig.isCommunityPostEnabled()) {
            try {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    Object object = iterator.next();
                    if (object != null && object instanceof CommunityPost) {
                        CommunityPost post = (CommunityPost) object;
                        if (!TextUtils.isEmpty(post.circleName)
                                && post.circleName.contains(StringChartConstant.getHiddenCircleName())) {
                            iterator.remove();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void observeData() {
        // Both observers are tied to this fragment's lifecycle, so results are delivered only
        // while it is at least started.
        presenter.refreshData.observe(this, result -> onRefreshResult(result));
        presenter.loadMoreData.observe(this, result -> onLoadMoreResult(result));
    }

    private void bindPageRetry() {
        placeholderView.setPageErrorRetryListener(view -> onRetryClick(view));
    }

    /**
     * Compares both ids as strings so a numeric uid and a string user id can match, e.g. 42 and
     * "42" both become "42".
     */
    private boolean isOwnProfile() {
        return String.valueOf(LoginManager.getUid2()).equals(String.valueOf(params.getUserId()));
    }

    private void onRefreshResult(LiveDataResult result) {
        finishLoading();

        // Posted before the null check, so every refresh outcome, even a null or failed result,
        // re-sends the presenter's current total for this parent and page index.
        LiveEventBus.get("KEY_EVENT_COMMUNITY_ZONE_COUNT__" + params.getParentHashCode(), Count.class)
                .post(new Count(presenter.getTotalCount(), params.getIndex()));

        if (result == null) {
            return;
        }
        if (result.isSuccessed()) {
            boolean haveData = false;
            List list = (List) result.getData();
            if (list != null && list.size() > 0) {
                // Filtering mutates the same list that is then set, so hidden posts never reach
                // the adapter. If all posts are removed, the adapter is empty, haveData stays
                // false and the empty page is shown; e.g. two posts both in the hidden circle give
                // size 0.
                filterBlockedPosts((List) result.getData());
                adapter.setNewData(list);
            } else {
                adapter.setNewData(new ArrayList<>());
            }
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                haveData = true;
            }
            // Load more is allowed only when the refreshed page shows at least one row.
            setLoadMoreEnabled(haveData);

            if (!haveData) {
                showPageEmpty(AppUtils.getString(R.string.k6));
            }
        } else {
            // Both an Integer.MIN_VALUE error code and any failure while the network is connected
            // show the empty page with paging off. Only a failure without a connection shows the
            // error page, whose retry listener calls presenter.refresh.
            if (result.getErrorCode() == Integer.MIN_VALUE) {
                adapter.setNewData(new ArrayList<>());
                setLoadMoreEnabled(false);
                showPageEmpty(AppUtils.getString(R.string.k6));
            } else if (NetWorkUtils.isConnected(AppContext.getContext())) {
                adapter.setNewData(new ArrayList<>());
                setLoadMoreEnabled(false);
                showPageEmpty(AppUtils.getString(R.string.k6));
            } else {
                showPageError(result.getErrorMsg());
            }
        }
    }


    private void onLoadMoreResult(LiveDataResult result) {
        finishLoading();
        if (result == null) {
            return;
        }
        if (result.isSuccessed()) {
            List list = (List) result.getData();
            if (list != null && list.size() > 0) {
                filterBlockedPosts((List) result.getData());
                // A filtered page is appended to the adapter's current list and the whole list is
                // redrawn; an empty or null page changes nothing.
                if (adapter.getData() == null) {
                    adapter.replaceData(list);
                } else {
                    adapter.getData().addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // An Integer.MAX_VALUE error code marks the footer as having no more data; other
            // load-more failures only end the loading state through finishLoading.
            if (result.getErrorCode() == Integer.MAX_VALUE) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    private void onRetryClick(View view) {
        presenter.refresh();
    }

    /**
     * The params travel as a Serializable under "params" and are read back in initVM.
     */
    public static PersonalPostReplyFragment newInstance(ZoneParams params) {
        PersonalPostReplyFragment fragment = new PersonalPostReplyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Ends the page loader and both header and footer animations, so callers need not know whether
     * a refresh or a load more was running.
     */
    private void finishLoading() {
        hidePageLoading();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm;
    }


    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.r8);
        recyclerView = (RecyclerView) findView(R.id.xc);
        placeholderView = (PlaceholderView) findView(R.id.r5);

        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        initRefreshLayout();

        // The adapter starts on posts and is later fed through setNewData, replaceData or direct
        // edits to getData().
        adapter = new PostReplyAdapter(posts, getActivity());
        recyclerView.setAdapter(adapter);

        placeholderView.setBackgroundColor(mContext.getResources().getColor(R.color.grey_f7));
        blockProvider = new CommunityBlockProvider(getActivity(), this);

    }

    @Override
    protected void bindEvent() {
        observeData();
        bindPageRetry();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Items that are not CommunityPost are ignored, and a post whose id parses to 0
                // only shows a toast, so neither child action runs for it.
                Object object = adapter.getItem(position);
                if (!(object instanceof CommunityPost)) return;
                CommunityPost bean = (CommunityPost) object;
                if (StringParser.toLong(bean.getId()) == 0) {
                    ToastUtils.showText(AppUtils.getString(R.string.lu));
                    return;
                }
                // isPublic holds the post's liked flag. The R.id.ron action stops early when there
                // is no user info (it opens the login route), when there is no network (toast) or
                // on a fast repeated click. It calls replyToPost only for a post not yet liked,
                // passing the position later used to redraw that row.
                boolean isPublic = bean.isLike();
                if (view.getId() == R.id.ron) {
                    if (LoginManager.getUserInfo() == null) {
                        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getContext());
                        return;
                    }
                    if (!NetWorkUtils.isNetworkAvailable()) {
                        ToastUtils.showTextRes(R.string.eo);
                        return;
                    }
                    if (ViewUtils.INSTANCE.isFastClick()) return;
                    if (!isPublic) {
                        presenter.replyToPost(bean, position);
                    }
                } else if (view.getId() == R.id.wr) {
                    // The popup is anchored on the row's R.id.wr view; if that row is not laid
                    // out, getViewByPosition returns null and no popup shows. Note that the block
                    // bean receives the reply id as its post id.
                    View anchorView = adapter.getViewByPosition(recyclerView, position, R.id.wr);
                    if (anchorView != null) {
                        CommunityBlockBean mCommunityBlockBean = new CommunityBlockBean();
                        mCommunityBlockBean.setUserId(String.valueOf(bean.getUserId()));
                        mCommunityBlockBean.setNickName(bean.getNickname());
                        mCommunityBlockBean.setPostId("" + bean.getReplyId());
                        blockProvider.showPopup(mCommunityBlockBean, anchorView);
                    }
                }
            }
        });


        // Acts only on the user's own profile: the post gets view type 2 when it has a video URL,
        // otherwise 1, is inserted at the top, and the total is raised by one and re-posted to the
        // parent, e.g. 7 becomes 8.
        LiveEventBus.get("KEY_TOPIC_LIKE_PUBLIC_COMMENT", CommunityPost.class).observe(this, new Observer<CommunityPost>() {
            @Override
            public void onChanged(CommunityPost bean) {

                if (bean != null && isOwnProfile()) {
                    boolean isVideo = !TextUtils.isEmpty(bean.getVideoUrl());
                    if (isVideo) {
                        bean.setItemViewType(2);
                    } else {
                        bean.setItemViewType(1);
                    }

                    adapter.getData().add(0, bean);
                    adapter.notifyDataSetChanged();

                    presenter.setTotalCount(presenter.getTotalCount() + 1);
                    LiveEventBus.get("KEY_EVENT_COMMUNITY_ZONE_COUNT__" + params.getParentHashCode(), Count.class)
                            .post(new Count(presenter.getTotalCount(), params.getIndex()));

                }
            }
        });

        // Errors are shown as a toast. On success, the Map from getTag() must hold a CommunityPost
        // under KEY_BEAN and an Integer under KEY_POSITION; otherwise the success leaves the
        // screen unchanged.
        presenter.replyResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int errorCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String s) {
                Object object = getTag();
                if (object instanceof Map) {
                    Map map = (Map) object;
                    Object tag = map.get("KEY_BEAN");
                    Object position = map.get("KEY_POSITION");
                    if (tag instanceof CommunityPost && position instanceof Integer) {
                        CommunityPost applyStudyBean = (CommunityPost) tag;
                        int _position = (Integer) position;
                        updateLikeState(applyStudyBean, _position);
                    }
                }
            }
        });
    }

    @Override
    protected void initVM() {
        super.initVM();
        // Any argument that is missing or not a ZoneParams falls through to the default below.
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("params");
            if (serializable != null && serializable instanceof ZoneParams) {
                params = (ZoneParams) serializable;
            }
        }
        if (params == null) {
            params = new ZoneParams();
        }

        // The presenter receives params before any refresh, since refresh and loadMore run against
        // them.
        presenter = getViewModel(PersonalPostReplyPresenter.class);
        presenter.setZoneParams(params);
    }


    @Override
    protected void initData() {
        showPageLoading();
        presenter.refresh();
        // The adapter's built-in load more is switched off; paging goes through onLoadMore from
        // the refresh layout.
        adapter.setEnableLoadMore(false);
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        presenter.refresh();
    }


    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        presenter.loadMore();
    }


    public void showToast(String msg) {
        ToastUtils.showText(msg);
    }

    /**
     * Marks the post liked and raises its count by one, e.g. 5 to 6, then redraws only that
     * position, not the whole list.
     */
    public void updateLikeState(CommunityPost bean, int position) {
        bean.setLike(true);
        bean.setLikeCount(bean.getLikeCount() + 1);
        adapter.notifyItemChanged(position);
    }


    @Override
    public boolean enableLazyData() {
        return true;
    }
}
