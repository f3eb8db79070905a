/*
 * Builds a home screen of tabs over a ViewPager, assembling its pages once from index config
 * switches and then from labels supplied by NewLableDataManager. Fixed pages come first when their
 * config flags are on. Each usable label then gets a blank placeholder page. Selecting a label tab
 * opens that label's URL in WebActivity and snaps the pager back to position 0. Selecting a real
 * page updates the toolbar buttons, records the page name and sets the bottom container's
 * elevation.
 */
package com.velvirex.android.ltty1;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.web.WebActivity;
import com.velvirex.android.common.api.NewLableDataManager;
import com.velvirex.android.common.api.bean.NewLableBean;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.base.BlankFragment;
import com.velvirex.android.common.base.CommonFragmentStateAdapter;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.statusbar.StatusBarUtils;
import com.velvirex.android.common.thirdparty.umeng.UmengUtil;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.config.index.IndexCommunityConfig;
import com.velvirex.android.config.index.IndexConfig;
import com.velvirex.android.config.index.IndexInfoConfig;
import com.velvirex.android.ltty1.ui.community.view.CommunityHomeFragment;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android7.chartlib.view.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so the fragment can be created by path string instead
 * of by class reference.
 */
@Route(path = "/INFORMATION/HomeInformationFragment")
public class HomeInformationFragment extends BaseFragment {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private CommonFragmentStateAdapter pagerAdapter;
    private ImageView actionButton;
    private FrameLayout toolbarContainer;
    private ViewGroup bottomContainer;
    /**
     * Parallel lists: titles.get(i) is the tab text for fragments.get(i). Every add in setupPages
     * appends to both, and position lookups in the listeners and button logic depend on that
     * pairing.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Filled from NewLableDataManager in setupPages. It stays null before then, or if the manager
     * returns null, and findLableByName treats null as no match.
     */
    private List<NewLableBean> lables;
    private ImageView groupChatButton;

    /**
     * Linear search for the first non-null label whose name equals str. TextUtils.equals lets a
     * null name match only a null str. It returns null when lables is unset or nothing matches,
     * and onPageSelected uses that null to tell fixed pages from label pages. With duplicate names
     * the earlier label wins.
     */
    private NewLableBean findLableByName(String str) {
        List<NewLableBean> list = this.lables;
        if (list == null) {
            return null;
        }
        for (NewLableBean newLableBean : list) {
            if (newLableBean != null && TextUtils.equals(newLableBean.getLableName(), str)) {
                return newLableBean;
            }
        }
        return null;
    }

    /**
     * Looks up views before setupPages runs, because setupPages installs the adapter on viewPager
     * and ends by calling updateButtonVisibility, which touches groupChatButton and actionButton.
     */
    private void initViews() {
        bottomContainer = (ViewGroup) findView(R.id.e4d);
        toolbarContainer = (FrameLayout) findView(R.id.rpo);
        tabLayout = (SlidingTabLayout) findView(R.id.egq);
        viewPager = (ViewPager) findView(R.id.egw);
        groupChatButton = (ImageView) findView(R.id.rpk);
        groupChatButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The cast requires mContext to be an Activity; any other Context makes this click
                // throw ClassCastException.
                ARouter.getInstance().build("/SCORE/GroupChatActivity").navigation((Activity) mContext);
            }
        });
        actionButton = (ImageView) findView(R.id.rp6);
        // The toolbar height is the dp_44 dimension plus the status bar height, and the same
        // amount is added as top padding, so the content area keeps the dp_44 height. Example: a
        // 24px status bar with a 132px dimension gives a 156px container with 24px of top padding.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this.mContext);
        this.toolbarContainer.getLayoutParams().height = AppUtils.getDimensionOffset(R.dimen.dp_44) + statusBarHeight;
        this.toolbarContainer.setPadding(0, statusBarHeight, 0, 0);
        setupPages();
        // With the detail entry off, the action button is hidden here (8 is View.GONE).
        // updateButtonVisibility never reverses this, because each of its branches returns before
        // touching the button when the entry is off.
        if (!IndexInfoConfig.isDetailEntryEnabled()) {
            actionButton.setVisibility(8);
        }
    }

    /**
     * The order of the adds fixes tab positions: enabled fixed pages first, then labels. With all
     * three flags on and labels A and B, titles become [fz text, vp text, fc text, A, B], and
     * positions 3 and 4 hold BlankFragment placeholders.
     */
    private void setupPages() {
        if (IndexConfig.isIndexFeedEnabled()) {
            this.titles.add(AppUtils.getString(R.string.fz));
            this.fragments.add(MatchLibFragment.newInstance());
        }
        if (IndexInfoConfig.isIndexInfoEnabled()) {
            this.titles.add(AppUtils.getString(R.string.vp));
            // Created by route path and cast to Fragment. The path matches the @Route on
            // MainInformationFragment, which the instanceof check in onPageSelected relies on.
            this.fragments.add((Fragment) ARouter.getInstance().build("/INFORMATION/MainInformationFragment").navigation());
        }
        if (IndexCommunityConfig.isIndexCommunityEnabled()) {
            this.titles.add(AppUtils.getString(R.string.fc));
            this.fragments.add(new CommunityHomeFragment());
        }
        this.lables = NewLableDataManager.getInstance().getLableBeans();
        List<NewLableBean> list = this.lables;
        if (list != null) {
            for (NewLableBean beanNewLableBean : list) {
                // Skips labels that are null, nameless, or named exactly the escaped literal. Each
                // kept label gets a BlankFragment, because its content is opened in a web page on
                // selection rather than shown in the pager.
                if (beanNewLableBean != null && !TextUtils.isEmpty(beanNewLableBean.getLableName()) && !beanNewLableBean.getLableName().equals("\u6b27\u6d32\u676f")) {
                    this.titles.add(beanNewLableBean.getLableName());
                    this.fragments.add(BlankFragment.newInstance());
                }
            }
        }
        this.pagerAdapter = new CommonFragmentStateAdapter(getChildFragmentManager(), this.fragments, this.titles);
        this.viewPager.setAdapter(this.pagerAdapter);
        // Setting the offscreen limit to the page count keeps every created page attached, so
        // switching tabs never recreates one.
        this.viewPager.setOffscreenPageLimit(this.fragments.size());
        this.tabLayout.setViewPager(this.viewPager, this.titles);
        // Starts on the first tab. This runs before any listener is attached, so no selection
        // callback fires for it.
        this.tabLayout.setCurrentTab(0);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // A title that matches a label marks a placeholder page. Its URL is opened, the
                // pager jumps back to position 0 without animation, and the rest of the handler is
                // skipped. When that jump changes the page, onPageSelected fires again for
                // position 0 and runs the normal path.
                if (i < HomeInformationFragment.this.titles.size()) {
                    String title = HomeInformationFragment.this.titles.get(i);
                    NewLableBean lable = HomeInformationFragment.this.findLableByName(title);
                    if (lable != null) {
                        // Label tabs open their page in a web view and switch back to the first tab
                        try {
                            // This check on the event-project path picks how the URL is opened.
                            // When showEuropeanCup() is true, "&channelCode=" plus the channel is
                            // appended, and the page opens through startWithOptions. Otherwise the
                            // URL opens unchanged. The "&" is valid because the matched substring
                            // already contains "?".
                            if (lable.getUrl().contains("event-project/home?templateId=12")) {
                                String url = lable.getUrl();
                                if (AppContext.getBaseApplication().showEuropeanCup()) {
                                    String channelUrl = url + "&channelCode=" + AppUtils.getChannel();
                                    WebActivity.startWithOptions(HomeInformationFragment.this.getContext(), channelUrl, "", true, true, 0, false);
                                } else {
                                    WebActivity.start(HomeInformationFragment.this.getContext(), url, "", true, 0);
                                }
                            } else {
                                WebActivity.start(HomeInformationFragment.this.getContext(), lable.getUrl(), "", true, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        HomeInformationFragment.this.viewPager.setCurrentItem(0, false);
                        return;
                    }
                }
                Fragment fragment = (Fragment) HomeInformationFragment.this.fragments.get(i);
                // Posts a pause request on KEY_INFO_PAUSE_PLAY whenever a page other than
                // MainInformationFragment becomes current. Selecting the info page itself posts
                // nothing.
                if (fragment != null && !(fragment instanceof MainInformationFragment)) {
                    LiveEventBus.get("KEY_INFO_PAUSE_PLAY").post(Boolean.TRUE);
                }
                HomeInformationFragment.this.updateButtonVisibility();
                // The tracked name is the R.string.vs text followed by the tab title, e.g. prefix
                // + "A" for a tab titled A.
                UmengUtil.trackPageName(HomeInformationFragment.this.mContext, AppUtils.getString(R.string.vs) + ((String) HomeInformationFragment.this.titles.get(i)));
                try {
                    // Only the tab whose title is the R.string.fr text gets 4dp of elevation. If
                    // no such title exists, indexOf returns -1, no position matches, and every
                    // page gets 0.
                    if (i == HomeInformationFragment.this.titles.indexOf(AppUtils.getString(R.string.fr))) {
                        HomeInformationFragment.this.bottomContainer.setTranslationZ(DensityUtil.dp2px(HomeInformationFragment.this.mContext, 4.0f));
                    } else {
                        HomeInformationFragment.this.bottomContainer.setTranslationZ(0.0f);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
        // Tapping a tab refreshes button visibility right away. Re-tapping the current tab posts
        // its index on KEY_INFO_TAB_BAR_SELECT_EVENT.
        this.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int i) {
                LiveEventBus.get("KEY_INFO_TAB_BAR_SELECT_EVENT", Integer.class).post(Integer.valueOf(i));
            }

            @Override
            public void onTabSelect(int i) {
                HomeInformationFragment.this.updateButtonVisibility();
            }
        });
        VibratorManager.INSTANCE.bindVibrate(this.tabLayout);
        // Sets the buttons for the initial tab, since setCurrentTab(0) ran before the listeners
        // existed.
        updateButtonVisibility();
    }

    /**
     * Opens detail by the current tab's title: the vp tab passes 0 with the activity, and the fc
     * tab passes 1 with the context. Any other tab does nothing.
     */
    private void onActionClick(View view) {
        String str = this.titles.get(this.viewPager.getCurrentItem());
        if (AppUtils.getString(R.string.vp).equals(str)) {
            NavigateToDetailUtil.navigateToDetail(getActivity(), 0);
        } else if (AppUtils.getString(R.string.fc).equals(str)) {
            NavigateToDetailUtil.navigateToDetail(getContext(), 1);
        }
    }

    /**
     * Chooses button visibility by the current title (0 is View.VISIBLE, 8 is View.GONE). The fz
     * tab shows group chat and hides the action button. The vp and fc tabs hide group chat and
     * show the action button, unless the detail entry is off, in which case the action button is
     * left as it is. Other titles change nothing. Needs at least one page, or titles.get throws.
     */
    private void updateButtonVisibility() {
        String str = this.titles.get(this.viewPager.getCurrentItem());
        if (AppUtils.getString(R.string.fz).equals(str)) {
            this.groupChatButton.setVisibility(0);
            if (!IndexInfoConfig.isDetailEntryEnabled()) {
                return;
            }
            this.actionButton.setVisibility(8);
            return;
        }
        if (AppUtils.getString(R.string.vp).equals(str)) {
            this.groupChatButton.setVisibility(8);
            if (!IndexInfoConfig.isDetailEntryEnabled()) {
                return;
            }
            this.actionButton.setVisibility(0);
            return;
        }
        if (AppUtils.getString(R.string.fc).equals(str)) {
            this.groupChatButton.setVisibility(8);
            if (!IndexInfoConfig.isDetailEntryEnabled()) {
                return;
            }
            this.actionButton.setVisibility(0);
        }
    }

    @Override
    protected void bindEvent() {
        // actionButton must already be assigned by initView, otherwise this line throws
        // NullPointerException.
        this.actionButton.setOnClickListener(view -> onActionClick(view));
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean enableLazyData() {
        // Lazy data is enabled. initData is empty because all pages are built in initView.
        return true;
    }

    @Override
    protected void processClick(View view) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.zc;
    }

    @Override
    public void initView() {
        initViews();
    }
}
