/*
 * Shows a paged, pull-to-refresh list of community posts for one zone, grouped under sticky date
 * headers. The presenter's refresh and load-more LiveData feed onRefreshResult and
 * onLoadMoreResult, which filter posts, replace or extend the adapter data, and set the empty,
 * error and load-more states. Event-bus observers registered in bindEvent patch the shown list in
 * place when posts are liked, commented on, collected, uncollected or deleted elsewhere. initVM
 * must run before initView, and initView before bindEvent, because each step uses fields the
 * earlier one sets.
 */
package com.velvirex.android.ltty1.ui.personal.view.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.baseapp.AppContext;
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
import com.velvirex.android.ltty1.data.ZoneParams;
import com.velvirex.android.ltty1.helper.PersonalInfoHelper;
import com.velvirex.android.ltty1.ui.community.adapter.PostCollectionAdapter;
import com.velvirex.android.ltty1.ui.community.bean.CommunityPlayInfo;
import com.velvirex.android.ltty1.ui.community.data.CommunityBlockBean;
import com.velvirex.android.ltty1.ui.community.presenter.AutoPlayPresenter;
import com.velvirex.android.ltty1.ui.community.presenter.VotePresenter;
import com.velvirex.android.ltty1.ui.community.view.CommunityBlockProvider;
import com.velvirex.android.ltty1.ui.community.view.FriendRequestActivity;
import com.velvirex.android.ltty1.ui.personal.view.FollowingFeedActivity;
import com.velvirex.android.ltty1.ui.personal.vm.community.PostPersonalCollectionPresenter;
import com.velvirex.android.ltty1.utils.CommunityLikeUtil;
import com.velvirex.android.ltty1.utils.ShareTextUitl;
import com.velvirex.android.ltty1.widget.OnVoteItemClickListener;
import com.velvirex.android.ltty1.widget.VoteLayout;
import com.velvirex.android.micro_video.bean.Count;
import com.velvirex.android7.chartlib.view.utils.DensityUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.sticky.StickyGroupViews;

public class PersonalPostCollectionFragment extends BaseRefreshFragment {
    /**
     * Backing list for the adapter. onRefreshResult replaces it with the list it hands to
     * setNewData, so the in-place patch loops can index it with adapter positions.
     */
    private List<CommunityPost> posts = new ArrayList();
    private PostPersonalCollectionPresenter presenter;
    private RecyclerView recyclerView;
    private PostCollectionAdapter adapter;
    private VotePresenter<CommunityPost> votePresenter;
    private AutoPlayPresenter autoPlayPresenter;
    private CommunityBlockProvider blockProvider;
    private PlaceholderView placeholderView;
    /**
     * Created in bindEvent and cleared in onDestroy. It holds the subscriptions made by
     * removeCollectedPost.
     */
    private CompositeDisposable disposables;
    /**
     * Read from the "params" argument in initVM, or a default ZoneParams if absent. It supplies
     * the zone's user id and the parent hash code and index used in count events.
     */
    private ZoneParams params;
    private SmartRefreshLayout refreshLayout;

    /**
     * Filters only while community posts are disabled by config. In that case it removes, in
     * place, every post whose circleName contains the hidden-circle keyword. Because removal goes
     * through the iterator, the caller's list itself shrinks. An exception, such as from a list
     * that does not support removal, is printed and leaves the list partly filtered.
     */
    private void filterBlockedPosts(List<CommunityPost> posts) {
        if (!IndexCommunityConfig.isCommunityPostEnabled()) {
            try {
                Iterator it = posts.iterator();
                while (it.hasNext()) {
                    Object obj = it.next();
                    if (obj != null) {
                        if (obj instanceof CommunityPost) {
                            CommunityPost communityPost = (CommunityPost) obj;
                            if (!TextUtils.isEmpty(communityPost.circleName) && communityPost.circleName.contains(StringChartConstant.getHiddenCircleKeyword())) {
                                it.remove();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registered with this fragment as lifecycle owner, so results are delivered only while the
     * fragment is active.
     */
    private void observeLiveData() {
        this.presenter.refreshData.observe(this, result -> onRefreshResult(result));
        this.presenter.loadMoreData.observe(this, result -> onLoadMoreResult(result));
    }

    private void bindRetryListener() {
        this.placeholderView.setPageErrorRetryListener(view -> onRetryClick(view));
    }

    /**
     * Compares the logged-in uid, as a string, with the zone's user id. This is true only when the
     * user is viewing their own zone.
     */
    private boolean isSelfZone() {
        return String.valueOf(LoginManager.getUid2()).equals(this.params.getUserId());
    }

    /**
     * Uncollect events remove the post only from the user's own zone. In someone else's zone, that
     * user's collection did not change.
     */
    private void onPostIndexFound(Integer index) throws Exception {
        if (isSelfZone()) {
            removePostAt(index);
        }
    }

    private void removeCollectedPost(String postId) {
        // The search lambda runs on the main thread, so it reads this.posts on the same thread
        // that mutates it.
        this.disposables.add(findPostIndexes(postId).subscribeOn(AndroidSchedulers.mainThread()).subscribe(index -> onPostIndexFound(index)));
    }

    /**
     * Updates only the first post whose id matches, then returns. For example, a likeCount of 4
     * becomes 5 with isLike set. The adapter is notified at the same index i, which assumes
     * this.posts is the adapter's data list.
     */
    private void markPostLiked(String postId) {
        if (this.posts.size() != 0) {
            int i = 0;
            while (i < this.posts.size()) {
                CommunityPost post = (CommunityPost) this.posts.get(i);
                if (postId.equals(String.valueOf(post.getPostId()))) {
                    post.setLike(true);
                    post.setLikeCount(post.getLikeCount() + 1);
                    try {
                        this.adapter.notifyItemChanged(i);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                i++;
            }
        }
    }

    /**
     * Dispatches on the id of the clicked child view. If the item at the position cannot be read
     * as a CommunityPost, the exception is printed and the click is ignored.
     */
    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        CommunityPost post = null;
        try {
            post = (CommunityPost) adapter.getItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (post != null) {
            if (view.getId() == R.id.pz) {
                // Without a logged-in user, the click opens the login route instead. A post that
                // is already liked is not liked a second time.
                if (LoginManager.getUserInfo() == null) {
                    ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getContext());
                } else if (!post.isLike()) {
                    likePost(post, position, view);
                }
            } else if (view.getId() == R.id.my) {
                try {
                    ShareSdkUtils.share(getActivity(), new ShareSdkParamBean(ShareTextUitl.truncateTitle(post.getContent()), post.getWebShareUrl(), post.getContent(), post.getImgUrl(), post.getWebShareUrl(), post.getPostId(), "2"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else if (view.getId() == R.id.wr) {
                // The block popup needs the on-screen child view as its anchor. If the row is not
                // currently laid out, the lookup returns null and no popup is shown.
                View viewByPosition = adapter.getViewByPosition(this.recyclerView, position, R.id.wr);
                if (viewByPosition != null) {
                    CommunityBlockBean communityBlockBean = new CommunityBlockBean();
                    communityBlockBean.setUserId(post.getPostUserId());
                    communityBlockBean.setNickName(post.getNickname());
                    communityBlockBean.setPostId(post.getPostId());
                    this.blockProvider.showPopup(communityBlockBean, viewByPosition);
                }
            } else if (view.getId() == R.id.pj || view.getId() == R.id.wz || view.getId() == R.id.wn) {
                // Three different child ids all open the following list for the post's author,
                // with mode 1.
                FollowingFeedActivity.openFollowingList(this.mContext, String.valueOf(post.getPostUserId()), 1);
            } else {
                if (view.getId() == R.id.mv) {
                    // autoPlayPresenter is created in initVM, so it is normally present. The null
                    // check guards clicks after teardown.
                    if (this.autoPlayPresenter != null) {
                        this.autoPlayPresenter.playItem(position);
                    }
                } else if (view.getId() == R.id.mj) {
                    FriendRequestActivity.startTopic(this.mContext, "" + post.getPostId());
                }
            }
        }
    }

    /**
     * Always resets the loading indicators and posts the presenter's total count to the parent
     * zone first, even when the result is null. The event key is the fixed prefix plus the parent
     * hash code, so only the owning parent receives it.
     */
    private void onRefreshResult(LiveDataResult result) {
        int i = 0;
        resetLoadingState();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("KEY_EVENT_COMMUNITY_ZONE_COUNT__");
        stringBuilder.append(this.params.getParentHashCode());
        LiveEventBus.get(stringBuilder.toString(), Count.class).post(new Count(this.presenter.getTotalCount(), this.params.getIndex()));
        if (result == null) {
            return;
        }
        if (result.isSuccessed()) {
            List<CommunityPost> list = (List) result.getData();
            // An empty or null page clears the current adapter data. Filtering runs
            // before setNewData so hidden posts never reach the adapter.
            if (!(list == null || list.size() <= 0)) {
                filterBlockedPosts((List) result.getData());
            } else {
                list = new ArrayList();
            }
            this.posts = list;
            this.adapter.setNewData(list);
            // Load-more is enabled only when the adapter holds at least one post after filtering.
            // For example, a page of 3 posts that all match the hidden keyword leaves 0, which
            // disables load-more and shows the empty page.
            if (!(this.adapter.getData() == null || this.adapter.getData().size() <= 0)) {
                i = 1;
            }
            setEnableLoadMore(i != 0);
            if (i == 0) {
                showPageEmpty(AppUtils.getString(R.string.k6));
            }
        } else if (result.getErrorCode() == Integer.MIN_VALUE) {
            this.adapter.setNewData(new ArrayList());
            setEnableLoadMore(false);
            showPageEmpty(AppUtils.getString(R.string.k6));
        } else if (NetWorkUtils.isNetworkAvailable(AppContext.getContext())) {
            this.adapter.setNewData(new ArrayList());
            setEnableLoadMore(false);
            showPageEmpty(AppUtils.getString(R.string.k6));
        } else {
            showPageError(result.getErrorMsg());
        }
    }

    /**
     * Appends filtered posts to the end of the existing adapter data and redraws the whole list.
     * An empty successful page changes nothing.
     */
    private void onLoadMoreResult(LiveDataResult result) {
        resetLoadingState();
        if (result == null) {
            return;
        }
        List list;
        if (result.isSuccessed()) {
            list = (List) result.getData();
            if (list != null && list.size() > 0) {
                filterBlockedPosts((List) result.getData());
                if (this.adapter.getData() == null) {
                    this.adapter.replaceData(list);
                } else {
                    this.adapter.getData().addAll(list);
                    this.adapter.notifyDataSetChanged();
                }
            }
            return;
        }
        // Integer.MAX_VALUE marks the end of paging and switches the footer to its no-more-data
        // state. Other load-more errors only stop the spinner.
        if (result.getErrorCode() == Integer.MAX_VALUE) {
            this.refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void onRetryClick(View view) {
        this.presenter.refresh();
    }

    // Emits the index of every post with the given id, then -1.
    private void emitPostIndexes(String postId, ObservableEmitter<Integer> emitter) throws Exception {
        List<CommunityPost> newPosts = this.posts;
        for (int index = 0; index < newPosts.size(); index++) {
            if (postId.equals(String.valueOf(newPosts.get(index).getPostId()))) {
                emitter.onNext(Integer.valueOf(index));
            }
        }
        emitter.onNext(Integer.valueOf(-1));
    }

    /**
     * The pos argument is not used. CommunityLikeUtil gets the post, the view and this fragment,
     * and the displayed count is raised later by the KEY_TOPIC_LIKE event.
     */
    private void likePost(CommunityPost mPosts, int pos, View view) {
        CommunityLikeUtil.toggleLike(mPosts.getPostId(), view, mPosts, this);
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return this.refreshLayout;
    }

    @Override
    protected void onRefresh() {
        this.presenter.refresh();
    }

    @Override
    protected void onLoadMore() {
        this.presenter.loadMore();
    }

    /**
     * Wraps emitPostIndexes so the search runs when removeCollectedPost subscribes.
     */
    private Observable<Integer> findPostIndexes(String postId) {
        return Observable.create(emitter -> emitPostIndexes(postId, emitter));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ae;
    }

    /**
     * Reads back the ZoneParams stored by newInstance under the "params" key. Anything missing or
     * of the wrong type falls back to an empty ZoneParams, so later code never sees a null params.
     */
    @Override
    protected void initVM() {
        super.initVM();
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            Serializable params = mBundle.getSerializable("params");
            if (params != null && (params instanceof ZoneParams)) {
                this.params = (ZoneParams) params;
            }
        }
        if (this.params == null) {
            this.params = new ZoneParams();
        }
        this.presenter = (PostPersonalCollectionPresenter) getViewModel(PostPersonalCollectionPresenter.class);
        this.presenter.setZoneParams(this.params);
        // The auto-play presenter is created here but only attached to the RecyclerView in
        // initView, once the view exists.
        this.autoPlayPresenter = new AutoPlayPresenter(new CommunityPlayInfo());
    }

    @Override
    protected void initView() {
        this.refreshLayout = (SmartRefreshLayout) findView(R.id.r8);
        this.recyclerView = (RecyclerView) findView(R.id.xc);
        this.placeholderView = (PlaceholderView) findView(R.id.r5);
        initRefreshLayout();
        // The adapter is constructed over this.posts, which is still the initial empty list at
        // this point.
        this.adapter = new PostCollectionAdapter(getActivity(), this.posts);
        this.recyclerView.setAdapter(this.adapter);
        // Headers are 30dp tall. The listener's callbacks index adapter.getData() by item
        // position.
        StickyRecycleviewUtil.bindStickyHeader(this.recyclerView, DensityUtil.dp2px(getContext(), 30.0f), new LinearLayoutManager(getContext()), new PowerGroupListener() {
            @Override
            public String getGroupName(int i) {
                // The formatted date label is cached on the post in tempDate, so each post is
                // formatted only once. An index that cannot be read, for example one past the end
                // after a removal, yields an empty group name.
                try {
                    CommunityPost mPosts = (CommunityPost) PersonalPostCollectionFragment.this.adapter.getData().get(i);
                    if (!TextUtils.isEmpty(mPosts.getTempDate())) {
                        return mPosts.getTempDate();
                    }
                    PostPersonalCollectionPresenter postPersonalCollectionPresenter = PersonalPostCollectionFragment.this.presenter;
                    mPosts.setTempDate(PostPersonalCollectionPresenter.formatDateLabel(mPosts.getPostDate()));
                    return mPosts.getTempDate();
                } catch (Exception e) {
                    return "";
                }
            }

            @Override
            public View getGroupView(int i) {
                // Inflates a new header view on every call and fills it with the same cached date
                // label that getGroupName uses.
                View view = PersonalPostCollectionFragment.this.getLayoutInflater().inflate(R.layout.pw, null, false);
                try {
                    CommunityPost mPosts = (CommunityPost) PersonalPostCollectionFragment.this.adapter.getData().get(i);
                    if (TextUtils.isEmpty(mPosts.getTempDate())) {
                        PostPersonalCollectionPresenter postPersonalCollectionPresenter = PersonalPostCollectionFragment.this.presenter;
                        mPosts.setTempDate(PostPersonalCollectionPresenter.formatDateLabel(mPosts.getPostDate()));
                    }
                    ((TextView) view.findViewById(R.id.ly)).setText(mPosts.getTempDate());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return view;
            }

            @Override
            public void bindGroupView(View groupView, int groupPosition, View convertView) {
                // The header binding and lookup are delegated to StickyGroupViews, which receives
                // this listener.
                StickyGroupViews.bindGroupView(this, groupView, groupPosition, convertView);
            }

            @Override
            public View getGroupHeaderView(int groupPosition) {
                return StickyGroupViews.getGroupView(this, groupPosition);
            }
        });
        this.votePresenter = new VotePresenter<>(this, this.adapter);
        this.autoPlayPresenter.attach(getActivity(), this.recyclerView);
        this.placeholderView.setBackgroundColor(this.mContext.getResources().getColor(R.color.grey_f7));
        this.blockProvider = new CommunityBlockProvider(getActivity(), this);
    }

    @Override
    protected void bindEvent() {
        // Created before any observer that can call removeCollectedPost is registered.
        this.disposables = new CompositeDisposable();
        observeLiveData();
        bindRetryListener();
        // Every event observer is tied to this fragment's lifecycle, so updates that arrive while
        // the fragment is inactive are delivered when it becomes active again.
        LiveEventBus.get("KEY_TOPIC_REMOVE_COLLECT", String.class).observe(this, postId -> removeCollectedPost(postId));
        LiveEventBus.get("KEY_TOPIC_COLLECT", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A new collection cannot be placed into the list locally, so it triggers a full
                // refresh. This resets paging and the posted count.
                PersonalPostCollectionFragment.this.presenter.refresh();
            }
        });
        LiveEventBus.get("KEY_TOPIC_LIKE_PUBLIC_COMMENT", CommunityPost.class).observe(this, new Observer<CommunityPost>() {
            @Override
            public void onChanged(CommunityPost posts) {
                // The key used to find the target post depends on the event's type. Type 1 uses
                // replyId and any other type uses id, and the key is matched against each listed
                // post's postId. Only the first match has its comment count raised by one.
                String groupKey;
                if (posts.getPostType() == 1) {
                    groupKey = String.valueOf(posts.getReplyId());
                } else {
                    groupKey = String.valueOf(posts.getId());
                }
                if (PersonalPostCollectionFragment.this.posts.size() != 0) {
                    int i = 0;
                    while (i < PersonalPostCollectionFragment.this.posts.size()) {
                        CommunityPost mPosts = (CommunityPost) PersonalPostCollectionFragment.this.posts.get(i);
                        int totalComment = mPosts.getSonNum();
                        if (groupKey.equals(String.valueOf(mPosts.getPostId()))) {
                            mPosts.setSonNum(totalComment + 1);
                            try {
                                PersonalPostCollectionFragment.this.adapter.notifyItemChanged(i);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        i++;
                    }
                }
            }
        });
        LiveEventBus.get("KEY_TOPIC_LIKE", String.class).observe(this, postId -> markPostLiked(postId));
        LiveEventBus.get("KEY_COMMUNITY_ADMIN_POST_DELETE", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String postId) {
                if (PersonalPostCollectionFragment.this.posts.size() != 0) {
                    int i = 0;
                    while (i < PersonalPostCollectionFragment.this.posts.size()) {
                        CommunityPost post = (CommunityPost) PersonalPostCollectionFragment.this.posts.get(i);
                        if (postId.equals(String.valueOf(post.getPostId()))) {
                            try {
                                PersonalPostCollectionFragment.this.adapter.getData().remove(post);
                                PersonalPostCollectionFragment.this.adapter.notifyItemRemoved(i);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        i++;
                    }
                }
            }
        });
        this.adapter.setOnItemChildClickListener((adapter, view, position) -> onChildClick(adapter, view, position));
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // A tap anywhere else on a row opens the topic page for the post id. A stale
                    // position only prints the exception.
                    FriendRequestActivity.startTopic(PersonalPostCollectionFragment.this.mContext, "" + ((CommunityPost) adapter.getData().get(position)).getPostId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.adapter.setOnVoteItemClickListener(new OnVoteItemClickListener<CommunityPost>() {
            @Override
            public void onVoteItemClick(VoteLayout voteLayout, CommunityPost posts, VoteItem item) {
                // votePresenter is set in initView, which runs before these listeners can fire.
                if (PersonalPostCollectionFragment.this.votePresenter != null) {
                    PersonalPostCollectionFragment.this.votePresenter.vote(voteLayout, posts, item);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter becomes editable only when the personal info's isNewsAdmin flag equals 1.
        showPageLoading();
        this.presenter.refresh();
        this.adapter.setEditable(1 == PersonalInfoHelper.getInstance().getPersonalInfo().getIsNewsAdmin());
    }

    @Override
    protected void processClick(View view) {
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return this.placeholderView;
    }

    /**
     * Out-of-range indexes, including the -1 sentinel from emitPostIndexes, are ignored. After a
     * removal, the empty page is shown if nothing remains. The presenter's total drops by one and
     * is re-posted to the parent, so a total of 5 becomes 4.
     */
    private void removePostAt(int indexAdapterItem) {
        if (this.posts != null && indexAdapterItem >= 0 && this.posts.size() > indexAdapterItem) {
            CommunityPost post = (CommunityPost) this.posts.get(indexAdapterItem);
            if (this.posts.contains(post)) {
                this.posts.remove(post);
            }
            this.adapter.notifyDataSetChanged();
            if (this.posts.size() == 0) {
                this.placeholderView.showEmpty(AppUtils.getString(R.string.k6));
            }
            if (this.adapter.getData() != null) {
                this.presenter.setTotalCount(this.presenter.getTotalCount() - 1);
                LiveEventBus.get("KEY_EVENT_COMMUNITY_ZONE_COUNT__" + this.params.getParentHashCode(), Count.class).post(new Count(this.presenter.getTotalCount(), this.params.getIndex()));
            }
        }
    }

    /**
     * Stores params under the same "params" key that initVM reads. Passing null results in the
     * default ZoneParams being used.
     */
    public static PersonalPostCollectionFragment newInstance(ZoneParams params) {
        PersonalPostCollectionFragment instance = new PersonalPostCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        updateAutoPlay(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateAutoPlay(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.disposables != null) {
            this.disposables.clear();
        }
        if (this.autoPlayPresenter != null) {
            this.autoPlayPresenter.destroy();
        }
    }

    /**
     * Stops both the refresh and load-more animations, whichever one is running, since either
     * result callback can arrive.
     */
    private void resetLoadingState() {
        hidePageLoading();
        this.refreshLayout.finishLoadMore();
        this.refreshLayout.finishRefresh();
    }

    /**
     * Only a false value has an effect: it releases the player. A true value is a no-op.
     */
    private void updateAutoPlay(boolean enable) {
        if (this.autoPlayPresenter != null && !enable) {
            this.autoPlayPresenter.releasePlayer();
        }
    }
}
