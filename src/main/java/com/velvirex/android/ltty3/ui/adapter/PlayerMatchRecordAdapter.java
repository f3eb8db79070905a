/*
 * Shows a player's match history as an expandable tree: title rows with the day and tournament,
 * match rows with time, teams, logos and a tinted score, and per-battle rows under each match.
 * getItemType routes each node to one of three providers by its class and, for records, by their
 * itemType field. Tapping a match row calls expandOrCollapse, which shows or hides that match's
 * battle nodes, and the row's arrow follows isExpanded() when it is next bound. Battle rows split
 * on match type: CS rows open a dialog, while other types show hero data and an equipment grid and
 * open match detail.
 */
package com.velvirex.android.ltty3.ui.adapter;

import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapternew.base.BaseNodeAdapter;
import com.chad.library.adapternew.base.entity.node.BaseNode;
import com.chad.library.adapternew.base.provider.BaseNodeProvider;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.utils.DefaultV;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.model.PlayerDetailMatchBattleInfo;
import com.velvirex.android.ltty3.model.PlayerDetailMatchRecord;
import com.velvirex.android.ltty3.ui.activity.MatRActivityDialog;
import com.velvirex.android.ltty3.ui.adapter.dota.DotaEquipmentRcvAdapter;
import com.velvirex.android.ltty3.widget.HistoryPercentLayout;
import com.velvirex.android.ltty3.widget.PercentThreeColorLayout;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PlayerMatchRecordAdapter extends BaseNodeAdapter {

    /**
     * Providers are registered for types 0, 1 and 2. Each provider's getItemViewType() value must match what getItemType
     * returns for its nodes.
     */
    public PlayerMatchRecordAdapter() {
        super();
        addNodeProvider(new TittleProvider());
        addNodeProvider(new ContentProvider());
        addNodeProvider(new ChildProvider());
    }

    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> list, int position) {
        // Any other node class returns -1, which matches no registered provider. A record whose
        // itemType is neither 0 nor 1 likewise has no provider.
        BaseNode baseNode = list.get(position);
        if (baseNode instanceof PlayerDetailMatchRecord) {
            return ((PlayerDetailMatchRecord) baseNode).itemType;
        } else if (baseNode instanceof PlayerDetailMatchBattleInfo) {
            // Every battle node goes to ChildProvider, whatever its own fields hold.
            return 2;
        }
        return -1;
    }

    static class TittleProvider extends BaseNodeProvider {
        @Override
        public int getLayoutId() {
            return R.layout.v0;
        }

        @Override
        public int getItemViewType() {
            return 0;
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, BaseNode item) {

            // This cast relies on getItemType routing only PlayerDetailMatchRecord nodes with itemType 0 to
            // this provider.
            PlayerDetailMatchRecord matchRecord = (PlayerDetailMatchRecord) item;
            // From the same matchTime, the header shows month and day (MM-dd) while match rows
            // show only hours and minutes.
            String dateStr = TimeUtil.formatTime(TimeUtil.parseTime(matchRecord.matchTime), "MM-dd");
            helper.setText(R.id.exf, dateStr);
            helper.setText(R.id.e51, matchRecord.tournamentName);
        }
    }

    /**
     * Binds the collapsible match row, and its click handler is what exposes the battle rows
     * beneath it.
     */
    static class ContentProvider extends BaseNodeProvider {

        @Override
        public int getLayoutId() {
            return R.layout.v5;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, BaseNode item) {
            PlayerDetailMatchRecord matchRecord = (PlayerDetailMatchRecord) item;
            String dateStr = TimeUtil.formatTime(TimeUtil.parseTime(matchRecord.matchTime), "HH:mm");
            holder.setText(R.id.exf, dateStr);
            holder.setText(R.id.exd, matchRecord.homeTeamName);
            ImgLoadUtil.loadImageWithPlaceholderEr6(getContext(), matchRecord.hostLogo, holder.getView(R.id.exj));
            ImgLoadUtil.loadImageWithPlaceholderEr6(getContext(), matchRecord.awayLogo, holder.getView(R.id.exb));
            holder.setText(R.id.e5c, matchRecord.awayTeamName);
            // 比分，领先方高亮显示
            SpannableStringBuilder ss = buildScoreText(
                    DefaultV.orZero(matchRecord.hostScore), DefaultV.orZero(matchRecord.awayScore));

            holder.setText(R.id.etk, ss);
            holder.setVisible(R.id.e5z, true);
            // The arrow is chosen again on every bind from isExpanded(): ega when expanded and e9n
            // when collapsed. This keeps it in step after expandOrCollapse changes the node.
            holder.setImageResource(R.id.e5z, matchRecord.isExpanded() ? R.drawable.ega :R.drawable.e9n);
        }

        @Override
        public void onClick(@NotNull BaseViewHolder holder, @NotNull View view, BaseNode data, int position) {
            // expandOrCollapse works on the flat adapter position passed here, so the node toggled
            // is the row that was tapped.
            getAdapter().expandOrCollapse(position);

        }

        /**
         * Returns the score as two tinted pieces, with the " - " separator attached to the side
         * that is not leading. For example, host "1" and away "2" give "1 - " in -6710887 and "2"
         * in -898745. On a tie or a home lead, the home piece takes -898745 instead. Scores are
         * compared as parsed ints but shown as the original strings.
         */
        private SpannableStringBuilder buildScoreText(String hostScore, String awayScore) {
            boolean right;
            String rightText;
            String leftText;
            if (StringParser.parseInt(hostScore) < StringParser.parseInt(awayScore)) {
                leftText = hostScore + " - ";
                rightText = awayScore;
                right = true;//右侧客队领先，右侧高亮
            } else {
                leftText = hostScore;
                rightText = " - " + awayScore;
                right = false;//左侧主队领先或持平，左侧高亮
            }
            SpannableStringBuilder ss = new SpannableStringBuilder();
            ss.append(TextTinter.tint(leftText, right ? -6710887 : -898745));
            ss.append(TextTinter.tint(rightText, right ? -898745 : -6710887));
            return ss;
        }
    }

    /**
     * Binds one battle row: CS battles use the e0k panel and every other match type uses the e0z
     * panel.
     */
    static class ChildProvider extends BaseNodeProvider {

        @Override
        public int getLayoutId() {
            return R.layout.sm;
        }

        @Override
        public int getItemViewType() {
            return 2;
        }

        @Override
        public void onClick(@NotNull BaseViewHolder holder, @NotNull View view, BaseNode data, int position) {
            super.onClick(holder, view, data, position);
        }

        /**
         * Indexing with round - 1 maps rounds 1 to 9 onto these nine entries, so a single trailing
         * digit cannot overrun the array.
         */
        private final char[] chineseDigits = new char[] {'一', '二', '三', '四', '五', '六', '七', '八', '九'};
        @Override
        public void convert(@NotNull BaseViewHolder holder, BaseNode item) {
            PlayerDetailMatchBattleInfo info = (PlayerDetailMatchBattleInfo) item;

            // Both panels are hidden first because a recycled row may still show the other
            // branch's panel. Each branch then reveals only its own.
            holder.setGone(R.id.e0z, true);
            holder.setGone(R.id.e0k, true);
            if (info.matchType == MatchEnum.CS.code) {
                holder.setGone(R.id.e0k, false);
                holder.setBackgroundResource(R.id.e0p, info.win ? R.drawable.ab : R.drawable.ad);
                // The result sets both the background drawable (ab for a win, ad for a loss) and
                // the label text.
                holder.setText(R.id.e0p, !info.win ? "失败" : "胜利");
                // The round is the last character of battleId. An id ending in "3" gives
                // chineseDigits[2], shown as 第三局. Any character but 1 to 9 shows no round.
                int round = StringParser.parseInt(info.battleId.substring(info.battleId.length() - 1));
                holder.setText(R.id.e0s, round < 1 ? "" : "第" + chineseDigits[round - 1] + "局");
                holder.setText(R.id.e0m, "K/D " + DefaultV.orZeroDecimal(info.kd));
                holder.setText(R.id.e03, "AVG-" + DefaultV.orZeroDecimal(info.avg));
                holder.setText(R.id.e08, DefaultV.orZeroDecimal(info.kpr) + "/" + DefaultV.orZeroDecimal(info.dpr));
                holder.setText(R.id.e0g, DefaultV.orZeroDecimal(info.rating));
                holder.setText(R.id.e0w, DefaultV.orZeroDecimal(info.adr));
                // The bar compares kpr against dpr using fixed gradient colors, and every CS row
                // sets showAll to true.
                HistoryPercentLayout percentLayout = holder.getView(R.id.e04);
                percentLayout.setShowAll(true);
                percentLayout.setLeftValue(DefaultV.orZeroDecimal(info.kpr));
                percentLayout.setRightValue(DefaultV.orZeroDecimal(info.dpr));
                percentLayout.setGradientColors(0xFFF6B32D, 0xFFF6B32D, 0xFF477ED8, 0xFF477ED8);
                // A new listener replaces the one from the row's previous battle on each bind, so
                // a tap always carries the current info.
                holder.getView(R.id.e0k).setOnClickListener(view -> {
                    showMatchDialog(info, view);
                });
                // The return skips the equipment grid below, so CS rows never bind e0t.
                return;
            } else {
                holder.setGone(R.id.e0z, false);
                holder.setBackgroundResource(R.id.e5n, info.win ? R.drawable.ab : R.drawable.ad);
                holder.setText(R.id.e5n, !info.win ? "失败" : "胜利");
                // Uses the same round rule as the CS branch, but writes the result to fe instead
                // of e0s.
                int round = StringParser.parseInt(info.battleId.substring(info.battleId.length() - 1));
                holder.setText(R.id.fe, round < 1 ? "" : "第" + chineseDigits[round - 1] + "局");
                holder.setText(R.id.e9u, info.heroName);
                holder.setText(R.id.e9e, "KDA " + DefaultV.orZeroDecimal(info.kda));
                holder.setText(R.id.e9i, DefaultV.orZeroDecimal(info.statKill) + "/" + DefaultV.orZeroDecimal(info.statDeath) + "/" + DefaultV.orZeroDecimal(info.statAssists));
                // DOTA and the other non-CS types use different slots. DOTA hides e9a, e0v, e0r
                // and e01 and shows e02 and e06, while every other type does the reverse, so the
                // hero image and level land in whichever pair is visible.
                holder.setGone(R.id.e9a, info.matchType == MatchEnum.DOTA.code);
                holder.setGone(R.id.e0v, info.matchType == MatchEnum.DOTA.code);
                holder.setGone(R.id.e0r, info.matchType == MatchEnum.DOTA.code);
                holder.setGone(R.id.e01, info.matchType == MatchEnum.DOTA.code);
                holder.setGone(R.id.e02, info.matchType != MatchEnum.DOTA.code);
                holder.setGone(R.id.e06, info.matchType != MatchEnum.DOTA.code);
                // Only non-DOTA rows load the two summoner spell images.
                if (info.matchType == MatchEnum.DOTA.code) {
                    ImgLoadUtil.loadImageWithPlaceholderErn(getContext(), info.heroImg, holder.getView(R.id.e02));
                    holder.setText(R.id.e06, DefaultV.orZeroDecimal(info.statLevel));
                } else {
                    ImgLoadUtil.loadImageWithPlaceholderErn(getContext(), info.heroImg, holder.getView(R.id.e9a));
                    ImgLoadUtil.loadImageWithPlaceholderEr2(getContext(), info.summonerSpellsOneImg, holder.getView(R.id.e0r));
                    ImgLoadUtil.loadImageWithPlaceholderEr2(getContext(), info.summonerSpellsTwoImg, holder.getView(R.id.e01));
                    holder.setText(R.id.e0v, DefaultV.orZeroDecimal(info.statLevel));
                }
                PercentThreeColorLayout percentLayout = holder.getView(R.id.e0o);
                // The three-part bar is fed kills, deaths and assists in that order, matching the
                // text set above.
                percentLayout.setValues(info.statKill, info.statDeath, info.statAssists);
                holder.getView(R.id.e0z).setOnClickListener(view -> {
                    openMatchDetail(info, view);
                });
            }

            // A non-empty list gets a fresh three-column grid and a new adapter on each bind. It
            // passes the list, its size, dp_16, and then dp_20 for DOTA or dp_16 otherwise.
            List<String> equipmentImgList = info.equipmentImgList;
            if (null != equipmentImgList && !equipmentImgList.isEmpty()) {
                RecyclerView rv = holder.getView(R.id.e0t);
                rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
                DotaEquipmentRcvAdapter equipmentRcvAdapter = new DotaEquipmentRcvAdapter(getContext(),
                        info.equipmentImgList, info.equipmentImgList.size(),
                        getContext().getResources().getDimensionPixelOffset(R.dimen.dp_16),
                        info.matchType == MatchEnum.DOTA.code ?
                                getContext().getResources().getDimensionPixelOffset(R.dimen.dp_20) :
                                getContext().getResources().getDimensionPixelOffset(R.dimen.dp_16));
                rv.setAdapter(equipmentRcvAdapter);
            } else {
                RecyclerView rv = holder.getView(R.id.e0t);
                // Clearing the adapter stops a recycled row from showing the previous battle's
                // equipment.
                rv.setAdapter(null);
            }

        }

        private void showMatchDialog(PlayerDetailMatchBattleInfo info, View view) {
            MatRActivityDialog.startWithParams(getContext(), info.matchId, info.battleId, null);
        }

        private void openMatchDetail(PlayerDetailMatchBattleInfo info, View view) {
            RouterIntent.startMatchDetail(getContext(), info.matchType,
                    info.matchId, info.battleId, false);
        }
    }


}
