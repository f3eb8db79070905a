/*
 * Hosts two child rank pages, a daily one at index 0 (type 0) and a weekly one at index 1 (type
 * 1), in a ViewPager that is linked both ways to a two-item Selector tab bar. Each page is made to
 * reload with loadRank(true) when it is selected, when lazy data loads, and when the live room's
 * tab bus reports the "排行榜" tab. initVM must run before initView and bindEvent, because both of
 * those dereference liveRoomParams, which initVM reads from the arguments.
 */
package com.velvirex.android.main.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.widget.Selector;
import com.velvirex.android.launcher.ParamsUtil;
import com.velvirex.android.launcher.entity.LiveRoomParams;
import com.velvirex.android.main.R;
import com.velvirex.android.main.vm.AnchorRankVM;
import com.velvirex.android.manager.VibratorManager;

import java.util.ArrayList;
import java.util.List;

public class AnchorRankFragment extends BaseRefreshFragment {

    /**
     * Live-room context taken from the fragment arguments. initVM never leaves it null, because it
     * falls back to an empty instance.
     */
    private LiveRoomParams liveRoomParams;
    private AnchorRankVM anchorRankVM;
    private ViewPager viewPager;
    private Selector tabSelector;

    /**
     * Page list that this fragment shares by reference with FragmentAdapter. Index 0 is the daily
     * page and index 1 is the weekly page.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private void initFragmentState() {
        refreshDayWeekFragments();
    }

    /**
     * Reloads both pages. The casts assume each entry is an AnchorRankDayWeekFragment and that
     * index 1 exists. A list holding only one entry, or a wrong type, throws, and the catch just
     * prints the error.
     */
    private void refreshDayWeekFragments() {
        try {
            if (fragments != null && !fragments.isEmpty()) {
                AnchorRankDayWeekFragment rankDayFragment =
                        (AnchorRankDayWeekFragment)fragments.get(0);
                rankDayFragment.setType(0);
                rankDayFragment.loadRank(true);

                AnchorRankDayWeekFragment rankWeekFragment =
                        (AnchorRankDayWeekFragment)fragments.get(1);
                rankWeekFragment.setType(1);
                rankWeekFragment.loadRank(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initView() {

        // On the first initView the list is still empty, so this call only reloads pages when they
        // already exist.
        initFragmentState();

        viewPager = (ViewPager)findView(R.id.evs);
        tabSelector = (Selector)findView(R.id.evp);

        tabSelector.setItems("日榜", "周榜");

        // Both pages get the same anchor id; only the type argument tells them apart.
        fragments.add(AnchorRankDayWeekFragment.newInstance(liveRoomParams.getAnchorId(), 0));
        fragments.add(AnchorRankDayWeekFragment.newInstance(liveRoomParams.getAnchorId(), 1));
        FragmentAdapter adapter =
                new FragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, which is 2, so neither page leaves the ViewPager while
        // the other is shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);

        // Starts the tab highlight on index 0 so it matches the page selected on the line above.
        tabSelector.setSelectItemNoAction(0);

        tabSelector.setBackground(SkinCompatResources.getDrawable(tabSelector.getContext(), R.drawable.q9));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab highlight in step with swipes. The reverse direction, tab to page,
                // is handled by the click listener below.
                tabSelector.setSelectItemNoAction(i);

                try {
                    Fragment fragment = fragments.get(i);
                    if (fragment != null && fragment instanceof AnchorRankDayWeekFragment) {
                        // The index maps to the type: 0 selects the daily type, and any other
                        // index selects the weekly type.
                        if (i == 0) {
                            ((AnchorRankDayWeekFragment)fragment).setType(0);
                            ((AnchorRankDayWeekFragment)fragment).loadRank(true);
                        } else {
                            ((AnchorRankDayWeekFragment)fragment).setType(1);
                            ((AnchorRankDayWeekFragment)fragment).loadRank(true);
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

        tabSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int seletIndex) {
                // Moving the pager fires onPageSelected when the page changes, so a tab click also
                // triggers the reload there.
                viewPager.setCurrentItem(seletIndex);
            }
        });

        VibratorManager.INSTANCE.bindVibrate(tabSelector);
    }

    @Override
    protected void bindEvent() {
        // The event key ends with the live UUID, so only tab changes from this room reach this
        // fragment. The observer is bound to this fragment's lifecycle.
        LiveEventBus.get("KEY_LIVE_TAB_CHANGE_EVENT" + liveRoomParams.getLiveUUID(),
                String.class)
            .observe(this, new Observer<String>() {
                @Override
                public void onChanged(String newTabName) {
                    if ("排行榜".equals(newTabName)) {
                        refreshDayWeekFragments();
                    }
                }
            });
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void initData() {
        initFragmentState();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.du;
    }

    @Override
    protected void processClick(View view) {

    }

    /**
     * Stores the params under "params". Callers should build the fragment through this method so
     * that initVM finds them.
     */
    public static AnchorRankFragment newInstance(LiveRoomParams params) {
        AnchorRankFragment fragment = new AnchorRankFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void initVM() {
        anchorRankVM = getViewModel(AnchorRankVM.class);

        liveRoomParams =
                ParamsUtil.getParams(getArguments(), LiveRoomParams.class);
        // An empty LiveRoomParams stands in for absent arguments, so the later getAnchorId and
        // getLiveUUID calls have an object to run on.
        if (liveRoomParams == null) {
            liveRoomParams = new LiveRoomParams();
        }
    }

    /**
     * The adapter reads the list it is given directly, so count and items always reflect the
     * current contents of fragments.
     */
    public static class FragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }
}
