/*
 * Shows a team's players' season statistics, using the view model held by the host
 * MatchLibTeamDetailActivity. initData loads the competition tabs, and renderTabs creates them and
 * selects the first. selectTab replaces seasonId with the tab's tag and requests the player
 * statistics, which renderPlayers shows. The chosen tab's seasonId is also what a pull refresh
 * reloads, and the page waits on its empty state until tabs arrive.
 */
package com.velvirex.android.ltty.ui.s.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.api.data.MatchLibTeamTabSelect;
import com.velvirex.android.baselib.api.data.TeamDataPlayer;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshIntervalFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.activity.MatchLibTeamDetailActivity;
import com.velvirex.android.ltty.ui.s.basketball.ArNLActivity;
import com.velvirex.android.ltty.ui.s.presenter.MatchLibTeamDetailVM;
import com.velvirex.android.ltty3.util.DpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料库篮球球队详情 —— 数据: the competitions of the season as tabs (shown when there is more than
 * one) and, for the chosen one, each player's games, points, rebounds, assists, steals and blocks.
 * The first tab is chosen on every tab load. A player row opens the basketball player page.
 */
public class MatchLibTeamDetailDataBasketBallFragment extends BaseRefreshIntervalFragment {

    /**
     * Shared with the host activity, so this page and the activity read the same LiveData.
     */
    private MatchLibTeamDetailVM viewModel;
    private int teamId;
    /**
     * Holds the newInstance value at first, then the activity's season in initData, then the
     * chosen tab's tag.
     */
    private String seasonId = "";
    private int sportType;

    private PlaceholderView placeholderView;
    private RecyclerView recyclerView;
    private final PlayerDataAdapter adapter = new PlayerDataAdapter();

    /**
     * seasonId is kept only in the field and not in the arguments, so a recreated fragment starts
     * from "" until initData reads the activity's season.
     */
    public static MatchLibTeamDetailDataBasketBallFragment newInstance(int teamId, String seasonId, int sportType) {
        MatchLibTeamDetailDataBasketBallFragment fragment = new MatchLibTeamDetailDataBasketBallFragment();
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
            // If the key is missing, the value set by newInstance is kept.
            sportType = getArguments().getInt("sportType", sportType);
        }
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return (SmartRefreshLayout) findView(R.id.twf);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_lib_team_detail_data_basketball;
    }

    /**
     * Null until initView finds the view, so placeholder calls must come after initView.
     */
    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public void initVM() {
        // The host must be a MatchLibTeamDetailActivity; any other activity makes this cast throw.
        viewModel = ((MatchLibTeamDetailActivity) getActivity()).getViewModel();
    }

    @Override
    protected void initView() {
        initRefreshLayout();
        // Only pull to refresh is used; the whole list comes in one response.
        setEnableLoadMore(false);
        placeholderView = findView(R.id.ram);
        recyclerView = findView(R.id.twb);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The page stays empty until the tabs arrive.
        showPageEmpty("");
    }

    @Override
    protected void bindEvent() {
        viewModel.tabSelectList.observe(this, this::renderTabs);
        viewModel.playerDataList.observe(this, this::renderPlayers);
    }

    @Override
    protected void initData() {
        // The activity's season replaces the one given to newInstance; the first tab then picks
        // the competition.
        seasonId = ((MatchLibTeamDetailActivity) getActivity()).getSeasonId();
        // The player request waits for the tabs, because selecting the first tab supplies the
        // season id it needs.
        viewModel.loadTabSelect(teamId, seasonId, sportType);
    }

    @Override
    protected void refreshData() {
        // Reloads the players for the season of the chosen tab, not the activity's season.
        viewModel.loadPlayerDataStat(teamId, seasonId);
    }

    private void renderTabs(LiveDataResult<List<MatchLibTeamTabSelect>> data) {
        // A null result and a result without tabs both leave the page in its earlier state, which
        // is the empty page from initView on the first load.
        List<MatchLibTeamTabSelect> tabs = data == null ? null : data.getData();
        LinearLayout tabLayout = findView(R.id.rys);
        tabLayout.removeAllViews();
        // The tab bar shows only when there are two or more tabs; a single tab is still created
        // and selected while its bar is hidden.
        findView(R.id.ryp).setVisibility(tabs != null && tabs.size() > 1 ? View.VISIBLE : View.GONE);
        if (tabs == null || tabs.isEmpty()) {
            return;
        }
        hidePage();
        for (int i = 0; i < tabs.size(); i++) {
            MatchLibTeamTabSelect tab = tabs.get(i);
            TextView tv = new TextView(mContext);
            tv.setText(tab.getSelectName());
            // selectTab later turns this tag into the season id with toString.
            tv.setTag(tab.getSeasonIdArray());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(12);
            // Each tab is 80 by 32 dp with a 5 dp margin on every side.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DpUtil.dp2px(80), DpUtil.dp2px(32));
            layoutParams.setMargins(DpUtil.dp2px(5), DpUtil.dp2px(5), DpUtil.dp2px(5), DpUtil.dp2px(5));
            layoutParams.gravity = Gravity.CENTER;
            tv.setOnClickListener(v -> selectTab(tabLayout, tv));
            tabLayout.addView(tv, layoutParams);
            if (i == 0) {
                // Selecting the first tab as it is added sends the player request, so each tab
                // load leads to one player request.
                selectTab(tabLayout, tv);
            }
        }
    }

    private void selectTab(LinearLayout tabLayout, TextView selected) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tv = (TextView) tabLayout.getChildAt(i);
            // Tabs are compared by identity, so only the tapped view gets the selected colour and
            // background.
            boolean isSelected = tv == selected;
            tv.setTextColor(Color.parseColor(isSelected ? "#ffffff" : "#959db0"));
            tv.setBackground(SkinCompatResources.getDrawable(mContext, isSelected ? R.drawable.kd : R.drawable.kj));
        }
        // Every tab choice, including the automatic first one, replaces seasonId, which
        // refreshData reuses.
        seasonId = selected.getTag().toString();
        viewModel.loadPlayerDataStat(teamId, seasonId);
    }

    private void renderPlayers(LiveDataResult<List<TeamDataPlayer>> data) {
        // Ends a pending pull refresh whether the load succeeded or not.
        finishRefresh();
        List<TeamDataPlayer> players = data == null ? null : data.getData();
        // A failure and an empty list are treated alike: old rows are cleared, the list is hidden
        // and the empty page shows.
        if (players == null || players.isEmpty()) {
            adapter.setNewData(new ArrayList<>());
            recyclerView.setVisibility(View.GONE);
            showPageEmpty("暂无数据");
            return;
        }
        hidePage();
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setNewData(players);
    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * One row per player; a missing value shows "-".
     */
    private static class PlayerDataAdapter extends BaseQuickAdapter<TeamDataPlayer, BaseViewHolder> {

        /**
         * Starts empty; renderPlayers supplies the rows with setNewData.
         */
        PlayerDataAdapter() {
            super(R.layout.item_match_lib_team_player_data_basketball, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, TeamDataPlayer item, int position) {
            helper.setText(R.id.tv_player_name, orDash(item.getPlayerCnName()));
            helper.setText(R.id.tv_player_count, orDash(item.getPlayerCount()));
            helper.setText(R.id.tv_player_points, orDash(item.getPoints()));
            helper.setText(R.id.tv_player_rebounds, orDash(item.getRebounds()));
            helper.setText(R.id.tv_player_assists, orDash(item.getAssists()));
            helper.setText(R.id.tv_player_steals, orDash(item.getSteals()));
            helper.setText(R.id.tv_player_blocks, orDash(item.getBlocks()));
            ImgLoadUtil.loadImageNoFade(mContext, item.getPlayerPicUrl(), (ImageView) helper.getView(R.id.iv_player_avatar));
            // The listener is set to null when there is no player id, so a reused row never keeps
            // the previous player's click.
            helper.itemView.setOnClickListener(TextUtils.isEmpty(item.getPlayerId()) ? null
                    : (View.OnClickListener) v -> ArNLActivity.start(mContext, item.getPlayerId(), true));
        }

        /**
         * TextUtils.isEmpty covers both null and "", so either one shows "-".
         */
        private static String orDash(String value) {
            return TextUtils.isEmpty(value) ? "-" : value;
        }
    }
}
