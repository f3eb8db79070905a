/*
 * Hosts three ranking pages in a ViewPager under a sliding tab strip, in the order week (load type
 * 2), month (3) and total (0). initView builds the titles and the pages as parallel lists, so each
 * tab index matches its page. The page listener in bindEvent shows one indicator view only on the
 * first page and another only on the third.
 */
package com.velvirex.android.main.liveroom.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.base.BaseFragmentStateAdapter;
import com.velvirex.android.main.R;

import java.util.ArrayList;
import java.util.List;

public class LiveRankFansFragment extends BaseFragment {

    private ViewPager viewPager;
    private View thirdTabIndicator;
    private View firstTabIndicator;


    /**
     * Creates the fragment with an empty argument bundle; nothing is read back from it.
     */
    public static LiveRankFansFragment newInstance() {
        Bundle args = new Bundle();
        LiveRankFansFragment fragment = new LiveRankFansFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindEvent() {
        // Only page selection acts; the scroll callbacks are left empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 shows firstTabIndicator, page 2 shows thirdTabIndicator, and page 1 hides
                // both with GONE.
                boolean pageThird = i == 2;
                boolean pageFirst = i == 0;
                thirdTabIndicator.setVisibility(pageThird ? View.VISIBLE : View.GONE);
                firstTabIndicator.setVisibility(pageFirst ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cv;
    }

    @Override
    protected void initView() {
        SlidingTabLayout tabLayout = findView(R.id.tr);
        thirdTabIndicator = findViewById(R.id.e62);
        firstTabIndicator = findViewById(R.id.e66);
        viewPager = (ViewPager) findView(R.id.zd);
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add("周榜");
        titles.add("月榜");
        titles.add("总榜");
        // Load types must stay in the same order as the titles above, because the adapter and the
        // tab strip pair them by index.
        fragments.add(LiveRankFansDataFragment.newInstance(2));
        fragments.add(LiveRankFansDataFragment.newInstance(3));
        fragments.add(LiveRankFansDataFragment.newInstance(0));
        viewPager.setAdapter(new BaseFragmentStateAdapter(getChildFragmentManager(), fragments));
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setSnapOnTabClick(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
