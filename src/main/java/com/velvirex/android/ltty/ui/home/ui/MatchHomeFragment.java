/*
 * Runs the match-hall home page: a sliding tab strip over a pager of sport pages, a toolbar with
 * filter, replay, score-mode and video buttons, and a bottom data-tracking panel that can be
 * dragged or tapped open and closed. initVM fetches the two view models and initView finds the
 * views and builds the tracking panel; bindEvent and initData then use those views and view
 * models, so they depend on both having run first. A page switch goes from the pager's listener
 * into onTabChanged, which sets the static currentSportType, the parser mode and the push room
 * key, and then updatePushSubscriptions swaps the joined push rooms. Tracking data arrives through
 * view-model LiveData and showDataTracking draws it into a list and an auto-flipping banner,
 * picking the source from dataTrackingType.
 */
package com.velvirex.android.ltty.ui.home.ui;

import android.animation.Animator;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.base.event.TimeToRefreshScoreDataEvent;
import com.velvirex.android.baselib.api.WorldCupDataManager;
import com.velvirex.android.baselib.api.data.TeamDataTracking;
import com.velvirex.android.baselib.api.data.WorldCupBean;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.utils.ListUtil;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.api.bean.ScoreLeagueTabBean;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.base.CommonFragmentStateAdapter;
import com.velvirex.android.common.base.LifecycleHandler;
import com.velvirex.android.common.im.ImPsParser;
import com.velvirex.android.common.im.iminterface.PushUtils;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.statusbar.StatusBarUtils;
import com.velvirex.android.common.thirdparty.umeng.UmengUtil;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.config.match.MatchConfig;
import com.velvirex.android.config.match.MatchFootballConfig;
import com.velvirex.android.config.match.MatchOtherConfig;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.event.MatchAttentionEvent;
import com.velvirex.android.ltty.common.event.MatchCollectEvent;
import com.velvirex.android.ltty.common.utils.SimpleAnimationListener;
import com.velvirex.android.ltty.component.manager.MatchPushManager;
import com.velvirex.android.ltty.ui.detail.adapter.FlipperTextAdapter;
import com.velvirex.android.ltty.ui.detail.vm.FootballMatchOutsVM;
import com.velvirex.android.ltty.ui.match.filter.WActivityNew;
import com.velvirex.android.ltty.ui.match.manager.MatchHomeDataManager;
import com.velvirex.android.ltty.ui.match.widget.ScoreModelSelectionView;
import com.velvirex.android.ltty.ui.p.ui.KogDetailEActivity;
import com.velvirex.android.ltty.ui.p.ui.anima.AnimationViewUtils;
import com.velvirex.android.ltty.ui.p.ui.baseball.BaseballIndexFragment;
import com.velvirex.android.ltty.ui.p.ui.basketball.MatchTopBasketLeagueFragment;
import com.velvirex.android.ltty.ui.p.ui.basketball.MatchTopEsportsFragment;
import com.velvirex.android.ltty.ui.p.ui.basketball.MatchTopOhterFragment;
import com.velvirex.android.ltty.ui.p.ui.football.DataTrackingProvider;
import com.velvirex.android.ltty.ui.p.ui.football.MatchTopFootballLeagueFragment;
import com.velvirex.android.ltty.ui.p.ui.tennis.TennisIndexFragment;
import com.velvirex.android.ltty.ui.p.ui.worldcup.WorldCupFragmentFactory;
import com.velvirex.android.ltty.ui.p.vm.FollowedVM;
import com.velvirex.android.ltty.ui.p.vm.RefreshType;
import com.velvirex.android.ltty.ui.s.ScoreUtils;
import com.velvirex.android.ltty.ui.s.adapter.DatatrackingListAdapter;
import com.velvirex.android.ltty.utils.Constants;
import com.velvirex.android.ltty.utils.EsportsTabUtil;
import com.velvirex.android.ltty.utils.OtherTabUtil;
import com.velvirex.android.ltty3.ui.activity.FootRActivity;
import com.velvirex.android.manager.EcupSkinManager;
import com.velvirex.android.manager.MatchNoticeManager;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.utils.TagIndexManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事大厅-主页
 */
@Route(path = "/SCORE/MatchHomeFragment")
public class MatchHomeFragment extends BaseFragment {
    /**
     * Dimming layer behind the expanded panel: its alpha is animated by expandDataPanel and
     * collapseDataPanel, and tapping it collapses the panel.
     */
    private View overlayView;
    /**
     * Shown in place of the tracking list when showDataTracking gets no rows, or when the followed
     * list loads with no match ids.
     */
    private View emptyView;
    /**
     * The expanding part of the tracking panel; its layout height moves between 0 and
     * expandedHeight through animation or a drag.
     */
    private View dataPanel;

    //顶部TAB相关布局
    private RelativeLayout topBarLayout;
    /**
     * Pages the fragments list, index for index with tabTitles, so any position means the same tab
     * in both lists and in the tab strip.
     */
    private ViewPager contentViewPager;
    private SlidingTabLayout slidingTabLayout;
    private RelativeLayout tabBackgroundLayout;

    //FilterView相关
    private ScoreModelSelectionView scoreModelView;
    /**
     * The esports guide; hidden on every page change, and tapping it hides it and stores
     * MATCH_ESPORT_GUIDE as true.
     */
    private FrameLayout esportGuideLayout;
    /**
     * setBottomLayoutVisible gives this container a 38dp bottom margin while the tracking bar
     * shows and 0 otherwise, so content stays above the bar.
     */
    private FrameLayout bottomContainer;

    /**
     * Visibility is mostly decided in updateFilterButtonVisibility; a click opens the esports or
     * the general filter screen depending on the current tab.
     */
    private ImageView filterButton;

    // 回查按钮
    private TextView replayButton;

    /**
     * Shown when the 热门 page is selected; a click opens EditVideoActivity.
     */
    private ImageView editVideoButton;
    /**
     * Entry to the score-mode picker, shown only for football contexts; its image follows the
     * stored maximum set count (0, 1 or 2).
     */
    private ImageView scoreModelIcon;
    // 服务器类型 1 -- 足球 2 -- 篮球 3 -- 棒球 5 -- 网球 -1 -- 热门 -2 -- 电竞 默认服务器是足球
    private static int currentSportType = 1;
    // 区分dataTracking来源 1 -- 默认数据 2 -- 关注赛事的数据
    private int dataTrackingType = 1;

    // 当前选中的tab位置
    private int currentPosition = 0;

    /**
     * Push room keys: onTabChanged, onMatchListChanged and the tennis/baseball event copy
     * currentPushKey into previousPushKey before choosing a new key, so updatePushSubscriptions
     * can leave the old room. Both start as "0" until initData sets them to the football list
     * room.
     */
    private String previousPushKey = "0";
    private String currentPushKey = "0";
    // 初始选中的tab
    private int initialTab = 0;
    /**
     * Not read by any method in this class.
     */
    private int pendingTab = 0;

    //tab集合
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles in pager order; several methods pick behaviour by comparing these strings, so
     * renaming a title changes push rooms, analytics and filter handling.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<String> tabKeys = new ArrayList<>();

    //筛选按钮后台控制
    private boolean footballFilterHidden = false;
    /**
     * Read for basketball pages in the pager listener and in updateFilterButtonVisibility; no
     * method here sets it to true.
     */
    private boolean basketFilterHidden = false;

    /**
     * A LifecycleHandler made in initView; code that posts delayed work checks it for null because
     * it is unset before initView.
     */
    private Handler handler = null;

    /**
     * Mirrors the last esports typesetting event and is passed on to MatchNoticeManager.
     */
    private boolean noticeEnabled = true;

    /**
     * Supplies homeTracking (default data) and guestTracking (data for followed matches); initData
     * observes both.
     */
    private FootballMatchOutsVM footballMatchVM;
    /**
     * Loads the user's followed matches; their ids feed footballMatchVM.loadGuestTracking.
     */
    private FollowedVM followedVM;

    /**
     * Host layout that the inflated tracking view is added to; shown or hidden as a whole by
     * setBottomLayoutVisible.
     */
    private FrameLayout dataTrackingContainer;
    /**
     * Auto-flipping banner with user swiping turned off; each page change recolours
     * trackingBackgroundLayout.
     */
    private Banner flipperBanner;
    private RecyclerView trackingRecyclerView;
    private FrameLayout trackingBackgroundLayout;
    /**
     * The two text views select the default tracking data and the two icons select followed-match
     * data; selectTab sets the selected state of all four together.
     */
    private TextView tabTextOne;
    private TextView tabTextTwo;
    private ImageView tabIconOne;
    private ImageView tabIconTwo;

    /**
     * Default tab positions. setupTabs overwrites the football, basketball, esports and other
     * indexes with the real position of each enabled tab; the tennis and hot indexes keep these
     * defaults. With two world-cup tabs and all four sports on, football becomes 2, basketball 3,
     * esports 4 and other 5.
     */
    int footballTabIndex = 0;
    int basketTabIndex = 1;
    int tennisTabIndex = 3;
    int hotTabIndex = 4;
    int esportsTabIndex = 2;
    int otherTabIndex = 5;

    //当前是其他下面的什么子分类
    private int otherSubType = 5;
    //当前是首页的什么子分类
    private int tabSubType = 1;

    /**
     * Target height for expanding the panel. Starts at 340dp, is replaced by the panel's current
     * height at each drag start, and collapseDataPanel writes it back into the layout params after
     * shrinking.
     */
    int expandedHeight = DisplayUtil.dpToPx(340);

    /**
     * True while the tracking bar is hidden; posted on KEY_MAIN_TAB_SHADOW and posted again when
     * the fragment is shown.
     */
    private boolean tabShadowHidden;

    /**
     * Observes KEY_MatchFilterEvent1. false shows the replay button for sport types 1, 2, 3 and 5
     * and hides the score icon, and keeps replay hidden for other types such as -1 or -2. true
     * hides replay and shows the score icon only when the sport type is 1.
     */
    private Observer filterVisibilityObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean visible) {
            if (!visible) {
                replayButton.setText("回查");

                if (currentSportType == 5 || currentSportType == 3 || currentSportType == 1 || currentSportType == 2) {
                    replayButton.setVisibility(View.VISIBLE);
                    scoreModelIcon.setVisibility(View.GONE);
                } else {
                    replayButton.setVisibility(View.GONE);
                }
            } else {
                replayButton.setVisibility(View.GONE);
                if (currentSportType == 1) {
                    scoreModelIcon.setVisibility(View.VISIBLE);
                }
            }

        }
    };

    // 选择dataTracking显示的类型
    // 1：默认数据；2：根据关注赛事请求的tracking数据
    private void selectTab(int position) {
        // Position 1 means default data and 2 means followed-match data. The choice is stored only
        // for a logged-in user, so a guest stays on 1. For 2 without a user, the login page opens
        // with request 3004 and the method returns with the selection unchanged; onActivityResult
        // reloads after login. footballMatchVM is null-checked because initView calls this with 1,
        // and initVM may not have run yet.
        if (LoginManager.getUserInfo() != null) {
            dataTrackingType = position;
        }
        if (position == 1) {
            tabTextOne.setSelected(true);
            tabTextTwo.setSelected(true);
            tabIconOne.setSelected(false);
            tabIconTwo.setSelected(false);

            if (footballMatchVM != null && footballMatchVM.homeTracking != null && footballMatchVM.homeTracking.getValue() != null) {
                showDataTracking(footballMatchVM.homeTracking.getValue());
            }
        } else {
            if (LoginManager.getUserInfo() == null) {
                Postcard postcard = ARouter.getInstance().build("/USER/LoginRegisterActivity");
                LogisticsCenter.completion(postcard);
                startActivityForResult(new Intent(getContext(), postcard.getDestination()), 3004);
                return;
            }
            // Reloads followed matches; the ids that come back trigger loadGuestTracking, and the
            // guestTracking observer draws the result only while dataTrackingType is 2.
            followedVM.loadMatches(1, 1, -1, RefreshType.TIMER_LOADING);

            tabTextOne.setSelected(false);
            tabTextTwo.setSelected(false);
            tabIconOne.setSelected(true);
            tabIconTwo.setSelected(true);

            // Draws any guest data already cached so the panel switches at once, before the reload
            // finishes.
            if (footballMatchVM.guestTracking != null && footballMatchVM.guestTracking.getValue() != null) {
                showDataTracking(footballMatchVM.guestTracking.getValue());
            }
        }
    }

    /**
     * Exceptions from updateTabBackground, such as a position outside tabTitles, are printed here
     * instead of escaping the tab-select callback.
     */
    private void updateTabBackgroundSafely(int position) {
        try {
            updateTabBackground(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two parts. The bar is shown only when the football tab is selected, the
     * FOOTBALL_DATA_TRACKING switch is on (default true) and homeTracking holds a value; that
     * check looks at homeTracking even when guest data is drawn. The data then goes through
     * DataTrackingProvider into rows for the list and the banner, and a null or empty result shows
     * emptyView and hides both.
     */
    private void showDataTracking(TeamDataTracking dataTracking) {
        // 足球数据追踪开关，默认开启
        if (isFootballTabSelected() && SpUtil.getBoolean("FOOTBALL_DATA_TRACKING", true)) {
            if (footballMatchVM.homeTracking.getValue() != null) {
                setBottomLayoutVisible(true);
            } else {
                setBottomLayoutVisible(false);
            }
        } else {
            setBottomLayoutVisible(false);
        }

        ArrayList<TeamDataTracking.TeamDataTrackingV3> data = DataTrackingProvider.INSTANCE.collectTrackedTeams(dataTracking);
        trackingRecyclerView.setAdapter(new DatatrackingListAdapter(data));
        if (data != null && data.size() != 0) {
            trackingRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            trackingRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        trackingRecyclerView.setAdapter(new DatatrackingListAdapter(data));
        if (data != null && data.size() != 0) {
            flipperBanner.setVisibility(View.VISIBLE);
        } else {
            flipperBanner.setVisibility(View.GONE);
        }
        // Swiping is disabled and start() makes the banner flip by itself, so the pages advance
        // without user input.
        flipperBanner.setUserInputEnabled(false);
        flipperBanner.setAdapter(new FlipperTextAdapter(data, getContext()));
        flipperBanner.start();
        // The first row sets the background: a type description containing 胜,
        // StringChartConstant.HIGHLIGHT_KEYWORD or 大 selects rnl, anything else selects rnw. The
        // banner's page listener applies the same rule on each flip.
        if (flipperBanner.getAdapter().getItemCount() != 0) {
            TeamDataTracking.TeamDataTrackingV3 cur = (TeamDataTracking.TeamDataTrackingV3) flipperBanner.getAdapter().getData(0);
            if (cur.getTypeDes().contains("胜") || cur.getTypeDes().contains(StringChartConstant.HIGHLIGHT_KEYWORD) || cur.getTypeDes().contains("大")) {
                trackingBackgroundLayout.setBackground(getResources().getDrawable(R.drawable.rnl));
            } else {
                trackingBackgroundLayout.setBackground(getResources().getDrawable(R.drawable.rnw));
            }
        }
    }

    /**
     * Fades the overlay from 1 to 0.2 and shrinks the panel from its current height to 0 over 200
     * ms. At the end it swaps rep and re6 back, hides the overlay and resets its alpha to 1, then
     * writes expandedHeight back into the layout so a later expand or drag starts from full height
     * instead of 0.
     */
    private void collapseDataPanel() {
        AnimationViewUtils.animateAlpha(overlayView, 1, 0.2f, 200L, null);
        AnimationViewUtils.animateHeight(dataPanel, dataPanel.getHeight(), 0, 200L, new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                findView(R.id.rep).setVisibility(View.GONE);
                findView(R.id.re6).setVisibility(View.VISIBLE);
                overlayView.setVisibility(View.GONE);
                overlayView.setAlpha(1f);
                ViewGroup.LayoutParams layoutParams = dataPanel.getLayoutParams();
                layoutParams.height = expandedHeight;
                dataPanel.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Returns the label of the page behind currentPosition by finding the fragment of the matching
     * type in fragments. The football branch stops at the first match and the others keep the last
     * match. The result is an empty string when no branch applies, as for world-cup pages, or when
     * no such fragment exists.
     */
    private String getCurrentTipMessage() {
        String tipMsg = "";
        if (currentPosition == footballTabIndex) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof MatchTopFootballLeagueFragment) {
                    tipMsg = ((MatchTopFootballLeagueFragment) fragment).getTrackingLabel();
                    break;
                }
            }
        } else if (currentPosition == basketTabIndex) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof MatchTopBasketLeagueFragment) {
                    tipMsg = ((MatchTopBasketLeagueFragment) fragment).buildPageTag();
                }
            }
        } else if (currentPosition == esportsTabIndex) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof MatchTopEsportsFragment) {
                    tipMsg = ((MatchTopEsportsFragment) fragment).getTipMessage();
                }
            }
        } else if (currentPosition == otherTabIndex) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof MatchTopOhterFragment) {
                    tipMsg = ((MatchTopOhterFragment) fragment).buildTabPath();
                }
            }
        } else if (currentPosition == tennisTabIndex) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof TennisIndexFragment) {
                    tipMsg = ((TennisIndexFragment) fragment).getCurrentTitle();
                }
            }
        } else if (currentPosition == basketTabIndex) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseballIndexFragment) {
                    tipMsg = ((BaseballIndexFragment) fragment).getCurrentTitle();
                }
            }

        }
        return tipMsg;
    }

    /**
     * These three read the date, flag and type of MatchHomeDataManager's current match; the filter
     * button passes them on, and the pager listener treats flag 4 as no filter for world-cup
     * pages.
     */
    private String getCurrentFilterKey() {
        return MatchHomeDataManager.getInstance().getCurrMatch().date;
    }

    private int getCurrentFilterType() {
        return MatchHomeDataManager.getInstance().getCurrMatch().flag;
    }

    private int getCurrentFilterSportId() {
        return MatchHomeDataManager.getInstance().getCurrMatch().type;
    }

    /**
     * 跳转回查页面
     */
    private void openReplay() {
        // Opens the replay screen for the sport in the static currentSportType.
        KogDetailEActivity.start(getActivity(), currentSportType);
    }

    /**
     * Does nothing unless the European Cup skin is active. position must be a valid index into
     * tabTitles. The four fixed sport titles get the solid skin colour, and any other title, such
     * as a world-cup league name, gets drawable nn.
     */
    private void updateTabBackground(int position) {
        if (!EcupSkinManager.getInstance().isEuropeanCupSkinActive()) {
            return;
        }
        String tabTitle = tabTitles.get(position);
        switch (tabTitle) {
            case "足球":
            case "篮球":
            case "电竞":
            case "其他":
                // 设置纯色背景
                tabBackgroundLayout.setBackgroundResource(R.color.skin_ffffff_181920_ecup);
                break;
            default:
                tabBackgroundLayout.setBackgroundResource(R.drawable.nn);
                break;
        }
    }

    /**
     * Inflates the tracking layout and adds it to the bottom of dataTrackingContainer at full
     * width, then wires the banner, the tabs, the expand and collapse buttons and the drag handle.
     * It finishes by selecting the default tracking data.
     */
    private void initTopViews() {
        dataTrackingContainer = findView(R.id.ri9);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ezo, null);
        flipperBanner = view.findViewById(R.id.va);
        trackingRecyclerView = view.findViewById(R.id.rvv);
        trackingBackgroundLayout = view.findViewById(R.id.ese);
        emptyView = view.findViewById(R.id.evo);
        overlayView = findViewById(R.id.egx);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = android.view.Gravity.BOTTOM;
        findViewById(R.id.egx).setOnClickListener(this::onOverlayClick);
        dataTrackingContainer.addView(view, layoutParams);
        flipperBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps trackingBackgroundLayout in step with the banner, using the same keyword rule
            // as showDataTracking applies to the first row.
            @Override
            public void onPageSelected(int position) {
                TeamDataTracking.TeamDataTrackingV3 cur = (TeamDataTracking.TeamDataTrackingV3) flipperBanner.getAdapter().getData(position);
                if (cur.getTypeDes().contains("胜") || cur.getTypeDes().contains(StringChartConstant.HIGHLIGHT_KEYWORD) || cur.getTypeDes().contains("大")) {
                    trackingBackgroundLayout.setBackground(getResources().getDrawable(R.drawable.rnl));
                } else {
                    trackingBackgroundLayout.setBackground(getResources().getDrawable(R.drawable.rnw));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens the score screen with type 10.
        view.findViewById(R.id.wf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoreUtils.openScoreActivity(10, getContext());
            }
        });
        tabTextOne = view.findViewById(R.id.reo);
        tabTextOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibratorManager.INSTANCE.vibrate();
                selectTab(1);
            }
        });
        tabTextTwo = view.findViewById(R.id.rel);
        tabTextTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibratorManager.INSTANCE.vibrate();
                selectTab(1);
            }
        });
        tabIconOne = view.findViewById(R.id.ret);
        tabIconOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibratorManager.INSTANCE.vibrate();
                selectTab(2);
            }
        });

        tabIconTwo = view.findViewById(R.id.reg);
        tabIconTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibratorManager.INSTANCE.vibrate();
                selectTab(2);
            }
        });
        findView(R.id.rek).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expandDataPanel();
            }
        });
        findView(R.id.ezz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expandDataPanel();
            }
        });
        view.findViewById(R.id.re6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseDataPanel();
            }
        });
        trackingRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 展开的那部分
        dataPanel = findView(R.id.re4);
        // Drag handle for the expanded panel. Returning true claims every event, so the handle
        // receives the whole gesture.
        view.findViewById(R.id.res).setOnTouchListener(new View.OnTouchListener() {
            private float startX;
            private float startY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN records the start point and takes the panel's current height as
                // expandedHeight. ACTION_MOVE shrinks the panel only while the finger is below the
                // start, clamped at 0, so upward drags change nothing. With expandedHeight 900 px
                // and a 250 px downward drag the height becomes 650.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getRawX();
                        startY = event.getRawY();
                        expandedHeight = dataPanel.getHeight();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float endY = event.getRawY();
                        float deltaY = endY - startY;
                        if (deltaY > 0) {
                            ViewGroup.LayoutParams layoutParams = dataPanel.getLayoutParams();
                            layoutParams.height = expandedHeight - deltaY > 0 ? (int) (expandedHeight - deltaY) : 0;
                            dataPanel.setLayoutParams(layoutParams);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        float endX = event.getRawX();
                        endY = event.getRawY();

                        float distanceX = endX - startX;
                        float distanceY = endY - startY;

                        // 向下拖动足够距离时收起
                        if (endY - startY > DisplayUtil.dpToPx(100) && Math.abs(distanceY) > Math.abs(distanceX)) {
                            // At a density of 3, 100dp is 300 px: releasing 250 px down animates
                            // back to 900, while 350 px down, with less sideways than vertical
                            // movement, collapses the panel.
                            collapseDataPanel();
                        } else {
                            AnimationViewUtils.animateHeight(dataPanel, dataPanel.getHeight(), expandedHeight, 200L, null);
                        }
                        // Start points are cleared so the next gesture begins from its own
                        // ACTION_DOWN values.
                        startX = 0;
                        startY = 0;
                        break;
                }
                return true;
            }
        });
        // Begins on the default tracking data; as a guest this step never opens login, since only
        // position 2 does that.
        selectTab(1);
    }

    /**
     * Rebuilds the tabs: first one per world-cup entry from WorldCupFragmentFactory, skipping
     * entries whose bean or fragment is null, then football, basketball, esports and other in that
     * fixed order when enabled. Each sport's index field records where it landed. tabTitles must
     * hold at least one title, since the first title is read right after.
     */
    private void setupTabs() {
        tabTitles.clear();
        fragments.clear();

        List<WorldCupBean> worldCupBeanList = WorldCupDataManager.getInstance().getDatas();
        if (worldCupBeanList != null && worldCupBeanList.size() > 0) {
            for (WorldCupBean worldCupBean : worldCupBeanList) {
                BaseFragment fragment = WorldCupFragmentFactory.create(worldCupBean);
                if (worldCupBean != null && fragment != null) {
                    tabTitles.add(worldCupBean.getLeagueName());
                    fragments.add(fragment);
                }
            }
            // With world-cup tabs present the filter button is hidden, and the score icon follows
            // the first entry's sport type (1 shows it).
            if (worldCupBeanList.get(0).getSportType() == 1) {
                scoreModelIcon.setVisibility(View.VISIBLE);
            } else {
                scoreModelIcon.setVisibility(View.GONE);
            }
            filterButton.setVisibility(View.GONE);
        }

        if (MatchConfig.isFootballEnabled()) {
            tabTitles.add("足球");
            fragments.add(MatchTopFootballLeagueFragment.newInstance());
            footballTabIndex = tabTitles.size() - 1;
        }
        if (MatchConfig.isBasketballEnabled()) {
            tabTitles.add("篮球");
            fragments.add(MatchTopBasketLeagueFragment.Companion.newInstance());
            basketTabIndex = tabTitles.size() - 1;
        }
        if (MatchConfig.isEsportsEnabled()) {
            tabTitles.add("电竞");
            fragments.add(MatchTopEsportsFragment.Companion.newInstance());
            esportsTabIndex = tabTitles.size() - 1;
        }
        if (MatchOtherConfig.isOtherEnabled()) {
            tabTitles.add("其他");
            fragments.add(MatchTopOhterFragment.Companion.newInstance());
            otherTabIndex = tabTitles.size() - 1;
        }

        TagIndexManager.getInstance().updateTagIndex(1, tabTitles.get(0), false);
        CommonFragmentStateAdapter pagerAdapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments, tabTitles);
        contentViewPager.setAdapter(pagerAdapter);
        slidingTabLayout.setViewPager(contentViewPager, tabTitles);
        // Precondition: the fragment must have arguments, because getArguments() is dereferenced
        // directly.
        initialTab = getArguments().getInt("currentTab", 0);
        // A currentTab beyond the tab count falls back to the first tab.
        if (initialTab >= tabTitles.size()) initialTab = 0;

        // 根据初始tab通知是否为足球
        WorldCupBean worldCupBean = WorldCupDataManager.getInstance().findByLeagueName(tabTitles.get(initialTab));
        // Evaluated as (bean non-null and sport type 1) or title "足球", so world-cup football pages
        // also count as football. onFootballTabChanged receives this post along with any other
        // subscriber.
        if (worldCupBean != null && worldCupBean.getSportType() == 1 || tabTitles.get(initialTab).equals("足球")) {
            LiveEventBus.get("KEY_FOOTBALL_TAB_CHANGE", Boolean.class).post(true);
        } else {
            LiveEventBus.get("KEY_FOOTBALL_TAB_CHANGE", Boolean.class).post(false);
        }
        // The score icon is shown when the first tab is both the initial tab and the football tab.
        if (initialTab == 0 && footballTabIndex == 0) {
            scoreModelIcon.setVisibility(View.VISIBLE);
        }
        if (getActivity() != null) {
            // Tab, pager, background and saved selection are set inside a try with a bounds check,
            // so a failure is printed instead of breaking setup.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (tabTitles != null && !tabTitles.isEmpty() && tabTitles.size() > initialTab) {
                            slidingTabLayout.onPageSelected(initialTab);
                            contentViewPager.setCurrentItem(initialTab);
                            updateTabBackground(initialTab);
                            String currTab = tabTitles.get(initialTab);
                            // 记录当前选中的tab
                            MatchHomeDataManager.saveSportSelection(currTab);
                        }
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                }
            });
        }
        if (handler != null) {
            // After 500 ms, keeps every page in memory once it has been created. With 4 tabs the
            // limit is 3; with 1 tab it is 0, which ViewPager raises to its minimum of 1.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        contentViewPager.setOffscreenPageLimit(fragments.size() - 1);
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                }
            }, 500);
        }

        slidingTabLayout.setCurrentTab(initialTab);
        onTabSwitched(initialTab);
    }

    /**
     * For basketball and football pages this returns that fragment's own flag (isNotHotSelected or
     * isNoHotTabShown). Other pages, and a position outside fragments (getOrNull), give false. A
     * true result makes the pager listener ask for the filter to be hidden.
     */
    private boolean isCurrentTabLoading() {
        Fragment fragment = ListUtil.getOrNull(fragments, currentPosition);
        if (fragment != null && fragment instanceof MatchTopBasketLeagueFragment) {
            return ((MatchTopBasketLeagueFragment) fragment).isNotHotSelected();
        } else if (fragment != null && fragment instanceof MatchTopFootballLeagueFragment) {
            return ((MatchTopFootballLeagueFragment) fragment).isNoHotTabShown();
        }
        return false;
    }

    /**
     * Compares against the index of the "足球" tab only, so world-cup tabs never count as football
     * here.
     */
    private boolean isFootballTabSelected() {
        return currentPosition == footballTabIndex;
    }

    /**
     * Two cases. At or before the basketball index, the football and basketball list rooms are
     * both kept joined, and the previous room is left only when it is neither of them. Past that
     * index, a changed previous room is left, the football room is left for esports, baseball and
     * tennis, and the new room is joined after 300 ms. Switching from football (0) to esports (2)
     * with basketball at 1 leaves room 1, does not leave room 2, and joins the esports room.
     */
    private void updatePushSubscriptions() {
        if (currentPosition <= basketTabIndex) {
            if (!TextUtils.equals(previousPushKey, PushUtils.getInstance().getListRoomId(1)) && !TextUtils.equals(previousPushKey, PushUtils.getInstance().getListRoomId(2))) {
                MatchPushManager.getInstance().exitRoom(previousPushKey);
            }
            MatchPushManager.getInstance().joinRoom(PushUtils.getInstance().getListRoomId(1));
            MatchPushManager.getInstance().joinRoom(PushUtils.getInstance().getListRoomId(2));
        } else {
            if (!TextUtils.equals(currentPushKey, previousPushKey)) {
                MatchPushManager.getInstance().exitRoom(previousPushKey);
            }
            if (currentSportType == -2 || currentSportType == 3 || currentSportType == 5) {
                MatchPushManager.getInstance().exitRoom(PushUtils.getInstance().getListRoomId(1));
            }
            // Without a handler, that is before initView, no room is joined in this case.
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MatchPushManager.getInstance().joinRoom(currentPushKey);
                    }
                }, 300L);
            }
        }
    }

    /**
     * Maps the esports game codes to room types: CS 101, LOL 102, KOG 103, DOTA 104, and any other
     * code 6. It then sets the parser mode, moves the current key into previous, takes the new
     * room key and rejoins.
     */
    private void onMatchListChanged(Integer sportType) {
        int roomType;
        if (MatchEnum.CS.code == sportType) {
            roomType = 101;
        } else if (MatchEnum.KOG.code == sportType) {
            roomType = 103;
        } else if (MatchEnum.LOL.code == sportType) {
            roomType = 102;
        } else if (MatchEnum.DOTA.code == sportType) {
            roomType = 104;
        } else {
            roomType = 6;
        }
        ImPsParser.setParserMode(roomType);
        previousPushKey = currentPushKey;
        currentPushKey = PushUtils.getInstance().getListRoomId(roomType);
        PushUtils.getInstance().notifyListRoomJoin(roomType);
        updatePushSubscriptions();
    }

    /**
     * Bound through a method reference in bindEvent; the view argument is not used.
     */
    private void openEditVideo(View view) {
        Intent intent = new Intent(getActivity(), EditVideoActivity.class);
        startActivity(intent);
    }

    /**
     * 电竞排版设置变化的消息
     */
    private void onEsportTypesettingChanged(Boolean visible) {
        // Stores the esports layout setting and passes it to MatchNoticeManager.
        noticeEnabled = visible;
        MatchNoticeManager.setListTypesetting(noticeEnabled);
    }

    /**
     * 接收到FootballTab切换的消息通知
     */
    private void onFootballTabChanged(Boolean isFootball) {
        // The bar is shown only for a football event with the tracking switch on, home data loaded
        // and currentPosition past the world-cup tabs. With two world-cup entries, position 1
        // hides the bar and position 2 shows it.
        if (isFootball && SpUtil.getBoolean("FOOTBALL_DATA_TRACKING", true)) {
            if (footballMatchVM.homeTracking.getValue() != null) {
                List<WorldCupBean> worldList = WorldCupDataManager.getInstance().getDatas();
                if (worldList != null && worldList.size() > 0 && currentPosition < worldList.size()) {
                    setBottomLayoutVisible(false);
                } else {
                    setBottomLayoutVisible(true);
                }
            } else {
                setBottomLayoutVisible(false);
            }
        } else {
            setBottomLayoutVisible(false);
        }
    }

    /**
     * Any collect event reloads the followed list, which in turn reloads guest tracking.
     */
    private void onMatchCollected(MatchCollectEvent matchCollectEvent) {
        followedVM.loadMatches(1, 1, -1, RefreshType.TIMER_LOADING);
    }

    /**
     * A null value counts as false. For baseball and tennis (3, 5), and for esports (-2 and 6 to
     * 9), the button hides once a tournament is chosen in that tab's LiveData, whatever the posted
     * value. For other sports, false hides it. true shows it when past the first tab or when
     * football is first, but football and basketball then follow their server hide flags, and the
     * first tab otherwise, such as a world-cup page, stays hidden.
     */
    private void updateFilterButtonVisibility(Boolean visibleBean) {
        if (visibleBean == null) {
            visibleBean = false;
        }
        switch (currentSportType) {
            case 3:
            case 5: {
                ScoreLeagueTabBean otherTabBean = OtherTabUtil.INSTANCE.getOtherLiveData().getValue();
                if (otherTabBean != null && !TextUtils.isEmpty(otherTabBean.getTournamentId())) {
                    filterButton.setVisibility(View.GONE);
                } else {
                    filterButton.setVisibility(View.VISIBLE);
                }
                break;
            }
            case -2:
            case 6:
            case 7:
            case 8:
            case 9: {
                ScoreLeagueTabBean esportsTabBean = EsportsTabUtil.INSTANCE.getESportsLiveData().getValue();
                if (esportsTabBean != null && !TextUtils.isEmpty(esportsTabBean.getTournamentId())) {
                    filterButton.setVisibility(View.GONE);
                } else {
                    filterButton.setVisibility(View.VISIBLE);
                }
                break;
            }
            default:
                if (!visibleBean) {
                    filterButton.setVisibility(View.GONE);
                } else {
                    if (currentPosition > 0 || footballTabIndex == 0) {
                        filterButton.setVisibility(View.VISIBLE);
                        if (1 == currentSportType) {
                            int visible = footballFilterHidden ? View.GONE : View.VISIBLE;
                            filterButton.setVisibility(visible);
                        } else if (2 == currentSportType) {
                            int visible = basketFilterHidden ? View.GONE : View.VISIBLE;
                            filterButton.setVisibility(visible);
                        }
                    } else {
                        filterButton.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }
    /**
     * The event's payload is ignored; any post shows the current page's tip.
     */
    private void onScoreFootBasketToast(Object obj) {
        showToastTip();
    }

    private void onOverlayClick(View view) {
        collapseDataPanel();
    }

    /**
     * Reverses collapseDataPanel: fades the overlay from 0.2 to 1, swaps rep and re6, and grows
     * the panel from 0 to expandedHeight over 200 ms. Alpha is set to 1 at the end so the overlay
     * is left fully opaque.
     */
    private void expandDataPanel() {
        AnimationViewUtils.animateAlpha(overlayView, 0.2f, 1, 200L, null);
        findView(R.id.rep).setVisibility(View.VISIBLE);
        findView(R.id.re6).setVisibility(View.GONE);
        overlayView.setVisibility(View.VISIBLE);
        AnimationViewUtils.animateHeight(dataPanel, 0, expandedHeight, 200L, new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                overlayView.setAlpha(1f);
            }
        });
    }

    /**
     * Sends the analytics key for the four known titles; any other title, such as a world-cup
     * league, sends an empty key. A position outside tabTitles sends nothing.
     */
    private void trackTabClick(int position) {
        if (tabTitles.size() <= position) {
            return;
        }
        String tabName = tabTitles.get(position);
        String key = "";
        if ("热门".equals(tabName)) {
            key = "首页-赛事-热门";
        } else if ("足球".equals(tabName)) {
            key = "首页-赛事-足球";
        } else if ("篮球".equals(tabName)) {
            key = "首页-赛事-篮球";
        } else if ("电竞".equals(tabName)) {
            key = "首页-赛事-电竞";
        }
        UmengUtil.onEvent(getContext(), key);
    }

    /**
     * bottomContainer's parent must be a RelativeLayout, because its layout params are cast to
     * that type.
     */
    private void setBottomLayoutVisible(boolean visible) {
        if (visible) {
            dataTrackingContainer.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
            layoutParams.bottomMargin = DisplayUtil.dpToPx(38);
            bottomContainer.setLayoutParams(layoutParams);
        } else {
            dataTrackingContainer.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
            layoutParams.bottomMargin = DisplayUtil.dpToPx(0);
            bottomContainer.setLayoutParams(layoutParams);
        }
        tabShadowHidden = !visible;
        LiveEventBus.get("KEY_MAIN_TAB_SHADOW", Boolean.class).post(tabShadowHidden);
    }

    /**
     * previousPushKey is set before the bounds check, so an out-of-range position returns with
     * both keys equal. Each known title sets the parser mode, push key, room join notice and sport
     * type. 热门 changes only the sport type (-1). 电竞 changes the key only when the esports tab has
     * a sport id. 其他 follows otherSubType (5 or 3). A world-cup league title changes none of these
     * and keeps the previous sport type and key.
     */
    private void onTabChanged(int position) {
        previousPushKey = currentPushKey;
        if (tabTitles.size() <= position) {
            return;
        }

        String tabName = tabTitles.get(position);
        if ("足球".equals(tabName)) {
            ImPsParser.setParserMode(1);
            currentPushKey = PushUtils.getInstance().getListRoomId(1);
            PushUtils.getInstance().notifyListRoomJoin(1);
            currentSportType = 1;
        } else if ("篮球".equals(tabName)) {
            ImPsParser.setParserMode(2);
            currentPushKey = PushUtils.getInstance().getListRoomId(2);
            PushUtils.getInstance().notifyListRoomJoin(2);
            currentSportType = 2;
        } else if ("电竞".equals(tabName)) {
            currentSportType = -2;
            ImPsParser.setParserMode(6);

            ScoreLeagueTabBean scoreLeagueTabBean = EsportsTabUtil.INSTANCE.getESportsLiveData().getValue();
            if (scoreLeagueTabBean != null && !TextUtils.isEmpty(scoreLeagueTabBean.getSportId())) {
                int sportId = StringUtils.toInt(scoreLeagueTabBean.getSportId());
                currentPushKey = PushUtils.getInstance().getListRoomId(sportId);
                PushUtils.getInstance().notifyListRoomJoin(sportId);
            }

        } else if ("热门".equals(tabName)) {
            currentSportType = -1;
        } else if ("其他".equals(tabName)) {
            if (otherSubType == 5) {
                ImPsParser.setParserMode(5);
                currentPushKey = PushUtils.getInstance().getListRoomId(5);
                PushUtils.getInstance().notifyListRoomJoin(5);
                currentSportType = 5;
            } else {
                if (otherSubType == 3) {
                    ImPsParser.setParserMode(3);
                    currentPushKey = PushUtils.getInstance().getListRoomId(3);
                    PushUtils.getInstance().notifyListRoomJoin(3);
                    currentSportType = 3;
                }
            }
        } else if ("网球".equals(tabName)) {
            ImPsParser.setParserMode(5);
            currentPushKey = PushUtils.getInstance().getListRoomId(5);
            PushUtils.getInstance().notifyListRoomJoin(5);
            currentSportType = 5;
        } else if ("棒球".equals(tabName)) {
            ImPsParser.setParserMode(3);
            currentPushKey = PushUtils.getInstance().getListRoomId(3);
            PushUtils.getInstance().notifyListRoomJoin(3);
            currentSportType = 3;
        }
        // Later steps use the sport type chosen above: the data manager, analytics, a refresh post
        // that the sport pages receive, and then the room swap.
        SpUtil.putString("CUR_HOME_TAB_NAME", tabName);

        MatchHomeDataManager.getInstance().setCurrMatchType(currentSportType);

        // 点击的值上传
        trackTabClick(position);

        // 触发刷新，各个fragment接收
        LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class).post(new TimeToRefreshScoreDataEvent());

        updatePushSubscriptions();
    }

    /**
     * Posts the tip on MAIN_TOAST_TIP only when it is non-empty; the tip is built twice, once to
     * test and once to post.
     */
    private void showToastTip() {
        if (!StringUtils.isEmpty(getCurrentTipMessage())) {
            LiveEventBus.get("MAIN_TOAST_TIP", String.class).post(getCurrentTipMessage());
        }
    }

    /**
     * Wires listeners and LiveEventBus observers. Most observers are tied to the fragment's
     * lifecycle; the last is tied to the view lifecycle.
     */
    @Override
    protected void bindEvent() {
        LiveEventBus.get("KEY_MATCH_BASE_TENNIS", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer tennisType) {
                String trackEventName = "";
                // 1 selects tennis and 2 baseball. Any other value only re-sends the current sport
                // type to the manager and joins the current room again. The old key is kept so
                // updatePushSubscriptions can drop its room.
                previousPushKey = currentPushKey;
                // Uses the same parser mode and room as the 网球 and 棒球 branches of onTabChanged,
                // and also records otherSubType so a later return to the 其他 tab keeps this choice.
                if (tennisType == 1) {
                    ImPsParser.setParserMode(5);
                    currentPushKey = PushUtils.getInstance().getListRoomId(5);
                    PushUtils.getInstance().notifyListRoomJoin(5);
                    currentSportType = 5;
                    otherSubType = 5;
                    trackEventName = "首页-赛事-网球";
                } else if (tennisType == 2) {
                    ImPsParser.setParserMode(3);
                    currentPushKey = PushUtils.getInstance().getListRoomId(3);
                    PushUtils.getInstance().notifyListRoomJoin(3);
                    currentSportType = 3;
                    otherSubType = 3;
                    trackEventName = "首页-赛事-棒球";
                }
                if (!TextUtils.isEmpty(trackEventName)) {
                    UmengUtil.onEvent(getContext(), trackEventName);
                }
                // Sent even when the value was neither 1 nor 2, so the manager and the rooms are
                // re-synced with the current sport.
                MatchHomeDataManager.getInstance().setCurrMatchType(currentSportType);
                updatePushSubscriptions();
            }
        });
        //接收电竞赛事列表切换的消息
        LiveEventBus.get("MATCH_LIST_CHANGE", Integer.class).observe(this, this::onMatchListChanged);
        // 打开编辑视频页面
        editVideoButton.setOnClickListener(this::openEditVideo);
        // 电竞排版设置变化的消息
        LiveEventBus.get("KEY_change_esport_Typesetting", Boolean.class).observe(this, this::onEsportTypesettingChanged);
        // 接收到FootballTab切换的消息通知
        LiveEventBus.get("KEY_FOOTBALL_TAB_CHANGE", Boolean.class).observe(this, this::onFootballTabChanged);
        //监听赛事收藏的回调，刷新关注列表
        LiveEventBus.get("KEY_MatchCollectEvent", MatchCollectEvent.class).observe(this, this::onMatchCollected);
        //主页tab切换监听
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            // Tapping the selected tab again posts KEY_DataRefresh instead of changing pages.
            @Override
            public void onTabReselect(int position) {
                LiveEventBus.get("KEY_DataRefresh", Boolean.class).post(true);
            }

            @Override
            public void onTabSelect(int position) {
                // Same football rule as setupTabs: a world-cup page of sport type 1, or the "足球"
                // title.
                WorldCupBean worldCupBean = WorldCupDataManager.getInstance().findByLeagueName(tabTitles.get(position));
                if (worldCupBean != null && worldCupBean.getSportType() == 1 || tabTitles.get(position).equals("足球")) {
                    LiveEventBus.get("KEY_FOOTBALL_TAB_CHANGE", Boolean.class).post(true);
                } else {
                    LiveEventBus.get("KEY_FOOTBALL_TAB_CHANGE", Boolean.class).post(false);
                }
                onTabSwitched(position);
                updateTabBackgroundSafely(position);
            }
        });

        // 回查按钮显示逻辑
        LiveEventBus.get("KEY_MatchFilterEvent1", Boolean.class).observe(this, filterVisibilityObserver);
        // Fed by the pager listener below; its Boolean is true for show and false for hide.
        LiveEventBus.get("key_hide_filter_button", Boolean.class).observe(this, this::updateFilterButtonVisibility);
        //filter按钮的点击跳转逻辑
        filterButton.setOnClickListener(new View.OnClickListener() {
            // On the esports tab this opens the esports filter with the tab's sport id, or 0 when
            // none is set. Otherwise it opens the general filter with the current match's sport
            // id, replaced by the 其他 tab's sport id for baseball and tennis, plus the flag, date
            // and tip.
            @Override
            public void onClick(View v) {
                if ("电竞".equals(tabTitles.get(currentPosition))) {
                    ScoreLeagueTabBean scoreLeagueTabBean = EsportsTabUtil.INSTANCE.getESportsLiveData().getValue();
                    int type = 0;
                    if (scoreLeagueTabBean != null && scoreLeagueTabBean.getSportId() != null) {
                        type = StringUtils.toInt(scoreLeagueTabBean.getSportId());
                    }
                    FootRActivity.start(getActivity(), type, getCurrentFilterKey());
                } else {
                    int filterType = getCurrentFilterSportId();
                    if (currentSportType == 3 || currentSportType == 5) {
                        ScoreLeagueTabBean otherTabBean = OtherTabUtil.INSTANCE.getOtherLiveData().getValue();
                        if (otherTabBean != null) {
                            filterType = StringUtils.toInt(otherTabBean.getSportId());
                        }
                    }
                    WActivityNew.start(getActivity(), filterType, getCurrentFilterType(), getCurrentFilterKey(), getCurrentTipMessage());
                }
            }
        });
        scoreModelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scoreModelView.show();
            }
        });
        // scoreModelView的背景点击，进行消失scoreModelView
        scoreModelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scoreModelView.dismiss();
            }
        });
        // When the server turns score mode off, the maximum set count is forced to 0 and stored
        // under f_score_model.
        if (!MatchFootballConfig.isScoreModelEnabled()) {
            Constants.ScoreSetConstant.Companion.setMaxSets(0);
            SpUtil.putInt("f_score_model", 0);
        }

        //记录当前主页的选中的状态
        if (Constants.ScoreSetConstant.Companion.getMaxSets() == 0) {
            // The icon follows the maximum set count 0, 1 or 2; any other value keeps the layout's
            // image.
            scoreModelIcon.setImageResource(R.drawable.egt);
        } else if (Constants.ScoreSetConstant.Companion.getMaxSets() == 1) {
            scoreModelIcon.setImageResource(R.drawable.egl);
        } else if (Constants.ScoreSetConstant.Companion.getMaxSets() == 2) {
            scoreModelIcon.setImageResource(R.drawable.egs);
        }

        // Each selection closes the picker and updates the icon. Only a user click (isClick) posts
        // key_home_sort_event, so a selection made in code does not re-sort the list.
        scoreModelView.setOnScoreModeSelectionListener(new ScoreModelSelectionView.OnScoreModeSelectionListener() {
            @Override
            public void onScoreModeSelected(ScoreModelSelectionView.ScoreModeSelection mode, boolean isClick) {
                scoreModelView.dismiss();
                if (mode.type == 0) {
                    scoreModelIcon.setImageResource(R.drawable.egt);
                } else if (mode.type == 1) {
                    scoreModelIcon.setImageResource(R.drawable.egl);
                } else if (mode.type == 2) {
                    scoreModelIcon.setImageResource(R.drawable.egs);
                }
                if (isClick) {
                    LiveEventBus.get("key_home_sort_event", Boolean.class).post(true);
                }
            }
        });
        // 回查按钮的点击事件
        replayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the label is exactly "回查", the text the observer and this
                // listener set.
                if (replayButton.getText().equals("回查")) {
                    openReplay();
                }
            }
        });
        // 内容页面滑动
        contentViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Main page-change handler. It sets currentPosition, which nothing else here updates,
            // and derives tabSubType from the index fields, or 0 when none match, as for world-cup
            // pages. Tennis and other both map to 5.
            @Override
            public void onPageSelected(int position) {
                TagIndexManager.getInstance().updateTagIndex(1, tabTitles.get(position), false);
                tabSubType = 0;
                currentPosition = position;
                if (position == footballTabIndex) {
                    tabSubType = 1;
                } else if (position == basketTabIndex) {
                    tabSubType = 2;
                } else if (position == tennisTabIndex) {
                    tabSubType = 5;
                } else if (position == esportsTabIndex) {
                    tabSubType = 6;
                } else if (position == hotTabIndex) {
                    tabSubType = 3;
                } else if (position == otherTabIndex) {
                    tabSubType = 5;
                }
                showToastTip();

                WorldCupBean worldCupBean = WorldCupDataManager.getInstance().findByLeagueName(tabTitles.get(position));
                // Evaluated as (football sub-type and not a world-cup page) or (world-cup page of
                // sport type 1).
                if (tabSubType == 1 && worldCupBean == null || worldCupBean != null && worldCupBean.getSportType() == 1) {
                    scoreModelIcon.setVisibility(View.VISIBLE);
                } else {
                    scoreModelIcon.setVisibility(View.GONE);
                    scoreModelView.dismiss();
                }

                // 隐藏电竞引导
                esportGuideLayout.setVisibility(View.GONE);
                // 立即关注引导逻辑
                if (3 == currentSportType) {
                    // currentSportType here still holds the sport from before this switch, because
                    // onTabChanged runs just after.
                    LiveEventBus.get("KEY_FAST_ATTENTION").post(new MatchAttentionEvent(currentSportType));
                }

                // 处理tab切换
                onTabChanged(position);

                // 仅足球显示比分模式入口
                if (1 == currentSportType) {
                    // Overrides the visibility chosen above using the sport type that onTabChanged
                    // just set.
                    scoreModelIcon.setVisibility(View.VISIBLE);
                } else {
                    scoreModelIcon.setVisibility(View.GONE);
                }
                String positionName = tabTitles.get(position);
                // 记录当前选中的tab
                MatchHomeDataManager.saveSportSelection(positionName);

                // Replay is hidden on every switch; it reappears only through
                // filterVisibilityObserver.
                replayButton.setVisibility(View.GONE);

                // 筛选按钮，服务器控制隐藏
                boolean filterHideBean = true;
                // True only when the current match flag is not 4 and this is not a world-cup page.
                boolean worldCupFilterVisible = getCurrentFilterType() != 4 && worldCupBean == null;
                // The icon is reset to ebw on each switch, and only 热门 replaces it with e8s.
                filterButton.setImageResource(R.drawable.ebw);
                if ("篮球".equals(positionName)) {
                    if (basketFilterHidden || isCurrentTabLoading()) {
                        filterHideBean = false;
                    }
                } else if ("热门".equals(positionName)) { //热门的时候 创建视频入口显示
                    editVideoButton.setVisibility(View.VISIBLE);
                    filterButton.setImageResource(R.drawable.e8s);
                } else {
                    // 显示回查
                    replayButton.setText("回查");
                    replayButton.setBackgroundResource(R.drawable.t6);
                    replayButton.setTextColor(SkinCompatResources.getColor(mContext, R.color.color_skin_txt_ecup));

                    if (footballFilterHidden || isCurrentTabLoading()) {
                        filterHideBean = false;
                    } else if (worldCupBean != null && footballTabIndex != 0) {
                        // worldCupFilterVisible needs worldCupBean to be null, so in this branch
                        // it is always false and the filter is hidden on world-cup pages when
                        // football is not the first tab.
                        filterHideBean = worldCupFilterVisible;
                    }
                }
                // updateFilterButtonVisibility receives this value and makes the final show or
                // hide decision.
                LiveEventBus.get("key_hide_filter_button").post(filterHideBean);
            }
        });
        // OnSingleClickListener is used so a fast double tap is handled once.
        esportGuideLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                esportGuideLayout.setVisibility(View.GONE);

                SpUtil.putBoolean("MATCH_ESPORT_GUIDE", true);
            }
        });
        // Tied to the view lifecycle, unlike the observers above that use the fragment.
        LiveEventBus.get("KEY_SCORE_FOOT_BASKET_TOAST").observe(getViewLifecycleOwner(), this::onScoreFootBasketToast);
    }

    @Override
    protected void initData() {
        // Both keys start on the football list room. At position 0 the first case of
        // updatePushSubscriptions then joins the football and basketball rooms and leaves nothing.
        previousPushKey = currentPushKey = PushUtils.getInstance().getListRoomId(1);
        updatePushSubscriptions();
        // Tabs are built after the rooms are joined; setupTabs then posts the football flag for
        // the initial tab.
        setupTabs();
        // Home tracking is requested with an empty id list; followed matches are loaded only for a
        // logged-in user.
        footballMatchVM.loadHomeTracking(new ArrayList<>());
        if (LoginManager.getUserInfo() != null) {
            followedVM.loadMatches(1, 1, -1, RefreshType.TIMER_LOADING);
        }
        footballMatchVM.homeTracking.observe(this, new Observer<TeamDataTracking>() {
            @Override
            public void onChanged(TeamDataTracking dataTracking) {
                // Home data is drawn whenever it arrives and the switch is on, whichever tracking
                // source is selected.
                if (dataTracking != null && footballMatchVM.homeTracking.getValue() != null && SpUtil.getBoolean("FOOTBALL_DATA_TRACKING", true)) {
                    showDataTracking(dataTracking);
                }
            }
        });
        footballMatchVM.guestTracking.observe(this, new Observer<TeamDataTracking>() {
            @Override
            public void onChanged(TeamDataTracking dataTracking) {
                // Guest data is drawn only while the followed source is selected.
                if (dataTracking != null && dataTrackingType == 2) {
                    showDataTracking(dataTracking);
                }
            }
        });

        followedVM.matchListData.observe(this, new LiveDataObserver<List<MatchScheduleListItemBean>>() {
            @Override
            public void onError(int code, String message) {
                // Errors are only handled by the base observer.
                super.onError(code, message);
            }

            @Override
            public void onSuccess(List<MatchScheduleListItemBean> dataList) {
                // Collects the followed match ids. A non-empty list loads guest tracking; an empty
                // one shows emptyView and an empty banner; a null list changes nothing.
                if (dataList != null) {
                    List<Integer> ids = new ArrayList<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        ids.add(dataList.get(i).matchId);
                    }
                    if (ids.size() > 0) {
                        footballMatchVM.loadGuestTracking(ids);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        flipperBanner.setAdapter(new FlipperTextAdapter(new ArrayList<>(), getContext()));
                    }
                }
            }
        });
    }

    @Override
    protected void initVM() {
        super.initVM();
        // getViewModel comes from BaseFragment; both models must exist before bindEvent and
        // initData run.
        footballMatchVM = getViewModel(FootballMatchOutsVM.class);
        followedVM = getViewModel(FollowedVM.class);
    }

    @Override
    protected void initView() {
        // Created first so the delayed posts in setupTabs and updatePushSubscriptions have a
        // handler.
        handler = new LifecycleHandler(this);

        // 顶层布局
        topBarLayout = findView(R.id.tn7);
        // tab背景
        tabBackgroundLayout = findView(R.id.tnh);
        // 下部的滑动
        contentViewPager = findView(R.id.ry);
        slidingTabLayout = findView(R.id.tnb);
        // Tapping a tab jumps straight to its page instead of scrolling.
        slidingTabLayout.setSnapOnTabClick(true);

        // 比分模式选择
        scoreModelView = findView(R.id.trn);
        // 电竞引导
        esportGuideLayout = findView(R.id.trz);
        // 底部容器
        bottomContainer = findView(R.id.trc);
        // 筛选按钮
        filterButton = findView(R.id.tne);
        // 回查按钮
        replayButton = findView(R.id.tnj);
        // 创建视频的入口按钮
        editVideoButton = findView(R.id.tnd);
        // 比分模式入口按钮
        scoreModelIcon = findView(R.id.tnf);
        // currentSportType is static, so it is reset here on each view setup to match the football
        // room that initData joins.
        currentSportType = 1;

        // Evaluated as "filter off" or "both league and match filters off". With the filter on,
        // league off and match on, the button stays visible.
        footballFilterHidden = !MatchFootballConfig.isFilterEnabled() || !MatchFootballConfig.isLeagueFilterEnabled() && !MatchFootballConfig.isMatchFilterEnabled();
        filterButton.setVisibility(footballFilterHidden ? View.GONE : View.VISIBLE);
        scoreModelIcon.setVisibility(View.VISIBLE);

        // Top padding equal to the status bar height keeps the tab strip below the status bar.
        topBarLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(mContext), 0, 0);
        // Runs last, after the toolbar views are found; it ends by calling selectTab(1).
        initTopViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3004 is the login request made by selectTab for the followed view. The login page sets
        // no result, so a login shows as a logged-in user.
        if (LoginManager.getUserInfo() != null) {
            if (requestCode == 3004) {
                followedVM.loadMatches(1, 1, -1, RefreshType.TIMER_LOADING);
            }
        }
    }

    /**
     * Leaves the push room through MatchPushManager when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MatchPushManager.getInstance().leaveRoom();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eni;
    }

    @Override
    protected void processClick(View view) {
    }

    /**
     * Re-posts the shadow flag when the fragment is shown again, so the main tab bar matches this
     * page's panel state.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            LiveEventBus.get("KEY_MAIN_TAB_SHADOW", Boolean.class).post(tabShadowHidden);
        }
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    /**
     * 网络发生变化
     */
    @Override
    public void onNetworkChanger(boolean isOnline) {
        super.onNetworkChanger(isOnline);
        // Passes network changes to the push manager so it can react to connectivity.
        MatchPushManager.getInstance().onNetworkChanged(isOnline);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Applies the same rule as onFootballTabChanged, then redraws the panel from the cached data
     * of the selected source. trackingRecyclerView is null-checked in case resume comes before
     * initView.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFootballTabSelected() && trackingRecyclerView != null && SpUtil.getBoolean("FOOTBALL_DATA_TRACKING", true)) {
            List<WorldCupBean> worldList = WorldCupDataManager.getInstance().getDatas();
            if (worldList != null && worldList.size() > 0 && currentPosition < worldList.size()) {
                setBottomLayoutVisible(false);
            } else {
                setBottomLayoutVisible(true);
                if (dataTrackingType == 1 && footballMatchVM.homeTracking.getValue() != null) {
                    showDataTracking(footballMatchVM.homeTracking.getValue());
                } else if (dataTrackingType == 2 && footballMatchVM.guestTracking.getValue() != null) {
                    showDataTracking(footballMatchVM.guestTracking.getValue());
                }
            }
        } else {
            setBottomLayoutVisible(false);
        }

        //返回到本页，tab震动效果
        VibratorManager.INSTANCE.bindVibrate(slidingTabLayout);
    }

    private void onTabSwitched(int index) {
    }


}
