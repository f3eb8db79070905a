/*
 * Shows a team's match schedule inside the team detail screen, using the view model held by
 * MatchLibTeamDetailActivity. initData requests the season tabs; showSeasonTabs rebuilds them,
 * selects the first tab and requests its schedule, and onMatchesLoaded formats the returned
 * matches and passes them to the adapter. Season taps and the all, home and away scope buttons
 * request the schedule again using the shared seasonId, scopeType and sportType fields. The header
 * layout and its column titles depend on sportType, and pull-to-refresh reruns initData, so the
 * tabs and the first season load again.
 */
package com.velvirex.android.ltty.ui.s.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.api.data.MatchLibTeamTabSelect;
import com.velvirex.android.baselib.api.data.ScheduleMatch;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseRefreshIntervalFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.activity.MatchLibTeamDetailActivity;
import com.velvirex.android.ltty.ui.s.adapter.ScheduleMatchRcvAdapter;
import com.velvirex.android.ltty.ui.s.presenter.MatchLibTeamDetailVM;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.ltty3.util.DpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事库球队详情 -》赛程
 */
public class MatchLibTeamDetailScheduleFragment extends BaseRefreshIntervalFragment {


    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;



    private PlaceholderView placeholderView;
    /**
     * Holds the list that openMatchDetail indexes into; each successful result replaces it.
     */
    private List<ScheduleMatch> matches = new ArrayList<>();
    private int tabIndex = 3;
    private String seasonId = "";
    private String seasonName = "";
    /**
     * 1 for all matches, 2 for home and 3 for away, set by the scope click handlers; it is kept
     * when the season changes.
     */
    private int scopeType = 1;
    private int teamId;
    private int sportType = 1;
    private View headerView;
    private ScheduleMatchRcvAdapter adapter;
    private MatchLibTeamDetailVM viewModel;
    private String emptyHint = "";
    private String errorHint = "";

    /**
     * seasonId is kept only in the field, not in the Bundle, and initData replaces it with the
     * activity's value in any case.
     */
    public static MatchLibTeamDetailScheduleFragment newInstance(int teamId, String seasonId, int sportType) {
        MatchLibTeamDetailScheduleFragment fragment = new MatchLibTeamDetailScheduleFragment();
        fragment.teamId = teamId;
        fragment.seasonId = seasonId;
        fragment.sportType = sportType;
        Bundle args = new Bundle();
        args.putInt("teamId", teamId);
        args.putInt("sportType", sportType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        if (getArguments() != null) {
            teamId = getArguments().getInt("teamId");
            // A missing sportType argument keeps the field's current value, which starts at 1.
            sportType = getArguments().getInt("sportType", sportType);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e6h;
    }

    @Override
    protected void initView() {
        refreshLayout = findView(R.id.twf);
        placeholderView = findView(R.id.ram);
        recyclerView = findView(R.id.tga);
        // sportType 2 inflates one header layout and any other value inflates the other; the
        // status views below are looked up in whichever one was inflated.
        if (sportType == 2) {
            headerView = View.inflate(getContext(), R.layout.eof, null);
        } else {
            headerView = View.inflate(getContext(), R.layout.eoy, null);
        }
        TextView status1 = headerView.findViewById(R.id.r7a);
        TextView status2 = headerView.findViewById(R.id.r7u);
        TextView status3 = headerView.findViewById(R.id.t3n);
        TextView homeTv = headerView.findViewById(R.id.r75);
        TextView colon = headerView.findViewById(R.id.r70);
        TextView awayTv = headerView.findViewById(R.id.r79);

        initRefreshLayout();
        setLoadMoreEnabled(false);
        setupAdapter();

        if (sportType == 1) {
            // If riskFlag was never stored, SpUtil returns the default true, so the first two
            // football columns stay hidden unless the flag has been saved as false.
            if (!SpUtil.getBoolean("riskFlag", true)) {
                status1.setText(StringChartConstant.SCHEDULE_FOOTBALL_FIRST_COLUMN);
                status2.setText(StringChartConstant.SCHEDULE_FOOTBALL_SECOND_COLUMN);
            } else {
                status1.setText("--");
                status2.setText("--");

                status1.setVisibility(View.GONE);
                status2.setVisibility(View.GONE);
            }

            status3.setText("角球");
        } else {
            status1.setText(StringChartConstant.SCHEDULE_BASKETBALL_FIRST_COLUMN);
            status2.setText("总分");
            status3.setText("");
        }
        // 默认选中全部
        updateScopeButtons(MatchEnum.MATCH_FOOTBALL_ALL.code);
    }

    @Override
    protected void initData() {

        // Each call, refreshes included, first reads the activity's current season id and then
        // requests the tabs; the schedule itself is requested once the tabs arrive.
        seasonId = ((MatchLibTeamDetailActivity) getActivity()).getSeasonId();
        viewModel.loadTabSelect(teamId, seasonId, sportType);
    }

    private void setupAdapter() {
        adapter = new ScheduleMatchRcvAdapter(matches);
        adapter.setSportType(sportType);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(headerView);
        // Positions reported by the adapter go straight to openMatchDetail, which looks them up in
        // matches.
        adapter.setOnMatchItemClickListener((pos) -> this.openMatchDetail(pos));
    }

    @Override
    protected void processClick(View v) {
    }

    /**
     * Each scope handler stores its scopeType, reloads using the current season and highlights its
     * button with the football code, which updateScopeButtons treats the same way as the
     * basketball code.
     */
    private void onAllScopeClick(View v) {
        VibratorManager.INSTANCE.vibrate();
        scopeType = 1;
        viewModel.loadScheduleDetail(teamId, seasonId, scopeType, sportType);
        updateScopeButtons(MatchEnum.MATCH_FOOTBALL_ALL.code);
    }

    private void onHomeScopeClick(View v) {
        VibratorManager.INSTANCE.vibrate();
        scopeType = 2;
        viewModel.loadScheduleDetail(teamId, seasonId, scopeType, sportType);
        updateScopeButtons(MatchEnum.MATCH_FOOTBALL_HOST.code);
    }

    private void onAwayScopeClick(View v) {
        VibratorManager.INSTANCE.vibrate();
        scopeType = 3;
        viewModel.loadScheduleDetail(teamId, seasonId, scopeType, sportType);
        updateScopeButtons(MatchEnum.MATCH_FOOTBALL_AWAY.code);
    }

    @Override
    public void initVM() {
        viewModel = ((MatchLibTeamDetailActivity) getActivity()).getViewModel();
    }

    @Override
    protected void bindEvent() {
        viewModel.tabSelectList.observe(this, this::showSeasonTabs);
        viewModel.scheduleList.observe(this, this::onMatchesLoaded);
        // The three scope buttons are wired here, not through processClick, which has an empty
        // body.
        findView(R.id.tq0).setOnClickListener(this::onAllScopeClick);
        findView(R.id.tqa).setOnClickListener(this::onHomeScopeClick);
        findView(R.id.tqu).setOnClickListener(this::onAwayScopeClick);
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    private void selectSeasonTab(LinearLayout parent, TextView selected, View v) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            ((TextView) parent.getChildAt(i)).setTextColor(Color.parseColor("#959db0"));
            parent.getChildAt(i).setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.kj));
        }
        selected.setTextColor(Color.parseColor("#ffffff"));
        selected.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.kd));
        // The tag holds the season ids and the tab name joined by &; a tag x&Y gives seasonId x
        // and seasonName Y, and the reload reuses the current scopeType.
        this.seasonId = selected.getTag().toString().split("&")[0];
        this.seasonName= selected.getTag().toString().split("&")[1];
        viewModel.loadScheduleDetail(teamId, this.seasonId, scopeType, sportType);
    }

    private void showSeasonTabs(LiveDataResult<List<MatchLibTeamTabSelect>> result) {
        LinearLayout rootLayout = findView(R.id.rys);
        rootLayout.removeAllViews();
        // With no tabs, the row is hidden, the refresh ends, and the page shows the empty hint on
        // success or the error message on failure; no schedule is requested.
        if (result.getData() == null || result.getData().isEmpty()) {
            findView(R.id.ryp).setVisibility(View.GONE);
            finishRefresh();
            if (result.isSuccessed()) {
                showPageEmpty(emptyHint);
            } else {
                showPageError(result.getErrorMsg());
            }
            return;
        }
        // The tab row is shown only when there are at least two seasons to choose from.
        if (result.getData().size() <= 1) {
            findView(R.id.ryp).setVisibility(View.GONE);
        } else {
            findView(R.id.ryp).setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < result.getData().size(); i++) {
            MatchLibTeamTabSelect bean = result.getData().get(i);
            TextView item = new TextView(mContext);
            item.setText(bean.getSelectName());
            // Both parts go into the tag so that selectSeasonTab can restore seasonId and
            // seasonName from the tapped view alone.
            item.setTag(bean.getSeasonIdArray() + "&" + bean.getSelectName());
            item.setGravity(Gravity.CENTER);
            item.setTextSize(12);
            // After each rebuild the first tab is the selected one, so a refresh returns to it and
            // loads its schedule with the current scopeType.
            if (i == 0) {
                item.setTextColor(Color.parseColor("#ffffff"));
                item.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.kd));
                seasonId = bean.getSeasonIdArray();
                viewModel.loadScheduleDetail(teamId, seasonId, scopeType, sportType);
                seasonName=bean.getSelectName();
            } else {
                item.setTextColor(Color.parseColor("#959db0"));
                item.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.kj));
            }
            LinearLayout.LayoutParams params = new LinearLayout
                    .LayoutParams(DpUtil.dp2px(80f), DpUtil.dp2px(32f));
            params.setMargins(DpUtil.dp2px(5f), DpUtil.dp2px(5f), DpUtil.dp2px(5f), DpUtil.dp2px(5f));
            params.gravity = Gravity.CENTER;
            item.setOnClickListener(view -> this.selectSeasonTab(rootLayout, item, view));
            rootLayout.addView(item, params);
        }
    }

    @Override
    protected void onRefresh() {
        initData();
    }

    private void onMatchesLoaded(LiveDataResult<List<ScheduleMatch>> result) {
        // The refresh indicator stops whether or not the request succeeded; on failure, matches
        // and the adapter keep their previous content.
        finishRefresh();
        if (result.isSuccessed()) {
            matches.clear();
            List<ScheduleMatch> data = result.getData();
            // A null or empty result shows the empty page, gives matches a new empty list and
            // still passes data, which may be null, to the adapter.
            if(data==null || data.isEmpty()){
                showPageEmpty(emptyHint);
                matches=new ArrayList<>();
            }else {
                hidePage();
                for(ScheduleMatch scheduleMatch:data){
                    // For the tab named 全部, the time column shows the league name in place of the
                    // kick-off time; other seasons show the date as MM-dd and the time as HH:mm.
                    if(seasonName.equals("全部")){
                        scheduleMatch.setStartDate(TimeUtil.formatTime(scheduleMatch.getMatchTime(),"MM-dd"));
                        scheduleMatch.setStartTime(scheduleMatch.getLeagueName());
                    }else{
                        scheduleMatch.setStartDate(TimeUtil.formatTime(scheduleMatch.getMatchTime(),"MM-dd"));
                        scheduleMatch.setStartTime(TimeUtil.formatTime(scheduleMatch.getMatchTime(),"HH:mm"));
                    }
                }
                // matches now refers to the same list the adapter shows, so openMatchDetail's
                // positions line up with the rows.
                matches = data;
            }
            adapter.setNewData(data);
        } else {
            showPageError(result.getErrorMsg());
        }
    }

    /**
     * Each button is selected and given white text when the code equals its football or basketball
     * value, and is given grey text otherwise.
     */
    private void updateScopeButtons(int scopeType) {
        findView(R.id.tq0).setSelected(scopeType == MatchEnum.MATCH_FOOTBALL_ALL.code ||
                scopeType == MatchEnum.MATCH_BASKETBALL_ALL.code);
        ((Button) findView(R.id.tq0)).setTextColor(scopeType == MatchEnum.MATCH_FOOTBALL_ALL.code ||
                scopeType == MatchEnum.MATCH_BASKETBALL_ALL.code ? Color.parseColor("#ffffff") : Color.parseColor("#959db0"));

        findView(R.id.tqa).setSelected(scopeType == MatchEnum.MATCH_FOOTBALL_HOST.code ||
                scopeType == MatchEnum.MATCH_BASKETBALL_HOST.code);
        ((Button) findView(R.id.tqa)).setTextColor(scopeType == MatchEnum.MATCH_FOOTBALL_HOST.code ||
                scopeType == MatchEnum.MATCH_BASKETBALL_HOST.code ? Color.parseColor("#ffffff") : Color.parseColor("#959db0"));

        findView(R.id.tqu).setSelected(scopeType == MatchEnum.MATCH_FOOTBALL_AWAY.code ||
                scopeType == MatchEnum.MATCH_BASKETBALL_AWAY.code);
        ((Button) findView(R.id.tqu)).setTextColor(scopeType == MatchEnum.MATCH_FOOTBALL_AWAY.code ||
                scopeType == MatchEnum.MATCH_BASKETBALL_AWAY.code ? Color.parseColor("#ffffff") : Color.parseColor("#959db0"));
    }

    /**
     * 打开比赛详情
     *
     * @param pos 在matches中的位置
     */
    private void openMatchDetail(int pos) {
        // Positions past the end of matches are ignored; the match id string is parsed to an int
        // before the detail screen opens.
        if (matches.size() > pos) {
            int matchId = StringParser.parseInt(matches.get(pos).getMatchId());
            RouterIntent.startMatchDetail(getActivity(), matchId, sportType);
        }
    }


    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }


    @Override
    protected void onLoadMore() {

    }

    @Override
    public boolean enableLazyData() {
        return true;
    }
}
