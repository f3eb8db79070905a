/*
 * Shows the user's collected community posts in a pull-to-refresh list with sticky date headers.
 * It handles like, share, block, profile, play, vote and uncollect actions on each row. The
 * refresh and load-more results from PostIndexCollectionVM arrive through LiveData and rewrite
 * `posts`, the list handed to the adapter. LiveEventBus events from elsewhere in the app patch
 * single rows by post id. initVM must run before initView, because initView calls `attach` on the
 * autoPlayPresenter that initVM creates. bindEvent creates `disposables`, which onDestroy clears.
 */
package com.velvirex.android.ltty1.ui.community.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.data.bean.VoteItem;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.sharesdk.ShareSdkParamBean;
import com.velvirex.android.common.sharesdk.ShareSdkUtils;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.widget.sticky.StickyRecycleviewUtil;
import com.velvirex.android.common.widget.sticky.listener.PowerGroupListener;
import com.velvirex.android.config.index.IndexCommunityConfig;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.helper.PersonalInfoHelper;
import com.velvirex.android.ltty1.ui.community.adapter.PostCollection2Adapter;
import com.velvirex.android.ltty1.ui.community.bean.CommunityPlayInfo;
import com.velvirex.android.ltty1.ui.community.data.CommunityBlockBean;
import com.velvirex.android.ltty1.ui.community.presenter.AutoPlayPresenter;
import com.velvirex.android.ltty1.ui.community.presenter.PostIndexCollectionVM;
import com.velvirex.android.ltty1.ui.community.presenter.VotePresenter;
import com.velvirex.android.ltty1.ui.personal.view.FollowingFeedActivity;
import com.velvirex.android.ltty1.utils.CommunityLikeUtil;
import com.velvirex.android.ltty1.utils.ShareTextUitl;
import com.velvirex.android.ltty1.widget.OnVoteItemClickListener;
import com.velvirex.android.ltty1.widget.VoteLayout;
import com.velvirex.android7.chartlib.view.utils.DensityUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 话题索引收藏页面
 */
public class PostIndexCollectionFragment extends BaseRefreshFragment {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private PlaceholderView placeholderView;
    private CommunityBlockProvider blockProvider;
    /**
     * Rows in display order, passed to the adapter at construction; refresh, load-more, event
     * handlers and removeItem all look rows up by index here.
     */
    private List<CommunityPost> posts = new ArrayList<>();
    private PostCollection2Adapter adapter;
    private SmartRefreshLayout refreshLayout;

    private PostIndexCollectionVM viewModel;
    private VotePresenter<CommunityPost> votePresenter;
    private AutoPlayPresenter autoPlayPresenter;
    /**
     * Holds the position-scan subscriptions made for uncollect events; it is created in bindEvent
     * and cleared in onDestroy.
     */
    private CompositeDisposable disposables;

    private void filterBlockedPosts(List list) {
        // Filtering is active only while community posts are disabled by config; otherwise the
        // list passes through untouched.
        if (!IndexCommunityConfig.isCommunityPostEnabled()) {
            // 移除圈子名称包含指定关键字的帖子
            try {
                Iterator iterator = list.iterator();
                // Iterator.remove is used because removing through the list during a for-each
                // would throw ConcurrentModificationException.
                while (iterator.hasNext()) {
                    Object object = iterator.next();
                    // Null entries and entries that are not CommunityPost are kept, not removed.
                    if (object == null || !(object instanceof CommunityPost)) {
                        continue;
                    }
                    CommunityPost post = (CommunityPost) object;
                    if (!TextUtils.isEmpty(post.circleName) && post.circleName.contains(StringChartConstant.getFilteredCircleName())) {
                        iterator.remove();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void observeData() {
        viewModel.refreshData.observe(this, this::onRefreshResult);
        viewModel.loadMoreData.observe(this, this::onLoadMoreResult);
    }

    private void bindPageRetry() {
        placeholderView.setPageErrorRetryListener(this::onPageRetry);
    }

    private void onLikeEvent(String key) {
        if (posts.size() == 0) {
            return;
        }
        // Only the first post with a matching id is marked liked and gets one more like; later
        // duplicates are left as they are.
        for (int i = 0; i < posts.size(); i++) {
            CommunityPost post = posts.get(i);
            String postId = post.getPostId();
            if (key.equals(postId)) {
                post.setLike(true);
                post.setLikeCount(post.getLikeCount() + 1);
                try {
                    adapter.notifyItemChanged(i);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CommunityPost post = null;
        try {
            post = (CommunityPost) adapter.getItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed cast or lookup leaves post null, so the tap is ignored.
        if (post == null) return;
        if (view.getId() == R.id.pz) {
            // 点击点赞按钮
            if (LoginManager.getUserInfo() == null) {
                ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getContext());
                return;
            }
            // An already-liked post ignores the tap, so one user can add at most one like from
            // this screen.
            if (!post.isLike()) {
                // 去点赞
                onLikeClick(post, position, view);
            }
        } else if (view.getId() == R.id.my) {
            // 分享
            try {
                // The title is the truncated content, and the web share URL fills both URL slots
                // of the bean.
                ShareSdkParamBean shareSdkParamBean = new ShareSdkParamBean(ShareTextUitl.truncateTitle(post.getContent()), post.getWebShareUrl(), post.getContent(), post.getImgUrl(),
                        post.getWebShareUrl(), post.getPostId(), "2");
                ShareSdkUtils.share(getActivity(), shareSdkParamBean);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        } else if (view.getId() == R.id.wr) {
            // 屏蔽
            View anchorView = adapter.getViewByPosition(recyclerView, position, R.id.wr);
            // If no view is found for this row's button, no block popup is shown.
            if (anchorView != null) {
                CommunityBlockBean blockBean = new CommunityBlockBean();
                blockBean.setUserId(String.valueOf(post.getPostUserId()));
                blockBean.setNickName(post.getNickname());
                blockBean.setPostId("" + post.getPostId());
                blockProvider.showPopup(blockBean, anchorView);
            }
        } else if (view.getId() == R.id.pj || view.getId() == R.id.wz ||
                view.getId() == R.id.wn) {
            // 查看动态
            FollowingFeedActivity.openFollowingList(mContext, String.valueOf(post.getPostUserId()), 1);
        } else if (view.getId() == R.id.mv) {
            // 播放按钮
            if (autoPlayPresenter != null) {
                autoPlayPresenter.playItem(position);
            }
        } else if (view.getId() == R.id.mj) {
            // 进入话题
            FriendRequestActivity.startTopic(mContext, "" + post.getPostId());
        } else if (view.getId() == R.id.esh) {
            // 取消收藏
            try {
                // The post id is read again from the adapter so the success callback can broadcast
                // exactly the id that was uncollected.
                String postId = ((CommunityPost) adapter.getItem(position)).getPostId();
                // Disabling the button blocks repeated uncollect requests until one callback
                // re-enables it.
                view.setEnabled(false);
                viewModel.fetchInformation(postId, new LifecycleCallback<String>(this) {
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        view.setEnabled(true);
                        ToastUtils.show(errorMsg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        view.setEnabled(true);
                        // The row is not removed here. The removal comes back through the
                        // KEY_TOPIC_REMOVE_COLLECT observer in bindEvent, which also serves
                        // uncollects made on other screens.
                        LiveEventBus.get("KEY_TOPIC_REMOVE_COLLECT", String.class).post(postId);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onRefreshResult(LiveDataResult result) {
        // Loading indicators are stopped before any early return, so a null result still ends the
        // spinner.
        finishLoading();
        if (result == null) return;
        if (result.isSuccessed()) {
            List list = (List) result.getData();
            // A successful refresh replaces the whole list rather than merging with the rows
            // already shown.
            posts.clear();
            posts.addAll(list);
            // Filtering happens only for a non-empty result; an empty result leaves the empty page
            // to the hasData check below.
            if (posts != null && posts.size() > 0) {
                filterBlockedPosts(posts);
            }
            adapter.notifyDataSetChanged();
            boolean hasData = adapter.getData() != null && adapter.getData().size() > 0;
            // Load-more is enabled only when rows remain after filtering, so an all-filtered page
            // shows empty and offers no paging.
            setLoadMoreEnabled(hasData);
            if (!hasData) {
                showPageEmpty(AppUtils.getString(R.string.k6));
            }
        } else {
            // The error code Integer.MIN_VALUE is treated as an empty collection, not as an error.
            if (result.getErrorCode() == Integer.MIN_VALUE) {
                posts.clear();
                adapter.notifyDataSetChanged();
                setLoadMoreEnabled(false);
                showPageEmpty(AppUtils.getString(R.string.k6));
            } else {
                // With the network up, any other failure also shows the empty page. Only an
                // offline failure shows the error page, whose retry button calls onPageRetry.
                if (NetWorkUtils.isNetworkAvailable(AppContext.getContext())) {
                    posts.clear();
                    adapter.notifyDataSetChanged();
                    setLoadMoreEnabled(false);
                    showPageEmpty(AppUtils.getString(R.string.k6));
                } else {
                    showPageError(result.getErrorMsg());
                }
            }
        }
    }

    private void onLoadMoreResult(LiveDataResult result) {
        finishLoading();
        if (result == null) return;
        if (result.isSuccessed()) {
            List list = (List) result.getData();
            // An empty or null page adds nothing; ending the paging is left to the failure branch.
            if (list != null && list.size() > 0) {
                // Filtering runs on the result data before it is appended.
                filterBlockedPosts((List) result.getData());
                if (adapter.getData() == null) {
                    adapter.replaceData(list);
                } else {
                    adapter.getData().addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // The error code Integer.MAX_VALUE means there are no more pages, so the footer
            // switches to its no-more-data state. Other failures only stop the indicator.
            if (result.getErrorCode() == Integer.MAX_VALUE) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    private void onPageRetry(View v) {
        viewModel.refresh();
    }

    /**
     * Compares against String.valueOf(getPostId()) and emits indices in descending order;
     * onComplete is never called, so the stream ends only when its subscription is disposed.
     */
    private void emitMatchingPositions(String postId,
                                       ObservableEmitter emitter) throws Exception {
        List<CommunityPost> list = posts;
        // Descending order keeps earlier indices valid while rows are removed one by one. For ids
        // [A, B, A], removing A emits 2 then 0, and index 0 still points at the first A after
        // index 2 is gone.
        for (int i = list.size() - 1; i >= 0; i--) {
            CommunityPost post = list.get(i);
            if (postId.equals(String.valueOf(post.getPostId()))) {
                emitter.onNext(i);
            }
        }
    }

    private void onLikeClick(CommunityPost post, int position, View view) {
        CommunityLikeUtil.toggleLike(post.getPostId(), view,post,PostIndexCollectionFragment.this);
    }

    /**
     * The Observable is cold: each subscription scans `posts` again at subscribe time.
     */
    private Observable<Integer> findPositions(String commentId) {
        return Observable.create(emitter -> emitMatchingPositions(commentId, emitter));
    }

    @Override
    protected void onLoadMore() {
        // The base class is called first, then the next page is requested from the view model.
        super.onLoadMore();
        viewModel.loadMore();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh and the page-retry button both end in viewModel.refresh.
        viewModel.refresh();
    }

    public static PostIndexCollectionFragment newInstance() {
        return new PostIndexCollectionFragment();
    }

    @Override
    protected void initView() {
        refreshLayout = findView(R.id.r8);
        recyclerView = findView(R.id.xc);
        placeholderView = findView(R.id.r5);
        initRefreshLayout();
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the same `posts` reference that the result handlers later edit and
        // notify on.
        adapter = new PostCollection2Adapter(getActivity(), posts);
        recyclerView.setAdapter(adapter);

        PowerGroupListener groupListener = new PowerGroupListener() {

            @Override
            public String getGroupName(int position) {
                // The group name is the post's formatted date, cached in tempDate so that
                // formatDate runs at most once per post.
                try {
                    CommunityPost post = adapter.getData().get(position);
                    if (TextUtils.isEmpty(post.getTempDate())) {
                        post.setTempDate(viewModel.formatDate(post.getPostDate()));
                    }
                    return post.getTempDate();
                } catch (Exception ignored) {
                }
                // Any lookup failure, such as a position past the end of the data, yields an empty
                // group name.
                return "";
            }

            @Override
            public View getGroupView(int position) {
                View view = getLayoutInflater().inflate(R.layout.pl, null, false);
                try {
                    CommunityPost post = adapter.getData().get(position);
                    if (TextUtils.isEmpty(post.getTempDate())) {
                        post.setTempDate(viewModel.formatDate(post.getPostDate()));
                    }
                    TextView tv = view.findViewById(R.id.ly);
                    tv.setText(post.getTempDate());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return view;
            }
        };
        // The header height is 30dp converted to pixels for the current screen density.
        StickyRecycleviewUtil.bindStickyHeader(recyclerView, DensityUtil.dip2px(getContext(), 30), new LinearLayoutManager(getContext()), groupListener);

        // votePresenter is created only after the adapter exists, because it takes the adapter in
        // its constructor.
        votePresenter = new VotePresenter<>(this, adapter);
        // autoPlayPresenter comes from initVM, so this line depends on initVM having already run.
        autoPlayPresenter.attach(getActivity(), recyclerView);
        blockProvider = new CommunityBlockProvider(getActivity(), this);
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(PostIndexCollectionVM.class);
        // The play presenter is created here, before views exist, and bound to the RecyclerView
        // later in initView.
        autoPlayPresenter = new AutoPlayPresenter(new CommunityPlayInfo());
    }

    @Override
    protected void initData() {
        viewModel.refresh();
        // Rows can be edited only when the personal info's admin flag equals 1.
        adapter.setEditable(1 == PersonalInfoHelper.getInstance().getPersonalInfo().getIsNewsAdmin());
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void bindEvent() {
        // This must exist before any uncollect event arrives, since onChanged adds subscriptions
        // to it.
        disposables = new CompositeDisposable();

        observeData();
        bindPageRetry();

        LiveEventBus.get("KEY_TOPIC_REMOVE_COLLECT", String.class).observe(this, new Observer<String>() {

            private void removeCollected(Integer position) throws Exception {
                removeItem(position);
            }

            @Override
            public void onChanged(String topicId) {
                // Subscribing on the main thread keeps the scan of `posts` and the adapter updates
                // on the UI thread.
                disposables.add(findPositions(topicId)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::removeCollected));
            }
        });

        LiveEventBus.get("KEY_TOPIC_LIKE_PUBLIC_COMMENT", CommunityPost.class).observe(this, new Observer<CommunityPost>() {
            @Override
            public void onChanged(CommunityPost post) {
                String parentId;
                // Post type 1 counts against its reply id; every other type counts against its own
                // id.
                if (post.getPostType() == 1) {
                    parentId = String.valueOf(post.getReplyId());
                } else {
                    parentId = String.valueOf(post.getId());
                }
                if (posts.size() == 0) {
                    return;
                }

                // The loop reuses the `post` parameter. Only the first matching row gets its reply
                // count raised by one.
                for (int i = 0; i < posts.size(); i++) {
                    post = posts.get(i);
                    int replyNum = post.getSonNum();
                    if (parentId.equals(post.getPostId())) {
                        post.setSonNum(replyNum + 1);
                        try {
                            adapter.notifyItemChanged(i);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    }
                }
            }
        });

        LiveEventBus.get("KEY_TOPIC_LIKE", String.class).observe(this, this::onLikeEvent);

        LiveEventBus.get("KEY_COMMUNITY_ADMIN_POST_DELETE", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String postId) {
                if (posts.size() == 0) {
                    return;
                }
                for (int i = 0; i < posts.size(); i++) {
                    CommunityPost post = posts.get(i);
                    String id = post.getPostId();
                    // The matching post is removed from the adapter data, and index i in `posts`
                    // is used as the position passed to notifyItemRemoved.
                    if (postId.equals(id)) {
                        try {
                            adapter.getData().remove(post);
                            adapter.notifyItemRemoved(i);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    }
                }

            }
        });

        adapter.setOnItemChildClickListener(this::onItemChildClick);
        // Tapping a row anywhere outside its child buttons opens that post's topic.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    CommunityPost post = (CommunityPost) adapter.getData().get(position);
                    // 进入话题
                    FriendRequestActivity.startTopic(mContext, "" + post.getPostId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        adapter.setOnVoteItemClickListener(new OnVoteItemClickListener<CommunityPost>() {

            @Override
            public void onVoteItemClick(VoteLayout voteLayout, CommunityPost item, VoteItem voteItem) {
                // Votes are passed to votePresenter, which was built in initView with this
                // adapter.
                if (votePresenter != null) {
                    votePresenter.vote(voteLayout, item, voteItem);
                }
            }
        });
    }

    /**
     * Both load-more and refresh indicators are stopped, so the same helper serves either result
     * type.
     */
    private void finishLoading() {
        hidePageLoading();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes the position scans, which never complete on their own.
        disposables.clear();
        if (autoPlayPresenter != null) {
            autoPlayPresenter.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen releases the player.
        updateAutoPlay(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateAutoPlay(isVisibleToUser);
    }

    /**
     * Only a false value acts: it releases the player. True does nothing, and playback starts only
     * from a play-button tap.
     */
    private void updateAutoPlay(boolean playing) {
        if (autoPlayPresenter != null && !playing) {
            autoPlayPresenter.releasePlayer();
        }
    }

    private void removeItem(int position) {
        // A position at or beyond the list size is ignored, which covers indices already removed
        // by an earlier event.
        if (posts == null || posts.size() <= position) return;
        CommunityPost obj = posts.get(position);
        if (posts.contains(obj)) {
            posts.remove(obj);
        }
        adapter.notifyDataSetChanged();
        // When the last row goes, the empty message is shown directly on the placeholder view.
        if (posts.size() == 0) {
            placeholderView.showEmpty(AppUtils.getString(R.string.k6));
        }
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }
}
