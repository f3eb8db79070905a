/*
 * Shows one battle of a match as one of three page kinds, chosen by the type string from the
 * arguments: a CS battle, MOBA statistics, or two lineups. Through isCs and isLineup, the type
 * decides which view model initVM creates, which sections initView shows, what onRefresh requests
 * and what initExtra observes. Each answer updates its own adapter and calls onLoaded to end the
 * loading state. On CS and lineup pages an error in the main answer becomes a page error. Pull to
 * refresh and retry request the same battle again; load more is off.
 */
package com.velvirex.android.ltty3.ui.fragment.dota;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.data.bean.MatchInfo;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseRefreshESportsFragment;
import com.velvirex.android.ltty3.constant.ListItemType;
import com.velvirex.android.ltty3.model.cs.CsOutsHalf;
import com.velvirex.android.ltty3.model.cs.CsOutsMatch;
import com.velvirex.android.ltty3.model.cs.CsOutsPlayer;
import com.velvirex.android.ltty3.model.cs.CsOutsPlayerRes;
import com.velvirex.android.ltty3.model.dota.DotaBanPick;
import com.velvirex.android.ltty3.model.dota.DotaOutsPlayer;
import com.velvirex.android.ltty3.model.dota.DotaOutsStatisticRes;
import com.velvirex.android.ltty3.model.dota.EconomicXp;
import com.velvirex.android.ltty3.model.lol.DotaBattle;
import com.velvirex.android.ltty3.ui.adapter.MatchAchieveRcvAdapter;
import com.velvirex.android.ltty3.ui.adapter.OutsPercentListRcvAdapter;
import com.velvirex.android.ltty3.ui.adapter.dota.DotaTeamRcvAdapter;
import com.velvirex.android.ltty3.ui.fragment.cs.CsPlayerESportsFragment;
import com.velvirex.android.ltty3.vm.cs.CsMatchDetailVM;
import com.velvirex.android.ltty3.vm.dota.DotaDetailVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛况 of one battle (game) of the match; the page kind picks what it shows:
 * "CS_OUTS" the CS map, achievements, halves and players; "DOTA_OUTS", "LOL_OUTS" and "KOG_OUTS"
 * the MOBA team statistics, players, bans/picks and gold/experience lead; "DOTA_BATTLE" and
 * "LOL_BATTLE" the two teams' lineups. Without a battle id the match's first battle is used.
 */
public class DotaOutsESportsFragment extends BaseRefreshESportsFragment {
    /**
     * Only this kind is matched exactly. The others are recognised by prefix in sportId and by the
     * _BATTLE suffix in isLineup.
     */
    private static final String TYPE_CS_OUTS = "CS_OUTS";

    private MatchInfo matchInfo;
    private String type;
    private String battleId;
    private CsMatchDetailVM csViewModel;
    private DotaDetailVM dotaViewModel;

    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private TextView headerText;
    private TextView roundsText;
    /**
     * Both lists are passed to the achievement adapters' constructors. showCsMatch refills them in
     * place and then calls notifyDataSetChanged, instead of handing over new lists.
     */
    private final List<Integer> hostAchieves = new ArrayList<>();
    private final List<Integer> awayAchieves = new ArrayList<>();
    private MatchAchieveRcvAdapter hostAchieveAdapter;
    private MatchAchieveRcvAdapter awayAchieveAdapter;
    private OutsPercentListRcvAdapter statisticAdapter;
    private CsPlayerESportsFragment.CsPlayerRowAdapter csPlayerAdapter;
    private OutsPlayerAdapter outsPlayerAdapter;
    private BanPickAdapter banPickAdapter;
    private EconomicAdapter economicAdapter;
    private DotaTeamRcvAdapter lineupAdapter;

    public static DotaOutsESportsFragment newInstance(MatchInfo info, String type, String battleId) {
        DotaOutsESportsFragment fragment = new DotaOutsESportsFragment();
        Bundle args = new Bundle();
        args.putParcelable("MATCH_INFO", info);
        args.putString("OUTS_TYPE", type);
        args.putString("BATTLE_ID", battleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            matchInfo = bundle.getParcelable("MATCH_INFO");
            type = bundle.getString("OUTS_TYPE");
            battleId = bundle.getString("BATTLE_ID");
        }
        if (matchInfo == null) {
            matchInfo = new MatchInfo();
        }
        // A null or empty battle id falls back to the first of the match's battle ids. With no
        // battle ids it stays null or empty and is sent as it is.
        if (TextUtils.isEmpty(battleId) && matchInfo.getBattleIds() != null && !matchInfo.getBattleIds().isEmpty()) {
            battleId = matchInfo.getBattleIds().get(0);
        }
    }

    private boolean isCs() {
        return TYPE_CS_OUTS.equals(type);
    }

    private boolean isLineup() {
        // Any type ending in _BATTLE is a lineup page, for example DOTA_BATTLE or LOL_BATTLE. A
        // null type is neither CS nor lineup, so it takes the MOBA statistics branch.
        return type != null && type.endsWith("_BATTLE");
    }

    private int sportId() {
        // CS is tested first by exact match. After that, a type starting with LOL or KOG maps to
        // that game, and anything else, including null, maps to DOTA. For example, LOL_BATTLE
        // gives LOL, and DOTA_OUTS or an unknown type gives DOTA.
        if (isCs()) return MatchEnum.CS.code;
        if (type != null && type.startsWith("LOL")) return MatchEnum.LOL.code;
        if (type != null && type.startsWith("KOG")) return MatchEnum.KOG.code;
        return MatchEnum.DOTA.code;
    }

    @Override
    protected void initVM() {
        // Only one view model is created: CS pages leave dotaViewModel null and the other kinds
        // leave csViewModel null. onRefresh and initExtra use the same isCs test, so each only
        // reaches the view model that exists.
        if (isCs()) {
            csViewModel = getViewModel(CsMatchDetailVM.class);
        } else {
            dotaViewModel = getViewModel(DotaDetailVM.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ltty3_fragment_esports_outs;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initView() {
        refreshLayout = findView(R.id.ltty3_outs_refresh);
        placeholderView = findView(R.id.ltty3_outs_placeholder);
        headerText = findView(R.id.ltty3_outs_header);
        roundsText = findView(R.id.ltty3_outs_rounds);
        // All adapters are built for every page kind, even for sections this kind hides. That
        // keeps the four adapters read by onLoaded non-null on each page.
        hostAchieveAdapter = new MatchAchieveRcvAdapter(sportId(), hostAchieves);
        awayAchieveAdapter = new MatchAchieveRcvAdapter(sportId(), awayAchieves);
        statisticAdapter = new OutsPercentListRcvAdapter(new ArrayList<>());
        csPlayerAdapter = new CsPlayerESportsFragment.CsPlayerRowAdapter();
        outsPlayerAdapter = new OutsPlayerAdapter();
        banPickAdapter = new BanPickAdapter();
        economicAdapter = new EconomicAdapter();
        lineupAdapter = new DotaTeamRcvAdapter(getContext());
        setupList(R.id.ltty3_outs_achieve_host, hostAchieveAdapter, true);
        setupList(R.id.ltty3_outs_achieve_away, awayAchieveAdapter, true);
        setupList(R.id.ltty3_outs_statistic, statisticAdapter, false);
        // The single players list gets the shared CS row adapter on CS pages and the MOBA row
        // adapter otherwise.
        setupList(R.id.ltty3_outs_players, isCs() ? csPlayerAdapter : outsPlayerAdapter, false);
        setupList(R.id.ltty3_outs_banpick, banPickAdapter, true);
        setupList(R.id.ltty3_outs_economic, economicAdapter, false);
        setupList(R.id.ltty3_outs_lineup, lineupAdapter, false);
        // Only the sections of this page kind are shown.
        setVisible(R.id.ltty3_outs_header, isCs());
        setVisible(R.id.ltty3_outs_rounds, isCs());
        setVisible(R.id.ltty3_outs_achieve_host, isCs());
        setVisible(R.id.ltty3_outs_achieve_away, isCs());
        // Statistics, bans/picks and the economy list appear only when the type is neither CS_OUTS
        // nor ends with _BATTLE. Players show on both CS and statistics pages; lineup pages show
        // only the lineup.
        setVisible(R.id.ltty3_outs_statistic, !isCs() && !isLineup());
        setVisible(R.id.ltty3_outs_players, !isLineup());
        setVisible(R.id.ltty3_outs_banpick, !isCs() && !isLineup());
        setVisible(R.id.ltty3_outs_economic, !isCs() && !isLineup());
        setVisible(R.id.ltty3_outs_lineup, isLineup());
        initRefreshListeners();
        setLoadMoreEnabled(false);
    }

    private void setupList(int id, RecyclerView.Adapter<?> adapter, boolean horizontal) {
        RecyclerView recyclerView = findView(id);
        // Achievements and bans/picks scroll sideways and the other lists vertically. The final
        // false keeps the normal item order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                horizontal ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    private void setVisible(int id, boolean visible) {
        View view = findView(id);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        // The loading state stays until the first answer reaches onLoaded.
        showPageLoading();
        onRefresh();
    }

    @Override
    protected void onRefresh() {
        String matchId = matchInfo.getMatchId();
        if (isCs()) {
            // The CS view model is given the whole MatchInfo. observeCs watches both its match and
            // its playerResList.
            csViewModel.loadMatch(battleId, matchInfo);
        } else if (isLineup()) {
            // Lineup pages make one request. The statistics page makes four, each answered through
            // its own observer in observeMoba.
            dotaViewModel.loadBattles(battleId, matchId, matchInfo.getHostId());
        } else {
            dotaViewModel.loadOutsStatistic(battleId, matchInfo.getHostId(), matchInfo.getAwayId());
            dotaViewModel.loadOutsPlayers(battleId, matchId, matchInfo.getHostId());
            dotaViewModel.loadBanPicks(battleId, matchId);
            dotaViewModel.loadEconomicXp(battleId);
        }
    }

    @Override
    protected void initExtra() {
        if (isCs()) {
            observeCs();
        } else {
            observeMoba();
        }
    }

    private void observeCs() {
        csViewModel.match.observe(this, new LiveDataObserver<CsOutsMatch>() {
            @Override
            public void onError(int code, @Nullable String message) {
                // onLoaded runs before the error is shown; on a CS page it never shows the empty
                // state, so the error page is what remains.
                onLoaded();
                showPageError(message);
            }

            @Override
            public void onSuccess(CsOutsMatch match) {
                onLoaded();
                showCsMatch(match);
            }
        });
        csViewModel.playerResList.observe(this, new LiveDataObserver<List<CsOutsPlayerRes>>() {
            @Override
            public void onError(int code, @Nullable String message) {
                // A player-list error only ends the loading state; the page and the previous rows
                // stay as they were.
                onLoaded();
            }

            @Override
            public void onSuccess(List<CsOutsPlayerRes> data) {
                onLoaded();
                // Each result's total list is appended in order, and a result with a null total
                // list adds nothing. Unlike CsPlayerESportsFragment, no title rows, host flags or
                // colour indices are added; the rows are shown as received.
                List<CsOutsPlayer> rows = new ArrayList<>();
                if (data != null) {
                    for (CsOutsPlayerRes res : data) {
                        if (res.getTotalList() != null) {
                            rows.addAll(res.getTotalList());
                        }
                    }
                }
                // A new list is passed each time, empty when data is null, replacing the previous
                // rows.
                csPlayerAdapter.setNewData(rows);
            }
        });
    }

    /**
     * Map and score, both teams' achievements, and one line per half: "上半场 8 : 7".
     */
    private void showCsMatch(CsOutsMatch match) {
        // A null match leaves the header, achievements and halves from the previous answer in
        // place.
        if (match == null) return;
        // For example, map M1 with host A 16 and away B 12 gives "M1  A 16 : 12 B". With no map
        // name the header starts at the host name.
        headerText.setText((match.getMapName() == null ? "" : match.getMapName() + "  ")
                + matchInfo.getHostName() + " " + match.getHostScore() + " : " + match.getAwayScore() + " " + matchInfo.getAwayName());
        // Clearing first stops a refresh from stacking new achievements onto the previous
        // answer's.
        hostAchieves.clear();
        awayAchieves.clear();
        if (match.getHostAchieveList() != null) hostAchieves.addAll(match.getHostAchieveList());
        if (match.getAwayAchieveList() != null) awayAchieves.addAll(match.getAwayAchieveList());
        hostAchieveAdapter.notifyDataSetChanged();
        awayAchieveAdapter.notifyDataSetChanged();
        StringBuilder rounds = new StringBuilder();
        if (match.getHalfList() != null) {
            for (CsOutsHalf half : match.getHalfList()) {
                // A newline goes before each line except the first, so the text has no trailing
                // newline.
                if (rounds.length() > 0) rounds.append('\n');
                // Half 1 reads 上半场, 2 reads 下半场, and any other number reads 加时. For example,
                // halves (1, 8, 7) and (2, 5, 6) give "上半场 8 : 7" and "下半场 5 : 6" on two lines.
                rounds.append(half.getHalf() == 1 ? "上半场" : half.getHalf() == 2 ? "下半场" : "加时")
                        .append(' ').append(half.getHostScore()).append(" : ").append(half.getAwayScore());
            }
        }
        roundsText.setText(rounds.toString());
    }

    private void observeMoba() {
        dotaViewModel.outsStatistic.observe(this, new LiveDataObserver<DotaOutsStatisticRes>() {
            @Override
            public void onError(int code, @Nullable String message) {
                onLoaded();
            }

            @Override
            public void onSuccess(DotaOutsStatisticRes data) {
                // A null statistics answer keeps the old rows. The option ranges are set before
                // the new rows are handed to the adapter.
                if (data != null) {
                    statisticAdapter.setOptionRanges(sportId(), data.getHostCamp(), data.getAwayCamp());
                    statisticAdapter.setNewData(data.getStatistics());
                }
                onLoaded();
            }
        });
        dotaViewModel.outsPlayers.observe(this, new LiveDataObserver<List<DotaOutsPlayer>>() {
            // Of the four statistics answers, only a players error shows the page error; the other
            // three just end the loading state.
            @Override
            public void onError(int code, @Nullable String message) {
                onLoaded();
                showPageError(message);
            }

            @Override
            public void onSuccess(List<DotaOutsPlayer> data) {
                // Rows are set before onLoaded, so its empty check already counts this answer.
                outsPlayerAdapter.setNewData(data);
                onLoaded();
            }
        });
        dotaViewModel.banPicks.observe(this, new LiveDataObserver<List<DotaBanPick>>() {
            @Override
            public void onError(int code, @Nullable String message) {
                onLoaded();
            }

            @Override
            public void onSuccess(List<DotaBanPick> data) {
                banPickAdapter.setNewData(data);
                onLoaded();
            }
        });
        dotaViewModel.economicXp.observe(this, new LiveDataObserver<List<EconomicXp>>() {
            @Override
            public void onError(int code, @Nullable String message) {
                onLoaded();
            }

            @Override
            public void onSuccess(List<EconomicXp> data) {
                economicAdapter.setNewData(data);
                onLoaded();
            }
        });
        dotaViewModel.battles.observe(this, new LiveDataObserver<List<DotaBattle>>() {
            @Override
            public void onError(int code, @Nullable String message) {
                onLoaded();
                showPageError(message);
            }

            @Override
            public void onSuccess(List<DotaBattle> data) {
                onLoaded();
                // A null or empty lineup shows 暂无数据 and leaves the previous rows in the adapter.
                // onLoaded never shows the empty state on lineup pages, so this is their only
                // empty case.
                if (data == null || data.isEmpty()) {
                    showPageEmpty("暂无数据");
                    return;
                }
                // The title rows carry only the host flag; they are named after their team here.
                for (DotaBattle battle : data) {
                    // For example, a default-type row with the host flag set becomes the host name
                    // followed by 阵容. Rows of other types keep the title they came with.
                    if (battle.getItemType() == ListItemType.itemTypeDefault) {
                        battle.setTitle((battle.isHostFlag() ? matchInfo.getHostName() : matchInfo.getAwayName()) + "阵容");
                    }
                }
                lineupAdapter.setNewData(data);
            }
        });
    }

    /**
     * Ends the loading state; a DOTA, LOL or KOG 赛况 page whose sections all have no rows once
     * an answer's rows are set shows 暂无数据, whichever answer comes last.
     */
    private void onLoaded() {
        // Runs for each success and error of each observer. CS and lineup pages skip the empty
        // check here. For example, if statistics arrive with 5 rows and the other three answers
        // are empty, the check fails each time because statisticAdapter has rows.
        finishRefresh();
        hidePageLoading();
        if (!isCs() && !isLineup() && statisticAdapter.getData().isEmpty() && outsPlayerAdapter.getData().isEmpty()
                && banPickAdapter.getData().isEmpty() && economicAdapter.getData().isEmpty()) {
            showPageEmpty("暂无数据");
        }
    }

    @Override
    protected void observeEvent() {
    }

    @Override
    protected void bindEvents() {
        // Retry runs initData again for the same type and battle id.
        placeholderView.setPageErrorRetryListener(v -> initData());
    }

    /**
     * 局内选手行: a team's summary row (win or loss, totals) or a player's hero, name, K/D/A and gold.
     */
    private static class OutsPlayerAdapter extends BaseQuickAdapter<DotaOutsPlayer, BaseViewHolder> {
        OutsPlayerAdapter() {
            super(R.layout.ltty3_item_moba_outs_player);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, DotaOutsPlayer item) {
            // Default-type rows are team summaries. The name cell shows 胜 for a win or 负 for a
            // loss, and the hero image is hidden. K/D/A and gold are filled for both kinds of row;
            // for example kills 12, deaths 3 and assists 20 read 12/3/20.
            boolean summary = item.getItemType() == ListItemType.itemTypeDefault;
            holder.setText(R.id.ltty3_outs_player_name, summary ? (item.isWin() ? "胜" : "负") : item.getPlayerName())
                    .setText(R.id.ltty3_outs_player_kda, item.getStatKill() + "/" + item.getStatDeath() + "/" + item.getStatAssists())
                    .setText(R.id.ltty3_outs_player_gold, item.getStatGold());
            // setGone runs on each bind, so a view recycled from a summary row shows its hero
            // image again once it is reused for a player.
            holder.setGone(R.id.ltty3_outs_player_hero, summary);
            if (!summary) {
                ImgLoadUtil.loadImage(getContext(), item.getHeroLogo(), holder.getView(R.id.ltty3_outs_player_hero));
            }
        }
    }

    /**
     * 禁用/选择: the hero and whether it was banned (type 1) or picked.
     */
    private static class BanPickAdapter extends BaseQuickAdapter<DotaBanPick, BaseViewHolder> {
        BanPickAdapter() {
            super(R.layout.ltty3_item_moba_banpick);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, DotaBanPick item) {
            ImgLoadUtil.loadImage(getContext(), item.getHeroLogo(), holder.getView(R.id.ltty3_banpick_hero));
            holder.setText(R.id.ltty3_banpick_name, item.getHeroName())
                    .setText(R.id.ltty3_banpick_type, item.getType() == 1 ? "禁用" : "选择");
        }
    }

    /**
     * 经济/经验差: per minute, the host's gold and experience lead (negative when behind).
     */
    private static class EconomicAdapter extends BaseQuickAdapter<EconomicXp, BaseViewHolder> {
        EconomicAdapter() {
            super(R.layout.ltty3_item_moba_economic);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, EconomicXp item) {
            // The minute gets a trailing apostrophe, so 15 reads 15'. The diffs go through
            // String.valueOf, so a lead of -1200 is printed with its minus sign.
            holder.setText(R.id.ltty3_economic_time, item.getTime() + "'")
                    .setText(R.id.ltty3_economic_gold, String.valueOf(item.getEconomicDiff()))
                    .setText(R.id.ltty3_economic_xp, String.valueOf(item.getXpDiff()));
        }
    }
}
