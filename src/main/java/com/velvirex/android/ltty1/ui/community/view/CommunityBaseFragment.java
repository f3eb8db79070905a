/*
 * Abstract base fragment for feeds of community posts shown in a refreshable RecyclerView.
 * initView builds the views, the adapter from createAdapter, the auto-play presenter, the
 * VotePresenter and the block popup provider. bindEvent subscribes to LiveEventBus events that
 * either patch single posts in place (likes, new replies, admin deletions) or reload through the
 * subclass's refreshData. Item child clicks are routed by view id to profile feeds, login, likes,
 * detail, sharing, circles or the block popup. The clicked position and post id are recorded so
 * that a result for request 1001 can attach a returned reply to that post, while request 10086 is
 * handed to the VotePresenter.
 */
package com.velvirex.android.ltty1.ui.community.view;

import android.content.Intent;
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
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velvirex.android.baselib.data.event.OnActivityResultEvent;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.circle.ui.activity.UColActivity;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.data.bean.VoteItem;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.sharesdk.ShareSdkParamBean;
import com.velvirex.android.common.sharesdk.ShareSdkUtils;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.helper.PersonalInfoHelper;
import com.velvirex.android.ltty1.ui.community.CommunityHotAdapter;
import com.velvirex.android.ltty1.ui.community.bean.CommunityPlayInfo;
import com.velvirex.android.ltty1.ui.community.bean.DeleteTopicDetial;
import com.velvirex.android.ltty1.ui.community.data.CommunityBlockBean;
import com.velvirex.android.ltty1.ui.community.presenter.HomeAutoPlayPresenter;
import com.velvirex.android.ltty1.ui.community.presenter.VotePresenter;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.ui.personal.view.FollowingFeedActivity;
import com.velvirex.android.ltty1.utils.CommunityLikeUtil;
import com.velvirex.android.ltty1.utils.ShareTextUitl;
import com.velvirex.android.ltty1.widget.MyLinearLayoutManager;
import com.velvirex.android.ltty1.widget.VoteLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class CommunityBaseFragment
        extends BaseRefreshFragment
        implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    protected ImageView headerImage;

    protected RecyclerView recyclerView;

    private PlaceholderView placeholderView;

    public CommunityHotAdapter hotAdapter;

    protected SmartRefreshLayout refreshLayout;

    /**
     * True between onResume and onPause; the scroll-to-top handlers ignore events while it is
     * false, so only the visible feed reacts.
     */
    protected boolean resumed;

    private CommunityBlockProvider blockProvider;

    private LinearLayoutManager layoutManager;

    /**
     * Created in initView with this fragment as owner, so its login redirect uses the Fragment
     * path and returns here through onActivityResult.
     */
    private VotePresenter<CommunityPost> votePresenter;

    private HomeAutoPlayPresenter autoPlayPresenter;

    /**
     * Called by onLoadMore when the user pulls up past the end of the list.
     */
    public abstract void loadMoreData();

    public abstract CommunityHotAdapter createAdapter();

    /**
     * Called on first load, page retry, topic deletion, skin change and result event 3000;
     * subclasses should call onDataLoaded when it finishes.
     */
    public abstract void refreshData();

    public abstract void registerListeners();

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Adapter listeners are bound separately in initView through bindListeners; this method adds
     * only the bus observers and the subclass's own listeners.
     */
    @Override
    protected void bindEvent() {
        observeLiveEvents();
        registerListeners();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMoreData();
    }

    protected void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnableLoadMore(enabled);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshData();
    }

    protected void setLoadMoreEnabled(boolean enabled) {
        refreshLayout.setEnableRefresh(enabled);
    }

    protected void finishRefreshAndLoad() {
        refreshLayout.finishRefresh();
    }

    /**
     * SmartRefreshLayout stops the load-more animation and marks that no more data remains, so the
     * footer stops triggering loads.
     */
    public void finishLoadMore() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    public void finishRefresh() {
        refreshLayout.finishLoadMore();
    }

    protected String getEmptyText() {
        return getString(R.string.rg);
    }

    /**
     * Records the clicked position and post id before dispatching, so onActivityResult can find
     * the same post later; any exception in a branch is caught and logged.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            int id = view.getId();
            Object obj = adapter.getItem(position);
            if (obj == null) return;
            // Rows that are not posts have no click targets handled here.
            if (!(obj instanceof CommunityPost)) return;
            CommunityPost topicDetial = (CommunityPost) obj;
            clickedPosition = position;
            clickedPostId = topicDetial.id;
            if (id == R.id.pj
                    || id == R.id.wz
            ) {
                //打开用户动态
                if (topicDetial.userId != null) {
                    FollowingFeedActivity.openFollowingList(getContext(), topicDetial.userId, 1);
                }
            } else if (id == R.id.mq
                    || id == R.id.mw) {
                // These ids belong to the latest reply shown under the post, so its author's feed
                // opens instead of the post author's.
                if (topicDetial.latestPost != null && topicDetial.latestPost.userId != null) {
                    FollowingFeedActivity.openFollowingList(getContext(),
                            topicDetial.latestPost.userId,
                            1);
                }
            } else if (R.id.pz == id) {
                //点赞
                if (LoginManager.getUserInfo() == null) {
                    ARouter.getInstance().build("/USER/LoginRegisterActivity")
                            .navigation(view.getContext());
                    return;
                }
                // Likes only go one way here: an already-liked or unreviewed post ignores the tap.
                if (topicDetial.isLike) return;
                if (!topicDetial.isReviewed()) return;
                onLikeClick(position, view);
            } else if (R.id.rw6 == id) {
                // The view's tag holds the adapter position of the post whose text and links are
                // sent, while the full data list and the clicked position go to the detail screen.
                int pos = (int) view.getTag();
                ArrayList datas = (ArrayList) adapter.getData();
                CommunityPost topic = (CommunityPost) hotAdapter.getItem(pos);
                if (topic != null) {
                    NavigateToDetailUtil.navigateToDetail(
                            getActivity(),
                            datas,
                            position,
                            ShareTextUitl.truncateTitle(topic.content),
                            topic.webShareUrl,
                            topic.content,
                            topic.webShareUrl,
                            topic.id,
                            "2");
                }
            } else if (R.id.rwr == id) {
                if (LoginManager.getUserInfo() == null) {
                    NavigateToDetailUtil.navigateToLogin(getActivity());
                    return;
                }
                // The empty-string concatenation passes the id as a String.
                FriendRequestActivity.startTopic(getActivity(), topicDetial.id + "");
            } else if (R.id.mj == id) {
                //点击了话题
                if (!topicDetial.isReviewed()) return;
                FriendRequestActivity.startTopicToFirst(getActivity(), topicDetial.id, true);
            } else if (R.id.my == id) {
                if (!topicDetial.isReviewed()) return;
                //点击分享
                ShareSdkParamBean param = new ShareSdkParamBean(
                        ShareTextUitl.truncateTitle(topicDetial.content),
                        topicDetial.webShareUrl,
                        topicDetial.content,
                        topicDetial.getImgUrl(),
                        topicDetial.webShareUrl,
                        topicDetial.getId(),
                        "2");
                ShareSdkUtils.share(getActivity(), param);
            } else if (R.id.mt == id) {
                //点击圈子
                UColActivity.start(getActivity(), ((CommunityPost) obj).circleId);
            } else if (R.id.wr == id) {
                // The popup anchors on the row's own view; if that row is not currently bound, the
                // lookup yields null and no popup appears.
                View anchor = hotAdapter.getViewByPosition(recyclerView, position, R.id.wr);
                if (anchor != null) {
                    CommunityBlockBean bean = new CommunityBlockBean();
                    bean.setUserId(topicDetial.userId);
                    bean.setNickName(topicDetial.nickname);
                    bean.setPostId(topicDetial.id);
                    blockProvider.showPopup(bean, anchor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the item again by position and hands the post, the tapped view and this fragment to
     * CommunityLikeUtil, which carries out the like.
     */
    private void onLikeClick(int position, View view) {
        Object obj = hotAdapter.getItem(position);
        if (obj != null && obj instanceof CommunityPost) {
            CommunityPost communityPost = (CommunityPost) obj;
            //点赞
            CommunityLikeUtil.toggleLike(
                    communityPost.getId(),
                    view,
                    communityPost,
                    this);
        }
    }

    /**
     * Uses hotAdapter, which initView creates, so initView must have run first; the extra admin
     * view is shown only when isNewsAdmin equals 1.
     */
    @Override
    protected void initData() {
        showPageLoading();
        refreshData();
        hotAdapter.setShowExtraView(1 == PersonalInfoHelper.getInstance().getPersonalInfo().getIsNewsAdmin());
    }

    @Override
    protected void initView() {
        // Starts loading personal info, which initData and onAdminStateChanged later read to
        // decide on the admin view.
        PersonalInfoHelper.getInstance().loadPersonalInfo(getActivity());
        refreshLayout = (SmartRefreshLayout) findView(R.id.rpr);
        initRefreshLayout();
        placeholderView = (PlaceholderView) findView(R.id.r5);
        recyclerView = (RecyclerView) findView(R.id.rp1);
        layoutManager = new MyLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        hotAdapter = createAdapter();
        recyclerView.setAdapter(hotAdapter);
        headerImage = (ImageView) findView(R.id.rvs);
        // Auto-play is bound to the activity and this list; onPause releases its player and
        // onDestroy destroys it.
        autoPlayPresenter = new HomeAutoPlayPresenter(new CommunityPlayInfo());
        autoPlayPresenter.attach(getActivity(), recyclerView);
        bindListeners();
        // Built after the adapter exists because it keeps the adapter and starts observing vote
        // and logout events at once.
        votePresenter = new VotePresenter<>(this, hotAdapter);
        blockProvider = new CommunityBlockProvider(getActivity(), this);
        headerImage.setImageResource(R.drawable.ou);
    }

    /**
     * Every observer is bound to this fragment's lifecycle, so events stop being delivered once it
     * is destroyed.
     */
    protected void observeLiveEvents() {
        LiveEventBus.get("KEY_EVENT_DELETE_TOPIC___", DeleteTopicDetial.class)
                .observe(this, (detial) -> onTopicDeleted(detial));

        LiveEventBus.get("KEY_MAIN_HOME_TAB_SELECTED____", Boolean.class).observe(this,
                (selected) -> onHomeTabSelected(selected));

        LiveEventBus.get("KEY_COMMUNITY_ADMIN_STATE_CHANGE", Integer.class)
                .observe(this, (integer) -> onAdminStateChanged(integer));

        LiveEventBus.get("KEY_TOPIC_LIKE_PUBLIC_COMMENT", CommunityPost.class)
                .observe(this, (post) -> onPostCommentAdded(post));

        LiveEventBus.get("KEY_TOPIC_LIKE", String.class)
                .observe(this, (postId) -> onTopicLiked(postId));

        LiveEventBus.get("KEY_COMMUNITY_ADMIN_POST_DELETE", String.class)
                .observe(this, (postId) -> onPostDeleted(postId));

        LiveEventBus.get("KEY_ON_ACTIVITY_RESULT_EVENT", OnActivityResultEvent.class)
                .observe(this, new Observer<OnActivityResultEvent>() {
                    @Override
                    public void onChanged(OnActivityResultEvent event) {
                        onActivityResult(event);
                    }
                });
        // Behaves like the home-tab handler: only the resumed feed jumps to the top and starts a
        // refresh.
        LiveEventBus.get("KEY_INFO_TAB_BAR_SELECT_EVENT", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        if (!resumed) return;
                        try {
                            if (recyclerView != null) {
                                // canScrollVertically(-1) is true only when the list is not
                                // already at the top, so the jump is skipped when there is nowhere
                                // to scroll.
                                if (recyclerView.canScrollVertically(-1)) {
                                    recyclerView.scrollToPosition(0);
                                }
                                refreshLayout.autoRefresh();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        LiveEventBus.get("KEY_SKIN_CHANGE", String.class)
                .observe(this, (s) -> onSkinChanged(s));
    }

    private static void onPlayItemChildClick(int pos) {

    }

    /**
     * The page-retry, refresh, click and vote listeners all route back into this fragment.
     */
    protected void bindListeners() {
        placeholderView.setPageErrorRetryListener((v) -> onPageRetry(v));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        hotAdapter.setOnItemChildClickListener(this);
        hotAdapter.setOnItemClickListener((adapter, v, pos) -> onItemClick(adapter, v, pos));
        hotAdapter.setOnPlayItemChildClickListener(
                (position) -> {
                    onPlayItemChildClick(position);
                });
        // Vote clicks go through the presenter, which handles the login check and the HTTP
        // request.
        hotAdapter.setOnVoteItemClickListener((v, t, item) -> onVoteClick(v, t, item));
    }

    private void onVoteClick(VoteLayout v, CommunityPost t, VoteItem item) {
        if (votePresenter != null) votePresenter.vote(v, t, item);
    }

    /**
     * A row tap opens the topic and records its position and id, just as a child click does.
     */
    private void onItemClick(BaseQuickAdapter adapter, View v, int pos) {
        Object obj = hotAdapter.getItem(pos);
        if (obj != null && obj instanceof CommunityPost) {
            CommunityPost topic = (CommunityPost) obj;
            clickedPosition = pos;
            clickedPostId = topic.id;

            FriendRequestActivity.startTopic(
                    getActivity(),
                    topic.id);
        }
    }

    /**
     * The position may point at another post if the list changed meanwhile, so onActivityResult
     * also compares clickedPostId.
     */
    private int clickedPosition;

    private String clickedPostId;

    /**
     * Request 1001 brings back a reply for the clicked post; request 10086 is the login return
     * that finishes a pending vote.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (data != null) {
                try {
                    CommunityPost contentPost = (CommunityPost) data.getSerializableExtra("return_data");
                    if (contentPost != null) {
                        CommunityPost post = (CommunityPost) hotAdapter.getItem(clickedPosition);
                        // The reply is attached only when the post has no replies yet: sonNum
                        // becomes 1 and the reply becomes latestPost; a post that already has
                        // replies is left unchanged.
                        if (post != null && post.sonNum == 0) {
                            // Confirms the item at the stored position is still the post that was
                            // clicked.
                            if (!TextUtils.isEmpty(clickedPostId) && clickedPostId.equals(post.id)) {
                                post.sonNum = 1;
                                try {
                                    // copy the returned post through JSON
                                    Gson gson = new Gson();
                                    String json = gson.toJson(contentPost);
                                    CommunityPost newPost = gson.fromJson(json, CommunityPost.class);
                                    // The copy, not the extra that came back, is stored as
                                    // latestPost with view type 2, and only the changed row is
                                    // redrawn.
                                    newPost.setItemViewType(2);
                                    post.latestPost = newPost;
                                    hotAdapter.notifyItemChanged(clickedPosition);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 10086) {
            if (votePresenter != null) {
                votePresenter.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * A bus result with request code 3000 reloads the feed and jumps to the first row.
     */
    public void onActivityResult(OnActivityResultEvent event) {
        if (event.getRequestCode() == 3000) {
            refreshData();
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ay;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (autoPlayPresenter != null) autoPlayPresenter.destroy();
    }

    /**
     * Leaving the screen releases the player and marks the feed as not resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        controlAutoPlay(false);
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        controlAutoPlay(true);
        resumed = true;
    }

    /**
     * Only the stop case acts: false releases the player, while true changes nothing here.
     */
    private void controlAutoPlay(boolean play) {
        if (autoPlayPresenter != null && !play) {
            autoPlayPresenter.releasePlayer();
        }
    }

    @Override
    public void showPageEmpty() {
        showPageEmpty(getEmptyText());
    }

    /**
     * Ends the loading placeholder, the load-more animation and the refresh animation in one call.
     */
    protected void onDataLoaded() {
        hidePageLoading();
        finishRefresh();
        finishRefreshAndLoad();
    }

    private void onPageRetry(View v) {
        showPageLoading();
        refreshData();
    }

    private void onTopicDeleted(DeleteTopicDetial detial) {
        refreshData();
    }

    private void onHomeTabSelected(Boolean selected) {
        if (!resumed) return;
        try {
            if (recyclerView != null) {
                if (recyclerView.canScrollVertically(-1)) {
                    recyclerView.scrollToPosition(0);
                }
                refreshLayout.autoRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSkinChanged(String s) {
        refreshData();
    }

    private void onAdminStateChanged(Integer integer) {
        if (hotAdapter != null) {
            hotAdapter.setShowExtraView(1 == PersonalInfoHelper.getInstance().getPersonalInfo().getIsNewsAdmin());
            hotAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Finds the parent post of a new comment: for postType 1 it is replyId, otherwise the post's
     * own id. For example, postType 1 with replyId 42 raises sonNum on the item whose id is "42",
     * and only the first match is updated.
     */
    private void onPostCommentAdded(CommunityPost post) {
        String pId;
        if (post.getPostType() == 1) {
            pId = String.valueOf(post.getReplyId());
        } else {
            pId = String.valueOf(post.getId());
        }

        String id = pId;

        if (hotAdapter != null && hotAdapter.getData() != null) {
            if (hotAdapter.getData().size() > 0) {
                List<MultiItemEntity> datas = hotAdapter.getData();
                int size = datas.size();
                for (int i = 0; i < size; i++) {
                    MultiItemEntity obj = datas.get(i);
                    if (obj instanceof CommunityPost) {
                        CommunityPost harvestMyPosts = (CommunityPost) obj;
                        int sonNum = harvestMyPosts.sonNum;
                        String postId = harvestMyPosts.id;
                        if (id.equals(postId)) {
                            harvestMyPosts.sonNum = sonNum + 1;
                            try {
                                hotAdapter.notifyItemChanged(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the first post with this id as liked, adds one to likeCount and redraws just that row.
     */
    private void onTopicLiked(String postId) {
        if (hotAdapter != null && hotAdapter.getData() != null) {
            if (hotAdapter.getData().size() > 0) {
                List<MultiItemEntity> datas = hotAdapter.getData();
                int size = datas.size();
                for (int i = 0; i < size; i++) {
                    MultiItemEntity obj = datas.get(i);
                    if (obj instanceof CommunityPost) {
                        CommunityPost harvestMyPosts = (CommunityPost) obj;
                        String pid = harvestMyPosts.id;
                        if (postId.equals(pid)) {
                            harvestMyPosts.isLike = true;
                            harvestMyPosts.likeCount = harvestMyPosts.likeCount + 1;
                            try {
                                hotAdapter.notifyItemChanged(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the first post with this id and notifies removal at its index; the break matters
     * because the loop's cached size is stale once an element has been removed.
     */
    private void onPostDeleted(String postId) {
        if (hotAdapter != null && hotAdapter.getData() != null) {
            if (hotAdapter.getData().size() > 0) {
                List<MultiItemEntity> datas = hotAdapter.getData();
                int size = datas.size();
                for (int i = 0; i < size; i++) {
                    MultiItemEntity obj = datas.get(i);
                    if (obj instanceof CommunityPost) {
                        CommunityPost harvestMyPosts = (CommunityPost) obj;
                        String id = harvestMyPosts.id;
                        if (postId.equals(id)) {
                            try {
                                hotAdapter.getData().remove(harvestMyPosts);
                                hotAdapter.notifyItemRemoved(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            }
        }
    }
}
