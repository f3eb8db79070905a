/*
 * Shows the community hot feed in a list backed by CommunityHotVM. refreshData and loadMoreData
 * ask the view model for data, and the observers set up in registerListeners put the results into
 * hotAdapter, switching to the empty or error page when needed. Posts that arrive on the
 * "key_author_replay_tie" event are copied and inserted into the same adapter. When
 * IndexCommunityConfig turns community posts off, each loaded page is first stripped of posts
 * whose circle name contains the blocked keyword. The follow-state check run after each refresh
 * sets userFrozen, which decides what a click on the rvs view does for a logged-in user.
 */
package com.velvirex.android.ltty1.ui.community.view;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.baserx.OnRxMainListener;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.config.index.IndexCommunityConfig;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.ui.community.CommunityHotAdapter;
import com.velvirex.android.ltty1.ui.community.presenter.CommunityHotVM;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.manager.VibratorManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 社区热门
 */
@Route(path = "/INFORMATION/CommunityHotFragmentNew")
public class CommunityHotFragmentNew extends CommunityBaseFragment {
    /**
     * Set in initVM; refreshData, loadMoreData and registerListeners all use it, so initVM must
     * run before any of them.
     */
    private CommunityHotVM viewModel;
    /**
     * True until the first refreshData call; only that first refresh asks the view model to read
     * from cache.
     */
    private boolean firstLoad = true;
    /**
     * Last value delivered by followStatus; it stays false until a check succeeds, and an error
     * leaves it unchanged.
     */
    private boolean userFrozen = false;

    public static CommunityHotFragmentNew newInstance() {
        CommunityHotFragmentNew fragment = new CommunityHotFragmentNew();
        return fragment;
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(CommunityHotVM.class);
        // Lets the view model observe refresh events with this fragment as lifecycle owner.
        viewModel.observeRefresh(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // The header image starts hidden; the scroll listener bound later hides it again when the
        // list settles or is dragged.
        headerImage.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public CommunityHotAdapter createAdapter() {
        return new CommunityHotAdapter(new ArrayList<>());
    }

    @Override
    protected void observeLiveEvents() {
        super.observeLiveEvents();
        // The event observer is tied to this fragment's lifecycle, so posts are only inserted
        // while it is active.
        LiveEventBus
                .get("key_author_replay_tie", CommunityPost.class)
                .observe(this, event -> insertPost(event));
    }

    /**
     * 设置评论/回复数据
     */
    private void insertPost(CommunityPost event) {
        if (event != null) {
            if (hotAdapter != null) {
                // The post is inserted from the callback, not here, so the adapter only changes
                // once the copy is delivered; a null copy is dropped.
                CommunityPost.clone(event, new OnRxMainListener<CommunityPost>() {
                    @Override
                    public void onMainThread(@Nullable CommunityPost post) {
                        if (post != null) {
                            // Type 2 marks a post row; the loop below looks for the first row of
                            // that type.
                            post.setItemViewType(2);
                            int position = -1;
                            if (hotAdapter.getData() != null && hotAdapter.getData().size() > 0) {
                                int size = hotAdapter.getData().size();
                                for (int i = 0; i < size; i++) {
                                    int itemType = ((MultiItemEntity) hotAdapter.getData().get(i)).getItemType();
                                    if (2 == itemType) {
                                        position = i;
                                        break;
                                    }
                                }
                            }
                            // Inserting at the first post row puts the new post at the top of the
                            // post section. For example, item types [1, 1, 2, 2] give position 2,
                            // so the new post goes in at index 2 and the first two rows stay above
                            // it. With no post rows it is appended at the end.
                            if (position > -1) {
                                hotAdapter.addData(position, post);
                            } else {
                                hotAdapter.addData(post);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        headerImage.setOnClickListener(this);
        // SCROLL_STATE_IDLE and SCROLL_STATE_DRAGGING both hide the header image;
        // SCROLL_STATE_SETTLING leaves it unchanged.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        headerImage.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        headerImage.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
        VibratorManager.INSTANCE.bindVibrate(headerImage);
    }

    @Override
    public void registerListeners() {
        // Receives the result of checkFollowState, which refreshData calls after every refresh.
        viewModel.followStatus.observe(this, new LiveDataObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                userFrozen = aBoolean;
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
        viewModel.resultLiveData.observe(this, new Observer<LiveDataResult<List<MultiItemEntity>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MultiItemEntity>> result) {
                // Called before the null check, so the loading state ends even when no result
                // arrives.
                onDataLoaded();
                if (result == null) {
                    return;
                }
                if (result.isSuccessed()) {
                    // Filtering happens before setNewData so the adapter never shows blocked
                    // posts.
                    filterBlockedPosts(result.getData());
                    hotAdapter.setNewData(result.getData());
                    boolean listNoEmpty = false;
                    if (hotAdapter.getData() != null && hotAdapter.getData().size() > 0) {
                        listNoEmpty = true;
                    }
                    // Refresh stays enabled only while the list has rows; an empty list shows the
                    // empty page instead.
                    setRefreshEnabled(listNoEmpty);
                    if (!listNoEmpty) {
                        showPageEmpty();
                    }
                } else {
                    // An error code of Integer.MIN_VALUE clears the list and shows the empty page,
                    // whatever the network state.
                    if (result.getErrorCode() == Integer.MIN_VALUE) {
                        hotAdapter.setNewData(new ArrayList<>());
                        setRefreshEnabled(false);
                        showPageEmpty();
                    } else {
                        // Any other failure also shows the empty page while the network is
                        // available; only with no network does the error page show, carrying the
                        // result's message.
                        if (NetWorkUtils.isNetworkAvailable(AppContext.getContext())) {
                            hotAdapter.setNewData(new ArrayList<>());
                            setRefreshEnabled(false);
                            showPageEmpty();
                        } else {
                            //请求错误
                            showPageError(result.getErrorMsg());
                        }

                    }
                }
            }
        });

        viewModel.loadMoreData.observe(this, new Observer<LiveDataResult<List<CommunityPost>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CommunityPost>> result) {
                onDataLoaded();
                if (result == null) {
                    return;
                }
                if (result.isSuccessed()) {
                    // Same filter as the refresh path; it may leave the page empty, and then
                    // nothing is added.
                    List<CommunityPost> datas = result.getData();
                    filterBlockedPosts(datas);
                    if (datas != null && datas.size() > 0) {
                        int size = datas.size();
                        for (int i = 0; i < size; i++) {
                            // Each loaded post is marked as type 2 so it renders as a post row,
                            // like the rows insertPost adds.
                            datas.get(i).setItemViewType(2);
                        }
                        // Loaded posts are appended after the existing rows, and the whole list is
                        // redrawn.
                        if (hotAdapter.getData() == null) {
                            hotAdapter.replaceData(datas);
                        } else {
                            hotAdapter.getData().addAll(datas);
                            hotAdapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    // Only the Integer.MAX_VALUE error code calls finishLoadMore; other failures
                    // leave the load-more state as it was.
                    if (result.getErrorCode() == Integer.MAX_VALUE) {
                        finishLoadMore();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        // A guest is sent to login and returns early, so the base class onClick is skipped for
        // this click.
        if (R.id.rvs == id) {
            if (LoginManager.getUserInfo() == null) {
                if(getActivity() != null) {
                    NavigateToDetailUtil.toLogin(getActivity());
                }
                return;
            }
            // For a logged-in user, WelcomeActivity opens only while userFrozen is false;
            // otherwise a "user frozen" toast is shown.
            if(!userFrozen){
                WelcomeActivity.start(getContext());
            }else{
                ToastUtils.show("用户已冻结");
            }
        }
        // Clicks on every other view, and on rvs after the checks, are passed on to the base
        // class.
        super.onClick(v);
    }

    @Override
    public void loadMoreData() {
        // Loading more never reads from cache.
        viewModel.setFromCache(false);
        viewModel.loadMore();
    }

    /**
     * 刷新页面
     */
    @Override
    public void refreshData() {
        // The cache flag is set before refresh so the first refresh can use cached data; firstLoad
        // is cleared only after that call.
        viewModel.setFromCache(firstLoad);
        viewModel.refresh();
        if (firstLoad) {
            firstLoad = false;
        }
        // Each refresh also rechecks the follow state, which updates userFrozen through the
        // followStatus observer.
        viewModel.checkFollowState();
    }

    /**
     * 刷新失败或者没有数据时显示的数据灰色提示文字，这里写本页面的提示文字
     */
    @Override
    public String getEmptyText() {
        return getString(R.string.rg);
    }

    /**
     * 根据放上平台开关过滤数据
     */
    private void filterBlockedPosts(List datas) {
        // Nothing is removed while community posts are enabled.
        if (!IndexCommunityConfig.isCommunityPostEnabled()) {
            try {
                // Removal goes through the iterator so the list can shrink while it is walked. A
                // null list throws inside the try; the exception is printed and nothing is
                // filtered.
                Iterator postsIt = datas.iterator();
                while (postsIt.hasNext()) {
                    Object obj = postsIt.next();
                    if (obj != null) {
                        if (obj instanceof CommunityPost) {
                            CommunityPost post = (CommunityPost) obj;
                            // Posts with an empty circle name are never removed.
                            if (!TextUtils.isEmpty(post.circleName)) {
                                if (post.circleName.contains(StringChartConstant.getBlockedCircleKeyword())) {
                                    postsIt.remove();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
