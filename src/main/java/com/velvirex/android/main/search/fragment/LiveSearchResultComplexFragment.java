/*
 * Shows a combined search result page with up to six sections: anchors, live rooms, matches, news,
 * community posts and teams. initVM stores the keyword from the arguments in the view model, and
 * initData or updateKeyword asks it to load every section. bindEvent subscribes one handler to
 * each section's result. Each handler trims the list, hands it to that section's adapter and then
 * calls updateSectionVisibility, which shows or hides sections from the adapters' current
 * contents. Following an anchor goes through viewModel.followAnchor, with pendingAnchor holding
 * the tapped row until the reply comes back, and a FollowState event keeps other screens in step.
 * initView must run before bindEvent, and initVM before bindEvent and initData, because those
 * methods dereference the views and viewModel.
 */
package com.velvirex.android.main.search.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.skin.support.content.res.SkinCompatResources;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.velvirex.android.baselib.data.live.data.anchor.entity.MatchInfo;
import com.velvirex.android.baselib.data.live.data.entity.LiveSearchAnchor;
import com.velvirex.android.baselib.data.live.data.entity.LiveSearchLive;
import com.velvirex.android.baselib.data.live.data.entity.Teams;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.data.bean.FollowState;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.utils.RecyclerViewLayoutManagerUtil;
import com.velvirex.android.common.widget.sticky.PowerfulStickyDecoration;
import com.velvirex.android.common.widget.sticky.listener.PowerGroupListener;
import com.velvirex.android.config.index.IndexCommunityConfig;
import com.velvirex.android.launcher.LiveLauncher;
import com.velvirex.android.launcher.entity.LiveParams;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.data.InfoNews;
import com.velvirex.android.main.R;
import com.velvirex.android.main.anchor.adapter.AnchorSearchMatchAdapter;
import com.velvirex.android.main.anchor.adapter.AnchorSearchNewsAdapter;
import com.velvirex.android.main.anchor.adapter.AnchorSearchPostAdapter;
import com.velvirex.android.main.anchor.adapter.AnchorSearchTeamAdapter;
import com.velvirex.android.main.search.activity.CreateMomentActivity;
import com.velvirex.android.main.search.vm.LiveSearchResultComplexVM;
import com.velvirex.android.main.ui.adapter.LiveSearchResultAnchorAdapter;
import com.velvirex.android.main.ui.adapter.LiveSearchResultLiveAdapter;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android7.chartlib.view.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索页面 综合搜索结果 Fragment
 * 展示主播、直播、赛程、头条、社区、球队6个模块，每个模块顶部有"查看更多"可跳转到对应分类Tab
 */
public class LiveSearchResultComplexFragment extends BaseRefreshFragment {

    /**
     * 搜索结果ViewModel，管理6个模块的网络请求和数据
     */
    private LiveSearchResultComplexVM viewModel;

    /**
     * 页面占位视图（加载/错误/空状态）
     */
    private PlaceholderView placeholderView;

    // 各模块"更多>"入口布局
    /**
     * 主播模块"更多>"点击区域
     */
    private LinearLayout anchorMoreLayout;

    /**
     * 直播模块"更多>"点击区域
     */
    private LinearLayout liveMoreLayout;

    /**
     * 赛程模块"更多>"点击区域
     */
    private ViewGroup scheduleMoreLayout;

    /**
     * 球队模块"更多>"点击区域
     */
    private ViewGroup teamMoreLayout;

    /**
     * 头条模块"更多>"点击区域
     */
    private ViewGroup newsMoreLayout;

    /**
     * 社区模块"更多>"点击区域
     */
    private ViewGroup communityMoreLayout;

    // 主播模块
    /**
     * 主播头部区域（标题+更多）
     */
    private RelativeLayout headerLayout;

    /**
     * 直播模块头部区域
     */
    private RelativeLayout sectionHeaderLayout;

    /**
     * 主播列表RecyclerView
     */
    private RecyclerView anchorRecyclerView;
    /**
     * 主播适配器
     */
    private LiveSearchResultAnchorAdapter anchorAdapter = new LiveSearchResultAnchorAdapter(new ArrayList<>());

    // 直播模块
    /**
     * 直播列表RecyclerView（双列网格）
     */
    private RecyclerView liveRecyclerView;
    /**
     * 直播用户信息适配器
     */
    private LiveSearchResultLiveAdapter liveAdapter = new LiveSearchResultLiveAdapter(new ArrayList<>());

    // 赛程模块
    /**
     * 赛程模块容器
     */
    private ViewGroup matchSectionView;
    /**
     * 赛程列表RecyclerView（带悬停日期header）
     */
    private RecyclerView matchRecyclerView;
    /**
     * 赛程适配器
     */
    private AnchorSearchMatchAdapter matchAdapter = new AnchorSearchMatchAdapter(new ArrayList<>());

    // 战报模块
    /**
     * 战报模块容器
     */
    private ViewGroup newsSectionView;
    /**
     * 战报列表RecyclerView
     */
    private RecyclerView newsRecyclerView;
    /**
     * 战报适配器
     */
    private AnchorSearchNewsAdapter newsAdapter = new AnchorSearchNewsAdapter(new ArrayList<>());

    // 社区模块
    /**
     * 社区模块容器
     */
    private ViewGroup postSectionView;
    /**
     * 社区帖子列表RecyclerView
     */
    private RecyclerView postRecyclerView;
    /**
     * 社区帖子适配器
     */
    private AnchorSearchPostAdapter postAdapter = new AnchorSearchPostAdapter(new ArrayList<>());

    // 球队模块
    /**
     * 球队模块容器
     */
    private ViewGroup teamSectionView;
    /**
     * 球队列表RecyclerView
     */
    private RecyclerView teamRecyclerView;
    /**
     * 球队适配器
     */
    private AnchorSearchTeamAdapter teamAdapter = new AnchorSearchTeamAdapter(new ArrayList<>());

    /**
     * 正在关注的主播
     */
    private LiveSearchAnchor pendingAnchor;

    // 直播模块容器
    /**
     * 直播模块容器
     */
    private ViewGroup liveSectionView;
    // 主播模块容器
    /**
     * 主播模块容器
     */
    private ViewGroup anchorSectionView;

    /**
     * 直播"更多"点击，跳转到直播Tab
     *
     * @param view 点击的视图
     */
    private void onLiveMoreClick(View view) {
        switchTab("直播");
    }

    /**
     * 赛程"更多"点击，跳转到赛程Tab
     *
     * @param view 点击的视图
     */
    private void onScheduleMoreClick(View view) {
        switchTab("赛程");
    }

    /**
     * 球队"更多"点击，跳转到球队Tab
     *
     * @param view 点击的视图
     */
    private void onTeamMoreClick(View view) {
        switchTab("球队");
    }

    /**
     * 头条"更多"点击，跳转到头条Tab
     *
     * @param view 点击的视图
     */
    private void onNewsMoreClick(View view) {
        switchTab("头条");
    }

    /**
     * 社区"更多"点击，跳转到社区Tab
     *
     * @param view 点击的视图
     */
    private void onCommunityMoreClick(View view) {
        switchTab("社区");
    }

    /**
     * 切换到创建动态Activity的指定Tab
     *
     * @param tabName Tab名称（主播/直播/赛程/头条/社区/球队）
     */
    private void switchTab(String tabName) {
        // Does nothing unless the host is a CreateMomentActivity. The tab name is passed unchanged
        // to selectTab, so it has to match that activity's tab titles.
        if (getActivity() != null && getActivity() instanceof CreateMomentActivity) {
            CreateMomentActivity activity = (CreateMomentActivity) getActivity();
            activity.selectTab(tabName);
        }
    }

    /**
     * 打开登录注册页面
     */
    private void openLoginPage()
    {
        // ARouter's navigation(activity, requestCode) starts the login page for a result, so any
        // result comes back to the hosting activity with request code 3000, not to this fragment.
        ARouter.getInstance()
                .build("/USER/LoginRegisterActivity")
                .navigation(getActivity(),3000);
    }

    /**
     * 重试按钮点击，重新加载全部6个模块数据
     *
     * @param view 点击的重试视图
     */
    private void onRetryClick(View view) {
        // The loading state is shown first so the page does not sit on the error view while the
        // six requests run again. Each handler then replaces it once its result arrives.
        showPageLoading();
        // 重新加载所有模块
        viewModel.loadSearchResults();
    }

    /**
     * 主播"更多"点击，跳转到主播Tab
     *
     * @param view 点击的视图
     */
    private void onAnchorMoreClick(View view) {
        switchTab("主播");
    }

    /**
     * 处理主播模块API响应数据
     *
     * @param liveDataResult 主播列表请求结果
     */
    private void handleAnchorsResult(LiveDataResult<List<LiveSearchAnchor>> liveDataResult) {
        // On a failed or null result the adapter is left alone, so the section keeps the rows from
        // the previous load. updateSectionVisibility still runs and recomputes the page from those
        // rows.
        if (liveDataResult != null && liveDataResult.isSuccess()) {
            List<LiveSearchAnchor> data = liveDataResult.getData();
            if (data != null) {
                // 最多显示3个主播
                if (data.size() > 3) {
                    // A reply with 7 anchors is cut to indices 0 to 2. A reply with 3 or fewer is
                    // passed through unchanged.
                    data = data.subList(0, 3);
                }
                anchorAdapter.setNewData(data);
            }
        }
        // The fallback text is used only when the result carries no message.
        // updateSectionVisibility shows it only when every section is empty and the device is
        // offline, so on a successful reply it is normally never seen.
        String message = liveDataResult != null ? liveDataResult.getErrorMsg() : "";
        if (TextUtils.isEmpty(message)) message = "网络出了小差，连接失败~";
        updateSectionVisibility(message);
    }

    /**
     * 处理直播模块API响应数据
     *
     * @param liveDataResult 直播间信息列表请求结果
     */
    private void handleLivesResult(LiveDataResult<List<LiveSearchLive>> liveDataResult) {
        if (liveDataResult != null && liveDataResult.isSuccess()) {
            List<LiveSearchLive> data = liveDataResult.getData();
            if (data != null) {
                // 最多显示6个直播用户
                if (data.size() > 6) {
                    // A reply with 10 live rooms is cut to the first 6, which fill three rows of
                    // the two-column grid set up in initView.
                    data = data.subList(0, 6);
                }
                liveAdapter.setNewData(data);
            }
        }
        String message = liveDataResult != null ? liveDataResult.getErrorMsg() : "";
        if (TextUtils.isEmpty(message)) message = "网络出了小差，连接失败~";
        updateSectionVisibility(message);
    }

    /**
     * 处理赛程模块API响应数据
     *
     * @param liveDataResult 赛程列表请求结果
     */
    private void handleMatchesResult(LiveDataResult<List<MatchInfo>> liveDataResult) {
        if (liveDataResult != null && liveDataResult.isSuccess()) {
            List<MatchInfo> data = liveDataResult.getData();
            if (data != null) {
                // 最多显示3场赛程
                if (data.size() > 3) {
                    // Matches are capped at 3. They still count toward whether the page has any
                    // data, even though updateSectionVisibility keeps their section hidden.
                    data = data.subList(0, 3);
                }
                matchAdapter.setNewData(data);
            }
        }
        String message = liveDataResult != null ? liveDataResult.getErrorMsg() : "";
        if (TextUtils.isEmpty(message)) message = "网络出了小差，连接失败~";
        updateSectionVisibility(message);
    }

    /**
     * 创建直播搜索结果Fragment实例
     *
     * @param keyword 搜索关键词
     * @return LiveSearchResultComplexFragment实例
     */
    public static LiveSearchResultComplexFragment newInstance(String keyword) {
        // The keyword is stored under "search", the same key initVM reads back.
        Bundle bundle = new Bundle();
        bundle.putString("search", keyword);
        LiveSearchResultComplexFragment liveSearchResultFragment = new LiveSearchResultComplexFragment();
        liveSearchResultFragment.setArguments(bundle);
        return liveSearchResultFragment;
    }

    /**
     * 处理战报模块API响应数据
     *
     * @param liveDataResult 战报列表请求结果
     */
    private void handleNewsResult(LiveDataResult<List<InfoNews>> liveDataResult) {
        if (liveDataResult != null && liveDataResult.isSuccess()) {
            List<InfoNews> data = liveDataResult.getData();
            if (data != null) {
                // 最多显示5条战报
                if (data.size() > 5) {
                    data = data.subList(0, 5);
                }
                // 设置相邻卡片的阴影类型
                assignShadowTypes(data);
                // The shadow types are set on the trimmed list before it reaches the adapter, so
                // they are computed for only the visible items.
                newsAdapter.setNewData(data);
            }
        }
        String message = liveDataResult != null ? liveDataResult.getErrorMsg() : "";
        if (TextUtils.isEmpty(message)) message = "网络出了小差，连接失败~";
        updateSectionVisibility(message);
    }

    /**
     * 处理社区模块API响应数据
     *
     * @param liveDataResult 社区帖子列表请求结果
     */
    private void handlePostsResult(LiveDataResult<List<CommunityPost>> liveDataResult) {
        if (liveDataResult != null && liveDataResult.isSuccess()) {
            List<CommunityPost> data = liveDataResult.getData();
            if (data != null) {
                // 最多显示5条帖子
                if (data.size() > 5) {
                    data = data.subList(0, 5);
                }
                // 过滤屏蔽帖子
                filterBlockedPosts(data);
                // Filtering runs after the cap of 5, so hidden posts are not replaced by later
                // ones. For example, if 5 posts are kept and 2 of them are in a hidden circle,
                // only 3 are shown.
                postAdapter.setNewData(data);
            }
        }
        String message = liveDataResult != null ? liveDataResult.getErrorMsg() : "";
        if (TextUtils.isEmpty(message)) message = "网络出了小差，连接失败~";
        updateSectionVisibility(message);
    }

    /**
     * 处理球队模块API响应数据
     *
     * @param liveDataResult 球队列表请求结果
     */
    private void handleTeamsResult(LiveDataResult<List<Teams>> liveDataResult) {
        if (liveDataResult != null && liveDataResult.isSuccess()) {
            List<Teams> data = liveDataResult.getData();
            if (data != null) {
                // 最多显示5支球队
                if (data.size() > 5) {
                    data = data.subList(0, 5);
                }
                // The team section's visibility is set only here, because updateSectionVisibility
                // never touches teamSectionView. A failed or null result leaves the section as it
                // was.
                if (data.size() > 0) {
                    teamAdapter.setNewData(data);
                    teamSectionView.setVisibility(View.VISIBLE);
                } else {
                    teamSectionView.setVisibility(View.GONE);
                }
            }
        }
        String message = liveDataResult != null ? liveDataResult.getErrorMsg() : "";
        if (TextUtils.isEmpty(message)) message = "网络出了小差，连接失败~";
        updateSectionVisibility(message);
    }

    /**
     * 根据各模块数据可用性，更新各模块的可见性
     * 如果所有模块都没有数据，显示空状态或错误状态
     *
     * @param defaultErrorMessage 网络错误时的提示文案
     */
    public void updateSectionVisibility(String defaultErrorMessage) {
        // 检查各模块数据是否非空
        boolean isAnchorItemValid = anchorAdapter.getData() != null && !anchorAdapter.getData().isEmpty();
        // Every flag reads the adapter's current list, not the incoming result, so one section's
        // result can reuse rows that another section loaded earlier.
        boolean isLiveItemValid = liveAdapter.getData() != null && !liveAdapter.getData().isEmpty();
        boolean isMatchItemValid = matchAdapter.getData() != null && !matchAdapter.getData().isEmpty();
        boolean isNewsValid = newsAdapter.getData() != null && !newsAdapter.getData().isEmpty();
        boolean isPostValid = postAdapter.getData() != null && !postAdapter.getData().isEmpty();
        boolean isTeamItemValid = teamAdapter.getData() != null && !teamAdapter.getData().isEmpty();

        // 根据数据可用性设置各模块可见性
        anchorSectionView.setVisibility(isAnchorItemValid ? View.VISIBLE : View.GONE);
        anchorMoreLayout.setVisibility(isAnchorItemValid ? View.VISIBLE : View.GONE);
        anchorRecyclerView.setVisibility(isAnchorItemValid ? View.VISIBLE : View.GONE);

        // For the anchor and live sections, the container, the "more" entry and the list are all
        // switched together from the same flag.
        liveSectionView.setVisibility(isLiveItemValid ? View.VISIBLE : View.GONE);
        liveMoreLayout.setVisibility(isLiveItemValid ? View.VISIBLE : View.GONE);
        liveRecyclerView.setVisibility(isLiveItemValid ? View.VISIBLE : View.GONE);

        // 赛程模块始终隐藏
        matchSectionView.setVisibility(View.GONE);

        // News and posts toggle only their container. Teams are left to handleTeamsResult.
        newsSectionView.setVisibility(isNewsValid ? View.VISIBLE : View.GONE);
        postSectionView.setVisibility(isPostValid ? View.VISIBLE : View.GONE);

        // 全部模块无数据，显示空状态或错误状态
        if (!isAnchorItemValid && !isLiveItemValid && !isMatchItemValid && !isNewsValid && !isPostValid && !isTeamItemValid) {
            // This branch runs only when all six adapters are empty. Connectivity is checked to
            // choose between the empty view and the error view with the caller's message.
            boolean isNetworkConnected = NetWorkUtils.isNetworkConnected(AppContext.getContext());
            if (isNetworkConnected) {
                // Online with nothing found counts as no results for the keyword, not as a
                // failure.
                showPageEmpty("换个关键词试试");
            } else {
                showPageError(defaultErrorMessage);
            }
        } else {
            // 至少有一个模块有数据，隐藏加载状态
            hidePageLoading();
        }
    }

    /**
     * 为战报列表项分配阴影类型标识
     * 相邻卡片根据编辑身份设置阴影类型
     * 编辑作者消息不显示阴影
     *
     * @param newsList 战报数据列表
     */
    protected List<InfoNews> assignShadowTypes(List<InfoNews> newsList) {
        // The shadow type is set in place on each item, based on whether it and its neighbour
        // share the same editor flag. For three non-editor items the result is 1, 2, 3. For a
        // non-editor followed by an editor, the first becomes 1, then drops to 0 when the second
        // differs, and the second ends at 0. A single item is first set to 1 and then to 0,
        // because it is also the last item. Null items are skipped and do not become prevNews.
        InfoNews prevNews = null;
        for (int i = 0; i < newsList.size(); i++) {
            InfoNews news = newsList.get(i);
            if (news == null) continue;

            if (prevNews == null) {
                news.setShadowType(1);
            } else {
                // getUser() is called on both this item and its predecessor, so every non-null
                // item is expected to carry a user.
                if (news.getUser().getIsEditor() == prevNews.getUser().getIsEditor()) {
                    news.setShadowType(2);
                } else {
                    news.setShadowType(1);
                    // When the editor flag changes, the earlier item's type is finalised as 2→3 or
                    // 1→0, and this item starts a new run at 1.
                    if (prevNews.getShadowType() == 2) {
                        prevNews.setShadowType(3);
                    } else if (prevNews.getShadowType() == 1) {
                        prevNews.setShadowType(0);
                    }
                }
            }
            // 最后一项
            if (i == newsList.size() - 1) {
                // The last item closes the run. It gets 3 if the item before it was still 1 or 2,
                // and 0 otherwise. If the last element is null, this step is skipped.
                if (prevNews != null && (prevNews.getShadowType() == 1 ||
                        prevNews.getShadowType() == 2)) {
                    news.setShadowType(3);
                } else {
                    news.setShadowType(0);
                }
            }
            // Editor items always end at 0, whatever the steps above chose. This runs before
            // prevNews is updated, so the next item compares against the 0.
            if (news.getUser().getIsEditor() == 1) {
                news.setShadowType(0);
            }
            prevNews = news;
        }
        // Returns the same list it was given. handleNewsResult ignores the return value and relies
        // on the mutation.
        return newsList;
    }

    /**
     * 绑定所有事件：按钮点击、适配器点击、数据观察者
     */
    @Override
    protected void bindEvent() {
        // 错误重试
        placeholderView.setPageErrorRetryListener(this::onRetryClick);

        // 各模块"更多"入口
        anchorMoreLayout.setOnClickListener(this::onAnchorMoreClick);
        // Each "more" entry only switches the host's tab, and switchTab ignores the call when the
        // host is another activity.
        liveMoreLayout.setOnClickListener(this::onLiveMoreClick);
        scheduleMoreLayout.setOnClickListener(this::onScheduleMoreClick);
        teamMoreLayout.setOnClickListener(this::onTeamMoreClick);
        newsMoreLayout.setOnClickListener(this::onNewsMoreClick);
        communityMoreLayout.setOnClickListener(this::onCommunityMoreClick);

        // 观察各模块数据变化
        viewModel.anchorResult.observe(this, this::handleAnchorsResult);
        // The six results arrive independently and in any order. Each handler triggers a full
        // visibility pass, so the first section with data replaces the loading view.
        viewModel.liveResult.observe(this, this::handleLivesResult);
        viewModel.matchResult.observe(this, this::handleMatchesResult);
        viewModel.newsResult.observe(this, this::handleNewsResult);
        viewModel.postResult.observe(this, this::handlePostsResult);
        viewModel.teamResult.observe(this, this::handleTeamsResult);

        // 直播用户点击：跳转到直播间
        liveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The index is checked against the current list, because a click can arrive just
                // after a new search has replaced it.
                List<LiveSearchLive> data = liveAdapter.getData();
                if (data == null || i >= data.size()) {
                    return;
                }
                LiveSearchLive liveSearchLive = data.get(i);
                if (liveSearchLive != null) {
                    // Live-room cards always open the room on the "聊天" tab.
                    LiveLauncher.launchLiveRoom(getActivity(), new LiveParams(liveSearchLive.getAnchorId() ,"聊天"));
                }
            }
        });

        // 主播点击：已直播则进入聊天，未直播则进入主播详情
        anchorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The list is taken from the adapter passed in. This matters because the
                // follow-button handler reuses this listener for already-followed rows.
                List<LiveSearchAnchor> data = ((LiveSearchResultAnchorAdapter)adapter).getData();
                if (data == null || i >= data.size()) {
                    return;
                }
                LiveSearchAnchor anchor = data.get(i);
                if (anchor != null) {
                    // An anchor whose isLive is "1" opens on the chat tab, and any other value,
                    // including null, opens on the anchor tab.
                    String tab1 = "1".equals(anchor.getIsLive())?"聊天":"主播";
                    LiveLauncher.launchLiveRoom(getActivity(), new LiveParams(anchor.getAnchorId() ,tab1));
                }
            }
        });
        // 关注按钮点击：已关注则按条目点击处理，未关注则关注（未登录先打开登录页）
        anchorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                try {
                    // A bad index or a wrong element type throws here and is swallowed by the
                    // catch below, so the tap does nothing.
                    LiveSearchAnchor anchor = (LiveSearchAnchor) adapter.getData().get(i);
                    // Only the child view with id zy reacts. Other child clicks registered on the
                    // adapter fall through without action.
                    if (view.getId() == R.id.zy) {
                        VibratorManager.INSTANCE.vibrate();
                        // An anchor that is already followed is not unfollowed here. The tap
                        // behaves like a row click and opens the live room.
                        if ("1".equals(anchor.getIsAttention())) {
                            BaseQuickAdapter.OnItemClickListener onItemClickListener = anchorAdapter.getOnItemClickListener();
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(adapter, view, i);
                            }
                        } else {
                            UserInfo userInfo = LoginManager.getUserInfo();
                            if (userInfo != null) {
                                // While one follow request is waiting for its reply, further
                                // follow taps on any row are ignored, and no second loading dialog
                                // is opened.
                                if (pendingAnchor != null) {
                                    return;
                                }
                                showDialogLoading();
                                viewModel.followAnchor(userInfo.getUid(), anchor.getUserId());
                                // Read by the follow-result observer below to decide which row to
                                // mark. Further follow taps are ignored until the reply arrives.
                                pendingAnchor = anchor;
                            } else {
                                // When no user is logged in, nothing is requested and
                                // pendingAnchor stays null.
                                openLoginPage();
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 关注/取消关注结果观察者
        viewModel.getMessageData().observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int code, String msg) {
                hideDialogLoading();
                // Clearing pendingAnchor on error lets the user tap follow again right away.
                pendingAnchor = null;
                // Hides the loading dialog and shows the toast only. The row's follow state is
                // left unchanged.
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(String message) {
                try {
                    hideDialogLoading();
                    List<LiveSearchAnchor> data = anchorAdapter.getData();
                    // The pending row is copied to a local and the field is cleared before the
                    // checks, so any later reply, even an unrelated one, finds no row to mark.
                    LiveSearchAnchor followed = pendingAnchor;
                    pendingAnchor = null;
                    // The anchor list may have been replaced by a newer search since the request
                    // was sent, or another screen's event may have marked the row followed. In
                    // those cases the update is skipped.
                    if (followed != null && data.contains(followed) && !"1".equals(followed.getIsAttention())) {
                        followed.setIsAttention("1");
                        // The fan count moves up by one. For example, "12" becomes "13".
                        long longValue = StringParser.toLong(followed.getFans());
                        longValue = longValue + 1;
                        followed.setFans(String.valueOf(longValue));
                        // A full refresh is used because only the row object is known here, not
                        // its position.
                        anchorAdapter.notifyDataSetChanged();
                        // The fragment's hashCode is sent as the sender, so this fragment's own
                        // FollowState observer can recognise the event and skip it, leaving the
                        // fan count raised only once.
                        FollowState.postFollowChangeEvent(true, followed.getUserId(), LiveSearchResultComplexFragment.this.hashCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 全局关注状态变化观察者，同步更新主播模块的关注状态
        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState followState) {
                // Compares this fragment's hashCode with followState.hashCode(), which lines up
                // with the value passed when this fragment posts, so events it sent itself are not
                // applied twice.
                if (followState == null || anchorAdapter == null || LiveSearchResultComplexFragment.this.hashCode() == followState.hashCode()) {
                    return;
                }
                List<LiveSearchAnchor> data = anchorAdapter.getData();
                if (data == null || data.size() <= 0) {
                    return;
                }
                for (LiveSearchAnchor item : data) {
                    if (item == null) {
                        continue;
                    }
                    String userId = item.getUserId();
                    if (TextUtils.isEmpty(userId) || !userId.equals(followState.getUserId())) {
                        continue;
                    }
                    // The row changes only when its stored state disagrees with the event. For
                    // example, a follow event on a row with "0" and fans "12" gives "1" and "13",
                    // and an unfollow on "1"/"13" gives "0"/"12". A repeated event is therefore a
                    // no-op.
                    if (followState.isFollow() != "1".equals(item.getIsAttention())) {
                        item.setIsAttention(followState.isFollow() ? "1" : "0");
                        boolean isFollow = "1".equals(item.getIsAttention());
                        long longValue = StringParser.toLong(item.getFans());
                        longValue = isFollow ? longValue + 1 : longValue - 1;
                        item.setFans(String.valueOf(longValue));
                        anchorAdapter.notifyDataSetChanged();
                        // Stops at the first matching row, so if the same user appeared twice only
                        // the first row would change.
                        return;
                    }
                }
            }
        });

        // 赛程点击：跳转到直播间（直播中）或比赛详情页
        matchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                try {
                    MatchInfo matchInfo = (MatchInfo) adapter.getData().get(i);
                    // Status "2" with at least one anchor opens a live room. Any other status, or
                    // an empty anchor list, goes to the match detail page.
                    if ("2".equals(matchInfo.getStatus()) && matchInfo.getAnchors() != null && !matchInfo.getAnchors().isEmpty()) {
                        List<AnchorInfo2> anchors = matchInfo.getAnchors();
                        // The view model picks which of the match's anchors to open. This fragment
                        // only passes the list along.
                        String topAnchorId = viewModel.topAnchorId(anchors);
                        LiveLauncher.launchLiveRoom(getActivity(), new LiveParams(topAnchorId));
                    } else {
                        // The match and sport ids arrive as strings and are converted with
                        // StringParser.toInt before routing. The page opens on its "直播" tab.
                        RouterIntent.startMatchDetail(getActivity(), StringParser.toInt(matchInfo.getMatchId()), StringParser.toInt(matchInfo.getSportType()), "直播");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 战报点击：跳转到战报详情页
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                try {
                    List<InfoNews> data = newsAdapter.getData();
                    if (data == null || i >= data.size()) {
                        return;
                    }
                    InfoNews bean = data.get(i);
                    if (bean != null) {
                        // Media type 1 opens the article detail page, and every other type opens
                        // the notification page. Both get the same NEWS_ID and IS_REVIEW "2"
                        // extras.
                        if (1 == bean.getMediaType()) {
                            ARouter.getInstance()
                                    .build("/INFORMATION/InformationDetailActivity")
                                    .withString("NEWS_ID", bean.getId())
                                    .withString("IS_REVIEW", "2")
                                    .navigation(getContext());
                        } else {
                            ARouter.getInstance()
                                    .build("/INFORMATION/SystemNotificationActivity")
                                    .withString("NEWS_ID", bean.getId())
                                    .withString("IS_REVIEW", "2")
                                    .navigation(getContext());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 球队点击事件
        teamAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                List<Teams> data = teamAdapter.getData();
                if (data == null || i >= data.size()) {
                    return;
                }
                Teams bean = data.get(i);
                if (bean != null) {
                    try {
                        // sportId and teamId are passed as Serializable extras under those exact
                        // keys, which the target page reads. Any routing exception is logged and
                        // the tap does nothing.
                        ARouter.getInstance()
                                .build("/SCORE/MatchLibDetailTeamActivity")
                                .withSerializable("sportId", bean.getSportId())
                                .withSerializable("teamId", bean.getTeamId())
                                .navigation(mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // 球队子控件点击按条目点击处理
        teamAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Taps on a child view of a team row are sent to the row click listener, so both
                // open the same team page.
                BaseQuickAdapter.OnItemClickListener onItemClickListener = teamAdapter.getOnItemClickListener();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(baseQuickAdapter, view, i);
                }
            }
        });

        // 战报子控件点击按条目点击处理
        newsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                BaseQuickAdapter.OnItemClickListener onItemClickListener = newsAdapter.getOnItemClickListener();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(baseQuickAdapter, view, i);
                }
            }
        });

        // 社区帖子点击：跳转到话题详情页
        postAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                List<CommunityPost> data = postAdapter.getData();
                if (data == null || i >= data.size()) {
                    return;
                }
                CommunityPost bean = data.get(i);
                if (bean != null) {
                    // A post opens the topic page by its id, with isToFirst set to true.
                    ARouter.getInstance()
                            .build("/INFORMATION/FriendRequestActivity")
                            .withString("topicId", bean.id)
                            .withBoolean("isToFirst", true)
                            .navigation(getContext());
                }
            }
        });
        // 社区帖子子控件点击按条目点击处理
        postAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                BaseQuickAdapter.OnItemClickListener onItemClickListener = postAdapter.getOnItemClickListener();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(baseQuickAdapter, view, i);
                }
            }
        });
    }

    /**
     * 获取布局资源ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.c6;
    }

    /**
     * 获取占位视图实例
     */
    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * 初始化页面：显示加载中，加载全部6个模块的数据
     */
    @Override
    protected void initData() {
        // The loading view is shown before the requests so the page does not flash the empty state
        // while all six sections are still empty.
        showPageLoading();
        viewModel.loadSearchResults();
    }

    /**
     * 初始化ViewModel，从Arguments读取搜索关键词
     */
    @Override
    public void initVM() {
        // With no arguments the keyword is never set, and the view model searches with whatever
        // keyword it already holds.
        viewModel = getViewModel(LiveSearchResultComplexVM.class);
        Bundle arguments = getArguments();
        if (arguments != null) {
            viewModel.setKeyword(arguments.getString("search"));
        }
    }

    /**
     * 初始化所有视图：绑定控件ID，设置RecyclerView的LayoutManager和Adapter
     */
    @Override
    protected void initView() {
        // Every view field used by bindEvent and updateSectionVisibility is looked up here, so
        // this must run before either of them.
        placeholderView = findView(R.id.r5);
        // 设置空状态图片
        placeholderView.setEmptyImage(R.drawable.ec8);

        // 各模块容器
        anchorMoreLayout = findView(R.id.e6q);
        anchorRecyclerView = findView(R.id.e6w);
        headerLayout = findView(R.id.e6l);
        liveMoreLayout = findView(R.id.e64);
        liveRecyclerView = findView(R.id.e6m);
        sectionHeaderLayout = findView(R.id.e63);
        anchorSectionView = findView(R.id.e6s);
        liveSectionView = findView(R.id.e6g);

        // 主播RecyclerView
        anchorRecyclerView.setLayoutManager(RecyclerViewLayoutManagerUtil.createVerticalLayoutManager(getContext()));
        // The adapters are created when the fields are declared, so they exist before any result
        // arrives and can be attached here straight away.
        anchorRecyclerView.setAdapter(anchorAdapter);

        // 球队RecyclerView
        teamSectionView = findView(R.id.e6t);
        teamMoreLayout = findView(R.id.e6k);
        teamRecyclerView = findView(R.id.e6p);
        teamRecyclerView.setLayoutManager(RecyclerViewLayoutManagerUtil.createVerticalLayoutManager(getContext()));
        teamRecyclerView.setAdapter(teamAdapter);

        // 直播RecyclerView：双列网格布局
        liveRecyclerView.setPadding((int) getResources().getDimension(R.dimen.dp_5), 0, (int) getResources().getDimension(R.dimen.dp_5), 0);
        // The 5dp horizontal padding sits outside the two-column grid, around the live cards.
        liveRecyclerView.setLayoutManager(RecyclerViewLayoutManagerUtil.createGridLayoutManager(getContext(), 2));
        liveRecyclerView.setAdapter(liveAdapter);

        // 赛程RecyclerView
        matchSectionView = findView(R.id.e68);
        scheduleMoreLayout = findView(R.id.e6x);
        matchRecyclerView = findView(R.id.e65);
        matchRecyclerView.setLayoutManager(RecyclerViewLayoutManagerUtil.createVerticalLayoutManager(getContext()));
        matchRecyclerView.setAdapter(matchAdapter);

        // 赛程悬停日期header
        PowerfulStickyDecoration create = PowerfulStickyDecoration.Builder.init(new PowerGroupListener() {
            @Override
            public String getGroupName(int i) {
                // The match date is used as the sticky header's group key. An index that is out of
                // range or has no data gives "" instead of throwing.
                String matchDate;
                try {
                    matchDate = matchAdapter.getData().get(i).getMatchDate();
                } catch (Exception e) {
                    e.printStackTrace();
                    matchDate = "";
                }
                return matchDate;
            }

            @SuppressLint("MissingInflatedId")
            @Override
            public View getGroupView(int i) {
                // Caching is turned off below, so a header view is built from scratch each time
                // one is needed. A failed lookup still returns the inflated view, just without its
                // date text.
                View inflate = getLayoutInflater().inflate(R.layout.yl, (ViewGroup) null, false);
                try {
                    String matchDate = matchAdapter.getData().get(i).getMatchDate();
                    TextView textView = (TextView) inflate.findViewById(R.id.va);
                    textView.setText(matchDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return inflate;
            }
        }).setGroupHeight(DensityUtil.dip2px(matchRecyclerView.getContext(), 40.0f)).setCacheEnable(false).setGroupBackground(SkinCompatResources.getColor(matchRecyclerView.getContext(), R.color.skin_eef1f7_transparent)).setDivideColor(SkinCompatResources.getColor(matchRecyclerView.getContext(), R.color.skin_eef1f7_transparent)).build();
        // The group height is 40dp converted to pixels, and the background and divider use the
        // same skinned colour, so they follow the active skin.
        matchRecyclerView.addItemDecoration(create);

        // 战报RecyclerView
        newsSectionView = findView(R.id.e69);
        newsMoreLayout = findView(R.id.e60);
        newsRecyclerView = findView(R.id.e6a);
        newsRecyclerView.setLayoutManager(RecyclerViewLayoutManagerUtil.createVerticalLayoutManager(getContext()));
        newsRecyclerView.setAdapter(newsAdapter);

        // 社区RecyclerView
        postSectionView = findView(R.id.e6u);
        communityMoreLayout = findView(R.id.e67);
        postRecyclerView = findView(R.id.e6h);
        postRecyclerView.setLayoutManager(RecyclerViewLayoutManagerUtil.createVerticalLayoutManager(getContext()));
        postRecyclerView.setAdapter(postAdapter);
    }

    /**
     * 外部由 Activity 调用，更新搜索关键词并重新加载数据
     *
     * @param keyword 新的搜索关键词
     */
    public void updateKeyword(String keyword) {
        // Unlike initData and onRetryClick, this does not show the loading view or clear the
        // adapters, so the old rows stay on screen until each new result replaces them.
        viewModel.setKeyword(keyword);
        viewModel.loadSearchResults();
    }

    /**
     * 点击事件处理入口，当前无统一处理
     */
    @Override
    protected void processClick(View view) {}

    /**
     * 过滤屏蔽帖子
     *
     * @param posts 待过滤的帖子列表
     */
    public void filterBlockedPosts(List<CommunityPost> posts) {
        // Filtering happens only when IndexCommunityConfig.isShowAllCircles() is false. Posts whose circleName
        // contains StringChartConstant.getHiddenCircleKeyword() are dropped. Posts with a null or empty circleName are kept.
        if (!IndexCommunityConfig.isShowAllCircles()) {
            // Posts are removed from the caller's list in place, which is the same list
            // handlePostsResult then gives the adapter. If an exception stops the loop, the posts
            // removed so far stay removed and the rest are kept.
            try {
                Iterator<CommunityPost> iterator = posts.iterator();
                while (iterator.hasNext()) {
                    CommunityPost next = iterator.next();
                    if (next != null && !TextUtils.isEmpty(next.circleName) &&
                            next.circleName.contains(StringChartConstant.getHiddenCircleKeyword())) {
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
