/*
 * Shows a second-level tab strip built from custom labels. initData shows the loading state and
 * asks InfoTabVM for tabs. The tabLiveData observer set in bindEvent then shows the empty or error
 * page, or passes the labels to loadTabs. loadTabs maps each label to a web, hot list, video list,
 * news list or ObriBexHomeFragment page, subject to per-tab config switches. It then installs the
 * pager adapter and tab strip, or shows the empty page when no tab remains.
 */
package com.velvirex.android.ltty1;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.base.CommonFragmentStateAdapter;
import com.velvirex.android.common.base.H5WebFragment;
import com.velvirex.android.common.base.LifecycleHandler;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.config.index.IndexConfig;
import com.velvirex.android.config.index.IndexInfoConfig;
import com.velvirex.android.ltty1.ui.home.bean.TabEntity;
import com.velvirex.android.ltty1.ui.home.view.InfoHotListFragment;
import com.velvirex.android.ltty1.ui.home.view.InfoNewsListFragment;
import com.velvirex.android.ltty1.ui.home.view.InfoVideoListFragment;
import com.velvirex.android.ltty1.ui.home.vm.InfoTabVM;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.micro_video.fragment.ObriBexHomeFragment;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/INFORMATION/MainInformationFragment")
public class MainInformationFragment extends BaseRefreshFragment {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private PlaceholderView placeholderView;
    private CommonFragmentStateAdapter pagerAdapter;
    /**
     * Replaced with fresh lists at the start of each loadTabs run. addNewsTab appends fragments
     * through this field while receiving titles as a parameter, so both must point at the same
     * run's lists.
     */
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;
    private InfoTabVM viewModel;
    private LifecycleHandler lifecycleHandler = new LifecycleHandler(this);

    /**
     * Wraps the mapping in an RxAsyncTask. doInThread fills the lists, and doInUIThread reads them
     * back through the task's own newFragments and newTitles fields, so it sees this run's lists
     * even if a later load replaces the fragment's fields. Exceptions thrown while submitting the
     * task are only logged.
     */
    private void loadTabs(final List<TabEntity.CustomLablesBean> list) {
        try {
            RxJavaUtils.executeTask(new RxAsyncTask<List<TabEntity.CustomLablesBean>, String>(list) {
                private final ArrayList<Fragment> newFragments = new ArrayList<>();
                private final ArrayList<String> newTitles = new ArrayList<>();

                @Override
                public String doInThread(List<TabEntity.CustomLablesBean> list2) {
                    // Points the fragment's fields at this run's lists before filling them,
                    // because every branch below, and addNewsTab, appends through the fields.
                    MainInformationFragment.this.fragments = newFragments;
                    MainInformationFragment.this.titles = newTitles;
                    // A null list leaves both lists empty, so doInUIThread shows the empty page.
                    if (list2 == null) {
                        return "";
                    }
                    for (TabEntity.CustomLablesBean customLablesBean : list2) {
                        String name = customLablesBean.getName();
                        String id = customLablesBean.getId();
                        int lableType = customLablesBean.getLableType();
                        String categoryId = customLablesBean.getCategoryId();
                        String mediaType = customLablesBean.getMediaType();
                        String sportType = customLablesBean.getSportType();
                        String jumpUrl = customLablesBean.getJumpUrl();
                        // The id "29", compared ignoring case, is handled before any type check.
                        // It becomes an ObriBexHomeFragment tab only when isIndexObriBexEnabled()
                        // is true and is dropped otherwise. Its raw name is used as the title,
                        // without nonNullText.
                        if ("29".equalsIgnoreCase(customLablesBean.getId())) {
                            if (IndexConfig.isIndexObriBexEnabled()) {
                                MainInformationFragment.this.titles.add(customLablesBean.getName());
                                MainInformationFragment.this.fragments.add(ObriBexHomeFragment.newInstance());
                            }
                        } else {
                            // Other labels branch by lableType. A value of 1 opens jumpUrl in an
                            // H5WebFragment. Any value other than 0 and 1 becomes a hot list when
                            // enabled. A value of 0 splits by mediaType: "1" gives a video list
                            // when enabled, and anything else goes to addNewsTab. Example:
                            // lableType 0 with mediaType "2" reaches addNewsTab.
                            if (lableType != 0) {
                                if (lableType != 1) {
                                    if (IndexInfoConfig.isHotListEnabled()) {
                                        MainInformationFragment.this.titles.add(MainInformationFragment.this.nonNullText(name));
                                        MainInformationFragment.this.fragments.add(InfoHotListFragment.newInstance(id, lableType,
                                                MainInformationFragment.this.nonNullText(categoryId),
                                                MainInformationFragment.this.nonNullText(mediaType),
                                                MainInformationFragment.this.nonNullText(sportType)));
                                    }
                                } else {
                                    MainInformationFragment.this.titles.add(MainInformationFragment.this.nonNullText(name));
                                    // Web tabs have no config switch, and jumpUrl is passed as is.
                                    MainInformationFragment.this.fragments.add(H5WebFragment.newInstance(jumpUrl));
                                }
                            } else if ("1".equals(mediaType)) {
                                if (IndexInfoConfig.isVideoListEnabled()) {
                                    MainInformationFragment.this.titles.add(MainInformationFragment.this.nonNullText(name));
                                    MainInformationFragment.this.fragments.add(InfoVideoListFragment.newInstance(id,
                                            MainInformationFragment.this.nonNullText(categoryId),
                                            MainInformationFragment.this.nonNullText(mediaType),
                                            MainInformationFragment.this.nonNullText(sportType)));
                                }
                            } else {
                                MainInformationFragment.this.addNewsTab(MainInformationFragment.this.titles, name, id, lableType, categoryId, mediaType, sportType);
                            }
                        }
                    }
                    return "";
                }

                @Override
                public void doInUIThread(String str) {
                    // Checks the task's own list. An empty result, such as every label being
                    // switched off, shows the empty page and returns before any adapter is set.
                    if (newTitles.isEmpty()) {
                        MainInformationFragment.this.showPageEmpty(AppUtils.getString(R.string.k6));
                        return;
                    }
                    // The adapter gets no titles; the tab text comes from setViewPager below,
                    // which receives newTitles.
                    MainInformationFragment.this.pagerAdapter = new CommonFragmentStateAdapter(MainInformationFragment.this.getChildFragmentManager(), newFragments);
                    MainInformationFragment.this.viewPager.setAdapter(MainInformationFragment.this.pagerAdapter);
                    MainInformationFragment.this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrollStateChanged(int i) {
                        }

                        @Override
                        public void onPageScrolled(int i, float f, int i2) {
                        }

                        @Override
                        public void onPageSelected(int i) {
                            // A news list page gets onResume called directly each time it becomes
                            // current through the pager. Other page types get no such call.
                            if (newFragments.get(i) instanceof InfoNewsListFragment) {
                                ((Fragment) newFragments.get(i)).onResume();
                            }
                        }
                    });
                    // The offscreen limit is a third of the tab count, rounded down, with 3 used
                    // when that comes to 0. For example, 10 tabs give 3, 7 give 2, and 2 give 0,
                    // which becomes 3.
                    int size = newTitles.size() / 3;
                    if (size <= 0) {
                        size = 3;
                    }
                    MainInformationFragment.this.viewPager.setOffscreenPageLimit(size);
                    MainInformationFragment.this.tabLayout.setViewPager(MainInformationFragment.this.viewPager, newTitles);
                    MainInformationFragment.this.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                        @Override
                        public void onTabReselect(int i) {
                        }

                        @Override
                        public void onTabSelect(int i) {
                            // Tab taps apply the same direct onResume call to news list pages.
                            if (newFragments.get(i) instanceof InfoNewsListFragment) {
                                ((Fragment) newFragments.get(i)).onResume();
                            }
                        }
                    });
                    // Selects the first tab once the pager, the titles and the listener are all in
                    // place.
                    MainInformationFragment.this.tabLayout.setCurrentTab(0);
                    VibratorManager.INSTANCE.bindVibrate(MainInformationFragment.this.tabLayout);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps null and "" to "" and returns any other string unchanged, so titles and fragment
     * arguments never receive null.
     */
    private String nonNullText(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * Adds an InfoNewsListFragment tab for a news label. A name equal to one of the escaped
     * literals below is gated by its own IndexInfoConfig switch and dropped when that switch is
     * off. Titles go into tabTitles, but fragments go into this.fragments, so the caller must pass
     * the list paired with that field, as loadTabs does.
     */
    private void addNewsTab(ArrayList<String> tabTitles, String name, String tabId, int labelType, String categoryId, String mediaType, String sportType) {
        if ("\u82f1\u8d85".equals(name)) {
            if (IndexInfoConfig.isPremierLeagueEnabled()) {
                tabTitles.add(nonNullText(name));
                this.fragments.add(InfoNewsListFragment.newInstance(tabId, labelType, nonNullText(categoryId), nonNullText(mediaType), nonNullText(sportType)));
                return;
            }
            return;
        }
        if ("\u610f\u7532".equals(name)) {
            if (IndexInfoConfig.isSerieAEnabled()) {
                tabTitles.add(nonNullText(name));
                this.fragments.add(InfoNewsListFragment.newInstance(tabId, labelType, nonNullText(categoryId), nonNullText(mediaType), nonNullText(sportType)));
                return;
            }
            return;
        }
        if ("\u5fb7\u7532".equals(name)) {
            if (IndexInfoConfig.isBundesligaEnabled()) {
                tabTitles.add(nonNullText(name));
                this.fragments.add(InfoNewsListFragment.newInstance(tabId, labelType, nonNullText(categoryId), nonNullText(mediaType), nonNullText(sportType)));
                return;
            }
            return;
        }
        if ("\u6cd5\u7532".equals(name)) {
            if (IndexInfoConfig.isLigue1Enabled()) {
                tabTitles.add(nonNullText(name));
                this.fragments.add(InfoNewsListFragment.newInstance(tabId, labelType, nonNullText(categoryId), nonNullText(mediaType), nonNullText(sportType)));
                return;
            }
            return;
        }
        if ("\u56fd\u5185".equals(name)) {
            if (IndexInfoConfig.isDomesticEnabled()) {
                tabTitles.add(nonNullText(name));
                this.fragments.add(InfoNewsListFragment.newInstance(tabId, labelType, nonNullText(categoryId), nonNullText(mediaType), nonNullText(sportType)));
                return;
            }
            return;
        }
        if ("\u897f\u7532".equals(name)) {
            if (IndexInfoConfig.isLaLigaEnabled()) {
                tabTitles.add(nonNullText(name));
                this.fragments.add(InfoNewsListFragment.newInstance(tabId, labelType, nonNullText(categoryId), nonNullText(mediaType), nonNullText(sportType)));
                return;
            }
            return;
        }
        if ("\u56fd\u9645".equals(name)) {
            if (IndexInfoConfig.isInternationalEnabled()) {
                tabTitles.add(nonNullText(name));
                this.fragments.add(InfoNewsListFragment.newInstance(tabId, labelType, nonNullText(categoryId), nonNullText(mediaType), nonNullText(sportType)));
                return;
            }
            return;
        }
        if ("\u7bee\u7403".equals(name)) {
            if (IndexInfoConfig.isBasketballEnabled()) {
                tabTitles.add(nonNullText(name));
                this.fragments.add(InfoNewsListFragment.newInstance(tabId, labelType, nonNullText(categoryId), nonNullText(mediaType), nonNullText(sportType)));
                return;
            }
            return;
        }
        if ("\u6709\u6599".equals(name)) {
            if (IndexInfoConfig.isYouliaoEnabled()) {
                tabTitles.add(nonNullText(name));
                this.fragments.add(InfoNewsListFragment.newInstance(tabId, labelType, nonNullText(categoryId), nonNullText(mediaType), nonNullText(sportType)));
                return;
            }
            return;
        }
        if ("\u7cbe\u9009".equals(name)) {
            if (IndexInfoConfig.isFeaturedEnabled()) {
                tabTitles.add(nonNullText(name));
                this.fragments.add(InfoNewsListFragment.newInstance(tabId, labelType, nonNullText(categoryId), nonNullText(mediaType), nonNullText(sportType)));
                return;
            }
            return;
        }
        // Names matching no literal, including null, have no switch and are always added. A null
        // or empty name becomes an empty tab title.
        tabTitles.add(nonNullText(name));
        this.fragments.add(InfoNewsListFragment.newInstance(tabId, labelType, nonNullText(categoryId), nonNullText(mediaType), nonNullText(sportType)));
    }

    private void setRetryListener() {
        this.placeholderView.setPageErrorRetryListener(view -> onRetryClick(view));
    }

    /**
     * Reruns initData, which shows the loading state and requests tabs again. The result comes
     * back through the observer registered in bindEvent.
     */
    private void onRetryClick(View view) {
        initData();
    }

    @Override
    protected void bindEvent() {
        setRetryListener();
        bindListeners();
        // A non-empty label list switches the placeholder to content before loadTabs runs, so
        // loadTabs can still show the empty page if every label is filtered out. A null entity or
        // a null or empty list shows the empty page with R.string.k6. Any error shows R.string.ko,
        // ignoring the code and message.
        this.viewModel.tabLiveData.observe(this, new LiveDataObserver<TabEntity>() {
            @Override
            public void onSuccess(TabEntity tabEntity) {
                if (tabEntity != null) {
                    List<TabEntity.CustomLablesBean> customLables = tabEntity.getCustomLables();
                    if (customLables != null && customLables.size() != 0) {
                        MainInformationFragment.this.placeholderView.showContent();
                        MainInformationFragment.this.loadTabs(customLables);
                    } else {
                        MainInformationFragment.this.showPageEmpty(AppUtils.getString(R.string.k6));
                    }
                } else {
                    MainInformationFragment.this.showPageEmpty(AppUtils.getString(R.string.k6));
                }
            }

            @Override
            public void onError(int i, String str) {
                MainInformationFragment.this.showPageError(AppUtils.getString(R.string.ko));
            }
        });
    }

    private void bindListeners() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.bu;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // Null until findViews has run in initView.
        return this.placeholderView;
    }

    @Override
    protected void processClick(View view) {
    }

    /**
     * Uses viewModel from initVM. The loading state stays on screen until tabLiveData delivers a
     * success or an error.
     */
    @Override
    protected void initData() {
        showPageLoading();
        this.viewModel.loadTabs();
    }

    /**
     * viewModel is assigned here. bindEvent and initData both dereference it, so they fail with
     * NullPointerException if they run first.
     */
    @Override
    protected void initVM() {
        super.initVM();
        this.viewModel = getViewModel(InfoTabVM.class);
    }

    private void findViews() {
        this.tabLayout = (SlidingTabLayout) findView(R.id.egq);
        this.viewPager = (ViewPager) findView(R.id.egw);
        // placeholderView is assigned only here, so setRetryListener and the page-state calls need
        // initView to have run first.
        this.placeholderView = (PlaceholderView) findView(R.id.u1);
    }

    @Override
    public void initView() {
        findViews();
    }
}
