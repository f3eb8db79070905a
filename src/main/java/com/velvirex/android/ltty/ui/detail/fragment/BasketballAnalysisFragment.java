package com.velvirex.android.ltty.ui.detail.fragment;

import androidx.fragment.app.Fragment;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.MatchItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球分析: the basketball analysis tabs (basic, pro) in the ViewPager and SlidingTabLayout of
 * FootballAnalysisFragment, which holds the football ones.
 */
public class BasketballAnalysisFragment extends FootballAnalysisFragment {

    /**
     * Returns null for null data, so callers must check before adding the fragment. The arguments
     * (the MatchTeamInfo the child tabs read) are the ones FootballAnalysisFragment.newInstance builds.
     */
    public static BasketballAnalysisFragment newInstance(MatchItemBean data) {
        Fragment football = FootballAnalysisFragment.newInstance(data);
        if (football == null) {
            return null;
        }
        BasketballAnalysisFragment fragment = new BasketballAnalysisFragment();
        fragment.setArguments(football.getArguments());
        return fragment;
    }

    /**
     * Tab order here must match createTitles position by position.
     */
    @Override
    List<Fragment> createFragments() {
        List<Fragment> res = null;
        if (matchInfo != null) {
            res = new ArrayList<>(2);
            res.add(BBBasicAnaFragment.newInstance(matchInfo));
            res.add(BBProAnaFragment.newInstance(matchInfo));
        }
        return res;
    }

    @Override
    List<String> createTitles() {
        List<String> titles = new ArrayList<>(2);
        titles.add(AppUtils.getString(R.string.a3));
        titles.add(AppUtils.getString(R.string.a8));
        return titles;
    }
}
