/*
 * Hosts the community section as a tab bar over a ViewPager. A "热门" tab and a "关注" tab are each
 * added only when its config flag is on, so there may be zero, one or two pages. initView finds
 * the views and builds the tabs, then bindEvent wires the publish button, so publishEntry must
 * exist before the listener is attached. Selecting a page calls that page's initData, and lazy
 * data loading is turned on.
 */
package com.velvirex.android.ltty1.ui.community.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.base.CommonFragmentStateAdapter;
import com.velvirex.android.config.index.IndexCommunityConfig;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.manager.VibratorManager;

import java.util.ArrayList;

/**
 * 首页--社区父布局
 */

public class CommunityHomeFragment extends BaseRefreshFragment {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private CommonFragmentStateAdapter pagerAdapter;
    /**
     * Parallel to titles: index i of each list describes the same tab, because both lists are
     * appended together inside the same config check.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private RelativeLayout publishEntry;

    private void setPublishClickListener() {
        publishEntry.setOnClickListener(view -> {
            navigateToDetail(view);
        });
    }

    private void initViews() {
        tabLayout = findView(R.id.egq);
        viewPager = findView(R.id.egw);
        setupTabs();
        publishEntry = findView(R.id.rp6);
    }

    private void setupTabs() {
        if (IndexCommunityConfig.isCommunityRecommendEnabled()) {
            titles.add("热门");
            fragments.add(CommunityHotFragmentNew.newInstance());
        }
        if (IndexCommunityConfig.isCommunityTopicEnabled()) {
            titles.add("关注");
            fragments.add(CommunityFollowFragment.newInstance());
        }

        pagerAdapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so every tab's fragment stays alive while the
        // user switches between them.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager, titles);
        //首次切换tab的时候加载数据
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs on every selection, not just the first, so each tab fragment's initData is
                // responsible for not reloading needlessly.
                if (position < fragments.size()) {
                    Fragment fragment = fragments.get(position);
                    if (fragment instanceof CommunityHotFragmentNew) {
                        ((CommunityHotFragmentNew) fragment).initData();
                    } else if (fragment instanceof CommunityFollowFragment) {
                        ((CommunityFollowFragment) fragment).initData();
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        VibratorManager.INSTANCE.bindVibrate(tabLayout);
    }

    private void navigateToDetail(View view) {
        try {
            // Opens the publish screen through the shared navigation helper with argument 1; any
            // exception is only logged so a failed navigation cannot crash the tab.
            NavigateToDetailUtil.navigate(getContext(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.ab;
    }

    @Override
    public void initView() {
        initViews();
    }

    @Override
    protected void bindEvent() {
        setPublishClickListener();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void processClick(View view) {
    }


    @Override
    public boolean enableLazyData() {
        return true;
    }

}
