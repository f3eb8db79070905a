/*
 * Builds the score page for sport type 5 as up to five tabs, each switched on by its own config
 * flag. createFragments and createTitles test the same flags in the same order, so the title at a
 * position names the fragment at that position. A league filter arrives in the arguments and is
 * read back by getIntentData. It is then passed to every list tab, and it hides the followed tab.
 * onCreate starts the shared TennisDataManager singleton with a new animation helper, and
 * onDestroy stops it.
 */
package com.velvirex.android.ltty.ui.p.ui.tennis;

import android.os.Bundle;
import android.text.TextUtils;

import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.common.api.bean.ScoreLeagueTabBean;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.config.match.MatchTennisballConfig;
import com.velvirex.android.ltty.component.manager.ScoreAnimationHelper;
import com.velvirex.android.ltty.ui.match.manager.TennisDataManager;
import com.velvirex.android.ltty.ui.p.ui.BaseIndexFragment;

import java.util.ArrayList;
import java.util.List;

public class TennisIndexFragment extends BaseIndexFragment {

    /**
     * -1 means no league filter; newInstance sets 0 when a tournament id is present, and
     * isLeagueFiltered reads it together with leagueIds.
     */
    protected int leagueId = -1;
    protected String leagueIds;

    /**
     * league must not be null. A non-empty tournament id t gives league_id 0 and league_ids t; a
     * null or empty id keeps -1.
     */
    public static TennisIndexFragment newInstance(ScoreLeagueTabBean league) {
        int league_id = -1;
        if (!TextUtils.isEmpty(league.getTournamentId())) {
            // a tournament id marks the list as league-filtered; the ids go in "league_ids"
            league_id = 0;
        }
        TennisIndexFragment fragment = new TennisIndexFragment();
        Bundle args = new Bundle();
        args.putInt("league_id", league_id);
        args.putString("league_ids", league.getTournamentId());
        fragment.setArguments(args);
        // Set directly as well as in the arguments, while leagueIds is only filled later by
        // getIntentData.
        fragment.leagueId = league_id;
        return fragment;
    }


    @Override
    protected List<BaseRefreshFragment> createFragments() {
        List<BaseRefreshFragment> fragments = new ArrayList<>();
        if (MatchTennisballConfig.isTennisballFeature5Enabled()) {
            // The first argument is the tab's position code; slots 2 and 3 share
            // OtherTennisFragment and differ only by it.
            fragments.add(AllTennisFragment.newInstance(0, leagueId, leagueIds));
        }
        if (MatchTennisballConfig.isTennisballFeature8Enabled()) {
            fragments.add(GoingTennisFragment.newInstance(1, leagueId, leagueIds));
        }
        if (MatchTennisballConfig.isTennisballFeature9Enabled()) {
            fragments.add(OtherTennisFragment.newInstance(2, leagueId, leagueIds));
        }
        if (MatchTennisballConfig.isTennisballFeature7Enabled()) {
            fragments.add(OtherTennisFragment.newInstance(3, leagueId, leagueIds));
        }
        // The followed tab is left out on a league-filtered page, and createTitles drops its title
        // under the same test.
        if (MatchTennisballConfig.isTennisballFeature6Enabled() && !isLeagueFiltered()) {
            fragments.add(CollectionTennisFragment.newInstance(4));
        }
        return fragments;
    }

    @Override
    public String getCurrentTitle() {
        return MatchEnum.TENNIS_BALL.desc + "-" + super.getCurrentTitle();
    }

    @Override
    protected List<String> createTitles() {
        ArrayList<String> titles = new ArrayList<>();
        if (MatchTennisballConfig.isTennisballFeature5Enabled()) {
            titles.add("完整");
        }
        if (MatchTennisballConfig.isTennisballFeature8Enabled()) {
            titles.add("进行中");
        }
        if (MatchTennisballConfig.isTennisballFeature9Enabled()) {
            titles.add("赛程");
        }
        if (MatchTennisballConfig.isTennisballFeature7Enabled()) {
            titles.add("赛果");
        }
        if (MatchTennisballConfig.isTennisballFeature6Enabled() && !isLeagueFiltered()) {
            titles.add("关注");
        }
        return titles;
    }

    @Override
    protected int getMessageTabIndex() {
        return 4;
    }

    /**
     * The current leagueId is the default, so a missing key keeps the value newInstance set.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            leagueId = bundle.getInt("league_id", leagueId);
            leagueIds = bundle.getString("league_ids", null);
        }
    }

    @Override
    protected int getMatchType() {
        return 5;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each creation replaces the manager's helper with one tied to this activity before
        // starting the manager.
        ScoreAnimationHelper animationHelper = new ScoreAnimationHelper(getActivity());
        TennisDataManager.getInstance().setScoreAnimationHelper(animationHelper);
        TennisDataManager.getInstance().start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TennisDataManager.getInstance().stop();
    }

    /**
     * Rebuilds the titles to find the followed tab, giving -1 when its flag is off or the page is
     * league-filtered.
     */
    @Override
    protected int getFollowedTabIndex() {
        return createTitles().indexOf("关注");
    }


    @Override
    protected boolean hasFilterButton() {
        return MatchTennisballConfig.isTennisballFeature11Enabled();
    }

    /**
     * Example: leagueId -1 with leagueIds null or empty gives false; leagueId 0 or any non-empty
     * leagueIds gives true.
     */
    public boolean isLeagueFiltered() {
        return leagueId != -1 || !TextUtils.isEmpty(leagueIds);
    }

}
