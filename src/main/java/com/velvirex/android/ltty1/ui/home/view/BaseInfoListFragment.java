/*
 * Provides a base fragment for a pull-to-refresh, load-more list of InfoNews items, with video
 * autoplay, likes and reactions to LiveEventBus events. Subclasses supply the adapter and the
 * hooks for refresh, load-more and event registration. initView reads the arguments and wires the
 * views, the adapter and a HomeAutoPlayPresenter; initData shows the loading placeholder and
 * starts the first refresh; bindEvent attaches listeners and observers and dereferences the views
 * built in initView. The fields currentPosition and resumed are shared by the autoplay callback,
 * the lifecycle methods and the event observers, which use them to choose the item to play and to
 * decide whether tab events act.
 */
package com.velvirex.android.ltty1.ui.home.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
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
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.widget.multiview.NineGridView;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.InfoNews;
import com.velvirex.android.ltty1.loader.NineGrideViewImageLoader;
import com.velvirex.android.ltty1.ui.community.bean.InfoPlayInfoCache;
import com.velvirex.android.ltty1.ui.community.presenter.HomeAutoPlayPresenter;
import com.velvirex.android.ltty1.ui.home.adapter.InfoNewsListAdapter;
import com.velvirex.android.ltty1.ui.home.listener.PraiseResultListener;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.ui.home.vm.InfoPraisePresenter;
import com.velvirex.android.ltty1.widget.GoodView;
import com.velvirex.android.ltty1.widget.MyLinearLayoutManager;

import java.util.List;

/**
 * <p>类描述：InfoNew列表 fragment的基类<br/>
 */
public abstract class BaseInfoListFragment extends BaseRefreshFragment {

    /**
     * True between onResume and onPause; while it is false, tab-selection events neither scroll
     * nor refresh this page.
     */
    protected boolean resumed;

    protected SmartRefreshLayout refreshLayout;//刷新控件、
    protected InfoNewsListAdapter adapter;
    protected RecyclerView recyclerView;

    protected String text = "";
    // 标签类型
    protected int labelType;
    /**
     * tabId, categoryId, mediaType and sportType are filled in readArguments; they stay null, and
     * labelType stays 0, when the fragment has no arguments.
     */
    protected String tabId;
    // 分类id
    protected String categoryId;
    protected String mediaType;
    protected String sportType; // 体育类型

    /**
     * Called once from initViews; the returned adapter then receives this fragment and the click
     * listeners from bindAdapterListeners.
     */
    public abstract InfoNewsListAdapter createAdapter();

    public abstract void loadMoreData();

    /**
     * Called for pull-to-refresh, for the first load in initData, for page-error retry, and for
     * login and logout events.
     */
    public abstract void refreshData();

    /**
     * Runs first in bindEvent, before the retry listener, the scroll listener and the LiveEventBus
     * observers are attached.
     */
    public abstract void registerEvents();

    /**
     * Looked up in initViews, handed to the base class through getPlaceholderView, and given the
     * retry listener in bindPageErrorRetry.
     */
    private PlaceholderView placeholderView;

    /**
     * Index of the playing item as last reported by the autoplay presenter; openNewsDetail and the
     * tab events also overwrite it. onResume replays it, and onActivityResult matches the returned
     * news id against it.
     */
    private int currentPosition = 0; // 当前视频标记位置。
    private LinearLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.zz;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onRefresh() {
        refreshData();
    }

    @Override
    protected void onLoadMore() {
        loadMoreData();
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initView() {
        // Arguments are read before views are built, so createAdapter, called from initViews,
        // already sees labelType, tabId and the other argument fields.
        readArguments();
        initViews();
    }

    private InfoPraisePresenter praisePresenter;
    /**
     * Floating "+1" animation that the like handler shows over the tapped button.
     */
    private GoodView goodView;

    private void initViews() {
        // view-----------------------------------------------
        // 初始化点赞动画
        if (getContext() != null) {
            // Created only when a context is available; it shows the text "+1" with the drawable
            // set below.
            goodView = new GoodView(getContext());
            goodView.setText("+1");
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.e9p);
            goodView.setImage(drawable);
        }
        // Used by the like handler to submit a like after the row already shows it.
        praisePresenter = new InfoPraisePresenter(getActivity());
        placeholderView = (PlaceholderView) findView(R.id.r5);
        recyclerView = (RecyclerView) findView(R.id.xc);
        // Assigned before initRefreshLayout runs, because getRefreshLayout returns this field.
        refreshLayout = (SmartRefreshLayout) findView(R.id.r8);
        initRefreshLayout();

        // The custom manager is cast to LinearLayoutManager, so MyLinearLayoutManager must extend
        // it, or this line throws ClassCastException.
        layoutManager = (LinearLayoutManager) new MyLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // 适配器
        adapter = createAdapter();
        adapter.setFragment(this);
        recyclerView.setAdapter(adapter);
        // Runs only after createAdapter, because bindAdapterListeners dereferences the adapter
        // field.
        bindAdapterListeners();
        // 视频自动播放逻辑的初始化-------------------------------------------------
        autoPlayPresenter = new HomeAutoPlayPresenter(new InfoPlayInfoCache());
        autoPlayPresenter.attach(getActivity(), recyclerView);
        // Keeps currentPosition in step with whichever item the presenter starts playing.
        autoPlayPresenter.setCurrentPlayingObserver(new HomeAutoPlayPresenter.CurrentPlayingObserver() {
            @Override
            public void onCurrentPlayingChanged(int position) {
                currentPosition = position;
            }
        });
    }

    private HomeAutoPlayPresenter autoPlayPresenter;

    /**
     * Returns the presenter's playback offset for the current video, or 0 before initViews has
     * created the presenter; openNewsDetail passes this offset to the detail page.
     */
    private long getAutoPlayPosition() {
        if (autoPlayPresenter != null) {
            return autoPlayPresenter.getCurrentPosition();
        }
        return 0;
    }

    // 播放视频的条目
    private void playItem(int position) {
        // Called from the adapter's play callback; it does nothing if the presenter does not exist
        // yet.
        if (autoPlayPresenter != null) {
            autoPlayPresenter.playItem(position);
        }
    }

    // 刷新 点赞 评论
    private void onCommentCountChanged(String newsId) {
        // Handles KEY_NEWS_COLLECTION by finding the first item with a matching id, adding one to
        // its comment count and redrawing only that row; an id that is not in the list changes
        // nothing. A null id throws inside the try, and the exception is only printed.
        try {
            if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                List<InfoNews> newsList = adapter.getData();
                int size = newsList.size();
                for (int i = 0; i < size; i++) {
                    InfoNews info = newsList.get(i);
                    String id = info.getId();
                    int commentCount = info.getCommentCount();
                    // newsId is the receiver, so items with a null id never match. For example,
                    // with ids [A, B] and event B, row 1 goes from 4 to 5 comments and the loop
                    // stops.
                    if (newsId.equals(id)) {
                        int temp = commentCount + 1;
                        info.setCommentCount(temp);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLikeChanged(String newsId) {
        // Handles KEY_NEWS_LIKE by marking the first matching item as liked, adding one to its
        // like count and redrawing that row.
        try {
            if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                List<InfoNews> newsList = adapter.getData();
                int size = newsList.size();
                for (int i = 0; i < size; i++) {
                    InfoNews info = newsList.get(i);
                    String id = info.getId();
                    int likeCount = info.getLikeCount();
                    if (newsId.equals(id)) {
                        info.setLike(true);
                        int temp = likeCount + 1;
                        info.setLikeCount(temp);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 标记是否已经浏览新闻 变灰
     *
     * @param id
     */
    private void markNewsGray(String id) {
        // Handles KEY_MAIN_NOTIFY_INFO_GREY_REFRESH by flagging the first item with this id as
        // gray.
        try {
            // 找出相应的
            List<InfoNews> newsList = adapter.getData();
            // Stays -1 when no item has the id, and then nothing is changed or redrawn.
            int position = -1;
            {// 查找对应的下标
                for (int i = 0; i < newsList.size(); i++) {
                    InfoNews findNews = newsList.get(i);
                    if (id.equals(findNews.getId())) {
                        position = i;
                        break;
                    }
                }
            }
            if (position != -1 && position < newsList.size()) {
                // 找到了
                newsList.get(position).setGray(true);
                // Rebinds every visible row, unlike the single-row notifyItemChanged used by the
                // count handlers.
                adapter.notifyDataSetChanged(); // 全部刷新
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册事件
     */
    protected void registerLiveEventObservers() {
        // Each observer is registered through observe(this, ...), so it is tied to this fragment's
        // lifecycle.
        LiveEventBus.get("KEY_NEWS_COLLECTION", String.class)
                .observe(this, newsId -> onCommentCountChanged(newsId));
        LiveEventBus.get("KEY_NEWS_LIKE", String.class)
                .observe(this, newsId -> onLikeChanged(newsId));
        // 这里绑定一个登录事件
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class)
                .observe(this, new Observer<UserInfo>() {
                    // Ignores null; any logged-in user triggers refreshData to reload the list.
                    @Override
                    public void onChanged(UserInfo newUserInfo) {
                        // 这里登录成功
                        if (newUserInfo == null) return;
                        // 这里一般采用刷新
                        refreshData();
                    }
                });
        // 退出登录
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class)
                .observe(this, new Observer<LogoutEvent>() {
                    @Override
                    public void onChanged(LogoutEvent newUserInfo) {
                        // A logout reloads the list in the same way and skips null events.
                        if (newUserInfo == null) return;
                        refreshData();
                    }
                });
        // 主界面已经浏览资讯到某条标记已经看过未读
        LiveEventBus.get("KEY_MAIN_NOTIFY_INFO_GREY_REFRESH", String.class)
                .observe(this, newsId -> markNewsGray(newsId));
        // 点击了首页，如果当前页面可见，则滚动到顶部并刷新
        LiveEventBus.get("KEY_MAIN_HOME_TAB_SELECTED____", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        // Acts only on a resumed page whose list exists. If the list can still
                        // scroll up, meaning it is not at the top, it jumps to item 0, plays that
                        // item and resets currentPosition. In both cases the refresh layout then
                        // starts an automatic refresh.
                        if (resumed && recyclerView != null) {
                            try {
                                if (recyclerView.canScrollVertically(-1)) {
                                    recyclerView.scrollToPosition(0);
                                    if (autoPlayPresenter != null) {
                                        autoPlayPresenter.playItem(0);
                                    }
                                    currentPosition = 0;
                                }
                                refreshLayout.autoRefresh(); // 刷新
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        // 监听资讯Tab选中事件----------------------------------------------------------------------
        LiveEventBus.get("KEY_INFO_TAB_BAR_SELECT_EVENT", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer aInteger) {
                        // Same handling as the home-tab event, but triggered by the info tab bar,
                        // whatever the Integer value is.
                        if (resumed && recyclerView != null) {
                            try {
                                if (recyclerView.canScrollVertically(-1)) {
                                    recyclerView.scrollToPosition(0);
                                    if (autoPlayPresenter != null) {
                                        autoPlayPresenter.playItem(0);
                                    }
                                    currentPosition = 0;
                                }
                                refreshLayout.autoRefresh(); // 刷新
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });


    }


    /**
     * 详情页面返回调用
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with resultCode Integer.MAX_VALUE and a non-null Intent count as returns
        // from the detail page; any other result goes only to super.
        if (resultCode == Integer.MAX_VALUE && data != null) {
            try {
                // 这里是跳转详情页的返回
                // 从详情像列表返回 需要初始化
                long currentPosition = data.getLongExtra("CurrentPosition", -1);
                String playerUrl = data.getStringExtra("KEY_PLAYER_URL_");
                String newsId = data.getStringExtra("KEY_PLAYER_NEWS_ID");
                // 判断当前需要播放的视频是否存在---------------------
                if (!TextUtils.isEmpty(playerUrl) && !TextUtils.isEmpty(newsId)) {
                    if (adapter != null && this.currentPosition != -1 && this.currentPosition < adapter.getData().size()) {
                        InfoNews infoNewsBase = (InfoNews) adapter.getData().get(this.currentPosition);
                        if (infoNewsBase == null) return;
                        String findNewsId = infoNewsBase.getId();
                        if (!TextUtils.isEmpty(findNewsId) && newsId.equals(findNewsId)) {
                            if (autoPlayPresenter != null) {
                                // 从详情页的播放进度继续播放
                                autoPlayPresenter.playItemAt(this.currentPosition, currentPosition);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (autoPlayPresenter != null) {
            // Destroys the presenter before the base class finishes destroying the fragment.
            autoPlayPresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // After super, the player is released and resumed is cleared, so tab events that arrive
        // while paused are ignored.
        super.onPause();
        // 暂停前 执行暂停
        setAutoPlayActive(false);
        {
            resumed = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Plays the item at currentPosition again and turns tab-event handling back on.
        setAutoPlayActive(true);
        {
            resumed = true;
        }
    }

    /**
     * 打开详情页
     *
     * @param id
     */
    public void openNewsDetail(String id, int type, int position) {
        // Passes the live playback offset only when the tapped row is the one playing. For
        // example, tapping item 2 while item 2 plays sends getAutoPlayPosition(), while tapping
        // item 5 sends 0. currentPosition then becomes the tapped index, so onActivityResult can
        // check the returned id against that row.
        long playPosition = position == currentPosition ? getAutoPlayPosition() : 0;
        currentPosition = position;
        // 1 视频
        NavigateToDetailUtil.navigateToDetail(this, id, type == 1, playPosition, 0);
    }

    /**
     * 绑定适配器的监听
     */
    private void bindAdapterListeners() {
        adapter.setOnInfoNewsListItemChildClickListener(new InfoNewsListAdapter.OnInfoNewsListChildClickListener() {
            @Override
            public void onChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    int id = view.getId();
                    if (BaseInfoListFragment.this.adapter != null) {
                        InfoNews info = (InfoNews) BaseInfoListFragment.this.adapter.getItem(position);
                        if (info == null) {
                            return;
                        }
                        // Only the like button R.id.pz has a branch; clicks on other child views
                        // do nothing.
                        if (R.id.pz == id) {//点赞
                            // A user who is not logged in is sent to the login screen through
                            // ARouter, and the item is left unchanged.
                            if (LoginManager.getUserInfo() == null) {
                                ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(view.getContext());
                                return;
                            }
                            // An item that is already liked cannot be liked again, and this
                            // handler offers no unlike.
                            if (info.isLike()) {
                                return;
                            }
                            // Without a network, a toast is shown and nothing changes.
                            if (!NetWorkUtils.isNetworkAvailable(AppContext.getContext())) {
                                ToastUtils.showToastRes(R.string.eo);
                                return;
                            }
                            int likeCount = info.getLikeCount();
                            String infoId = info.getId();
                            // The count and the liked flag change locally, and the row is redrawn
                            // before the request is sent. Both result callbacks are empty, so the
                            // list keeps the local change whatever the request reports.
                            info.setLikeCount(likeCount + 1);
                            info.setLike(true);
                            // Redraws the tapped view directly instead of notifying the adapter.
                            BaseInfoListFragment.this.adapter.updateLikeState(view, info);
                            goodView.show(view);
                            // R.id.pn is looked up inside the clicked view, so the icon must be a
                            // descendant of the like button.
                            NavigateToDetailUtil.animateLikeIcon(AppContext.getContext(), view.findViewById(R.id.pn));

                            // upload
                            praisePresenter.praise(infoId, new PraiseResultListener() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onFailed() {

                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Routes the adapter's play callback to playItem, which asks the presenter to play that
        // row.
        adapter.setOnPlayItemChildClickListener(position -> playItem(position));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The item's media type is passed as the type, and openNewsDetail treats 1 as
                    // a video.
                    InfoNews infoNew = (InfoNews) adapter.getData().get(position);
                    String newsId = infoNew.getId();
                    int mediaType = infoNew.getMediaType();
                    openNewsDetail(newsId, mediaType, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void readArguments() {
        BaseBundle args = getArguments();
        if (args == null) {
            return;
        }
        // getInt returns 0 when LABELTYPE is missing, and the string getters return null for
        // missing keys.
        labelType = args.getInt("LABELTYPE");
        tabId = args.getString("TAB_ID");
        categoryId = args.getString("CATEGORYID");
        mediaType = args.getString("MEDIATYPE");
        sportType = args.getString("SPORTTYPE");
    }

    // 计算每条数据的阴影类型
    protected List<InfoNews> assignShadowTypes(List<InfoNews> fetchedData) {
        // 上一条数据
        InfoNews lastNews = null;
        // Walks the list once and compares each item with the previous non-null one; null entries
        // are skipped and do not reset the comparison. Trace with isEditor [0,0,0,1,0]: the first
        // three get types 1, 2 and 2. Item 3 differs, so it gets 1 and item 2 becomes 3; item 3 is
        // an editor, so it ends at 0. Item 4 differs and sees type 0 on the previous item; as the
        // last item it becomes 0. Result: [1,2,3,0,0].
        for (int i = 0; i < fetchedData.size(); i++) { // 本条数据
            InfoNews curNews = fetchedData.get(i);
            if (curNews == null) {
                continue;
            }
            // 如果本条数据是第一条数据，则shadowType一定是1
            if (lastNews == null) {
                curNews.setShadowType(1);
            } else {
                // 如果上条数据和本条数据isEditor相同，则本条数据ShadowType一定是2
                if (curNews.getUser().getIsEditor() == lastNews.getUser().getIsEditor()) {
                    curNews.setShadowType(2);
                } else {//isEditor不同
                    curNews.setShadowType(1);
                    if (lastNews.getShadowType() == 2) {
                        lastNews.setShadowType(3);
                    } else if (lastNews.getShadowType() == 1) {
                        lastNews.setShadowType(0);
                    }
                }
            }
            // 添加处理每次加载最后一条的情况
            {
                // 如果是最后一条，上一条是1或2时为3，否则为0
                if (i == fetchedData.size() - 1) {
                    // The last item is set from the previous item's type alone, replacing the
                    // result above. For example, isEditor [0,0] gives 1 then 2, and because the
                    // previous item is 1 the last becomes 3, giving [1,3]; a single-item list gets
                    // 0.
                    if (lastNews == null || (lastNews.getShadowType() != 1 && lastNews.getShadowType() != 2)) {
                        curNews.setShadowType(0);
                    } else {
                        curNews.setShadowType(3);
                    }
                }
            }
            // 编辑的条目不显示阴影
            if (curNews.getUser().getIsEditor() == 1) {
                // Applied last, so it overrides every earlier rule, and this 0 is what the next
                // item compares against.
                curNews.setShadowType(0);
            }
            lastNews = curNews;
        }
        // Returns the same list, with its items changed in place.
        return fetchedData;
    }

    @Override
    protected void initData() {
        // Shows the full-page loader before the first refresh. The image loader is set through a
        // static method on NineGridView, not on a view instance.
        showPageLoading();
        refreshData();
        NineGridView.setImageLoader(new NineGrideViewImageLoader());
    }

    @Override
    protected void bindEvent() {
        // Must run after initView, because bindPageErrorRetry and addScrollListener dereference
        // placeholderView and recyclerView.
        registerEvents();
        bindPageErrorRetry();
        addScrollListener();
        {
            registerLiveEventObservers(); // 注册
        }
    }

    /**
     * 加载页面失败，点击重试
     */
    private void bindPageErrorRetry() {
        placeholderView.setPageErrorRetryListener(view -> onRetryClick(view));
    }

    // 滑动监听
    protected void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void onRetryClick(View view) {
        // Retry shows the page loader again before reloading, the same as initData.
        showPageLoading();
        refreshData();
    }

    private void setAutoPlayActive(boolean active) {
        if (autoPlayPresenter != null) {
            // Inactive calls releasePlayer; active asks the presenter to play the item at
            // currentPosition.
            if (!active) { // 暂停
                autoPlayPresenter.releasePlayer();
            } else {
                // 继续播放
                autoPlayPresenter.playItem(currentPosition);
            }
        }
    }

    protected void endRefresh() {
        // Ends the refresh layout's load-more animation.
        refreshLayout.finishLoadMore();
    }

    protected void endLoadMore() {
        // Ends loading more and marks that no further data exists.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    protected void endLoadMoreNoMore() {
        // Ends the pull-to-refresh animation.
        refreshLayout.finishRefresh();
    }

    // 设置刷新控件能否刷新
    protected void setRefreshEnabled(boolean b) {
        // Switches only load-more on or off; pull-to-refresh is not touched.
        refreshLayout.setEnableLoadMore(b);
    }

    @Override
    public boolean enableLazyData() {
        // Returns true to opt into the base class's lazy data loading.
        return true;
    }

    protected void onLoadSuccess() {
        // Hides the page loader and ends both the load-more and refresh animations, so it can be
        // called after either kind of load.
        hidePageLoading();
        endRefresh();
        endLoadMoreNoMore();
    }


}
