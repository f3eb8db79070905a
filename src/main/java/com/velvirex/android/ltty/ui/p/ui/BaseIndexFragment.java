/*
 * Hosts a ViewPager of score-list pages with a sliding tab strip for one match type; subclasses
 * supply the titles, pages, match type and filter button setting. initVM creates the lifecycle
 * handler and FollowedVM, initView binds the views, and initData builds the tabs and then restores
 * the saved tab after an 800 ms delay; onResume and the tab-change event repeat that restore. Page
 * changes save the selected title, update MatchHomeDataManager's current match state, refresh the
 * page and post flags on LiveEventBus. A badge on the message tab shows the followed-match count,
 * which is computed off the main thread from FollowedRepository.
 */
package com.velvirex.android.ltty.ui.p.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;
import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.entity.LogoutEvent;
import com.velvirex.android.baselib.repository.FollowedRepository;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.base.CommonFragmentStateAdapter;
import com.velvirex.android.common.base.LifecycleHandler;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.config.match.MatchFootballConfig;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.event.AttentionCountEvent;
import com.velvirex.android.ltty.common.event.MatchAttentionEvent;
import com.velvirex.android.ltty.common.event.MatchCollectEvent;
import com.velvirex.android.ltty.ui.match.manager.MatchHomeDataManager;
import com.velvirex.android.ltty.ui.p.vm.FollowedVM;
import com.velvirex.android.ltty.ui.p.vm.RefreshType;
import com.velvirex.android.ltty.ui.s.ScoreUtils;
import com.velvirex.android.ltty.utils.Constants;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.utils.TagIndexManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseIndexFragment extends BaseFragment {

    SlidingTabLayout tabLayout;
    ViewPager viewPager;

    /**
     * Position of the shown page. Tab selection, page changes and getSavedTabIndex all write it,
     * and the badge and followed-tab checks read it, so it can briefly point past the lists before
     * initData fills them.
     */
    int selectedIndex = 0;


    private ImageView bannerImage;
    private PlaceholderView placeholderView;

    /**
     * Kept parallel to titles: the adapter and every lookup by selectedIndex pair a page and a
     * title by their shared position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    /**
     * A LifecycleHandler created in initVM; it runs the delayed tab restores, so initVM must run
     * before initData or onResume post to it.
     */
    private Handler handler;
    /**
     * Unread-count badge on the message tab; it stays null unless there are more titles than the
     * message tab index, and every badge method skips its work while it is null.
     */
    protected MsgView msgView;
    protected FollowedVM followedVM;

    abstract protected List<String> createTitles();

    /**
     * Must return as many pages as createTitles returns titles, in the same order, since the
     * adapter and tab strip pair them by index.
     */
    abstract protected List<BaseRefreshFragment> createFragments();

    protected abstract int getMatchType();

    @Override
    protected int getLayoutId() {
        return R.layout.erw;
    }

    public Fragment getCurrentFragment() {
        // Returns null while selectedIndex is out of range, for example before initData has filled
        // the list.
        if (fragments.size() <= selectedIndex) {
            return null;
        }
        return fragments.get(selectedIndex);
    }

    public int getSavedTabIndex() {
        String tabTitle = TagIndexManager.getInstance().getSelectedTab(3);
        // indexOf returns -1 for a title that is no longer present, and the check maps that to the
        // first tab. With titles [A, B, C], a saved C gives 2 and a saved Z gives 0.
        if (!TextUtils.isEmpty(tabTitle) && titles.size() > 0) {
            int index = titles.indexOf(tabTitle);
            selectedIndex = index <= 0 ? 0 : index;
        } else {
            selectedIndex = 0;
        }
        return selectedIndex;
    }

    public String getCurrentTitle() {
        // Same range guard as getCurrentFragment, so callers must handle null before the tabs
        // exist.
        if (titles.size() <= selectedIndex) {
            return null;
        }
        return titles.get(selectedIndex);
    }

    @Override
    protected void initView() {
        getView().setBackgroundColor(0);
        getView().setBackgroundColor(AppUtils.getColor(R.color.transparent));
        viewPager = findView(R.id.tvm);
        tabLayout = findView(R.id.enm);
        tabLayout.setSnapOnTabClick(true);
        placeholderView = findView(R.id.r5);
        bannerImage = findView(R.id.tne);
        View filterButton = findView(R.id.eeb);
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the header does
        // not shift between subclasses.
        filterButton.setVisibility(hasFilterButton() ? View.VISIBLE : View.INVISIBLE);

        filterButton.setOnClickListener(this::onScoreHelpClick);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Keeps selectedIndex in step with taps on the tab strip as well as with swipes,
                // which onPageSelected handles.
                selectedIndex = position;
                LiveEventBus.get("KEY_SCORE_FOOT_BASKET_TOAST").post(true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


    }

    protected abstract boolean hasFilterButton();

    private void onScoreHelpClick(View view) {
        ScoreUtils.openScoreActivity(getMatchType(), getActivity());
    }

    private static void applyInTheScoreFlag(Boolean flag) {
        // A null event value is treated as false, so the data manager never receives null.
        if (flag == null) {
            flag = false;
        }
        MatchHomeDataManager.getInstance().setNeedRefresh(flag);
    }

    @Override
    protected void initData() {
        // Clearing first keeps a repeated initData from appending a second copy of every tab and
        // page.
        titles.clear();
        fragments.clear();

        titles.addAll(createTitles());
        fragments.addAll(createFragments());
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, titles);
        // Uses a limit equal to the page count, so no page is destroyed while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(fragments.size());

        // The restore is delayed by 800 ms, presumably so the adapter and tab strip have laid out
        // their pages first; setCurrentItem with false jumps without a scroll animation.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(getSavedTabIndex(), false);
            }
        }, 800);


        // The badge is configured only if the message tab exists. With the default index 5, at
        // least six titles are needed.
        if (titles.size() > getMessageTabIndex()) {
            msgView = tabLayout.getMsgView(getMessageTabIndex());
            msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            msgView.setTextColor(SkinCompatResources.getColor(msgView.getContext(), R.color.color_skin_txt));
            msgView.setMinWidth((int) AppUtils.getDimension(R.dimen.dp_14));
            msgView.setGravity(Gravity.CENTER);
            msgView.setBackgroundColor(SkinCompatResources.getColor(msgView.getContext(), R.color.color_theme_text_color));
            msgView.setCornerRadius((int) AppUtils.getDimension(R.dimen.dp_7));
            msgView.setStrokeWidth(0);
            msgView.setPadding((int) AppUtils.getDimension(R.dimen.dp_2),
                    (int) AppUtils.getDimension(R.dimen.dp_1), (int) AppUtils.getDimension(R.dimen.dp_2), (int) AppUtils.getDimension(R.dimen.dp_1));
            tabLayout.setMsgMargin(getMessageTabIndex(), (int) AppUtils.getDimension(R.dimen.dp_5),(int) AppUtils.getDimension(R.dimen.dp_3));
        }

        refreshAttentionCount();

        // Match type 1 skips the initial followed-match load here.
        if (getMatchType() != 1) {
            followedVM.loadMatches(getMatchType(), getAttentionType(), -1, RefreshType.NO_LOADING);
        }

    }


    @Override
    protected void initVM() {
        super.initVM();
        handler = new LifecycleHandler(this);

        followedVM = getViewModel(FollowedVM.class);
        followedVM.setOwner(this);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void processClick(View v) {

    }


    private Observer<LogoutEvent> logoutObserver = this::onLogout;
    private Observer<UserInfo> userInfoObserver = this::onUserLogin;

    /**
     * Logout hides the badge at once and, unless the message tab is showing, reloads followed
     * matches for the now anonymous user.
     */
    private void onLogout(LogoutEvent logoutEvent) {
        setMsgVisible(false);

        if (selectedIndex != getMessageTabIndex()){
            followedVM.loadMatches(getMatchType(), getAttentionType(), -1, RefreshType.NO_LOADING);
        }
    }

    private void onUserLogin(UserInfo userInfo) {
        if (selectedIndex != getMessageTabIndex()){
            followedVM.loadMatches(getMatchType(), getAttentionType(), getLayoutId(), RefreshType.NO_LOADING);
        }
    }

    private void setMsgVisible(boolean isVisible) {
        if (msgView == null) {
            return;
        }
        // For the e-sport types the badge follows the requested visibility. Other types show it
        // only when football feature 9 is on and match filtering is off; in every other case it
        // stays GONE whatever is requested.
        if (getMatchType() == MatchEnum.E_SPORT.code || getMatchType() == MatchEnum.LOL.code || getMatchType() == MatchEnum.DOTA.code
        || getMatchType() == MatchEnum.CS.code || getMatchType() == MatchEnum.KOG.code
        ){
            if (isVisible) {
                msgView.setVisibility(View.VISIBLE);
            } else {
                msgView.setVisibility(View.GONE);
            }
        } else {
            if (MatchFootballConfig.isFootballFeature9Enabled() && !isMatchFilterEnabled()) {
                if (isVisible) {
                    msgView.setVisibility(View.VISIBLE);
                } else {
                    msgView.setVisibility(View.GONE);
                }
            } else {
                msgView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void bindEvent() {
        // LiveEventBus observers bound to this fragment's lifecycle, so events stop arriving once
        // it is destroyed.
        LiveEventBus.get("KEY_MATCH_ATTENTION_EVENT", MatchAttentionEvent.class).observe(this, new Observer<MatchAttentionEvent>() {
            @Override
            public void onChanged(MatchAttentionEvent event) {
                onMatchAttentionEvent(event);
            }
        });

        LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class).observe(this, new Observer<AttentionCountEvent>() {
            @Override
            public void onChanged(AttentionCountEvent event) {
                onAttentionCountEvent(event);
            }
        });

        LiveEventBus
                .get("KEY_LogoutEvent", LogoutEvent.class)
                .observe(this, logoutObserver);

        LiveEventBus
                .get("KEY_UserLoginSuccess", UserInfo.class)
                .observe(this, userInfoObserver);

        LiveEventBus.get("KEY_MatchCollectEvent", MatchCollectEvent.class).observe(this, new Observer<MatchCollectEvent>() {
            @Override
            public void onChanged(MatchCollectEvent event) {
                refreshAttentionCount();
            }
        });

        LiveEventBus.get("inthe_score", Boolean.class).observe(this,
                flag -> applyInTheScoreFlag(flag));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Saves the title rather than the position, so the saved tab survives a change in
                // tab order as long as the title still exists.
                TagIndexManager.getInstance().saveSelectedTab(3, titles.get(position), false);

                // Posts true only for match type 1 on pages 0, 1, 2 or 5; every other page or type
                // posts false.
                if (getMatchType() == 1 && (position == 0 || position == 1 || position == 2 || position == 5)) {
                    LiveEventBus.get("KEY_FOOTBALL_TAB_CHANGE", Boolean.class).post(true);
                } else {
                    LiveEventBus.get("KEY_FOOTBALL_TAB_CHANGE", Boolean.class).post(false);
                }

                SpUtil.putInt("KEY_MAIN_SCORE_FOOTBALL_TBA_SELECTED", position);

                // Assumes position is a valid index into fragments, which holds because the
                // adapter was built from the same list.
                Fragment fragment = fragments.get(position);
                selectedIndex = position;
                LiveEventBus.get("SCORE_HOT_TENNIS_FLAG", Boolean.class).post(position == 0);
                if (fragment != null) {
                    if (fragment instanceof BaseScoreListFragment) {
                        BaseScoreListFragment scoreFragment = (BaseScoreListFragment) fragment;

                        String timeString = scoreFragment.getTimeString();
                        MatchHomeDataManager.getInstance().getCurrMatch().tabIndex = scoreFragment.tabIndex;
                        MatchHomeDataManager.getInstance().setCurrMatchType(getMatchType());

                        // Converts the page position into the data manager's match flag. For types
                        // 1 and 2, positions 0,1,2,3,4 map to flags 0,5,2,1,3. For other types,
                        // positions 0 and 1 give 0, 2 gives 1 and 3 gives 3. Any other position
                        // leaves the previous flag in place.
                        if (getMatchType() == 1 || getMatchType() == 2) {
                            if (position == 0) {
                                MatchHomeDataManager.getInstance().setCurrMatchFlag(0);
                            } else if (position == 2) {
                                MatchHomeDataManager.getInstance().setCurrMatchFlag(2);
                            } else if (position == 3) {
                                MatchHomeDataManager.getInstance().setCurrMatchFlag(1);
                            } else if (position == 4) {
                                MatchHomeDataManager.getInstance().setCurrMatchFlag(3);
                            } else if (position == 1) {
                                MatchHomeDataManager.getInstance().setCurrMatchFlag(5);
                            }
                        } else {
                            if (position == 0 || position == 1) {
                                MatchHomeDataManager.getInstance().setCurrMatchFlag(0);
                            } else if (position == 2) {
                                MatchHomeDataManager.getInstance().setCurrMatchFlag(1);
                            } else if (position == 3) {
                                MatchHomeDataManager.getInstance().setCurrMatchFlag(3);
                            }
                        }

                        MatchHomeDataManager.getInstance().setCurrMatchDate(timeString);

                        // The page is told to reload only after the manager holds the new type,
                        // flag and date, since it presumably reads them while refreshing.
                        scoreFragment.refreshData(RefreshType.TAB_LOADING);

                        updateFilterButtonVisibility();
                    }
                }

                // 消息tab将消息盒子隐藏
                if (position == getMessageTabIndex()) {
                    setMsgVisible(false);
                    LiveEventBus.get("KEY_MatchFilterEvent1").post(false);
                } else {
                    LiveEventBus.get("KEY_MatchFilterEvent1").post(true);
                    if (msgView != null) {
                        String msgCount = msgView.getText().toString();
                        if (!TextUtils.isEmpty(msgCount) && msgCount.trim().length() > 0 && !"0".equals(msgCount)) {
                            setMsgVisible(true);
                        } else {
                            setMsgVisible(false);
                        }
                    }
                }


            }
        });


        // Observed with the view's lifecycle owner, unlike the other events, so it stops when the
        // view is destroyed even if the fragment survives.
        LiveEventBus.get("KEY_CHANGE_TAB_EVENT").observe(getViewLifecycleOwner(), o -> scheduleTabRestore(o));
    }

    private void scheduleTabRestore(Object o) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A page not shown yet (its tabs are built in initData) has no tab to restore.
                if (titles.isEmpty()) {
                    return;
                }
                // After restoring the page, the title is saved again and the tab strip is moved
                // explicitly so both agree with selectedIndex.
                viewPager.setCurrentItem(getSavedTabIndex(), false);
                TagIndexManager.getInstance().saveSelectedTab(3, titles.get(selectedIndex), false);
                tabLayout.setCurrentTab(selectedIndex);
            }
        }, 800);
    }

    public SlidingTabLayout getTabLayout() {
        return tabLayout;
    }

    public boolean isFollowedTab() {
        // True on the message tab, on the followed tab, or whenever match filtering is enabled,
        // which is never unless a subclass overrides it.
        return selectedIndex == getMessageTabIndex() || selectedIndex == getFollowedTabIndex() || isMatchFilterEnabled();
    }


    // 获取关注选项索引，默认是第二个
    protected int getFollowedTabIndex() {
        return 1;
    }

    // 获取消息选项索引
    protected int getMessageTabIndex() {
        return 5;
    }


    public void updateFilterButtonVisibility() {
        if (isFollowedTab()) {
            // Posts false on followed tabs and true on all others; the receiver of this key
            // decides what the flag means for the button.
            LiveEventBus.get("key_hide_filter_button").post(false);
        } else {
            LiveEventBus.get("key_hide_filter_button").post(true);
        }
    }

    public boolean isMatchFilterEnabled() {
        return false;
    }


    @Override
    @CallSuper
    protected void observeEvent() {
        super.observeEvent();

        followedVM.matchListData.observe(this, new LiveDataObserver<List<MatchScheduleListItemBean>>() {
            @Override
            public void onError(int code, String desc) {
                super.onError(code, desc);
            }

            @Override
            public void onSuccess(List<MatchScheduleListItemBean> matchItemBeans) {
                refreshAttentionCount();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        VibratorManager.INSTANCE.bindVibrate(tabLayout);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(getSavedTabIndex(), false);
            }
        }, 800);
    }

    @SuppressLint("CheckResult")
    protected void refreshAttentionCount() {
        // Emits a single dummy value so the repository lookup runs on the single background
        // scheduler, and the result is delivered on the main thread.
        Observable.just("")

                .subscribeOn(Schedulers.single())
                .map(new Function<String, List<String>>() {
                    @Override
                    public List<String> apply(@NonNull String s) throws Exception {
                        UserInfo userInfo = LoginManager.getUserInfo();
                        // A logged-in user is looked up by user id with an empty device token, and
                        // a guest by device id with an empty user id.
                        String userId = userInfo == null ? "" : BaseHttpApi.loadUserId();
                        String deviceToken = userInfo == null ? BaseHttpApi.getDeviceId() : "";
                        return FollowedRepository.getFollowedIds(userId, deviceToken, getMatchType());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> strings) throws Exception {
                        // A null result counts as zero followed matches.
                        int count = strings == null ? 0 : strings.size();
                        setAttentionCount(count);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The badge keeps its last count when the lookup fails.
                    }
                });

    }


    protected void setAttentionCount(int cnt) {
        if (msgView == null) {
            return;
        }
        // The badge is shown only for a positive count while the message tab is not selected.
        if (cnt > 0 && selectedIndex != getMessageTabIndex()) {
            setMsgVisible(true);
        } else {
            setMsgVisible(false);
        }
        // Caps the badge text: 150 shows as "99+" and 42 as "42".
        if (cnt > 99) {
            msgView.setText("99+");
        } else {
            msgView.setText(String.valueOf(cnt));
        }

        // A second hide for zero or negative counts, so the badge stays hidden even though its
        // text is set to values like "0".
        if (cnt <= 0) {
            setMsgVisible(false);
        }
    }


    public void onMatchAttentionEvent(MatchAttentionEvent attentionEvent) {
        // Compares the event's matchId with this fragment's match type and, when they match, jumps
        // to the first page without animation.
        if (attentionEvent.matchId == getMatchType()) {
            viewPager.setCurrentItem(0, false);
        }
    }

    public void onAttentionCountEvent(AttentionCountEvent attentionCountEvent) {
        if (attentionCountEvent.sportType == getMatchType()) {
            if (msgView != null) {
                // Only leagueId -1 updates the badge; other leagues are ignored here.
                if (attentionCountEvent.leagueId == -1) {
                    setAttentionCount(attentionCountEvent.count);
                }
            }
        }
    }

    /**
     * Returns 1 when the first attention type is configured and 2 otherwise; this value is passed
     * to FollowedVM.loadMatches.
     */
    protected int getAttentionType() {
        return Constants.ScoreSetConstant.Companion.isFirstAttentionType() ? 1 : 2;
    }
}
