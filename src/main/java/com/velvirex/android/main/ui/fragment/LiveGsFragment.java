/*
 * Hosts two child pages in a ViewPager under a selector strip: a GsFragment built from the
 * "match_id" argument and a GsRecordFragment. The pager and selector stay in step both ways.
 * Tapping a selector item moves the pager through selectTab, and each page change sets the
 * selector item with setSelectItemNoAction. matchId is read in initVM, so it is available when
 * initView builds the first page.
 */
package com.velvirex.android.main.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.base.constant.LiveConstant;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.main.R;
import com.velvirex.android.main.databinding.SelectorPagerBinding;
import com.velvirex.android.manager.VibratorManager;

import java.util.ArrayList;
import java.util.List;

public class LiveGsFragment extends BaseFragment {

    private SelectorPagerBinding binding;
    private String matchId;

    public static LiveGsFragment newInstance(String id) {
        LiveGsFragment fragment = new LiveGsFragment();
        Bundle bundle = new Bundle();
        // initVM reads this same key back.
        bundle.putString("match_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View viewBindRootView() {
        binding = SelectorPagerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initVM() {
        super.initVM();
        Bundle bundle = getArguments();
        // Without arguments, matchId stays null and is passed to GsFragment.newInstance unchanged.
        if (bundle != null) {
            matchId = bundle.getString("match_id");
        }
    }

    @Override
    protected void initView() {
        binding.selector.setBackground(SkinCompatResources.getDrawable(binding.selector.getContext(), R.drawable.q9));
        // Labels are in page order, so selector index i matches index i of mFmList, which both
        // listeners rely on.
        binding.selector.setItems(LiveConstant.unitText, "记录");
        List<Fragment> mFmList = new ArrayList<>();
        mFmList.add(GsFragment.newInstance(matchId));
        mFmList.add(GsRecordFragment.newInstance());

        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), mFmList);
        binding.pager.setAdapter(adapter);
        // The limit equals the page count (2), so switching tabs keeps the other page's fragment
        // alive rather than destroying it.
        binding.pager.setOffscreenPageLimit(mFmList.size());
        binding.pager.setCurrentItem(0);
        binding.selector.setSelectItemNoAction(0);
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // This keeps the selector in step whether the page changed by a swipe or through
                // selectTab.
                binding.selector.setSelectItemNoAction(position);
                try {
                    Fragment fragment = mFmList.get(position);
                    if (fragment != null) {
                        if (fragment instanceof AnchorRankDayWeekFragment) {
                            if (position == 0) {
                                ((AnchorRankDayWeekFragment) fragment).setType(0);
                                ((AnchorRankDayWeekFragment) fragment).loadRank(true);
                            } else {
                                ((AnchorRankDayWeekFragment) fragment).setType(1);
                                ((AnchorRankDayWeekFragment) fragment).loadRank(true);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        binding.selector.setOnItemClickListener(this::selectTab);
        VibratorManager.INSTANCE.bindVibrate(binding.selector);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    private void selectTab(int position) {
        // Only the pager is moved here; onPageSelected then updates the selector.
        binding.pager.setCurrentItem(position);
    }

    /**
     * The pager adapter holds the passed list by reference rather than copying it.
     * FragmentPagerAdapter calls getItem only when a page's fragment is not already in the
     * FragmentManager, so pages keep their state across selections.
     */
    private static class FragmentAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
