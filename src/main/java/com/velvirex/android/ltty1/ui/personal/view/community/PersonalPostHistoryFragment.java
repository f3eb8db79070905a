/*
 * Shows one zone's community posts as a pull-to-refresh, load-more list driven by
 * PersonalPostHistoryPresenter, which is read as a ViewModel. initVM resolves the ZoneParams from
 * the arguments and builds the presenter and AutoPlayPresenter. initView then wires the
 * RecyclerView, adapter and presenters, and depends on initVM having run first because it attaches
 * the auto-play presenter. Refresh and load-more results arrive through the presenter's LiveData,
 * are filtered for blocked circles and go into the adapter. LiveEventBus events edit the same post
 * list in place to change comment counts, like state or to remove deleted posts.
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
import com.velvirex.android.config.index.IndexCommunityConfig;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.data.ZoneParams;
import com.velvirex.android.ltty1.helper.PersonalInfoHelper;
import com.velvirex.android.ltty1.ui.community.bean.CommunityPlayInfo;
import com.velvirex.android.ltty1.ui.community.data.CommunityBlockBean;
import com.velvirex.android.ltty1.ui.community.presenter.AutoPlayPresenter;
import com.velvirex.android.ltty1.ui.community.presenter.VotePresenter;
import com.velvirex.android.ltty1.ui.community.view.CommunityBlockProvider;
import com.velvirex.android.ltty1.ui.community.view.FriendRequestActivity;
import com.velvirex.android.ltty1.ui.personal.adapter.community.PostHistoryAdapter;
import com.velvirex.android.ltty1.ui.personal.view.FollowingFeedActivity;
import com.velvirex.android.ltty1.ui.personal.vm.community.PersonalPostHistoryPresenter;
import com.velvirex.android.ltty1.utils.CommunityLikeUtil;
import com.velvirex.android.ltty1.utils.ShareTextUitl;
import com.velvirex.android.ltty1.widget.OnVoteItemClickListener;
import com.velvirex.android.ltty1.widget.VoteLayout;
import com.velvirex.android.micro_video.bean.Count;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 个人历史Post页面
 */
public class PersonalPostHistoryFragment extends BaseRefreshFragment {


    /**
     * Found in initView; the refresh layout and placeholder are also returned to the base class
     * through getRefreshLayout and getPlaceholderView.
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PlaceholderView placeholderView;

    private LinearLayoutManager layoutManager;
    private PostHistoryAdapter adapter ;
    /**
     * Starts as the empty list given to the adapter. Each refresh points it at adapter.getData(),
     * so the event handlers search and index the same list the adapter draws.
     */
    private List<CommunityPost> posts = new ArrayList<>();
    /**
     * Created in initView over the adapter; vote taps are forwarded to it only when it is
     * non-null.
     */
    private VotePresenter<CommunityPost> votePresenter;
    private CommunityBlockProvider blockProvider;

    private AutoPlayPresenter autoPlayPresenter;
    /**
     * Never null after initVM: it falls back to a default ZoneParams when the arguments carry
     * none.
     */
    private ZoneParams zoneParams;
    private PersonalPostHistoryPresenter presenter;

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.r8);
        recyclerView = (RecyclerView) findView(R.id.xc);
        placeholderView = (PlaceholderView) findView(R.id.r5);



        initRefreshLayout();
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PostHistoryAdapter(getActivity(),posts);
        recyclerView.setAdapter(adapter);
        votePresenter = new VotePresenter<>(this, adapter);

        // autoPlayPresenter is built in initVM, so this line throws if initView runs before
        // initVM.
        autoPlayPresenter.attach(getActivity(), recyclerView);

        placeholderView.setBackgroundColor(mContext.getResources().getColor(R.color.grey_f7));
        blockProvider = new CommunityBlockProvider(getActivity(),this);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void initVM() {
        super.initVM();
        // Reads the ZoneParams that newInstance stores under "params"; a missing bundle, missing
        // key or wrong type all lead to the default.
        Bundle bundle = getArguments();
        if(bundle != null){
            Serializable serializable = bundle.getSerializable("params");
            if(serializable!=null && serializable instanceof ZoneParams){
                zoneParams = (ZoneParams)serializable;
            }
        }
        if(zoneParams==null){
            zoneParams = new ZoneParams();
        }
        // The presenter gets the zone before any refresh or loadMore call, so every request is
        // scoped to it.
        presenter = getViewModel(PersonalPostHistoryPresenter.class);
        presenter.setZoneParams(zoneParams);
        CommunityPlayInfo playInfo = new CommunityPlayInfo();
        autoPlayPresenter = new AutoPlayPresenter(playInfo);
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }


    @Override
    protected void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    protected void onRefresh() {
        presenter.refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ad;
    }

    @Override
    protected void bindEvent() {

        observeData();

        setupPageRetry();

        // 评论数变化
        LiveEventBus.get("KEY_TOPIC_LIKE_PUBLIC_COMMENT", CommunityPost.class).observe(this, new Observer<CommunityPost>() {
            @Override
            public void onChanged(CommunityPost t) {
                String postId;
                // Type-1 posts are matched by their reply id and others by their own id, always
                // against getPostId() of each listed post.
                if(t.getPostType() == 1){
                    postId = String.valueOf(t.getReplyId());
                }else{
                    postId = String.valueOf(t.getId());
                }

                // An empty or null list means no row can match, so the event is ignored.
                if(posts==null||posts.size()==0){

                }else{
                    for(int i=0;i<posts.size();i++){
                        CommunityPost postBean = posts.get(i);
                        int count = postBean.getSonNum();
                        // Only the first matching post gets one more comment; the loop breaks
                        // after it.
                        if(postId.equals(postBean.getPostId())){
                            postBean.setSonNum(count+1);
                            try{
                                adapter.notifyItemChanged(i);
                            }catch (Exception exception){
                                exception.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            }
        });
        // 被点赞
        LiveEventBus.get("KEY_TOPIC_LIKE",String.class).observe(this,this::markPostLiked);

        // 管理员权限-删除动态
        LiveEventBus.get("KEY_COMMUNITY_ADMIN_POST_DELETE",String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(posts==null||posts.size()==0){

                }else{
                    for(int i=0;i<posts.size();i++){
                        CommunityPost postBean = posts.get(i);
                        if(s.equals(postBean.getPostId())){
                            try{
                                // Removal goes through the adapter's list, which is the same list
                                // as posts after a refresh, so index i is still the removed row.
                                // The break stops the loop before the shifted indexes are used.
                                adapter.getData().remove(postBean);
                                adapter.notifyItemRemoved(i);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            }
        });

        // Child-view taps go to onItemChildClick, which switches on the view id.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            PersonalPostHistoryFragment.this.onItemChildClick(adapter,view,position);
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                try{
                    // A bad position or a non-post item throws here; the exception is printed and
                    // no topic page opens.
                    CommunityPost item = (CommunityPost) adapter.getData().get(position);
                    FriendRequestActivity.startTopic(mContext,""+item.getPostId());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        adapter.setOnVoteItemClickListener(new OnVoteItemClickListener<CommunityPost>() {

            @Override
            public void onVoteItemClick(VoteLayout voteLayout, CommunityPost item, VoteItem subItem) {
                if(votePresenter!=null){
                    votePresenter.vote(voteLayout,item,subItem);
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(autoPlayPresenter!=null){
            autoPlayPresenter.destroy();
        }
    }

    @Override
    protected void initData() {
        showPageLoading();
        // The refresh result reaches handleRefreshResult through the LiveData observed in
        // bindEvent.
        presenter.refresh();
        // Editing is enabled only when the admin flag is exactly 1; 0 or any other value leaves it
        // off.
        adapter.setEditable(1== PersonalInfoHelper.getInstance().getPersonalInfo().getIsNewsAdmin());
    }

    private void markPostLiked(String postId){
        // Sets the liked flag and adds one to the count of the first post whose id matches. The
        // row is then redrawn. A non-matching id changes nothing.
        if(posts==null||posts.size()==0){

        }else{
            for(int i=0;i<posts.size();i++){
                CommunityPost postBean = posts.get(i);
                if(postId.equals(postBean.getPostId())){
                    // 赞的状态
                    postBean.setLike(true);
                    postBean.setLikeCount(postBean.getLikeCount() + 1);
                    try{
                        adapter.notifyItemChanged(i);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    private void observeData(){
        presenter.refreshData.observe(this, this::handleRefreshResult);
        presenter.loadMoreData.observe(this, this::handleLoadMoreResult);
    }

    private void setupPageRetry(){
        placeholderView.setPageErrorRetryListener(this::onRetryClick);
    }

    private void onRetryClick(View v){
        presenter.refresh();
    }

    private void handleRefreshResult(LiveDataResult<List<CommunityPost>> result){
        // The loading state ends before any result checks. The zone-count event is then posted
        // even for a null or failed result. Its key adds the parent hash code, so with parent 42
        // and index 3 only the "KEY_EVENT_COMMUNITY_ZONE_COUNT__42" listener gets Count(total, 3).
        finishLoading();
        // 通知分区帖子总数
        LiveEventBus.get("KEY_EVENT_COMMUNITY_ZONE_COUNT__" + zoneParams.getParentHashCode(), Count.class)
                .post(new Count(presenter.getTotalCount(),zoneParams.getIndex()));

        if(result==null){
            return;
        }

        boolean hasData = false;

        // Filtering happens in place on the returned list. If all three posts of a page fall in a
        // blocked circle, the adapter ends up empty, load-more is disabled and the empty page
        // shows.
        if(result.isSuccessed()){
            List<CommunityPost> datas = result.getData();
            // A successful but empty page clears the current adapter contents, so the empty page
            // appears.
            if(datas!=null && datas.size() > 0){
                // 过滤屏蔽
                removeBlockedPosts(result.getData());
            }else{
                datas = new ArrayList<>();
            }
            adapter.setNewData(datas);
            // Re-points posts at the adapter's list so the event handlers stay in step with what
            // is shown.
            posts = adapter.getData();
            if(adapter.getData()!=null && adapter.getData().size() > 0){
                hasData = true;
            }
            if(hasData){
                setLoadMoreEnabled(true);
            }else{
                setLoadMoreEnabled(false);
                showPageEmpty(AppUtils.getString(R.string.k6));
            }
        }else{

            // Error code Integer.MIN_VALUE is treated as "no posts" and shows the empty page
            // rather than an error.
            if(result.getErrorCode() == Integer.MIN_VALUE){
                adapter.setNewData(new ArrayList<>());
                setLoadMoreEnabled(false);
                showPageEmpty(AppUtils.getString(R.string.k6));
            }else{
                // For other errors, the network state picks the page: online shows the empty page,
                // offline shows the error page, whose retry calls refresh again.
                if(NetWorkUtils.isNetworkAvailable(AppContext.getContext())){
                    adapter.setNewData(new ArrayList<>());
                    setLoadMoreEnabled(false);
                    showPageEmpty(AppUtils.getString(R.string.k6));
                }else{
                    showPageError(result.getErrorMsg());
                }

            }

        }
    }

    private void handleLoadMoreResult(LiveDataResult<List<CommunityPost>> result){
        // Stops both the refresh and load-more indicators, then returns early on a null result.
        finishLoading();
        if(result==null){
            return;
        }
        if(result.isSuccessed()){
            List<CommunityPost> datas = result.getData();
            if(datas!=null && datas.size() > 0){
                // 过滤屏蔽
                removeBlockedPosts(result.getData());
                // New posts are appended and the whole list is redrawn. A page emptied by
                // filtering appends nothing.
                if(adapter.getData() == null){
                    adapter.replaceData(datas);
                }else{
                    adapter.getData().addAll(datas);
                    adapter.notifyDataSetChanged();
                }
            }
        }else{
            // Only error code Integer.MAX_VALUE marks the end of the list; other failures just
            // stop the indicator, so a later pull can try again.
            if(result.getErrorCode() == Integer.MAX_VALUE){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    private void removeBlockedPosts(List list){
        // 有权限-不过滤
        if(IndexCommunityConfig.isCommunityPostEnabled()){
            return;
        }
        // Uses a raw iterator so it can remove items in place; nulls and non-post entries are
        // skipped. Any exception, such as a list that rejects removal, is printed and leaves the
        // list filtered only up to that point.
        try{
            Iterator<CommunityPost> it = list.iterator();
            while (it.hasNext()){
                Object object = it.next();
                if(object==null || !(object instanceof CommunityPost)){
                    continue;
                }

                CommunityPost bean = (CommunityPost) object;
                // A post is dropped when its circle name is non-empty and contains the
                // blocked-circle keyword.
                if(!TextUtils.isEmpty(bean.circleName) && bean.circleName.contains(StringChartConstant.getBlockedCircleKeyword())){
                    it.remove();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void processClick(View view) {

    }

    private void finishLoading(){
        // Both indicators stop whichever request finished, because the same method serves refresh
        // and load-more.
        hidePageLoading();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        CommunityPost item = null;
        try {
            // An out-of-range position or a wrong item type leaves item null, and the tap is
            // ignored.
            item = (CommunityPost) adapter.getItem(position);
        }catch (Exception e){
            e.printStackTrace();
        }
        if(item==null){
            return;
        }
        if (view.getId() == R.id.pz) {// 点赞文章
            // A logged-out user is sent to the login route instead of liking.
            if (LoginManager.getUserInfo() == null){
                ARouter.getInstance()
                        .build("/USER/LoginRegisterActivity")
                        .navigation(getContext());
                return;
            }
            // Only posts that are not yet liked reach likePost, so tapping an already-liked post
            // does nothing here.
            if(!item.isLike()){
                likePost(item, position,view);
            }
        } else if (view.getId() == R.id.my) {// 分享Post
            try {
                // The shortened content is the title, and the full content is passed as the
                // description, with the web share URL used twice.
                String title = ShareTextUitl.truncateTitle(item.getContent());
                String linkUrl=item.getWebShareUrl();
                ShareSdkParamBean paramBean = new ShareSdkParamBean(
                        title,
                        linkUrl,
                        item.getContent(),
                        item.getImgUrl(),
                        item.getWebShareUrl(),
                        item.getPostId(),
                        "2");
                ShareSdkUtils.share(getActivity(), paramBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(view.getId() == R.id.wr){
            // The popup needs the on-screen anchor view; if that row has no such view, no popup
            // appears.
            View anchor = adapter.getViewByPosition(recyclerView, position, R.id.wr);
            if(anchor!=null){
                CommunityBlockBean bean = new CommunityBlockBean();
                bean.setUserId(item.getPostUserId());
                bean.setNickName(item.getNickname());
                bean.setPostId(item.getPostId());
                blockProvider.showPopup(bean,anchor);
            }
        }else if(view.getId() == R.id.pj || view.getId() == R.id.wz || view.getId() == R.id.wn){
            // These three views all open the poster's following list with the poster's user id and
            // the mode value 1.
            FollowingFeedActivity.openFollowingList(mContext, String.valueOf(item.getPostUserId()),1);
        }else if(view.getId() == R.id.mv){
            if(autoPlayPresenter!=null){
                // Playback is chosen by adapter position, matching the position the presenter was
                // attached to in initView.
                autoPlayPresenter.playItem(position);
            }
        }else if(view.getId()==R.id.mj){
            FriendRequestActivity.startTopic(mContext,""+item.getPostId());
        }

    }

    /**
     * 处理Post点赞逻辑
     */
    private void likePost(CommunityPost item, int position,View view) {
        // Hands the post id, the tapped view, the post and this fragment to CommunityLikeUtil,
        // which does the like work.
        CommunityLikeUtil.toggleLike(item.getPostId(),view,item,this);
    }

    public static PersonalPostHistoryFragment newInstance(ZoneParams params) {
        PersonalPostHistoryFragment fragment = new PersonalPostHistoryFragment();
        Bundle args = new Bundle();
        // ZoneParams goes in as a Serializable under "params", the key initVM reads back.
        args.putSerializable("params",params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always counts as hidden, so any playing video is released.
        updateAutoPlayVisibility(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateAutoPlayVisibility(isVisibleToUser);
    }

    private void updateAutoPlayVisibility(boolean isVisible){
        // Only hiding releases the player; becoming visible starts nothing, so playback resumes
        // only through a later play tap.
        if(autoPlayPresenter!=null && !isVisible){
            autoPlayPresenter.releasePlayer();
        }
    }
}
