/*
 * Builds a home screen with a collapsing header, a pushed-match carousel, a six-slot ranking grid,
 * tabs for leagues and two sports with drop-down filter panels, and a pager that holds a list page
 * plus, for logged-in users, a subscribe page. initView finds the views and builds the tabs,
 * filter panels and pages. bindEvent wires the clicks, the view-model results and the LiveEventBus
 * keys. initData asks the view model for every header section. Refreshes go out as posts on a
 * start key, and the list pages report back on end keys that stop the spinner or clear the
 * loading-more flag. homeTab's index, leagueList's size and the filter panels together decide what
 * getCurrentFilter returns.
 */
package com.velvirex.android.ltty2.view.ui.home;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.skin.support.content.res.SkinCompatResources;
import com.google.android.material.appbar.AppBarLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.api.WorldCupDataManager;
import com.velvirex.android.baselib.api.data.WorldCupBean;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.baselib.entity.LogoutEvent;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DebugUtils;
import com.velvirex.android.baselib.web.WebActivity;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseFragmentAdapter;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.BannerClickManager;
import com.velvirex.android.common.utils.CommondUtil;
import com.velvirex.android.common.utils.ScreenUtils;
import com.velvirex.android.common.widget.AppBarStateChangeListener;
import com.velvirex.android.common.widget.Selector;
import com.velvirex.android.config.anchor.AnchorDetailConfig;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.MaterialParams;
import com.velvirex.android.ltty1.ui.home.listener.OnMultiClickListener;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.ui.personal.view.FollowingFeedActivity;
import com.velvirex.android.ltty2.model.entity.MatchItemWholeBean;
import com.velvirex.android.ltty2.model.entity.MaterialFilterGroup;
import com.velvirex.android.ltty2.model.entity.MaterialMatchSelectParams;
import com.velvirex.android.ltty2.model.entity.ProphecyListBean;
import com.velvirex.android.ltty2.model.entity.SelectorFilter;
import com.velvirex.android.ltty2.model.vm.MaterialHomeVM;
import com.velvirex.android.ltty2.view.ui.activity.LolDetailESActivity;
import com.velvirex.android.ltty2.view.ui.activity.WWebActivity;
import com.velvirex.android.ltty2.view.ui.adapter.AZPagerNewAdapter;
import com.velvirex.android.ltty2.view.ui.adapter.MaterialRankProAdapter;
import com.velvirex.android.ltty2.view.widget.BaseFilterView;
import com.velvirex.android.ltty2.view.widget.CommonFilterView;
import com.velvirex.android.ltty2.view.widget.MaterialAllView;
import com.velvirex.android.ltty2.view.widget.MaterialBasketballView;
import com.velvirex.android.ltty2.view.widget.MaterialHomeTab;
import com.velvirex.android.ltty2.view.widget.MaterialRankTab;
import com.velvirex.android.ltty2.view.widget.ScrollOffsetTransformer;
import com.velvirex.android.ltty2.view.widget.SuspendedMaterialRankTab;
import com.velvirex.android.ltty2.widget.GridSpaceItemDecoration;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.widget.AppBarLayoutBehavior;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ARouter registers the fragment under this path, so it can be built and navigated to by path
 * instead of by class.
 */
@Route(path = "/MATERIAL/MaterialFragment")
public class MaterialHomeFragment extends BaseRefreshFragment {
    /**
     * The field is static, so every instance shares one period; refreshTask reposts itself with
     * this delay after each onRefresh.
     */
    private static long refreshIntervalMillis = 300000L; // 刷新间隔毫秒数 5分钟
    private MaterialHomeVM viewModel;
    private RecyclerView rankRecyclerView;
    private ViewPager contentPager;
    private BaseFragmentAdapter pagerAdapter;
    /**
     * These are the pages shown by contentPager. createFragments puts the list page at index 0,
     * and a subscribe page is appended at index 1 in initView or onUserLogin. onUserLogin checks
     * size() > 1 so it never adds a second subscribe page.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The tab titles follow homeTab's order: league names first, then the strings vg, v4 and vm.
     * The tab listener picks its branch by comparing these titles with the literals 篮球 and 关注, so
     * titles and tab positions must stay aligned.
     */
    private List<String> tabTitles = new ArrayList<>();
    private AppBarLayout appBarLayout;
    private ViewGroup headerContainer;
    private SmartRefreshLayout refreshLayout;

    private View statusBarView;
    private View collapsedMask;

    private TextView attentionBadge;
    private TextView attentionBadgeSecond;

    private View headerDivider;
    private RelativeLayout webEntryLayout;
    private ImageView matchPublishButton;
    /**
     * Set and cleared by the list pages' load-more start and end events. While it is true,
     * onRefresh only finishes the pull-to-refresh and loads nothing.
     */
    private boolean loadingMore;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment. It
     * only runs refreshTask, and onDestroy removes that task.
     */
    private Handler handler = new Handler();
    /**
     * Holds the first entry of the latest successful non-empty bannerData result and stays null
     * until one arrives. bannerClickButton passes it to BannerClickManager as it is.
     */
    private CommonBannerInfo banner = null;
    /**
     * The title of the last tab handled by onTabSelected, starting at 足球. When a logged-out user
     * taps 关注, this decides which tab is marked again.
     */
    private String currentSport = "足球";

    private ViewPager bannerPager;
    private AZPagerNewAdapter bannerAdapter;
    private MaterialRankProAdapter rankAdapter;
    private ViewGroup unpublishedMatchContainer;
    private ViewGroup pushMatchContainer;
    private View tabDivider;

    private ImageView rankDetailButton;

    private TextView scrollTopButton;
    private SuspendedMaterialRankTab suspendedRankTab;
    private View dataModelButton;

    private RelativeLayout filterBar;
    private LinearLayout filterToggle;

    private ImageView topIcon;

    private ImageView bannerClickButton;
    private MaterialAllView footballFilterView;
    private MaterialAllView basketballFilterView;
    private ViewGroup filterContainer;
    private CommonFilterView commonFilterView;

    private FrameLayout adContainer;

    /**
     * Read once in initTabViews. When the list has entries, league tabs take indices 0 to size()-1
     * and the two sport panel tabs move to size() and size()+1. When it is null or empty, the
     * sport tabs sit at 0 and 1.
     */
    private List<WorldCupBean> leagueList;

    private int statusBarHeight;

    private ViewGroup tabContainer;
    private MaterialHomeTab homeTab;
    private MaterialRankTab rankTab;
    /**
     * The last state reported by the app bar listener, starting as EXPANDED. onSkinChanged reads
     * it to repaint the colors that match the current collapse state.
     */
    private AppBarStateChangeListener.State scrollState = AppBarStateChangeListener.State.EXPANDED;

    private ImageView detailButton;


    /**
     * Maps a homeTab index to its drop-down panel. With 3 leagues, index 3 gives the football
     * panel and 4 the basketball panel; with no leagues, 0 and 1 do. League tabs, -1 and any other
     * index give null, so callers must check for null.
     */
    private MaterialAllView getAllViewByIndex(int index) {
        if (leagueList != null && leagueList.size() > 0) {
            if (index == leagueList.size()) {
                return footballFilterView;
            }
            if (index == leagueList.size() + 1) {
                return basketballFilterView;
            }
        } else {
            if (index == 0) {
                return footballFilterView;
            }
            if (index == 1) {
                return basketballFilterView;
            }
        }
        return null;
    }

    private List<Fragment> createFragments() {
        List<Fragment> fs = new ArrayList<>();
        // The list page's params carry this fragment's hashCode as the parent hash code and index
        // 0.
        MaterialParams params = new MaterialParams();
        params.setParentHashCode(hashCode());
        params.setIndex(0);
        fs.add(MaterialListFragment.newInstance(params));
        return fs;
    }

    /**
     * Returns null when LoginManager has no user info. Otherwise it builds the subscribe page
     * through ARouter by path and passes the uid as a string in serialized params; a null uid
     * becomes "null" through String.valueOf(Object).
     */
    private Fragment createSubscribeFragment() {
        Fragment fragment = null;
        UserInfo user = LoginManager.getUserInfo();
        if (user != null) {
            Long uid = user.getUid();
            MaterialParams params = new MaterialParams();
            params.setUserId(String.valueOf(uid));
            fragment = (Fragment) ARouter.getInstance().build("/INFORMATION/MaterialSubscribeFragment").withSerializable("params", params).navigation();
        }
        return fragment;
    }

    /**
     * Creates the three filter panels in code and stacks them in one container, each hidden at the
     * start. Only the two sport panels get filterDismissListener here. The common panel gets its
     * listener in bindEvent, so bindEvent has to run after initView.
     */
    private void initFilterViews() {
        filterContainer = findViewById(R.id.rp5);

        footballFilterView = new MaterialAllView(getActivity());
        // The basketball panel is a MaterialBasketballView held through the MaterialAllView type,
        // so it fits the same getAllViewByIndex and dismiss-listener handling as the football
        // panel.
        basketballFilterView = new MaterialBasketballView(getActivity());

        commonFilterView = new CommonFilterView(getActivity());

        filterContainer.addView(footballFilterView);
        filterContainer.addView(basketballFilterView);
        filterContainer.addView(commonFilterView);

        footballFilterView.hide();
        basketballFilterView.hide();
        commonFilterView.hideAndRestore();

        footballFilterView.setListener(filterDismissListener);
        basketballFilterView.setListener(filterDismissListener);
    }

    /**
     * Finds the tab strip, banner pager, rank grid and buttons inside the tab container, then
     * builds tabTitles, sets up the grid and the carousel, and starts auto-scroll. It calls
     * viewModel, so initVM must have run before initView.
     */
    private void initTabViews() {
        tabContainer = findViewById(R.id.rp3);


        homeTab = tabContainer.findViewById(R.id.rss);

        filterBar = tabContainer.findViewById(R.id.rsp);
        filterToggle = tabContainer.findViewById(R.id.rvt);
        topIcon = tabContainer.findViewById(R.id.rso);
        bannerClickButton = tabContainer.findViewById(R.id.rs2);
        detailButton = tabContainer.findViewById(R.id.rs1);

        dataModelButton = tabContainer.findViewById(R.id.rsr);
        attentionBadgeSecond = tabContainer.findViewById(R.id.rsv);
        unpublishedMatchContainer = tabContainer.findViewById(R.id.rst);
        pushMatchContainer = tabContainer.findViewById(R.id.rs6);
        bannerPager = tabContainer.findViewById(R.id.rsk);
        rankTab = tabContainer.findViewById(R.id.rsc);
        rankRecyclerView = tabContainer.findViewById(R.id.rsz);
        tabDivider = tabContainer.findViewById(R.id.rsq);
        adContainer = tabContainer.findViewById(R.id.e1f);

        // Fixes the tab layout for the life of this fragment. getAllViewByIndex, the tab listener
        // and getCurrentFilter all read this same list.
        leagueList = WorldCupDataManager.getInstance().getMaterials();

        if (leagueList != null && leagueList.size() > 0) {
            // Three slots follow the leagues. With 2 leagues this makes 5 titles: league names at
            // 0 and 1, vg at 2, v4 at 3 and vm at 4.
            int totalCount = leagueList.size() + 3;
            String[] items = new String[totalCount];
            for (int i = 0; i < leagueList.size(); i++) {
                items[i] = leagueList.get(i).getLeagueName();
            }
            items[leagueList.size()] = getString(R.string.vg);
            items[leagueList.size() + 1] = getString(R.string.v4);
            if (totalCount > (leagueList.size() + 2)) {
                items[leagueList.size() + 2] = getString(R.string.vm);
            }
            tabTitles.addAll(Arrays.asList(items));
        } else {
            // Without leagues, the same three strings fill indices 0 to 2, which lines up with the
            // sport indices 0 and 1 used by getAllViewByIndex.
            tabTitles.add(getString(R.string.vg));
            tabTitles.add(getString(R.string.v4));
            tabTitles.add(getString(R.string.vm));
        }


        int width = ScreenUtils.getScreenWidth(AppUtils.getApplication());
        // Six columns, matching the cap of six entries applied in the rankProData observer.
        rankRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        rankAdapter = new MaterialRankProAdapter();
        rankAdapter.bindToRecyclerView(rankRecyclerView);
        // 间距与item宽度
        float delta = getResources().getDimension(R.dimen.dp_1);
        // The third argument is what is left of the screen width after 360 dp of items and 24 dp
        // of margins, shared over the 5 gaps between 6 columns. For example, a 1440 px screen with
        // 1 dp = 3 px gives (1440 - (1080 + 72)) / 5 = 57.6, cast to 57.
        rankRecyclerView.addItemDecoration(new GridSpaceItemDecoration(6, CommondUtil.dpToPxInt(16), (int) (((width - (360 * delta + 24 * delta)) / 5))));

        bannerAdapter = new AZPagerNewAdapter();

        // The transformer gets 38% of the screen width; for 1080 px that is 1080 - 669.6 = 410.4,
        // truncated to 410.
        bannerPager.setPageTransformer(true, new ScrollOffsetTransformer((int) (width - (width * 0.62f))));
        // Keeps up to three carousel pages alive on each side of the current one.
        bannerPager.setOffscreenPageLimit(3);
        bannerPager.setAdapter(bannerAdapter);

        // Starts the five-second carousel loop. bannerAutoScroll reposts itself at the end of
        // every run.
        bannerPager.postDelayed(bannerAutoScroll, 5000);

        updateFollowState(false);
        // A logged-out user goes to the login screen and nothing else happens. Otherwise a web
        // page opens, and the test environment swaps the host for the one built from
        // StringChartConstant.DOMAIN.
        dataModelButton.setOnClickListener(v -> {
            if (!LoginManager.isLogin()) {
                ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation();
                return;
            }
            String link = "https://tcs.sports-app.example/module/hdH5/h5/index.html#/pages/dataModel/dataModel?sid=36001800057";
            if (DebugUtils.isTestEnv()) {
                link = "https://" + StringChartConstant.DOMAIN + ".com/module/hdH5/h5/index.html#/pages/dataModel/dataModel?sid=36001800057";
            }
            WebActivity.launch(mContext, link, "key_dynaic_web_title", true, 0, "");
        });


        // The top room data is requested only when the anchor detail config reports option four.
        if (AnchorDetailConfig.isDetailOptionFour()) {
            viewModel.getTopRoomData();
        }
    }

    /**
     * A sport panel calls this when it closes. It hides the panel for tab 0 or 1, hides homeTab
     * and clears its selection, and posts a refresh only when plus is true.
     */
    private BaseFilterView.OnDismissListener filterDismissListener = new BaseFilterView.OnDismissListener() {
        @Override
        public void onDismiss(boolean plus) {
            if (homeTab != null) {
                if (homeTab.getCurrentItem() == 0) {
                    footballFilterView.hide();
                } else if (homeTab.getCurrentItem() == 1) {
                    basketballFilterView.hide();
                }
                homeTab.setVisibility(View.GONE);
                // With -1 selected, getAllViewByIndex returns null and getCurrentFilter leaves out
                // the tab part, whether or not leagues exist.
                homeTab.setCurrentItem(-1);
                if (plus) postRefreshEvent();
            }
        }
    };

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected void bindEvent() {

        webEntryLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                WWebActivity.start(MaterialHomeFragment.this);

            }
        });

        // A list page posts this when its refresh ends, and it stops the pull-to-refresh spinner.
        // The Integer payload is not read.
        LiveEventBus.get("KEY_REFRESH_EVENT_END_XX", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                refreshLayout.finishRefresh();
            }
        });
        LiveEventBus.get("KEY_LOADMORE_EVENT_END_XX", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                loadingMore = false;
            }
        });
        // This start event and the end event above bracket a list page's load-more, so onRefresh
        // can hold off while one is running.
        LiveEventBus.get("KEY_LOADMORE_EVENT_START_XX", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                loadingMore = true;
            }
        });

        detailButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                NavigateToDetailUtil.toMaterialFeed(getActivity());
            }
        });

        // The view's selected flag is the open state of the common filter panel. Opening collapses
        // the app bar, shows the common panel, closes any open sport panel for the current tab
        // without refreshing, then shows homeTab. Closing hides homeTab only when neither sport
        // panel is showing, then closes the common panel.
        filterToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                updateFollowState(v.isSelected());

                if (v.isSelected()) {
                    appBarLayout.setExpanded(false, true);
                    commonFilterView.show();

                    MaterialAllView filterView = getAllViewByIndex(homeTab.getCurrentItem());
                    if (filterView != null && filterView.isShowing()) {
                        filterView.hide();
                        if (filterDismissListener != null) {
                            // onDismiss(false) also hides homeTab and sets its item to -1. That is
                            // why the visibility call below has to come after this one.
                            filterDismissListener.onDismiss(false);
                        }
                    }
                    homeTab.setVisibility(View.VISIBLE);

                } else {
                    // homeTab stays visible while a sport panel is still open, because the open
                    // panel depends on it.
                    if (!footballFilterView.isShowing() && !basketballFilterView.isShowing()) {
                        homeTab.setVisibility(View.GONE);
                    }
                    commonFilterView.hideAndRestore();
                }


            }
        });
        // The common panel closes through filterToggle.performClick, so the toggle's selected flag
        // and homeTab's visibility change together. The toggle should be selected at that time;
        // otherwise the click opens the panel again.
        commonFilterView.setListener(new CommonFilterView.OnDismissListener() {
            @Override
            public void onDismiss(boolean plus) {
                filterToggle.performClick();
                if (plus) postRefreshEvent();
            }
        });
        rankTab.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Maps the tab position to the rank type sent to the view model: 0 gives 3, 1
                // gives 2, 2 gives 1, and any other position gives 3. initData loads type 3, which
                // matches position 0.
                int type = 2;
                switch (position) {
                    case 0:
                        type = 3;
                        break;
                    case 1:
                        type = 2;
                        break;
                    case 2:
                        type = 1;
                        break;
                    default:
                        type = 3;
                }
                viewModel.getRanks(type);
            }
        });
        VibratorManager.INSTANCE.bindVibrate(rankTab);
        // Handles taps on the main tab strip. onTabSelected switches pages and refreshes, and
        // onTabStateChanged opens or closes the drop-down panels.
        homeTab.setTabClickListener(new MaterialHomeTab.OnTabClickListener() {
            @Override
            public void onTabSelected(int position) {
                // The branch depends on the title text, not the position. A 篮球 title switches the
                // common panel to its basketball mode, and a 关注 title takes one of the two login
                // branches.
                String title = tabTitles.get(position);

                if (title.equals("篮球")) {
                    commonFilterView.setBasket(true);
                } else {
                    commonFilterView.setBasket(false);
                }

                // For any tab other than 关注, the floating copy of the tabs is synced, the toggle
                // is shown, the pager returns to the list page, and a refresh is posted.
                if (!title.equals("关注")) {
                    suspendedRankTab.selectTab(position);

                    filterToggle.setVisibility(View.VISIBLE);
                    if (contentPager != null) {
                        contentPager.setCurrentItem(0);
                    }

                    // Without leagues, positions 0 and 1 are the sport tabs, so a sport filter
                    // that never arrived is requested again when its tab is first picked.
                    if (leagueList == null || leagueList.size() <= 0) {
                        if (position == 0 && footballFilterView != null && !footballFilterView.hasSubFilter()) {
                            viewModel.getFootballFilter();
                        }

                        if (position == 1 && basketballFilterView != null && !basketballFilterView.hasSubFilter()) {
                            viewModel.getBasketballFilter();
                        }
                    }

                    postRefreshEvent();
                } else if (!NavigateToDetailUtil.isLogin()) {
                    suspendedRankTab.selectTab(homeTab.getCurrentItem());
                    if (currentSport.equals("足球")) {
                        homeTab.setLastChildTrue(0);
                        contentPager.setCurrentItem(0);
                    } else if (currentSport.equals("篮球")) {
                        homeTab.setLastChildTrue(1);
                        contentPager.setCurrentItem(0);
                    }
                    NavigateToDetailUtil.toLogin(getActivity());
                } else {
                    // A logged-in user on 关注 moves to page 1, the subscribe page. Every filter
                    // panel and the filter bar are hidden, and the start event is posted with 111
                    // instead of the 0 that postRefreshEvent sends.
                    suspendedRankTab.selectTab(position);
                    homeTab.setLastChildTrue(position);

                    filterBar.setVisibility(View.GONE);

                    if (contentPager != null) {
                        contentPager.setCurrentItem(1);
                    }

                    commonFilterView.hideAndRestore();
                    if (footballFilterView.isShowing()) {
                        footballFilterView.hide();
                    }

                    if (basketballFilterView.isShowing()) {
                        basketballFilterView.hide();
                    }

                    LiveEventBus.get("KEY_REFRESH_EVENT_START_XX", Integer.class).post(111);

                }
                currentSport = title;
            }

            @Override
            public void onTabStateChanged(int position, boolean opened) {
                MaterialAllView filterView = getAllViewByIndex(position);
                if (filterView != null) {
                    if (opened) {
                        filterBar.setVisibility(View.VISIBLE);
                        appBarLayout.setExpanded(false, true);
                        refreshLayout.finishRefresh();
                        filterView.show();
                        if (commonFilterView != null && commonFilterView.isShowing()) {
                            filterToggle.performClick();
                        }
                        homeTab.setVisibility(View.VISIBLE);
                    } else {
                        homeTab.setVisibility(View.GONE);
                        filterView.hide();
                    }
                }
            }
        });
        // Forwards clicks from the floating tab strip to homeTab, clearing the current item first
        // so selectTab handles the key as a fresh selection. Key 2 needs a login; if the user is
        // logged out, the floating strip goes back to the position it reports.
        suspendedRankTab.setTabClickListener(new SuspendedMaterialRankTab.OnTabClickListener() {
            @Override
            public void onTabClick(int key, int position) {
                if (key == 2) {
                    if (NavigateToDetailUtil.isLogin()) {
                        homeTab.setCurrentItem(-1);
                        homeTab.setVisibility(View.VISIBLE);
                        homeTab.selectTab(key);

                    } else {
                        NavigateToDetailUtil.toLogin(getActivity());
                        suspendedRankTab.selectTab(position);
                    }
                } else {
                    homeTab.setCurrentItem(-1);
                    homeTab.setVisibility(View.VISIBLE);
                    homeTab.selectTab(key);
                }
            }
        });
        VibratorManager.INSTANCE.bindVibrate(homeTab);

        // One of two observers on this key. This one adds the subscribe page, and the one further
        // down reloads the attention count.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, this::onUserLogin);

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                super.onOffsetChanged(appBarLayout, i);

                try {
                    // The fraction of the app bar that has collapsed, from 0 when expanded to 1
                    // when collapsed; an offset of -150 with a 300 range gives 0.5. With a range
                    // of 0 this is float division, so it yields NaN or infinity and does not
                    // throw.
                    float offsetPercent = Math.abs(i) * 1f / appBarLayout.getTotalScrollRange();
                    // A 400 px header at 0.5 moves up 200 px, so the header slides away in step
                    // with the collapse while the carousel fades out.
                    int offset = (int) (headerContainer.getHeight() * offsetPercent);

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerContainer.getLayoutParams();
                    params.topMargin = -offset;

                    headerContainer.setLayoutParams(params);

                    bannerPager.setAlpha(1 - offsetPercent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Saves the state for onSkinChanged. Expanded shows the mask with transparent
                // backgrounds. Collapsed hides the mask, paints skin colors and shows the filter
                // bar unless tab 2 is current. Any other state keeps the mask and gives only the
                // header its skin color.
                scrollState = state;
                if (state == State.EXPANDED) {
                    filterBar.setVisibility(View.GONE);
                    tabDivider.setVisibility(View.INVISIBLE);

                    collapsedMask.setVisibility(View.VISIBLE);
                    headerContainer.setBackgroundColor(SkinCompatResources.getColor(headerContainer.getContext(), R.color.ps_color_transparent));
                    tabContainer.setBackgroundColor(SkinCompatResources.getColor(tabContainer.getContext(), R.color.transparent));
                    filterBar.setBackgroundColor(SkinCompatResources.getColor(filterBar.getContext(), R.color.transparent));
                    ((View) homeTab.getParent()).setBackgroundColor(SkinCompatResources.getColor(homeTab.getContext(), R.color.transparent));
                } else if (state == State.COLLAPSED) {
                    if (homeTab.getCurrentItem() != 2) {
                        filterBar.setVisibility(View.VISIBLE);
                    } else {
                        filterBar.setVisibility(View.GONE);
                    }

                    collapsedMask.setVisibility(View.INVISIBLE);
                    headerContainer.setBackgroundColor(SkinCompatResources.getColor(headerContainer.getContext(), R.color.skin_ffffff_181920_ecup1));
                    tabContainer.setBackgroundColor(SkinCompatResources.getColor(tabContainer.getContext(), R.color.skin_edf2f7_181920));
                    filterBar.setBackgroundColor(SkinCompatResources.getColor(filterBar.getContext(), R.color.skin_edf2f7_181920));
                    ((View) homeTab.getParent()).setBackgroundColor(SkinCompatResources.getColor(homeTab.getContext(), R.color.skin_edf2f7_181920));
                } else {
                    filterBar.setVisibility(View.GONE);

                    collapsedMask.setVisibility(View.VISIBLE);
                    headerContainer.setBackgroundColor(SkinCompatResources.getColor(headerContainer.getContext(), R.color.skin_ffffff_181920_ecup1));
                    tabContainer.setBackgroundColor(SkinCompatResources.getColor(tabContainer.getContext(), R.color.transparent));
                    filterBar.setBackgroundColor(SkinCompatResources.getColor(filterBar.getContext(), R.color.transparent));
                    ((View) homeTab.getParent()).setBackgroundColor(SkinCompatResources.getColor(homeTab.getContext(), R.color.transparent));
                    tabDivider.setVisibility(View.INVISIBLE);
                }
            }
        });

        matchPublishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialMatchSelectParams params = new MaterialMatchSelectParams();
                params.setPublish(true);

                LolDetailESActivity.launch(getActivity(), params);
            }
        });


        bannerClickButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BannerClickManager.handleBannerClick(getActivity(), banner);
            }
        });

        viewModel.bannerData.observe(this, new Observer<LiveDataResult<List<CommonBannerInfo>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CommonBannerInfo>> result) {
                // A failed or empty result leaves the banner from before unchanged, so the button
                // keeps using the last good banner.
                if (result.isSuccessed()) {
                    if (!result.getData().isEmpty()) {
                        banner = result.getData().get(0);
                    }
                }
            }
        });

        // Opens the same match screen as the publish button, but with publish set to false.
        unpublishedMatchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MaterialMatchSelectParams params = new MaterialMatchSelectParams();
                params.setPublish(false);

                LolDetailESActivity.launch(getActivity(), params);
            }
        });

        viewModel.matchPushData.observe(this, new Observer<LiveDataResult<List<MatchItemWholeBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchItemWholeBean>> result) {
                // A successful non-null list shows the carousel and its container even when the
                // list is empty. A failure or null data hides both.
                if (result.isSuccessed() && result.getData() != null) {
                    bannerPager.setVisibility(View.VISIBLE);
                    pushMatchContainer.setVisibility(View.VISIBLE);
                    bannerAdapter.setMatches(result.getData());
                } else {
                    bannerPager.setVisibility(View.GONE);
                    pushMatchContainer.setVisibility(View.GONE);
                }
            }
        });

        viewModel.rankProData.observe(this, new Observer<LiveDataResult<List<ProphecyListBean.RankingBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<ProphecyListBean.RankingBean>> result) {
                if (result.isSuccessed() && result.getData() != null) {
                    List<ProphecyListBean.RankingBean> data = result.getData();
                    // Keeps at most 6 entries, one full row of the 6-column grid; subList gives a
                    // view backed by the result list. A failure clears the grid.
                    if (data.size() > 6) {
                        rankAdapter.setNewData(data.subList(0, 6));
                    } else {
                        rankAdapter.setNewData(data);
                    }

                } else {
                    rankAdapter.setNewData(new ArrayList<>());
                }
            }
        });

        rankDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the rank tab to the type used by the rank list screen: 0 gives 3, 1 gives
                // 1, 2 gives 2, and anything else gives 0.
                int selectType = rankTab.getTypeSelected() == 0 ? 3 : rankTab.getTypeSelected() == 1 ? 1 : rankTab.getTypeSelected() == 2 ? 2 : 0;
                NavigateToDetailUtil.toRankList(getActivity(), selectType);
            }
        });

        rankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // A position past the adapter's item count is ignored, and the catch covers
                    // any other failure while reading the row.
                    if (rankAdapter.getItemCount() > position) {
                        ProphecyListBean.RankingBean rankingBean = rankAdapter.getData().get(position);
                        FollowingFeedActivity.openFollowingList(getContext(), rankingBean.getUserId(), 3);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        viewModel.footballFilterData.observe(this, new Observer<LiveDataResult<MaterialFilterGroup>>() {
            @Override
            public void onChanged(LiveDataResult<MaterialFilterGroup> result) {
                // Only successful results reach the panel, so a failed fetch leaves hasSubFilter
                // false and lets onTabSelected ask again.
                if (result.isSuccessed()) {
                    MaterialFilterGroup group = result.getData();
                    if (footballFilterView != null) {
                        footballFilterView.setSubFilter(group);
                    }
                }
            }
        });

        viewModel.basketballFilterData.observe(this, new Observer<LiveDataResult<MaterialFilterGroup>>() {
            @Override
            public void onChanged(LiveDataResult<MaterialFilterGroup> result) {
                if (result.isSuccessed()) {
                    MaterialFilterGroup group = result.getData();
                    if (basketballFilterView != null) {
                        basketballFilterView.setSubFilter(group);
                    }
                }
            }
        });

        // Sets the badge text from a count string. Above 99 it shows "...", 1 to 99 show the
        // number itself, and 0 or less hides both badges. A null or non-numeric string makes
        // parseInt throw, and the catch hides both badges too.
        viewModel.attentionCount.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> result) {
                try {
                    String countText = result.getData();
                    int count = Integer.parseInt(countText);
                    if (count > 0) {
                        String text = (count > 99) ? "..." : countText;
                        attentionBadge.setText(text);
                        attentionBadge.setVisibility(View.VISIBLE);

                        attentionBadgeSecond.setText(text);
                        attentionBadgeSecond.setVisibility(View.VISIBLE);
                    } else {
                        attentionBadge.setVisibility(View.GONE);
                        attentionBadgeSecond.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    attentionBadge.setVisibility(View.GONE);
                    attentionBadgeSecond.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            }
        });

        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                viewModel.getExpertAttentionNewsCount();
            }
        });

        // On logout the pager goes back to the list page, but the subscribe page stays in
        // fragments.
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, this::onLogout);

        // The attention count is reloaded only when the show-changed event carries true.
        LiveEventBus.get("KEY_MATERIAL_HOME_FRAGMENT_SHOW_CHANGED", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    viewModel.getExpertAttentionNewsCount();
                }
            }
        });

        // The observer's own fields make it ignore events until one arrives more than 500 ms after
        // the observer was created. After that the flag stays set, and every event scrolls to the
        // top and refreshes.
        LiveEventBus.get("KEY_MAIN_MATERIAL_TAB_SELECTED____", Boolean.class).observe(this, new Observer<Boolean>() {
            private boolean initialized;
            private long createdTime = System.currentTimeMillis();

            @Override
            public void onChanged(Boolean aBoolean) {
                if (!initialized) {
                    if (System.currentTimeMillis() - createdTime > 500) {
                        initialized = true;
                    }
                }
                if (initialized) {
                    refreshAndScrollTop();
                }
            }
        });

        scrollTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshAndScrollTop();
            }
        });

        // A skin change has two observers: this one repaints the header, and the one registered in
        // initView starts an auto refresh.
        LiveEventBus.get("KEY_SKIN_CHANGE", String.class).observe(this, this::onSkinChanged);

    }

    /**
     * Repaints the rank grid and the header colors for the saved scrollState, using the same
     * colors as onStateChanged. Unlike onStateChanged, it leaves the filter bar's and the
     * divider's visibility unchanged.
     */
    private void onSkinChanged(String s) {
        if (rankAdapter != null) {
            rankAdapter.notifyDataSetChanged();
        }

        if (this.scrollState == AppBarStateChangeListener.State.EXPANDED) {
            collapsedMask.setVisibility(View.VISIBLE);
            headerContainer.setBackgroundColor(SkinCompatResources.getColor(headerContainer.getContext(), R.color.ps_color_transparent));
            tabContainer.setBackgroundColor(SkinCompatResources.getColor(tabContainer.getContext(), R.color.transparent));
            filterBar.setBackgroundColor(SkinCompatResources.getColor(filterBar.getContext(), R.color.transparent));
            ((View) homeTab.getParent()).setBackgroundColor(SkinCompatResources.getColor(homeTab.getContext(), R.color.transparent));
        } else if (scrollState == AppBarStateChangeListener.State.COLLAPSED) {

            collapsedMask.setVisibility(View.INVISIBLE);
            headerContainer.setBackgroundColor(SkinCompatResources.getColor(headerContainer.getContext(), R.color.skin_ffffff_181920_ecup1));
            tabContainer.setBackgroundColor(SkinCompatResources.getColor(tabContainer.getContext(), R.color.skin_edf2f7_181920));
            filterBar.setBackgroundColor(SkinCompatResources.getColor(filterBar.getContext(), R.color.skin_edf2f7_181920));
            ((View) homeTab.getParent()).setBackgroundColor(SkinCompatResources.getColor(homeTab.getContext(), R.color.skin_edf2f7_181920));
        } else {

            collapsedMask.setVisibility(View.VISIBLE);
            headerContainer.setBackgroundColor(SkinCompatResources.getColor(headerContainer.getContext(), R.color.skin_ffffff_181920_ecup1));
            tabContainer.setBackgroundColor(SkinCompatResources.getColor(tabContainer.getContext(), R.color.transparent));
            filterBar.setBackgroundColor(SkinCompatResources.getColor(filterBar.getContext(), R.color.transparent));
            ((View) homeTab.getParent()).setBackgroundColor(SkinCompatResources.getColor(homeTab.getContext(), R.color.transparent));
        }
    }

    /**
     * Registered in initView on the skin key. It starts the pull-to-refresh, which runs onRefresh.
     */
    private void finishRefreshOnSkin(String s) {
        if(refreshLayout != null){
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Because the subscribe page stays in fragments, onUserLogin's size check skips adding it
     * again at the next login.
     */
    private void onLogout(LogoutEvent event) {
        attentionBadge.setVisibility(View.GONE);
        attentionBadgeSecond.setVisibility(View.GONE);
        contentPager.setCurrentItem(0);
    }

    /**
     * Appends the subscribe page after the list page, unless it is already there, then tells the
     * adapter the page count changed.
     */
    private void onUserLogin(UserInfo userInfo) {
        if (fragments.size() > 1) {
            return;
        }
        // ViewPager adapters must be told about a change in the page count through
        // notifyDataSetChanged before the pager shows the new page.
        fragments.add(createSubscribeFragment());
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Posts 0 on the start key that the list pages listen to. They answer on the refresh end key,
     * which stops the spinner.
     */
    private void postRefreshEvent() {
        LiveEventBus.get("KEY_REFRESH_EVENT_START_XX", Integer.class).post(0);
    }

    /**
     * Stops any fling in progress on the app bar behavior before expanding. It then tells the list
     * pages to scroll to the top, expands the app bar without animation, and starts a
     * pull-to-refresh.
     */
    private void refreshAndScrollTop() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        if (layoutParams != null) {
            CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
            if (behavior instanceof AppBarLayoutBehavior) {
                AppBarLayoutBehavior appBarLayoutBehavior = (AppBarLayoutBehavior) behavior;
                appBarLayoutBehavior.stopFling();
            }
        }

        LiveEventBus.get("KEY_MATERIAL_List_SCROLL_TOP_xx", Integer.class).post(1);
        appBarLayout.setExpanded(true, false);
        refreshLayout.autoRefresh();
    }

    private void updateFollowState(boolean isFollow) {


        if (filterToggle != null) {
            TextView toggleText = filterToggle.findViewById(R.id.rvk);
            ImageView toggleIcon = filterToggle.findViewById(R.id.rvp);
        }
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onRefresh() {
        // While a list page is loading more, the pull is finished at once and nothing is loaded.
        // Otherwise the header data is reloaded and the list pages are asked to refresh.
        if (loadingMore) {
            refreshLayout.finishRefresh();
        } else {
            initData();
            postRefreshEvent();
        }
    }

    /**
     * The common panel's selection is the base. Football tabs set sport type "1" with that panel's
     * selects, basketball tabs set "2", and league tabs set the league's id and sport type. No tab
     * selected (-1) leaves the common selection alone. With leagues, an index past size() + 1 makes
     * leagueList.get throw. The catch then returns the common selection without the tab part, or
     * null if the throw came before it was read.
     */
    public SelectorFilter getCurrentFilter() {
        SelectorFilter selectorFilter = null;
        try {
            // The tab index is read before the common selection, so if homeTab is null the catch
            // returns null.
            int tabIndex = homeTab.getCurrentItem();

            selectorFilter = commonFilterView.getCurrentSelect();

            if (leagueList != null && leagueList.size() > 0) {
                if (tabIndex == leagueList.size()) {
                    // On a sport tab, the filters come from that sport's panel and the sport type
                    // is "1" or "2".
                    selectorFilter.setFilters(footballFilterView.getCurrentSelects());
                    selectorFilter.setSportType("1");
                } else if (tabIndex == leagueList.size() + 1) {
                    selectorFilter.setFilters(basketballFilterView.getCurrentSelects());
                    selectorFilter.setSportType("2");
                } else if (tabIndex != -1) {
                    // On a league tab, the filters are the league's id; with 3 leagues, tab 1
                    // reads leagueList.get(1) for both the id and the sport type.
                    selectorFilter.setFilters(String.valueOf(leagueList.get(tabIndex).getLeagueId()));
                    selectorFilter.setSportType(String.valueOf(leagueList.get(tabIndex).getSportType()));
                }

            } else {
                if (tabIndex == 0) {
                    selectorFilter.setFilters(footballFilterView.getCurrentSelects());
                    selectorFilter.setSportType("1");
                } else if (tabIndex == 1) {
                    selectorFilter.setFilters(basketballFilterView.getCurrentSelects());
                    selectorFilter.setSportType("2");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectorFilter;
    }

    /**
     * initTabViews calls viewModel, so this must have run before initView.
     */
    @Override
    public void initVM() {
        viewModel = getViewModel(MaterialHomeVM.class);
        viewModel.init(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z2;
    }

    /**
     * Finds the views, builds the tabs before the filter panels, and then builds the pages.
     * bindEvent uses every view found here, so it must come after.
     */
    @Override
    protected void initView() {
        statusBarHeight = getStatusHeight();

        refreshLayout = findViewById(R.id.r8);
        appBarLayout = findViewById(R.id.e10);
        contentPager = findViewById(R.id.ry);
        headerContainer = findViewById(R.id.rp4);
        collapsedMask = findViewById(R.id.eok);
        statusBarView = findViewById(R.id.rp9);
        attentionBadge = findViewById(R.id.r9e);

        headerDivider = findViewById(R.id.rp6);
        webEntryLayout = findViewById(R.id.r9u);
        matchPublishButton = findViewById(R.id.rp8);
        scrollTopButton = findViewById(R.id.g);
        suspendedRankTab = findViewById(R.id.rpx);

        rankDetailButton = findViewById(R.id.rsn);


        initTabViews();
        initFilterViews();

        fragments.addAll(createFragments());

        // At this point the subscribe page is added only for a user who is already logged in; a
        // later login adds it through onUserLogin.
        if (NavigateToDetailUtil.isLogin()) {
            //添加关注界面
            fragments.add(createSubscribeFragment());
        }

        pagerAdapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments);
        contentPager.setAdapter(pagerAdapter);

        // The offscreen limit equals the number of pages built here, 1 or 2, so every page stays
        // alive instead of being destroyed when the user swipes away from it.
        contentPager.setOffscreenPageLimit(pagerAdapter.getCount());

        initRefreshLayout();
        setEnableLoadMore(false);
        setEnableRefresh(true);

        // Starts the five-minute auto-refresh loop, and onDestroy removes it.
        handler.postDelayed(refreshTask, refreshIntervalMillis);

        initPlaceholder();

        try {
            LiveEventBus.get("KEY_SKIN_CHANGE", String.class).observe(this, this::finishRefreshOnSkin);
        }catch (Exception e){
            e.printStackTrace();
        }

        TextView textView =  findViewById(R.id.rxe);
        textView.setText(StringChartConstant.MATERIAL_TITLE);
    }

    /**
     * Reloads every header section; the list pages load their own data when the refresh start
     * event arrives. onRefresh calls this as well.
     */
    @Override
    protected void initData() {
        viewModel.loadBanner();
        viewModel.getPushMatch(1);
        viewModel.getRanks(3);
        viewModel.getExpertAttentionNewsCount();
        viewModel.getFootballFilter();
        viewModel.getBasketballFilter();

    }

    private void initPlaceholder() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Removes the pending refreshTask so it does not run after the fragment is destroyed.
            // The carousel's own callbacks are posted on bannerPager rather than on this handler.
            if (handler != null && refreshTask != null) {
                handler.removeCallbacks(refreshTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (viewModel != null) {
            viewModel.getExpertAttentionNewsCount();
        }
    }

    /**
     * Moves forward one page every 5 seconds and wraps to 0 after the last page; with 4 pages,
     * page 3 goes to 0. With 0 or 1 pages, or no adapter, it only reposts.
     */
    private Runnable bannerAutoScroll = new Runnable() {
        @Override
        public void run() {
            try {
                int pos = bannerPager.getCurrentItem();
                if (bannerPager.getAdapter() != null
                        && bannerPager.getAdapter().getCount() > 1) {
                    int nextPos = pos + 1;
                    if (nextPos >= bannerPager.getAdapter().getCount()) {
                        nextPos = 0;
                    }
                    bannerPager.setCurrentItem(nextPos);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The repost sits outside the try, so an exception during a page change does not stop
            // the loop.
            bannerPager.postDelayed(bannerAutoScroll, 5000);
        }
    };

    /**
     * Refreshes and then schedules itself again after refreshIntervalMillis. Once the activity is
     * missing or finishing, it stops scheduling itself, which ends the loop.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (handler != null && getActivity() != null && !getActivity().isFinishing()) {
                onRefresh();
                handler.postDelayed(this, refreshIntervalMillis);
            }
        }
    };

}
