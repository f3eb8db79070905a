/*
 * Hosts the three anchor ranking pages as tabs. A ViewPager holds LiveRankAnchorDataFragment pages
 * for the weekly (2), monthly (3) and total (0) lists, and a SlidingTabLayout is bound to it with
 * matching titles. Switching pages toggles two hint views.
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

public class LiveRankAnchorFragment extends BaseFragment {

    private ViewPager viewPager;
    private View lastPageHintView, nonFirstPageHintView;

    public static LiveRankAnchorFragment newInstance() {
        Bundle args = new Bundle();
        LiveRankAnchorFragment fragment = new LiveRankAnchorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cv;
    }

    @Override
    protected void initView() {
        SlidingTabLayout tabLayout = (SlidingTabLayout) findView(R.id.tr);
        lastPageHintView = findViewById(R.id.e62);
        nonFirstPageHintView = findViewById(R.id.e66);
        viewPager = (ViewPager) findView(R.id.zd);
        // Titles and fragments are matched by index, so both lists must keep the same order:
        // weekly, monthly, total.
        List<String> list_title = new ArrayList<>();
        List<Fragment> list_fragment = new ArrayList<>();
        list_title.add("周榜");
        list_title.add("月榜");
        list_title.add("总榜");

        list_fragment.add(LiveRankAnchorDataFragment.newInstance(2));
        list_fragment.add(LiveRankAnchorDataFragment.newInstance(3));
        list_fragment.add(LiveRankAnchorDataFragment.newInstance(0));
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        viewPager.setAdapter(new BaseFragmentStateAdapter(getChildFragmentManager(), list_fragment));
        tabLayout.setViewPager(viewPager, list_title);
        tabLayout.setSnapOnTabClick(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * 绑定页面切换事件
     */
    @Override
    protected void bindEvent() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Example: position 1 (monthly) hides the last-page hint and shows the other,
                // position 2 shows both, and position 0 hides both; the hints change only here, so
                // before the first page change their visibility comes from the layout.
                boolean isLastPage = position == 2;
                boolean isNonFirstPage = position != 0;

                lastPageHintView.setVisibility(isLastPage ? View.VISIBLE : View.GONE);
                nonFirstPageHintView.setVisibility(isNonFirstPage ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
