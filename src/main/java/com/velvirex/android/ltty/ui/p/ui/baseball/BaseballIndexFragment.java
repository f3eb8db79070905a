/*
 * A container fragment that builds the sport type 3 tab pages and their titles from the same
 * MatchBaseballConfig switches, so both lists stay in the same order. When a league or tournament
 * filter is present, the attention tab is left out. onCreate gives BaseballDataManager a new score
 * animation helper and starts it, and onDestroy stops it, so those two calls bracket the manager's
 * work for this fragment's lifetime.
 */
package com.velvirex.android.ltty.ui.p.ui.baseball;

import android.os.Bundle;
import android.text.TextUtils;

import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.common.api.bean.ScoreLeagueTabBean;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.config.match.MatchBaseballConfig;
import com.velvirex.android.ltty.component.manager.ScoreAnimationHelper;
import com.velvirex.android.ltty.ui.match.manager.BaseballDataManager;
import com.velvirex.android.ltty.ui.p.ui.BaseIndexFragment;

import java.util.ArrayList;
import java.util.List;

public class BaseballIndexFragment extends BaseIndexFragment {

    protected int leagueId = -1;
    protected String tournamentIds = null;

    public static BaseballIndexFragment newInstance(ScoreLeagueTabBean tab) {
        final int leagueId;
        // Any non-empty tournament id sets leagueId to 0; otherwise it is -1, which
        // hasLeagueFilter reads as "no league". The ids string itself only reaches tournamentIds
        // when getIntentData reads the arguments back.
        if (!TextUtils.isEmpty(tab.getTournamentId())) {
            leagueId = 0;
        } else {
            leagueId = -1;
        }
        final BaseballIndexFragment fragment = new BaseballIndexFragment();
        Bundle args = new Bundle();
        args.putInt("league_id", leagueId);
        args.putString("league_ids", tab.getTournamentId());
        fragment.setArguments(args);
        fragment.leagueId = leagueId;
        return fragment;
    }

    @Override
    protected List<BaseRefreshFragment> createFragments() {
        List<BaseRefreshFragment> fragments = new ArrayList<>();
        // Each page is given a fixed index whatever tabs are hidden. For example, if the All tab
        // is off, the Going page is still created with index 1 even though it sits first. The
        // schedule and result pages share one class and differ only by index 2 or 3.
        if (MatchBaseballConfig.isShowAllTab()) {
            fragments.add(AllBaseballFragment.newInstance(0, leagueId, tournamentIds));
        }
        if (MatchBaseballConfig.isShowGoingTab()) {
            fragments.add(GoingBaseballFragment.newInstance(1, leagueId, tournamentIds));
        }
        if (MatchBaseballConfig.isShowScheduleTab()) {
            fragments.add(OtherBaseballFragment.newInstance(2, leagueId, tournamentIds));
        }
        if (MatchBaseballConfig.isShowResultTab()) {
            fragments.add(OtherBaseballFragment.newInstance(3, leagueId, tournamentIds));
        }
        if (MatchBaseballConfig.isShowAttentionTab() && !hasLeagueFilter()) {
            fragments.add(CollectionBaseballFragment.newInstance(4));
        }
        return fragments;
    }

    @Override
    public String getCurrentTitle() {
        return MatchEnum.BASE_BALL.desc + "-" +super.getCurrentTitle();
    }

    @Override
    protected List<String> createTitles() {
        // The conditions and order here must match createFragments exactly; otherwise a title
        // would label the wrong page.
        ArrayList<String> titleList = new ArrayList<>();
        if (MatchBaseballConfig.isShowAllTab()) {
            titleList.add("完整");
        }
        if (MatchBaseballConfig.isShowGoingTab()) {
            titleList.add("进行中");
        }
        if (MatchBaseballConfig.isShowScheduleTab()) {
            titleList.add("赛程");
        }
        if (MatchBaseballConfig.isShowResultTab()) {
            titleList.add("赛果");
        }
        if (MatchBaseballConfig.isShowAttentionTab() && !hasLeagueFilter()) {
            titleList.add("关注");
        }
        return titleList;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "league_id" keeps the value already held. A missing "league_ids" leaves
            // tournamentIds null.
            leagueId = bundle.getInt("league_id", leagueId);
            tournamentIds = bundle.getString("league_ids", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new helper is given to the BaseballDataManager singleton each time this fragment is
        // created, just before the manager is started.
        ScoreAnimationHelper animationHelper = new ScoreAnimationHelper(getActivity());
        BaseballDataManager.getInstance().setScoreAnimationHelper(animationHelper);
        BaseballDataManager.getInstance().start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseballDataManager.getInstance().stop();
    }

    @Override
    protected boolean hasFilterButton() {
        return MatchBaseballConfig.isShowFilter();
    }

    public boolean hasLeagueFilter() {
        // The filter is on when leagueId is not -1 or tournamentIds is non-empty. For example,
        // leagueId 0 from newInstance counts as a filter.
        return leagueId != -1 || !TextUtils.isEmpty(tournamentIds);
    }

    @Override
    protected int getFollowedTabIndex() {
        // Rebuilds the titles and finds the attention title. The result is -1 when that tab is
        // hidden by config or by a league filter.
        return createTitles().indexOf("关注");
    }

    @Override
    protected int getMatchType() {
        return 3;
    }

    @Override
    protected int getMessageTabIndex() {
        return 4;
    }
}
