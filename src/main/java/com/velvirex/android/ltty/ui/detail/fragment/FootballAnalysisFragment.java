/*
 * Hosts a match's analysis tabs. newInstance turns a list-row MatchItemBean into a MatchTeamInfo,
 * and getIntentData reads it back. initView then builds a ViewPager of the basic, professional and
 * comparison analysis fragments, each given the same match, under a sliding tab strip whose titles
 * follow the same order. Selecting a tab only triggers a vibration; page content comes entirely
 * from the child fragments.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.api.entity.MatchTeamInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseFragmentStateAdapter;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.manager.VibratorManager;

import java.util.ArrayList;
import java.util.List;

public class FootballAnalysisFragment extends BaseRefreshFragment {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    MatchTeamInfo matchInfo;

    /**
     * Returns null when no match is set, and initView turns that into a toast instead of an empty
     * pager. The page order here must match createTitles.
     */
    List<Fragment> createFragments() {
        List<Fragment> res = null;
        if (matchInfo != null) {
            res = new ArrayList<>(2);
            res.add(FBBasicAnaFragment.newInstance(matchInfo));
            res.add(FBProAnaFragment.newInstance(matchInfo));
            res.add(FBComparatorFragment.newInstance(matchInfo));
        }
        return res;
       }

    List<String> createTitles() {
        List<String> titles = new ArrayList<>(2);
        titles.add(AppUtils.getString(R.string.a3));
        titles.add(AppUtils.getString(R.string.a8));
        titles.add("对比面");
        return titles;
       }

    public static FootballAnalysisFragment newInstance(MatchItemBean data) {
        // A null bean yields no fragment, so callers must handle a null return.
        if (data == null) {
            return null;
        }
        MatchTeamInfo info = new MatchTeamInfo();
        // Numeric bean fields become strings by concatenation with "", so a match id of 12 is
        // stored as "12".
        info.setMatchId(data.getMatchId() + "");
        info.setLeagueId(data.getLeagueId() + "");
        info.setLeagueName(data.leagueName + "");
        info.setAsiaRate(data.getAsiaRate());
        info.setHostTeamId(data.getHostTeamId() + "");
        info.setHostTeamName(data.getHostTeamName());
        info.setHostTeamLogo(data.getHostTeamLogo());
        info.setGuestTeamId(data.getGuestTeamId() + "");
        info.setGuestTeamName(data.getGuestTeamName());
        info.setGuestTeamLogo(data.getGuestTeamLogo());
        info.setSeasonId(data.seasonId + "");
        FootballAnalysisFragment fragment = new FootballAnalysisFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Reads the match under the same "data" key that newInstance writes, with an empty
        // instance as fallback.
        matchInfo = (MatchTeamInfo) getArguments().get("data");
        if (matchInfo == null) {
            matchInfo = new MatchTeamInfo();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eza;
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tabLayout = findView(R.id.rpv);
        viewPager = findView(R.id.ry);
        List<Fragment> fragmentList = createFragments();
        List<String> titles = createTitles();
        if (fragmentList == null) {
            ToastUtils.show(AppUtils.getString(R.string.jg));
            return;
        }
        BaseFragmentStateAdapter adapter = new BaseFragmentStateAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so the ViewPager keeps every tab's fragment attached
        // rather than destroying pages away from the current one.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setViewPager(viewPager, titles);
        viewPager.setCurrentItem(0);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                VibratorManager.INSTANCE.vibrate();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        VibratorManager.INSTANCE.bindVibrate(tabLayout);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
