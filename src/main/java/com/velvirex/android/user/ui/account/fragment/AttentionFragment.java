/*
 * Builds a four-tab pager for one user id, creating each tab as a list fragment with that id and
 * its own list type, then attaches the sliding tab layout to the pager with the titles. initData
 * fills titles and fragments in the same order, so the title at index i labels the fragment at
 * index i.
 */
package com.velvirex.android.user.ui.account.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.base.CommonFragmentStateAdapter;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 关注tab
 */

public class AttentionFragment extends BaseFragment {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Read from the arguments in getIntentData and passed unchanged to every tab.
     */
    private String userId;

    public static Fragment newInstance(String userId) {
        AttentionFragment fragment = new AttentionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eqm;
    }

    @Override
    protected void initView() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.uc1);
        viewPager = (ViewPager) findViewById(R.id.ucv);


    }

    @Override
    protected void initData() {
        titles.add(AppUtils.getString(R.string.ny));
        titles.add(AppUtils.getString(R.string.nf));
        titles.add(AppUtils.getString(R.string.nd));
        titles.add(AppUtils.getString(R.string.nj));

        // This order must match the titles above; the list types are 2, 3, 4 and 1, and the last
        // two tabs share one fragment class with different types.
        fragments.add(AttentionListFragment.newInstance(2, userId));
        fragments.add(AttentionExpertFragment.newInstance(3, userId));
        fragments.add(AttentionNoneFragment.newInstance(4, userId));
        fragments.add(AttentionNoneFragment.newInstance(1, userId));

        // Uses the child fragment manager so the tab fragments are held by this fragment.
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments);


        viewPager.setAdapter(adapter);

        tabLayout.setViewPager(viewPager, titles);
        // Hands the tab layout to VibratorManager after the pager and titles are attached.
        VibratorManager.INSTANCE.bindVibrate(tabLayout);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void initVM() {

    }
}
