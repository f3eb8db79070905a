/*
 * Loads the season's round tabs first and the matches of one round second. onRounds rebuilds the
 * tabs and chooses one, and selectRound copies that tab's group, round and bo into fields and
 * requests the matches. onMatches then refills the shared matches list. A pull refresh repeats
 * only the match request for the round already chosen, while a retry or a new season starts again
 * from the rounds.
 */
package com.velvirex.android.ltty.ui.s.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.baselib.api.data.RoundInfo;
import com.velvirex.android.baselib.api.data.RoundInfoResponse;
import com.velvirex.android.baselib.api.data.RoundItem;
import com.velvirex.android.baselib.api.data.ScheduleMatch;
import com.velvirex.android.baselib.api.data.ScheduleMatchResponse;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.activity.LiveSeActivity;
import com.velvirex.android.ltty.ui.s.adapter.ScheduleMatchRcvAdapter;
import com.velvirex.android.ltty.ui.s.presenter.MatchLibDetailVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料库赛事 —— 赛程: the season's rounds as tabs (each named with its group when the season has
 * several) and the matches of the chosen round. The round the season is at now is chosen first,
 * else the first round. The season is the host LiveSeActivity's; a season picked there reloads
 * the rounds. A match opens its match page.
 */
public class MatchLibScheduleFragment extends BaseMatchLibSeasonFragment {

    private String leagueId;
    private int sportType;

    private MatchLibDetailVM viewModel;
    private LinearLayout roundTabs;
    private ScheduleMatchRcvAdapter adapter;
    /**
     * The adapter holds this list, and onMatches refills it in place, so positions in
     * openMatchDetail match the rows shown.
     */
    private final List<ScheduleMatch> matches = new ArrayList<>();

    /** The round shown: its group, round and series (bo), as the schedule request takes them. */
    private String groupId = "";
    /**
     * All three stay "" until a round is selected, and selectRound always sets them together from
     * one tab.
     */
    private String round = "";
    private String bo = "";

    public static Fragment newInstance(String leagueId, int sportType) {
        Bundle args = new Bundle();
        args.putString("MATCH_LIB_LEAGUE_ID", leagueId);
        args.putInt("MATCH_LIB_SPORT_TYPE", sportType);
        Fragment fragment = new MatchLibScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_lib_schedule;
    }

    @Override
    protected void getIntentData() {
        if (getArguments() != null) {
            leagueId = getArguments().getString("MATCH_LIB_LEAGUE_ID");
            sportType = getArguments().getInt("MATCH_LIB_SPORT_TYPE");
        }
        if (getActivity() instanceof LiveSeActivity) {
            seasonId = ((LiveSeActivity) getActivity()).getSeasonId();
        }
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchLibDetailVM.class);
    }

    @Override
    protected void initView() {
        initPage(R.id.r8);
        roundTabs = findView(R.id.ll_schedule_rounds);
        RecyclerView recyclerView = findView(R.id.rv_schedule);
        adapter = new ScheduleMatchRcvAdapter(matches);
        // The sport type is given to the adapter before it is attached to the list.
        adapter.setSportType(sportType);
        adapter.setOnMatchItemClickListener(this::openMatchDetail);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindEvent() {
        viewModel.roundInfo.observe(this, this::onRounds);
        viewModel.scheduleMatches.observe(this, this::onMatches);
        getPlaceholderView().setPageErrorRetryListener(v -> initData());
        // A new season reloads the rounds, so the shown round is chosen again rather than kept.
        observeSeasonSelect(this::initData);
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.loadRoundInfo(seasonId, sportType);
    }

    @Override
    protected void refreshData() {
        loadMatches();
    }

    private void loadMatches() {
        viewModel.loadScheduleMatches(seasonId, groupId, round, bo, sportType);
    }

    private void onRounds(LiveDataResult<RoundInfoResponse> result) {
        // Old tabs go first, so an error or empty result leaves no stale rounds.
        roundTabs.removeAllViews();
        // A failed request or missing body shows the error page, while a body without groups shows
        // the empty page.
        if (result == null || !result.isSuccessed() || result.getData() == null) {
            hidePageLoading();
            showPageError(result == null ? "" : result.getErrorMsg());
            return;
        }
        RoundInfoResponse data = result.getData();
        List<RoundInfo> groups = data.getGroupList();
        if (groups == null || groups.isEmpty()) {
            hidePageLoading();
            showPageEmpty("暂无数据");
            return;
        }
        TextView current = null;
        for (RoundInfo group : groups) {
            if (group == null || group.getRoundList() == null) {
                continue;
            }
            for (RoundItem item : group.getRoundList()) {
                // A group name is added only when there is more than one group: groups "A" and "B"
                // with round "3" give the label "A 3", while a single group gives "3".
                TextView tv = addRoundTab(groups.size() > 1 ? group.getGroupName() : "", group.getGroupId(), item);
                // && binds before ||: the first tab is always taken, and any later tab whose round
                // equals the current round replaces it. With rounds 1, 2 and 3 and current round
                // "2", tab 2 is chosen; if several groups contain round "2", the last of them
                // wins.
                if (current == null || !TextUtils.isEmpty(item.round) && item.round.equals(data.getCurrentRound())) {
                    current = tv;
                }
            }
        }
        // No tab exists when every group was null or had a null or empty round list.
        if (current == null) {
            hidePageLoading();
            showPageEmpty("暂无数据");
            return;
        }
        selectRound(current);
    }

    private TextView addRoundTab(String groupName, String tabGroupId, RoundItem item) {
        // The series of a round is sent as its first "bo" entry; rounds without one send "".
        String tabBo = item.boList == null || item.boList.isEmpty() ? "" : item.boList.get(0);
        // The tag carries group, round and bo in that order, with nulls turned into "" so
        // selectRound never passes null to the request.
        return addTab(roundTabs, TextUtils.isEmpty(groupName) ? item.round : groupName + " " + item.round,
                new String[]{tabGroupId == null ? "" : tabGroupId, item.round == null ? "" : item.round, tabBo}, tv -> {
                    // A tapped round shows the loader; the first round chosen in onRounds reuses
                    // the loader already shown by initData.
                    showPageLoading();
                    selectRound(tv);
                });
    }

    private void selectRound(TextView selected) {
        markTab(roundTabs, selected);
        String[] tag = (String[]) selected.getTag();
        groupId = tag[0];
        round = tag[1];
        bo = tag[2];
        loadMatches();
    }

    private void onMatches(LiveDataResult<ScheduleMatchResponse> result) {
        // The pull refresh and the loader both end whatever the result.
        finishRefresh();
        hidePageLoading();
        if (result == null || !result.isSuccessed() || result.getData() == null) {
            showPageError(result == null ? "" : result.getErrorMsg());
            return;
        }
        // The list is cleared only after a successful result, so a failed request leaves the
        // previous round's matches in the adapter.
        matches.clear();
        if (result.getData().getMatches() != null) {
            matches.addAll(result.getData().getMatches());
        }
        adapter.setNewData(matches);
        if (matches.isEmpty()) {
            showPageEmpty("暂无数据");
        } else {
            hidePage();
        }
    }

    private void openMatchDetail(int pos) {
        // Positions outside the current list are ignored; the match id string is parsed to an int
        // before the match page opens.
        if (pos >= 0 && pos < matches.size()) {
            RouterIntent.startMatchDetail(getActivity(), StringParser.parseInt(matches.get(pos).getMatchId()), sportType);
        }
    }
}
