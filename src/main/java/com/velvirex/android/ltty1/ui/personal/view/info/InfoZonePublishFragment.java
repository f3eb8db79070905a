/*
 * Lists one user's posts in a refreshable, paged RecyclerView and reports the total back to the
 * tab container. The arguments are read in initView. initData builds the load parameters and
 * starts a refresh, and the presenter's refreshData and loadMoreData LiveData feed onRefreshResult
 * and onLoadMoreResult. Each finished refresh posts a Count with this tab's index on the parent's
 * zone-keyed event. On the logged-in user's own page, loadEditorState fetches the author profile
 * and switches between the publish button and the add button. Likes are applied to the item at
 * once and undone if the request fails.
 */
package com.velvirex.android.ltty1.ui.personal.view.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.InfoPublishPopView;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.InfoNews;
import com.velvirex.android.ltty1.data.PersonalInfo;
import com.velvirex.android.ltty1.http.PersonalHttpApi;
import com.velvirex.android.ltty1.ui.auth.MeActivity;
import com.velvirex.android.ltty1.ui.community.bean.InfoPlayInfo;
import com.velvirex.android.ltty1.ui.community.presenter.AutoPlayPresenter;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.ui.personal.adapter.ItemPraiseAdapterHelper;
import com.velvirex.android.ltty1.ui.personal.adapter.info.InfoZonePublishAdapter;
import com.velvirex.android.ltty1.ui.personal.bean.info.InfoPublishLoadParams;
import com.velvirex.android.ltty1.ui.personal.constant.PraiseCallbackListener;
import com.velvirex.android.ltty1.ui.personal.vm.ItemPraisePresenter;
import com.velvirex.android.ltty1.ui.personal.vm.info.InfoZonePublishPresenter;
import com.velvirex.android.ltty1.utils.ShareTextUitl;
import com.velvirex.android.ltty1.widget.GoodView;
import com.velvirex.android.ltty1.widget.listener.OnElementClickListener2;
import com.velvirex.android.micro_video.bean.Count;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.entity.Response;

/**
 * Description: 作者空间发布资讯
 */
@Route(path = "/INFORMATION/InfoZonePublishFragment")
public class InfoZonePublishFragment extends BaseRefreshFragment {

    private String userId;
    /**
     * Type 100 skips the editor check and the scroll listener, and sends "1" in the load
     * parameters; any other value sends "".
     */
    private int type;
    /**
     * Tab position in the parent; it becomes Count.type and chooses which title is rewritten.
     */
    private int index;
    /**
     * Must equal the parent's zone key, or the count posted after a refresh reaches no tab.
     */
    private int parentHashCode;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PlaceholderView placeholderView;
    private InfoZonePublishAdapter adapter;
    private InfoZonePublishPresenter presenter;
    private GoodView goodView;
    private Button publishButton;
    private ImageView addButton;
    private InfoPublishPopView popView;
    private boolean isHomePageJump;//如果是外部跳转进来的，无需显示加号
    private AutoPlayPresenter autoPlayPresenter;
    private ItemPraisePresenter praisePresenter = new ItemPraisePresenter();
    /**
     * Set only by a successful loadEditorState, and read by the scroll listener to decide whether
     * the add button may be toggled.
     */
    private boolean isEditor;

    private void loadEditorState() {
        // Type 100 never changes the buttons, so they keep the state initView gave them.
        if (type == 100) {
            return;
        }
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            // Looks up the logged-in user, not userId. Callers only invoke this on the user's own
            // page, apart from the login and auth events. A failed request leaves buttons and
            // isEditor unchanged.
            new PersonalHttpApi().getAuthorInfo("" + userInfo.getUid(), new LifecycleCallback<PersonalInfo>(this) {
                @Override
                public void onSuccess(PersonalInfo data) {
                    if (data != null) {
                        if (data.getIsEditor() == 1) {
                            publishButton.setVisibility(View.GONE);
                            // The add button stays hidden for a home-page jump even for an editor,
                            // matching initView.
                            if (!isHomePageJump) {
                                addButton.setVisibility(View.VISIBLE);
                            }
                            isEditor = true;
                        } else {
                            publishButton.setVisibility(View.VISIBLE);
                            addButton.setVisibility(View.GONE);
                            isEditor = false;
                        }
                    }
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {

                }
            });
        }
    }

    private void observeData() {
        // Every refresh or load-more result goes through these handlers, which also end the
        // loading indicators.
        presenter.refreshData.observe(this, result -> onRefreshResult(result));
        presenter.loadMoreData.observe(this, result -> onLoadMoreResult(result));
    }

    /**
     * 判断是否是当前登录用户
     */
    private boolean isCurrentUser(String userId) {
        // Same rule as in the container: an empty id or uid 0 is never the current user.
        if (TextUtils.isEmpty(userId)) return false;
        long newLoginUID = LoginManager.getUid2();
        if (newLoginUID == 0) return false;
        return String.valueOf(newLoginUID).equals(userId);
    }

    /**
     * 更新评论数
     */
    private void updateCommentCount(String newsId) {
        if (adapter == null || adapter.getData() == null || adapter.getData().size() <= 0) {
            return;
        }
        List<InfoNews> list = adapter.getData();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            InfoNews news = list.get(i);
            String id = news.getId();
            int commentCount = news.getCommentCount();
            // Only the first item with a matching id is incremented; an id that is not in the list
            // changes nothing.
            if (newsId.equals(id)) {
                commentCount = commentCount + 1;
                news.setCommentCount(commentCount);
                try {
                    adapter.notifyItemChanged(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    private void onRetryClick(View view) {
        presenter.refresh();
    }

    /**
     * Local mark only, driven by the like event; the like count is left unchanged here.
     */
    private void markLiked(String newsId) {
        if (adapter == null || adapter.getData() == null || adapter.getData().size() <= 0) {
            return;
        }
        List<InfoNews> list = adapter.getData();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            InfoNews news = list.get(i);
            if (newsId.equals(news.getId())) {
                news.setIsLike(true);
                try {
                    adapter.notifyItemChanged(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    private void onRefreshResult(LiveDataResult result) {
        // Called before the null check so the spinners stop on every result.
        this.finishLoading();

        if (result == null) return;

        if (result.isSuccessed()) {
            List<InfoNews> list = (List<InfoNews>) result.getData();
            if (list != null && list.size() > 0) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    // Every item is reset to non-gray before it is shown.
                    list.get(i).setGray(false);
                }
                // An empty successful page clears the old items, so hasData reflects the response.
                adapter.setNewData(list);
            } else {
                adapter.setNewData(new ArrayList<>());
            }
            boolean hasData = (adapter.getData() != null && adapter.getData().size() > 0);
            // Load-more is only switched on once a refresh has produced items; bindEvent starts
            // with it off.
            this.setLoadMoreEnabled(hasData);
            if (!hasData) {
                this.showPageEmpty(AppUtils.getString(R.string.k6));
            }
        } else if (result.getErrorCode() == Integer.MIN_VALUE) {
            adapter.setNewData(new ArrayList<>());
            this.setLoadMoreEnabled(false);
            this.showPageEmpty(AppUtils.getString(R.string.k6));
        } else {
            // With a network, a failure is shown as an empty page. Without one, the error page
            // appears, and its retry listener calls onRetryClick, which refreshes again.
            if (NetWorkUtils.isNetworkAvailable(AppContext.getContext())) {
                adapter.setNewData(new ArrayList<>());
                this.setLoadMoreEnabled(false);
                this.showPageEmpty(AppUtils.getString(R.string.k6));
            } else {
                this.showPageError(result.getErrorMsg());
            }
        }

        // Posted after every non-null result, failures included, and the total comes from the
        // presenter rather than from the list size.
        LiveEventBus.get("KEY_EVENT_INFO_ZONE_COUNT_" + parentHashCode, Count.class)
                .post(new Count(presenter.getTotalCount(), index));
    }

    private void onLoadMoreResult(LiveDataResult result) {
        this.finishLoading();

        if (result == null) return;

        if (result.isSuccessed()) {
            List<InfoNews> list = (List<InfoNews>) result.getData();
            if (list != null && list.size() > 0) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    list.get(i).setGray(false);
                }
                // Items are appended in place and the whole list redrawn; an empty or failed page
                // adds nothing.
                if (adapter.getData() == null) {
                    adapter.replaceData(list);
                } else {
                    adapter.getData().addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (result.getErrorCode() == Integer.MAX_VALUE) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * parentHashCode must be the container's zoneKey. isHomePageJump is never put here, so
     * fragments made this way read it as false.
     */
    public static InfoZonePublishFragment newInstance(String userId, int type, int index, int parentHashCode) {
        InfoZonePublishFragment fragment = new InfoZonePublishFragment();
        Bundle bundle = new Bundle();
        try {
            bundle.putString("personal_user_id", userId);
            bundle.putInt("type", type);
            bundle.putInt("index", index);
            bundle.putInt("parentHashCode", parentHashCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zh;
    }

    @Override
    protected void initVM() {
        super.initVM();
        presenter = getViewModel(InfoZonePublishPresenter.class);
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("personal_user_id");
            type = bundle.getInt("type");
            index = bundle.getInt("index");
            parentHashCode = bundle.getInt("parentHashCode");
            // Defaults to false when the arguments do not carry the flag.
            isHomePageJump = bundle.getBoolean("isHomePageJump", false);
        }

        publishButton = findView(R.id.rsm);
        addButton = findView(R.id.rvs);
        if (isHomePageJump) addButton.setVisibility(View.GONE);

        refreshLayout = findView(R.id.r8);
        recyclerView = findView(R.id.xc);
        placeholderView = findView(R.id.r5);
        findView(R.id.r8f).setVisibility(View.GONE);
        initRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Built with an empty list so result handlers can call getData and setNewData before any
        // load finishes.
        adapter = new InfoZonePublishAdapter(getContext(), new ArrayList<>(), false, userId);
        recyclerView.setAdapter(adapter);

        goodView = new GoodView(mContext);
        goodView.setText("+1");
        goodView.setImage(getResources().getDrawable(R.drawable.e9p));
        placeholderView.setBackgroundColor(mContext.getResources().getColor(R.color.grey_f7));

        //如果是登录用户以及用户主页，获取用户信息
        if (LoginManager.isLogin() && this.isCurrentUser(userId)) {
            loadEditorState();
        }

    }

    @Override
    protected void initData() {

        // Without a user id no request is made and the empty page is shown.
        if (TextUtils.isEmpty(userId)) {
            showPageEmpty(AppUtils.getString(R.string.k6));
            return;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        autoPlayPresenter = new AutoPlayPresenter(new InfoPlayInfo());
        autoPlayPresenter.attach(getActivity(), recyclerView);

        // Arguments are the user id, "1" for type 100 otherwise "", and "2" when viewing someone
        // else. For another user's type 100 tab this gives (userId, "1", "2").
        InfoPublishLoadParams loadParams = new InfoPublishLoadParams(userId, 100 == type ? "1" : "",
                !this.isCurrentUser(userId) ? "2" : "");
        // Filters are set before refresh so the first request already uses them.
        presenter.applyFilters(loadParams);
        presenter.refresh();
    }

    @Override
    protected void bindEvent() {
        observeData();
        LiveEventBus.get("KEY_NEWS_COLLECTION", String.class).observe(this, newsId -> {
            updateCommentCount(newsId);
        });
        placeholderView.setPageErrorRetryListener(view -> {
            onRetryClick(view);
        });
        // Kept off until onRefreshResult finds items.
        refreshLayout.setEnableLoadMore(false);
        ItemPraiseAdapterHelper.bindPublishPraise(adapter, new ItemPraisePresenter(), goodView);
        LiveEventBus.get("KEY_INFO_LIKE", String.class).observe(this, newsId -> {
            markLiked(newsId);
        });
        adapter.setOnElementClickListener(new OnElementClickListener2<InfoNews>() {
            @Override
            public void onElementClick(InfoNews news, String from, int type, int position, List<String> urls) {
                // 跳转至详情
                try {
                    NavigateToDetailUtil.navigateToImageDetail(getContext(), urls, position,
                            ShareTextUitl.truncateTitle(news.getContent()), news.getWebShareUrl(),
                            news.getContent(), news.getWebShareUrl(), news.getId(), "1");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        adapter.setOnElementLikeClickListener(new InfoZonePublishAdapter.OnElementLikeClickListener() {
            @Override
            public void onLikeClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = adapter.getItem(position);
                if (item instanceof InfoNews) {
                    // Only a click on this view id counts as a like; it opens login when no user
                    // info is stored.
                    if (view.getId() == R.id.pz) {
                        if (LoginManager.getUserInfo() == null) {
                            ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getContext());
                            return;
                        }
                        InfoNews news = (InfoNews) item;
                        String newsId = news.getId();
                        int likeCount = news.getLikeCount();
                        boolean hasLike = news.isIsLike();
                        // A like only goes one way: clicks on an already liked item do nothing.
                        // The item is updated before the request is sent, and a failed request
                        // puts it back.
                        if ((ImageView) view.findViewById(R.id.pn) != null && !hasLike) {
                            likeCount = likeCount + 1;
                            news.setLikeCount(likeCount);
                            news.setIsLike(true);
                            adapter.notifyItemChanged(position);
                            ToastUtils.show(AppUtils.getString(R.string.ie));
                            goodView.show(view);
                            //点赞
                            praisePresenter.praise(newsId, 0, new PraiseCallbackListener() {
                                @Override
                                public void onSuccess(Response response) {

                                }

                                @Override
                                public void onFailure(String errorMsg) {
                                    // Looks the item up again by indexOf because its position may
                                    // have moved while the request ran; an item no longer in the
                                    // list is not redrawn.
                                    news.setLikeCount(news.getLikeCount() - 1);
                                    news.setIsLike(false);
                                    int i = adapter.getData().indexOf(news);
                                    if (i >= 0) adapter.notifyItemChanged(i);
                                    if (!TextUtils.isEmpty(errorMsg)) ToastUtils.show(errorMsg);
                                }
                            });
                        }
                    }
                }
            }
        });
        adapter.setOnPlayItemChildClickListener(new InfoZonePublishAdapter.OnPlayItemChildClickListener() {
            @Override
            public void onPlayItemClick(int position) {
                if (autoPlayPresenter != null) autoPlayPresenter.playItem(position);
            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.isLogin()) {
                    NavigateToDetailUtil.navigateToLogin(getActivity());
                    return;
                }
                MeActivity.start(getActivity());
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.isLogin()) {
                    NavigateToDetailUtil.navigateToLogin(getActivity());
                    return;
                }
                // The pop view is made once with the uid at that moment and reused for later
                // clicks.
                if (popView == null) {
                    UserInfo userInfo = LoginManager.getUserInfo();
                    popView = new InfoPublishPopView(getActivity(), userInfo.getUid() + "");
                }
                popView.show(v);
            }
        });

        //用户主页，绑定登录状态的监听
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(InfoZonePublishFragment.this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo data) {
                loadEditorState();
            }
        });

        //滚动监听
        if (type != 100) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // A home-page jump never shows the add button, so scrolling leaves it alone.
                    if (isHomePageJump) {
                        return;
                    }
                    switch (newState) {
                        // For editors the add button hides while dragging and comes back when
                        // scrolling stops; other scroll states change nothing.
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            if (isEditor) addButton.setVisibility(View.GONE);
                            break;
                        case RecyclerView.SCROLL_STATE_IDLE:
                            if (isEditor) addButton.setVisibility(View.VISIBLE);
                            break;
                    }

                }
            });
        }

        //认证成功后重新获取编辑状态
        LiveEventBus.get("KEY_SPECIAL_AUTH_SUCCESS_EVENT", Intent.class).observe(InfoZonePublishFragment.this, new Observer<Intent>() {
            @Override
            public void onChanged(Intent data) {
                loadEditorState();
            }
        });

    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        LiveEventBus.get("REFRESH_MISSION_AUTHOR_LIST",
                Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean data) {
                // An external refresh request goes through onRefresh, so it reloads the editor
                // state as well.
                InfoZonePublishFragment.this.onRefresh();
            }
        });
    }

    private void finishLoading() {
        hidePageLoading();
        // Both load-more and refresh are ended, whichever one is running.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    protected void onRefresh() {
        presenter.refresh();
        //如果是登录用户以及用户主页
        if (LoginManager.isLogin() && this.isCurrentUser(userId)) {//下拉时，重新加载用户是否有编辑权限
            loadEditorState();
        }
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the auto-play helper created in initData; it is null when initData returned
        // early.
        if (autoPlayPresenter != null) autoPlayPresenter.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen releases any playing item.
        setAutoPlayEnabled(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setAutoPlayEnabled(isVisibleToUser);
    }

    /**
     * 页面显示或隐藏
     */
    private void setAutoPlayEnabled(boolean enabled) {
        if (autoPlayPresenter == null) return;
        // Only hiding has an effect: the player is released. Becoming visible again does not
        // restart playback.
        if (!enabled) autoPlayPresenter.releasePlayer();
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }
}
