/*
 * Shows a paged list of posts for the user named by the AnchorZoneParams in the fragment
 * arguments, with pull-to-refresh, load-more and a placeholder for the loading, empty and error
 * states. initVM reads the arguments and creates the AnchorDynamicPresenter view model and an
 * AutoPlayPresenter. initView builds the list and attaches that player to it. bindEvent then wires
 * clicks, LiveEventBus subscriptions and the presenter's LiveData, so each step depends on the one
 * before. refreshData replaces the adapter's rows and loadMoreData appends to them, while bus
 * events insert, update or remove single rows in place. A delete goes through presenter.deletePost
 * and deleteResult and is then broadcast so other instances drop the same post.
 */
package com.velvirex.android.ltty1.ui.personal.view.anchor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.entity.LogoutEvent;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.baserx.OnRxMainListener;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.sharesdk.ShareSdkParamBean;
import com.velvirex.android.common.sharesdk.ShareSdkUtils;
import com.velvirex.android.common.smartrefresh.CustomClassicsFooter;
import com.velvirex.android.common.widget.dialog.ChoiceDialog;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.AnchorZoneParams;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.data.EventData;
import com.velvirex.android.ltty1.ui.community.CommunityHttpApi;
import com.velvirex.android.ltty1.ui.community.adapter.AnchorDynamicPostAdapter;
import com.velvirex.android.ltty1.ui.community.bean.CommunityPlayInfo;
import com.velvirex.android.ltty1.ui.community.presenter.AutoPlayPresenter;
import com.velvirex.android.ltty1.ui.community.view.FriendRequestActivity;
import com.velvirex.android.ltty1.ui.personal.view.FollowingFeedActivity;
import com.velvirex.android.ltty1.ui.personal.vm.anchor.AnchorDynamicPresenter;
import com.velvirex.android.ltty1.utils.CommunityLikeUtil;
import com.velvirex.android.ltty1.utils.ShareTextUitl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 主播动态
 */
public class AnchorDynamicFragment extends BaseRefreshFragment {
    private SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    private PlaceholderView placeholderView;
    private LinearLayoutManager layoutManager;
    protected ImageView floatingButton;
    private AutoPlayPresenter autoPlayPresenter;
    protected AnchorDynamicPostAdapter adapter;
    /**
     * Identifies whose posts are listed; set in initVM from the "params" argument, or a fresh
     * default instance when that argument is missing or has another type.
     */
    protected AnchorZoneParams zoneParams;
    /**
     * View model that loads, pages and deletes posts; obtained in initVM and given zoneParams
     * before any request is made.
     */
    AnchorDynamicPresenter presenter;
    /**
     * Read from the optional "isHomePageJump" argument; when true the floating button is hidden in
     * initView and the scroll listener never shows it again.
     */
    private boolean homePageJump;

    /**
     * Stores the params under the same "params" key that initVM reads back; a null value makes
     * initVM fall back to a default AnchorZoneParams.
     */
    protected static Bundle buildArguments(AnchorZoneParams zoneParams) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", zoneParams);
        return bundle;
    }

    /**
     * Picks the empty-list text: one string when the logged-in uid, written as decimal text,
     * equals zoneParams' user id, and the other string when nobody is logged in, the uid is null
     * or the ids differ. For example uid 42 becomes "42" and is compared with getUserId().
     */
    private String getEmptyHint() {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            Long a = userInfo.getUid();
            if (a != null) {
                String b = "" + a;
                if (b.equals(zoneParams.getUserId())) {
                    return AppUtils.getString(R.string.i8);
                }
            }
        }
        return AppUtils.getString(R.string.ix);
    }

    /**
     * Inserts a post received on the key_author_replay_tie bus key at the top of the list. The
     * post is cloned first, and the copy handed to the listener is what gets inserted, with view
     * type 2 as for posts from KEY_LIVE_ANCHOR_PUBLISH.
     */
    private void observeAuthorReply() {
        LiveEventBus.get("key_author_replay_tie", CommunityPost.class)
                .observe(this, new Observer<CommunityPost>() {
                    @Override
                    public void onChanged(CommunityPost communityPost) {
                        if (null != communityPost) {
                            CommunityPost.clone(communityPost, new OnRxMainListener<CommunityPost>() {
                                @Override
                                public void onMainThread(@Nullable CommunityPost bean) {
                                    if (null != bean) {
                                        bean.setItemViewType(2);
                                        List<CommunityPost> list = adapter.getData();
                                        if (null == list) {
                                            list = new ArrayList<>();
                                        }
                                        list.add(0, bean);
                                        adapter.notifyDataSetChanged();
                                        // The list now has at least one row, so the loading
                                        // placeholder is removed.
                                        hidePageLoading();
                                    }

                                }
                            });
                        }
                    }
                });

    }

    /**
     * True only when zoneParams has a non-empty user id equal to the logged-in uid as decimal
     * text. Any exception raised while reading or comparing, for example with a null zoneParams,
     * is logged and gives false.
     */
    private boolean isCurrentUser() {
        try {
            long uid = LoginManager.getUid2();
            return !TextUtils.isEmpty(zoneParams.getUserId()) && zoneParams.getUserId().equals(uid + "");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Checks the freeze status before publishing: false opens the publish route with circleId -1,
     * true shows a toast instead. onFailed is empty, so a failed check does nothing visible.
     */
    private void openPublishPage() {
        new CommunityHttpApi().getFreezeStatus(new LifecycleCallback<Boolean>(getActivity()) {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (!aBoolean) {
                    ARouter.getInstance().build("/LIVE/DoTActivity").withLong("circleId", -1L).navigation(AnchorDynamicFragment.this.getActivity());
                } else {
                    ToastUtils.show(AppUtils.getString(R.string.xp));
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Dispatches taps on views inside a row by view id: like (after a login check), share, opening
     * the author's following list, media playback, opening the topic with a comment type, or
     * deleting after confirmation. Any exception, such as a position outside the current list, is
     * logged and the tap is dropped.
     */
    private void handleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        try {
            List<CommunityPost> list = this.adapter.getData();
            if (list == null || list.isEmpty()) {
                return;
            }
            CommunityPost communityPost = list.get(position);
            if (communityPost == null) {
                return;
            }
            if (view.getId() == R.id.pz) {
                UserInfo userInfo = LoginManager.getUserInfo();
                // Liking needs a logged-in user; without one the login route opens and no like is
                // sent.
                if (null == userInfo) {
                    ARouter.getInstance().build("/USER/LoginRegisterActivity")
                            .navigation(getContext());
                    return;
                }

                CommunityLikeUtil.toggleLike(communityPost.getId(), view, communityPost, this);
            } else if (view.getId() == R.id.my) {
                try {
                    // The title is the content truncated by ShareTextUitl, and the web share URL
                    // fills both link arguments; a failure while building or sharing is only
                    // logged.
                    ShareSdkParamBean bean = new ShareSdkParamBean(ShareTextUitl.truncateTitle(communityPost.getContent()), communityPost.getWebShareUrl(), communityPost.getContent(), communityPost.getImgUrl(), communityPost.getWebShareUrl(), communityPost.getId(), "3");
                    ShareSdkUtils.share(getActivity(), bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (view.getId() == R.id.pj || view.getId() == R.id.wz) {
                if (!TextUtils.isEmpty(communityPost.getUserId())) {
                    FollowingFeedActivity.openFollowingList(getContext(), communityPost.getUserId(), 4);
                }

            } else if (view.getId() == R.id.wn) {

                if (!TextUtils.isEmpty(communityPost.getUserId())) {
                    FollowingFeedActivity.openFollowingList(getContext(), communityPost.getUserId(), 4);
                }

            } else if (view.getId() == R.id.mv) {
                // Goes through playItem so a subclass can change what a media tap does.
                playItem(adapter, view, position);

            } else if (view.getId() == R.id.mj) {
                FriendRequestActivity.startTopicWithCommentType(mContext, "" + communityPost.getId(), 10086);
            } else if (view.getId() == R.id.p1) {
                // Deletion needs confirmation: cancel only closes the dialog, while sure also asks
                // the presenter to delete, and deleteResult in bindEvent then removes the row.
                ChoiceDialog dialog = new ChoiceDialog(getActivity(), AppUtils.getString(R.string.i3));
                dialog.show();
                dialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void sure() {
                        dialog.dismiss();
                        presenter.deletePost(communityPost.getId());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Handles a KEY_TOPIC_LIKE id: the first post with that id is marked liked, its count rises by
     * one and only that row is redrawn. For example a post showing 5 likes shows 6. Ids not in the
     * list are ignored.
     */
    private void markPostLiked(String currentLikeTopicId) {
        List<CommunityPost> list = adapter.getData();
        if (list == null || list.size() == 0) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            CommunityPost item = list.get(i);
            if (currentLikeTopicId.equals(item.getId())) {
                item.setLike(true);
                item.setLikeCount(item.getLikeCount() + 1);
                adapter.notifyItemChanged(i);
                return;
            }
        }

    }


    /**
     * Arguments come only from buildArguments, so isHomePageJump is absent and reads as false.
     */
    public static AnchorDynamicFragment newInstance(AnchorZoneParams zoneParams) {
        AnchorDynamicFragment fragment = new AnchorDynamicFragment();
        Bundle b = buildArguments(zoneParams);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Only the off case acts: false releases the player, and true changes nothing because
     * auto-play is disabled in initVM.
     */
    private void controlAutoPlay(boolean autoPlay) {
        if (autoPlayPresenter != null) {
            if (!autoPlay) {
                autoPlayPresenter.releasePlayer();
            }
        }
    }

    private void goToLogin() {
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getActivity(), 3000);
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onLoadMore() {
        // The next page arrives asynchronously through presenter.loadMoreData, observed in
        // bindEvent.
        presenter.loadMore();
    }

    @Override
    protected void onRefresh() {
        // The first page arrives asynchronously through presenter.refreshData, which replaces the
        // current rows.
        presenter.refresh();
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void bindEvent() {
        // Retry on the error placeholder reloads from the first page.
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refresh();
            }
        });

        observeAuthorReply();
        adapter.setOnItemChildClickListener(this::handleItemChildClick);

        // Tapping a row opens that post's topic as the anchor; a stale position or a failed cast
        // is logged and ignored.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    CommunityPost item = (CommunityPost) AnchorDynamicFragment.this.adapter.getData().get(position);
                    FriendRequestActivity.startTopicAsAnchor(mContext, "" + item.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // A newly published post goes to the top with view type 2, and the placeholder is hidden
        // because the list is no longer empty.
        LiveEventBus.get("KEY_LIVE_ANCHOR_PUBLISH", CommunityPost.class)
                .observe(this, new Observer<CommunityPost>() {
                    @Override
                    public void onChanged(CommunityPost communityPost) {
                        communityPost.setItemViewType(2);
                        adapter.addData(0, communityPost);
                        adapter.notifyDataSetChanged();
                        placeholderView.hide();
                    }
                });

        // Raises the sonNum of the post a new comment belongs to: the target is the event's
        // replyId when postType is 1, otherwise its own id. For example an event with postType 1,
        // id 9 and replyId 4 gives listed post 4 one more; only the first match changes.
        LiveEventBus.get("KEY_TOPIC_LIKE_PUBLIC_COMMENT", CommunityPost.class)
                .observe(this, new Observer<CommunityPost>() {
                    @Override
                    public void onChanged(CommunityPost communityPost) {

                        String topicId = "" + communityPost.getId();
                        if (communityPost.getPostType() == 1) {
                            topicId = "" + communityPost.getReplyId();
                        }

                        List<CommunityPost> list = adapter.getData();
                        if (list == null || list.size() == 0) {
                            return;
                        }

                        int size = list.size();

                        for (int i = 0; i < size; i++) {
                            CommunityPost post = list.get(i);
                            int sonNum = post.getSonNum();
                            if (topicId.equals(post.getId())) {
                                post.setSonNum(sonNum + 1);
                                try {
                                    adapter.notifyItemChanged(i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return;
                            }

                        }
                    }
                });

        LiveEventBus.get("KEY_TOPIC_LIKE", String.class).observe(this, this::markPostLiked);

        // Logged-out users go to login, while logged-in users pass the freeze check before the
        // publish page opens.
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getUserInfo() == null) {
                    goToLogin();
                } else {
                    openPublishPage();
                }
            }
        });

        // Hides the button while the user drags and re-applies shouldShowFloatingButton when
        // scrolling stops; with homePageJump set the listener does nothing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (homePageJump) {
                    return;
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        floatingButton.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        floatingButton.setVisibility(shouldShowFloatingButton() ? View.VISIBLE : View.GONE);
                        break;
                }
            }
        });

        // Any topic-delete event reloads the whole list instead of removing a single row.
        LiveEventBus.get("KEY_EVENT_DELETE_TOPIC___", Object.class).observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                presenter.refresh();
            }
        });

        // Every refresh result first closes loading, both refresh indicators and the no-more-data
        // state, so even a null result leaves the UI idle. On success the rows are replaced and
        // load-more is enabled only if at least one row came back; empty or failed results disable
        // it and show the empty hint.
        presenter.refreshData.observe(this, new Observer<LiveDataResult<List<CommunityPost>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CommunityPost>> listLiveDataResult) {
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();
                getRefreshLayout().resetNoMoreData();
                onRefreshFinished();
                if (listLiveDataResult == null) {
                    return;
                }

                if (listLiveDataResult.isSuccessed()) {
                    if (adapter.getData() != null) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                    adapter.setNewData(listLiveDataResult.getData());
                    boolean noMoreData = adapter.getData() == null || adapter.getData().size() <= 0;
                    getRefreshLayout().setEnableLoadMore(!noMoreData);
                    if (noMoreData) {
                        showPageEmpty(getEmptyHint());
                    }

                } else {
                    adapter.setNewData(new ArrayList<>());
                    getRefreshLayout().setEnableLoadMore(false);
                    showPageEmpty(getEmptyHint());

                }
            }
        });

        // Page results: a successful page is appended to the current rows, and a failure with
        // error code Integer.MAX_VALUE marks the end of the list and stops further loading. Any
        // other failure only closes the loading indicator.
        presenter.loadMoreData.observe(this, new Observer<LiveDataResult<List<CommunityPost>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CommunityPost>> listLiveDataResult) {
                hidePageLoading();
                getRefreshLayout().finishLoadMore();
                getRefreshLayout().finishRefresh();

                onLoadMoreFinished();
                if (listLiveDataResult == null) {
                    return;
                }
                if (listLiveDataResult.isSuccessed()) {
                    if (adapter.getData() == null) {
                        adapter.setNewData(listLiveDataResult.getData());
                    } else {
                        List<CommunityPost> a = listLiveDataResult.getData();
                        adapter.getData().addAll(a);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (listLiveDataResult.getErrorCode() == Integer.MAX_VALUE) {
                        getRefreshLayout().finishLoadMoreWithNoMoreData();
                    }

                }
            }
        });

        // Logout and login both redraw every row so content that depends on the current user is
        // bound again.
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent logoutEvent) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        LiveEventBus.get("KEY_UserLoginSuccess", LogoutEvent.class).observe(this, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent logoutEvent) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Removes a post deleted in another instance. Each event carries the sender's hashCode and
        // the post id, and the sender skips its own event because deleteResult already removed the
        // row. indexOfPost gives -1 when the id is not listed.
        LiveEventBus.get("KEY_DELETE_ANCHOR_DYNAMIC_", EventData.class).observe(this, new Observer<EventData>() {
            @Override
            public void onChanged(EventData o) {
                if (o != null) {
                    String msg = o.getMsg();
                    if (AnchorDynamicFragment.this.hashCode() != o.getCode()) { //过滤自身事件
                        int position = presenter.indexOfPost(msg, adapter.getData());
                        if (position != -1) {
                            adapter.remove(position);
                        }
                    }
                }
            }
        });

        // After a delete, the row is removed, a toast is shown and the id is broadcast with this
        // fragment's hashCode; if the id is no longer listed, nothing is removed or broadcast. A
        // failed delete shows the server's error message.
        presenter.deleteResult.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> stringLiveDataResult) {
                if (stringLiveDataResult.isSuccessed()) {
                    int position = presenter.indexOfPost(stringLiveDataResult.getData(), adapter.getData());
                    if (position != -1) {
                        adapter.remove(position);
                        showToast(AppUtils.getString(R.string.db));
                        LiveEventBus.get("KEY_DELETE_ANCHOR_DYNAMIC_", EventData.class)
                                .post(new EventData(AnchorDynamicFragment.this.hashCode(), stringLiveDataResult.getData()));
                    }

                } else {
                    showToast(stringLiveDataResult.getErrorMsg());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aa;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * Overridable visibility rule for the publish button; by default it is true only on the
     * logged-in user's own page.
     */
    protected boolean shouldShowFloatingButton() {
        return isCurrentUser();
    }

    @Override
    protected void initData() {
        // The first load shows the loading placeholder until refreshData delivers a result.
        showPageLoading();
        presenter.refresh();
    }

    @Override
    protected void initVM() {
        super.initVM();
        // Arguments are read before the presenter is created so that setParams receives the right
        // params.
        Bundle args = getArguments();
        if (args != null) {
            Serializable obj = args.getSerializable("params");
            homePageJump = args.getBoolean("isHomePageJump", false);
            if (obj != null && obj instanceof AnchorZoneParams) {
                zoneParams = (AnchorZoneParams) obj;
            } else {
                zoneParams = new AnchorZoneParams();
            }
        }
        presenter = getViewModel(AnchorDynamicPresenter.class);
        presenter.setParams(zoneParams);

        // The player is created here with auto-play off, so initView can attach it and playback
        // starts only through playItem.
        CommunityPlayInfo playInfo = new CommunityPlayInfo();
        autoPlayPresenter = new AutoPlayPresenter(playInfo);
        autoPlayPresenter.setAutoPlayEnabled(false);
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.r8);
        floatingButton = (ImageView) findView(R.id.rvs);
        recyclerView = (RecyclerView) findView(R.id.xc);
        placeholderView = (PlaceholderView) findView(R.id.r5);
        refreshLayout.setRefreshHeader(createRefreshHeader());
        refreshLayout.setRefreshFooter(createRefreshFooter());

        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with an empty mutable list, which the refresh and bus observers later
        // replace or change.
        adapter = new AnchorDynamicPostAdapter(getActivity(), new ArrayList<CommunityPost>());
        recyclerView.setAdapter(adapter);
        autoPlayPresenter.attach(getActivity(), recyclerView);
        initRefreshLayout();
        // The cast expects createRefreshFooter to return a CustomClassicsFooter; a missing footer
        // is skipped.
        CustomClassicsFooter faleLat = (CustomClassicsFooter) refreshLayout.getRefreshFooter();
        if (null != faleLat) {
            faleLat.setTextNothing(getString(R.string.im));
            faleLat.setTextNothingColor(0xFFD9D9D9);
        }
        // On a home-page jump the button is always hidden; otherwise it follows
        // shouldShowFloatingButton.
        if (homePageJump) {
            floatingButton.setVisibility(View.GONE);
        } else {
            floatingButton.setVisibility(shouldShowFloatingButton() ? View.VISIBLE : View.GONE);
        }
        // Load-more starts off, and the refresh observer enables it once a page has rows.
        setLoadMoreEnabled(false);
    }

    /**
     * By default a media tap plays the row at position; adapter and view are unused here but
     * passed on for overrides.
     */
    protected void playItem(BaseQuickAdapter adapter, View view, int position) {
        if (autoPlayPresenter != null) {
            autoPlayPresenter.playItem(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 with result data reloads the list from the first page.
        if (requestCode == 1001 && data != null) {
            presenter.refresh();
        }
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
        controlAutoPlay(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming while visible calls controlAutoPlay(true), which does not restart playback.
        if (getUserVisibleHint()) {
            controlAutoPlay(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming hidden releases the player; becoming visible leaves it unchanged.
        controlAutoPlay(isVisibleToUser);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    /**
     * Hook run after every refresh result, including null ones, before the result is applied;
     * empty here.
     */
    protected void onRefreshFinished() {

    }

    /**
     * Hook run after every load-more result, including null ones, before the page is applied;
     * empty here.
     */
    protected void onLoadMoreFinished() {

    }
}
