/*
 * Shows one user's published community posts in a refreshable, paged list with like, share, vote,
 * block, auto-play and delete actions. Refresh and load-more go through the presenter, whose
 * refreshData and loadMoreData results come back to handleRefreshResult and handleLoadMoreResult;
 * there the rows may be filtered by circle keyword before the adapter gets them. LiveEventBus
 * channels fed from elsewhere patch rows in place by post id: comment count, likes, deletions and
 * author replies. Whenever the total changes or a refresh finishes, the count is posted on a
 * zone-count channel keyed by the parent's hash code. initVM must run before initView and
 * bindEvent, because it creates the presenter, zoneParams and autoPlayPresenter that they use.
 */
package com.velvirex.android.ltty1.ui.personal.view.community;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.baserx.OnRxMainListener;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.data.bean.VoteItem;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.sharesdk.ShareSdkParamBean;
import com.velvirex.android.common.sharesdk.ShareSdkUtils;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.config.index.IndexCommunityConfig;
import com.velvirex.android.hook.HookUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.data.ZoneParams;
import com.velvirex.android.ltty1.helper.PersonalInfoHelper;
import com.velvirex.android.ltty1.ui.community.CommunityHttpApi;
import com.velvirex.android.ltty1.ui.community.bean.CommunityPlayInfo;
import com.velvirex.android.ltty1.ui.community.bean.DeleteTopicDetial;
import com.velvirex.android.ltty1.ui.community.data.CommunityBlockBean;
import com.velvirex.android.ltty1.ui.community.presenter.AutoPlayPresenter;
import com.velvirex.android.ltty1.ui.community.presenter.VotePresenter;
import com.velvirex.android.ltty1.ui.community.view.CommunityBlockProvider;
import com.velvirex.android.ltty1.ui.community.view.FriendRequestActivity;
import com.velvirex.android.ltty1.ui.community.view.WelcomeActivity;
import com.velvirex.android.ltty1.ui.personal.adapter.community.PostReleaseAdapter;
import com.velvirex.android.ltty1.ui.personal.view.FollowingFeedActivity;
import com.velvirex.android.ltty1.ui.personal.vm.community.PersonalPostReleasePresenter;
import com.velvirex.android.ltty1.utils.CommunityLikeUtil;
import com.velvirex.android.ltty1.utils.ShareTextUitl;
import com.velvirex.android.ltty1.widget.OnVoteItemClickListener;
import com.velvirex.android.ltty1.widget.VoteLayout;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.micro_video.bean.Count;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Route(path = "/INFORMATION/PersonalPostReleaseFragment")
public class PersonalPostReleaseFragment extends BaseRefreshFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView topButton;
    private PlaceholderView placeholderView;
    private LinearLayoutManager layoutManager;
    PostReleaseAdapter adapter;

    /**
     * First handed to the adapter, then replaced by each successful refresh list. The bus handlers
     * search it by index and notify the adapter at that same index, so its order must match the
     * adapter's rows.
     */
    List<CommunityPost> posts = new ArrayList<>();
    private CommunityBlockProvider blockProvider;
    private VotePresenter<CommunityPost> votePresenter;
    private AutoPlayPresenter autoPlayPresenter;

    /**
     * Comes from the "params" argument, or is a default instance when absent. Its user id decides
     * whether author replies are inserted, and its parent hash code and index address the count
     * events.
     */
    ZoneParams zoneParams;
    PersonalPostReleasePresenter presenter;

    /**
     * Read from the "isHomePageJump" argument. When true, the top button is hidden in initView and
     * the scroll listener leaves it alone.
     */
    private boolean homePageJump;


    //过滤社区屏蔽的帖子
    private void filterBlockedPosts(List list) {
        // Filtering only runs when the config reports community posts disabled; otherwise the list
        // is left untouched. Matching rows are removed in place through the iterator, since
        // removing from the list inside a for-each would throw ConcurrentModificationException. A
        // post whose circleName contains the filter keyword is dropped; one with an empty
        // circleName, or an element that is not a CommunityPost, stays. An exception is printed
        // and can leave the list only partly filtered.
        if (!IndexCommunityConfig.isCommunityPostEnabled()) {
            try {
                Iterator<? extends Object> it = list.iterator();
                while (it.hasNext()) {
                    Object object = it.next();
                    if (object != null && object instanceof CommunityPost) {
                        CommunityPost CommunityPost = (CommunityPost)object;
                        if (!TextUtils.isEmpty(CommunityPost.circleName) && CommunityPost.circleName.contains(StringChartConstant.getFilterCircleKeyword()))
                            it.remove();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void bindViewModel() {
        // Both observers are bound to this fragment's lifecycle, so results stop arriving once it
        // is destroyed.
        presenter.refreshData.observe(this, result -> handleRefreshResult(result));
        presenter.loadMoreData.observe(this, result -> handleLoadMoreResult(result));
    }

    private void bindReplyEvent() {
        // Each CommunityPost on this channel goes to onAuthorReplyReceived, which inserts it only
        // when this is the viewer's own zone.
        LiveEventBus.get("key_author_replay_tie", CommunityPost.class)
                .observe(this, post -> onAuthorReplyReceived(post));
    }

    private void bindRetryListener() {
        placeholderView.setPageErrorRetryListener(view -> onRetryClick(view));
    }

    private boolean isSelfZone() {
        // Both ids pass through String.valueOf, so they are compared as text whatever their types;
        // for example a uid of 42 matches a zone user id of "42".
        return String.valueOf(LoginManager.getUid2()).equals(String.valueOf(zoneParams.getUserId()));
    }

    /**
     * Stores the params under "params", where initVM reads them back. No "isHomePageJump" flag is
     * set here, so homePageJump stays false.
     */
    public static PersonalPostReleaseFragment newInstance(ZoneParams params) {
        PersonalPostReleaseFragment fragment = new PersonalPostReleaseFragment();
        Bundle args = new Bundle();
        args.putSerializable("params", params);
        fragment.setArguments(args);
        return fragment;
    }

    private void checkCommunityStatus() {
        // A false freeze status opens WelcomeActivity. A true status shows a toast instead. A
        // failed request does nothing at all.
        new CommunityHttpApi()
                .getFreezeStatus(new LifecycleCallback<Boolean>(getActivity()) {

                    @Override
                    public void onSuccess(Boolean frozen) {
                        if (!frozen) {
                            WelcomeActivity.start(PersonalPostReleaseFragment.this.getContext());
                        } else {
                            ToastUtils.show(AppUtils.getString(R.string.xp));
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {

                    }
                });
    }

    private void navigateToLogin() {
        // Uses request code 3000, which is not among the codes onActivityResult handles here.
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getActivity(), 3000);
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onLoadMore() {
        // The base class runs first; the page then arrives later through loadMoreData and
        // handleLoadMoreResult.
        super.onLoadMore();
        presenter.loadMore();
    }

    @Override
    protected void onRefresh() {
        // The base class runs first; the result arrives later through refreshData and
        // handleRefreshResult.
        super.onRefresh();
        presenter.refresh();
    }

    @Override
    protected void bindEvent() {
        bindViewModel();
        bindRetryListener();
        bindReplyEvent();

        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Reads the row from the adapter's data. The catch covers a stale position
                    // that is now out of range.
                    CommunityPost item = (CommunityPost) PersonalPostReleaseFragment.this.adapter.getData().get(position);
                    FriendRequestActivity.startTopic(mContext, "" + item.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        adapter.setOnVoteItemClickListener(new OnVoteItemClickListener<CommunityPost>() {
            @Override
            public void onVoteItemClick(VoteLayout voteLayout, CommunityPost post, VoteItem voteItem) {
                // votePresenter is created in initView; the null check covers a click that arrives
                // before it exists.
                if (votePresenter != null) {
                    votePresenter.vote(voteLayout, post, voteItem);
                }
            }
        });

        // 评论数更新
        LiveEventBus.get("KEY_TOPIC_LIKE_PUBLIC_COMMENT", CommunityPost.class).observe(this, new Observer<CommunityPost>() {
            @Override
            public void onChanged(CommunityPost communityPost) {
                // For postType 1 the matching key is the reply id, otherwise the post's own id.
                // Only the first row with that id gets sonNum incremented and is redrawn. For
                // example, an event with postType 1 and replyId 77 turns a row with id "77" from
                // sonNum 3 into 4.
                String topicId = "";
                if (communityPost.getPostType() == 1) {
                    topicId = String.valueOf(communityPost.getReplyId());
                } else {
                    topicId = String.valueOf(communityPost.getId());
                }
                if (posts.size() != 0) {
                    for (int i = 0; i < posts.size(); i++) {
                        CommunityPost item = posts.get(i);
                        int totalcount = item.getSonNum();
                        if (topicId.equals(item.getId())) {
                            totalcount++;
                            item.setSonNum(totalcount);
                            try {
                                adapter.notifyItemChanged(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            }
        });

        // 社区点赞
        LiveEventBus.get("KEY_TOPIC_LIKE", String.class).observe(this, id -> updateLikeState(id));

        // 删除帖子
        LiveEventBus.get("KEY_COMMUNITY_ADMIN_POST_DELETE", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String id) {
                // The row is found by index in posts, but removed from the adapter's data and
                // notified at that index, so both must hold the same rows in the same order. Only
                // the first match is removed, and the empty page appears once no rows remain.
                if (posts.size() != 0) {
                    for (int i = 0; i < posts.size(); i++) {
                        CommunityPost item = posts.get(i);
                        if (id.equals(item.getId())) {
                            try {
                                adapter.getData().remove(item);
                                adapter.notifyItemRemoved(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }

                    if (posts.isEmpty()) {
                        showPageEmpty(AppUtils.getString(R.string.k6));
                    }
                }
            }
        });

        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login. A logged-in user gets the freeze check,
                // which either opens WelcomeActivity or shows a toast.
                if (LoginManager.getUserInfo() == null) {
                    navigateToLogin();
                    return;
                } else {
                    checkCommunityStatus();
                }
            }
        });
        HookUtil.hookClick(topButton);

        recyclerView.addOnScrollListener( new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When opened from the home page, the button stays hidden and scrolling never
                // touches it. Idle shows it and dragging hides it; settling leaves it as it is.
                if(homePageJump){
                    return;
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        topButton.setVisibility(View.VISIBLE);
                    }
                    break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        topButton.setVisibility(View.GONE);
                    }
                    break;
                }

            }
        });

        LiveEventBus.get("KEY_EVENT_DELETE_TOPIC___", DeleteTopicDetial.class).observe(PersonalPostReleaseFragment.this, new Observer<DeleteTopicDetial>() {
            @Override
            public void onChanged(DeleteTopicDetial deleteTopicDetial) {
                // Null events and events with an empty topic id are ignored. Only type 1 removes a
                // row.
                if (deleteTopicDetial == null || TextUtils.isEmpty(deleteTopicDetial.getTopicId())) {
                    return;
                }
                try {
                    if (deleteTopicDetial.getType() == 1) {
                        List<CommunityPost> data = adapter.getData();
                        if (data == null || data.isEmpty()) {
                            return;
                        }
                        // The loop breaks right after adapter.remove has changed data. Continuing
                        // the for-each over the changed list would throw
                        // ConcurrentModificationException. Each removal lowers the presenter's
                        // total by one and posts the new count.
                        for (CommunityPost item : data) {
                            if (deleteTopicDetial.getTopicId().equals("" + item.getId())) {
                                adapter.remove(data.indexOf(item));
                                presenter.setTotalCount(presenter.getTotalCount() - 1);
                                // The channel name carries the parent's hash code, so only that
                                // parent's listener receives the update. Count pairs the new total
                                // with this tab's index.
                                LiveEventBus.get("KEY_EVENT_COMMUNITY_ZONE_COUNT__" + zoneParams.getParentHashCode(), Count.class)
                                        .post(new Count(presenter.getTotalCount(), zoneParams.getIndex()));
                                break;
                            }
                        }
                        if (data.isEmpty()) {
                            showPageEmpty(AppUtils.getString(R.string.k6));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View child, int position) {
        CommunityPost data = null;
        // A bad position is caught and leaves data null, so the click is dropped just below.
        try {
            data = (CommunityPost) adapter.getItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // -[过滤无效数据]------------------------------------------------------------------------
        if (data == null) {
            return;
        }

        // -[intercept]--------------------------------------------------------------------------
        // clcik like, intercept your operation
        if (child.getId() == R.id.pz) {
            // The vibration fires before the login check, so a logged-out tap still vibrates.
            // Liking proceeds only for a logged-in user and a post whose review status is "1".
            VibratorManager.INSTANCE.vibrate();
            if (LoginManager.getUserInfo() == null) {
                ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getContext());
                return;
            }

            if (!"1".equals(data.getReviewStatus())) {
                return;
            }
            CommunityLikeUtil.toggleLike(data.getId(), child, data, this);

        } else if (child.getId() == R.id.my) {
            try {
                // Sharing is also limited to review status "1". The title is truncated from the
                // content, and the web share URL fills two slots of the bean.
                if (!"1".equals(data.getReviewStatus())) {
                    return;
                }
                String title = ShareTextUitl.truncateTitle(data.getContent());

                ShareSdkParamBean bean = new ShareSdkParamBean(title, data.getWebShareUrl(), data.getContent(), data.getImgUrl(), data.getWebShareUrl(), data.getId(), "2");
                ShareSdkUtils.share(getActivity(), bean);
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else if (child.getId() == R.id.wr) {
            // The child view is looked up again by position to anchor the block popup. If that row
            // has no bound view, no popup is shown.
            View viewById = adapter.getViewByPosition(recyclerView, position, R.id.wr);
            if (viewById != null) {
                CommunityBlockBean blockBean = new CommunityBlockBean();
                blockBean.setUserId(data.getUserId());
                blockBean.setNickName(data.getNickname());
                blockBean.setPostId(data.getId());
                blockProvider.showPopup(blockBean, viewById);
            }

        } else if (child.getId() == R.id.pj || child.getId() == R.id.wz || child.getId() == R.id.wn) {
            // These three child ids all open the following list for the post's author; a post with
            // an empty user id is skipped.
            if (TextUtils.isEmpty(data.getUserId())) {
                return;
            }
            FollowingFeedActivity.openFollowingList(mContext, data.getUserId(), 1);

        } else if (child.getId() == R.id.mv) {
            // 自动播放
            if (autoPlayPresenter != null) {
                // Plays the video in this row through the auto-play presenter attached to the
                // RecyclerView in initView.
                autoPlayPresenter.playItem(position);
            }

        } else if (child.getId() == R.id.mj) {
            FriendRequestActivity.startTopic(mContext, "" + data.getId());
        }
    }

    private void updateLikeState(String id) {
        // Marks the first row with a matching id as liked and adds one to its count, for example
        // from 9 to 10, then redraws that row.
        if(posts.size() != 0){
            for (int i = 0; i < posts.size(); i++) {
                CommunityPost item = posts.get(i);
                if (id.equals(item.getId())) {
                    item.setLike(true);
                    item.setLikeCount(item.getLikeCount() + 1);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z4;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // The loading view shows until handleRefreshResult calls finishLoading. Rows become
        // editable only when the current user's isNewsAdmin equals 1.
        showPageLoading();
        presenter.refresh();
        adapter.setEditable(1 == PersonalInfoHelper.getInstance().getUserInfo().getIsNewsAdmin());
    }


    @Override
    protected void initVM() {
        super.initVM();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing argument, or one that is not a ZoneParams, leads to the default built
            // below. This keeps later calls on zoneParams from hitting null.
            Serializable param = arguments.getSerializable("params");
            homePageJump = arguments.getBoolean("isHomePageJump", false);
            if (param != null && param instanceof ZoneParams) {
                zoneParams = (ZoneParams) param;
            }
        }
        if (zoneParams == null) {
            zoneParams = new ZoneParams();
        }
        presenter = getViewModel(PersonalPostReleasePresenter.class);
        presenter.setZoneParams(zoneParams);
        // Created here but attached in initView, which therefore has to run after this method.
        autoPlayPresenter = new AutoPlayPresenter(new CommunityPlayInfo());
    }

    @Override
    protected void initView() {
        refreshLayout = findView(R.id.r8);
        topButton = findView(R.id.rvs);
        if(homePageJump){
            topButton.setVisibility(View.GONE);
        }
        recyclerView = findView(R.id.xc);
        placeholderView = findView(R.id.r5);
        initRefreshLayout();


        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts on the same posts list that the click and bus handlers index into.
        adapter = new PostReleaseAdapter(getActivity(), posts);
        recyclerView.setAdapter(adapter);

        votePresenter = new VotePresenter<>(this, adapter);
        autoPlayPresenter.attach(getActivity(), recyclerView);

        blockProvider = new CommunityBlockProvider(getActivity(), this);
    }

    private void handleRefreshResult(LiveDataResult result) {
        // The count event is posted before the result is checked, so it also goes out for a null
        // or failed refresh.
        finishLoading();

        LiveEventBus.get("KEY_EVENT_COMMUNITY_ZONE_COUNT__" + zoneParams.getParentHashCode(), Count.class)
                .post(new Count(presenter.getTotalCount(), zoneParams.getIndex()));
        if (result == null) {
            return;

        }
        if (result.isSuccessed()) {

            // A non-empty list is filtered in place, and then it becomes both posts and the
            // adapter data. If the filter removes every row, hasData is false and the empty page
            // shows. For example, a page of three posts that all fall in the filtered circle ends
            // up empty.
            List list = (List) result.getData();
            // A successful refresh with an empty list clears the old rows and shows the empty page.
            if (list != null && list.size() > 0) {
                filterBlockedPosts((List) result.getData());
            } else {
                list = new ArrayList<>();
            }
            posts = list;
            adapter.setNewData(list);

            boolean hasData = adapter.getData() != null && adapter.getData().size() > 0;
            setLoadMoreEnabled(hasData);
            if (!hasData) {
                showPageEmpty(AppUtils.getString(R.string.k6));
            }

        } else {
            // An error code of Integer.MIN_VALUE, or any failure while the network is up, clears
            // the rows and shows the empty page. Only a failure while offline shows the error
            // page, whose retry button calls onRetryClick, and in that case the old rows are kept.
            if (result.getErrorCode() == Integer.MIN_VALUE) {
                adapter.setNewData(new ArrayList<>());
                setLoadMoreEnabled(false);
                showPageEmpty(AppUtils.getString(R.string.k6));

            } else if (NetWorkUtils.isNetworkAvailable(AppContext.getContext())) {
                // 已连网, 但数据未请求到
                adapter.setNewData(new ArrayList<>());
                setLoadMoreEnabled(false);
                showPageEmpty(AppUtils.getString(R.string.k6));
            } else {
                showPageError(result.getErrorMsg());
            }

        }
    }

    private void handleLoadMoreResult(LiveDataResult result) {
        finishLoading();
        if (result == null) {
            return;

        }
        if (result.isSuccessed()) {
            // Filtered rows are appended to the adapter's data; posts is not reassigned here. A
            // successful but empty page changes nothing.
            List list = (List) result.getData();
            if (list != null && list.size() > 0) {
                filterBlockedPosts((List) result.getData());

                if (adapter.getData() == null) {
                    adapter.replaceData(list);
                } else {
                    adapter.getData().addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }

        } else {
            // Only the Integer.MAX_VALUE error code reaches refreshLayout.finishLoadMoreWithNoMoreData(). Other load-more
            // failures only end the loading state.
            if (result.getErrorCode() == Integer.MAX_VALUE) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    private void finishLoading() {
        // The same cleanup serves both results, so both the refresh and the load-more indicators
        // are ended each time.
        hidePageLoading();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    private void setAutoPlayActive(boolean active) {
        // Only a false value has any effect: it releases the player.
        if (autoPlayPresenter != null && !active) {
            autoPlayPresenter.releasePlayer();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10086 is forwarded, to the vote presenter.
        if (requestCode == 10086) {
            if (votePresenter != null) {
                votePresenter.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (autoPlayPresenter != null) {
            // The player created in initVM is torn down with the fragment.
            autoPlayPresenter.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setAutoPlayActive(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // setAutoPlayActive(true) is passed only while the visibility hint is set.
        if (getUserVisibleHint()) {
            setAutoPlayActive(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the user can no longer see this page, the visibility hint turns false and the
        // player is released.
        setAutoPlayActive(isVisibleToUser);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    private void onAuthorReplyReceived(@Nullable CommunityPost CommunityPost) {
        // Only posts received while viewing one's own zone are handled. The clone's result arrives
        // on the main thread. Video posts get view type 2 and others get 1; the post is then
        // inserted at the top, the total rises by one and the new count is posted.
        if (CommunityPost != null && isSelfZone()) {
            CommunityPost.clone(CommunityPost, new OnRxMainListener<CommunityPost>() {
                @Override
                public void onMainThread(@Nullable CommunityPost post) {
                    if (post != null) {
                        if (!TextUtils.isEmpty(post.getVideoUrl())) {
                            post.setItemViewType(2);
                        } else {
                            post.setItemViewType(1);
                        }

                        posts.add(0, post);
                        adapter.notifyDataSetChanged();
                        if (posts.size() > 0) {
                            hidePageLoading();
                        }

                        presenter.setTotalCount(presenter.getTotalCount() + 1);
                        LiveEventBus.get("KEY_EVENT_COMMUNITY_ZONE_COUNT__" + zoneParams.getParentHashCode(), Count.class)
                                .post(new Count(presenter.getTotalCount(), zoneParams.getIndex()));
                    }
                }
            });
        }
    }

    private void onRetryClick(View v) {
        // Runs the same refresh as pull-to-refresh, so the outcome again goes through
        // handleRefreshResult.
        presenter.refresh();
    }


}
