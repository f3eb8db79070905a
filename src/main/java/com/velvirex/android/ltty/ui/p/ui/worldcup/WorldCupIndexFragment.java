/*
 * Shows the score lists of one world cup league. The arguments carry only the league name, and
 * getIntentData resolves it to a WorldCupBean through WorldCupDataManager. The bean's sport type
 * decides which sport's five list fragments are built, each limited to the bean's league id, under
 * five fixed titles. The followed count is read from FollowedRepository off the main thread and
 * shown on the main thread. Count events update it only when they match both this sport and this
 * league.
 */
package com.velvirex.android.ltty.ui.p.ui.worldcup;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.velvirex.android.baselib.api.WorldCupDataManager;
import com.velvirex.android.baselib.api.data.WorldCupBean;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.repository.FollowedRepository;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty.common.event.AttentionCountEvent;
import com.velvirex.android.ltty.ui.p.ui.BaseIndexFragment;
import com.velvirex.android.ltty.ui.p.ui.baseball.AllBaseballFragment;
import com.velvirex.android.ltty.ui.p.ui.baseball.CollectionBaseballFragment;
import com.velvirex.android.ltty.ui.p.ui.baseball.GoingBaseballFragment;
import com.velvirex.android.ltty.ui.p.ui.baseball.OtherBaseballFragment;
import com.velvirex.android.ltty.ui.p.ui.basketball.AllBasketballFragment;
import com.velvirex.android.ltty.ui.p.ui.basketball.CollectionBasketballFragment;
import com.velvirex.android.ltty.ui.p.ui.basketball.GoingBasketballFragment;
import com.velvirex.android.ltty.ui.p.ui.basketball.OtherBasketballFragment;
import com.velvirex.android.ltty.ui.p.ui.football.AllFootballFragment;
import com.velvirex.android.ltty.ui.p.ui.football.CollectionFootballFragment;
import com.velvirex.android.ltty.ui.p.ui.football.GoingFootballFragment;
import com.velvirex.android.ltty.ui.p.ui.football.OtherFootballFragment;
import com.velvirex.android.ltty.ui.p.ui.tennis.AllTennisFragment;
import com.velvirex.android.ltty.ui.p.ui.tennis.CollectionTennisFragment;
import com.velvirex.android.ltty.ui.p.ui.tennis.GoingTennisFragment;
import com.velvirex.android.ltty.ui.p.ui.tennis.OtherTennisFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 世界杯首页
 */

public class WorldCupIndexFragment extends BaseIndexFragment {
    /**
     * Every method below dereferences this bean. getIntentData sets it from the arguments before
     * the base class calls getMatchType, createFragments or refreshAttentionCount.
     */
    private WorldCupBean worldCupBean;

    /**
     * The page of one world cup league; its name goes in "league_name", by which getIntentData
     * finds the league again.
     */
    public static WorldCupIndexFragment newInstance(WorldCupBean worldCupBean) {
        WorldCupIndexFragment fragment = new WorldCupIndexFragment();
        Bundle args = new Bundle();
        // Only the name crosses the arguments, so the league must still be found by that name when
        // getIntentData runs.
        args.putString("league_name", worldCupBean.getLeagueName());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments the bean stays unset.
            worldCupBean = WorldCupDataManager.getInstance().findByLeagueName(bundle.getString("league_name"));
        }
    }

    /**
     * Counts from another league of the same sport, or from another sport, are ignored; both
     * values must match this page.
     */
    @Override
    public void onAttentionCountEvent(AttentionCountEvent event) {
        if ((event.sportType == getMatchType()) && (event.leagueId == worldCupBean.getLeagueId())) {
            setAttentionCount(event.count);
        }
    }

    /**
     * Builds the same five slots for each supported sport in the order of createTitles, each bound
     * to the league id with no extra league ids. A sport type outside 1, 2, 5 and 3 gives an empty
     * list.
     */
    @Override
    protected List<BaseRefreshFragment> createFragments() {
        List<BaseRefreshFragment> listFragments = new ArrayList<>();
        if (getMatchType() == 1) {
            listFragments.add(AllFootballFragment.newInstanceWithLeagues(0, worldCupBean.getLeagueId(), null));
            listFragments.add(GoingFootballFragment.newInstanceWithLeague(1, worldCupBean.getLeagueId(), null));
            listFragments.add(OtherFootballFragment.newInstance(2, worldCupBean.getLeagueId(), null));
            // Slots 2 and 3 use the same class and are told apart by the position code passed
            // first.
            listFragments.add(OtherFootballFragment.newInstance(3, worldCupBean.getLeagueId(), null));
            listFragments.add(CollectionFootballFragment.newInstanceWithLeagues(4, worldCupBean.getLeagueId(), null));

        } else if (getMatchType() == 2) {
            //篮球列表
            listFragments.add(AllBasketballFragment.newInstanceWithLeague(0, worldCupBean.getLeagueId(), null));
            listFragments.add(GoingBasketballFragment.newLeagueInstance(1, worldCupBean.getLeagueId(), null));
            listFragments.add(OtherBasketballFragment.newInstanceWithLeague(2, worldCupBean.getLeagueId(), null));
            listFragments.add(OtherBasketballFragment.newInstanceWithLeague(3, worldCupBean.getLeagueId(), null));
            listFragments.add(CollectionBasketballFragment.newLeagueInstance(4, worldCupBean.getLeagueId(), null));

        } else if (getMatchType() == 5) {
            // 乒乓球列表
            listFragments.add(AllTennisFragment.newInstance(0, worldCupBean.getLeagueId(), null));
            listFragments.add(GoingTennisFragment.newInstance(1, worldCupBean.getLeagueId(), null));
            listFragments.add(OtherTennisFragment.newInstance(2, worldCupBean.getLeagueId(), null));
            listFragments.add(OtherTennisFragment.newInstance(3, worldCupBean.getLeagueId(), null));
            listFragments.add(CollectionTennisFragment.newInstanceWithLeague(4, worldCupBean.getLeagueId(), null));
        }else if (getMatchType() == 3) {
            listFragments.add(AllBaseballFragment.newInstance(0, worldCupBean.getLeagueId(), null));
            listFragments.add(GoingBaseballFragment.newInstance(1, worldCupBean.getLeagueId(), null));
            listFragments.add(OtherBaseballFragment.newInstance(2, worldCupBean.getLeagueId(), null));
            listFragments.add(OtherBaseballFragment.newInstance(3, worldCupBean.getLeagueId(), null));
            listFragments.add(CollectionBaseballFragment.newInstanceWithLeague(4, worldCupBean.getLeagueId(), null));
        }

        return listFragments;
    }

    /**
     * Uses the same sport codes as WorldCupFragmentFactory: 1 football, 2 basketball, 5 the
     * AllTennisFragment lists, 3 baseball.
     */
    @Override
    protected int getMatchType() {
        return worldCupBean.getSportType();
    }

    @Override
    protected int getLayoutId() {
        return com.velvirex.android.ltty.R.layout.fragment_world_cup_index;
    }


    /**
     * Fixed titles, not switched by config; index 4 is the collection tab that createFragments
     * builds last.
     */
    @Override
    protected List<String> createTitles() {
        ArrayList<String> titles = new ArrayList<>();
        titles.add("完整");
        titles.add("进行中");
        titles.add("赛程");
        titles.add("赛果");
        titles.add("收藏");
        return titles;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void refreshAttentionCount() {
        // The empty string only starts the chain. The lookup runs on the single-thread scheduler
        // off the main thread, and the count is set back on the main thread.
        Observable.just("").subscribeOn(Schedulers.single()).map(new Function<String, List<String>>() {
            @Override
            public List<String> apply(@NonNull String s) {
                UserInfo userInfo = LoginManager.getUserInfo();
                String uid = "";
                String deviceId = "";
                // Exactly one identity is sent: a logged-in user queries by user id with an empty
                // device id, and a guest queries by device id with an empty user id.
                if (userInfo != null) {
                    uid = BaseHttpApi.loadUserId();
                } else {
                    deviceId = BaseHttpApi.getDeviceId();
                }

                // Followed ids are limited to this sport and to this league, whose id is passed as
                // a string.
                List<String> followedIds = FollowedRepository.getFollowedIds(uid, deviceId, getMatchType(), String.valueOf(worldCupBean.getLeagueId()));
                return followedIds;

            }

        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<String>>() {
            @Override
            public void accept(List<String> strings) throws Exception {
                // A null list counts as zero.
                setAttentionCount(strings == null ? 0 : strings.size());

            }
        });

    }

    @Override
    protected boolean hasFilterButton() {
        return false;
    }
}
