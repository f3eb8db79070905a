/*
 * Opens a match detail screen for a match id and builds its tabs from config flags. The static
 * starters all lead into startDetail, which puts matchId, battleId and an optional tabName into
 * the intent. initTabFragments appends each title and its fragment together, so tabTitles and
 * tabFragments stay index-aligned in the order outs, chat, live, odds, data, league. The remaining
 * overrides report MatchEnum.KOG and tie tab bar visibility and the fixed tab layout to further
 * config flags.
 */
package com.velvirex.android.ltty3.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.data.bean.MatchInfo;
import com.velvirex.android.config.match.MatchESportConfig;
import com.velvirex.android.ltty3.ui.fragment.dota.DotaOutsESportsFragment;

/**
 * Dota 详情页
 */
@Route(path = "/SCORE/DotaDetailESActivity")
public class DotaDetailESActivity extends MatchDetailESportsActivity {

    /**
     * Opens on the default tab with an empty battle id.
     */
    public static void startByMatch(Context context, String matchId) {
        startDetail(context, matchId, "", null);
    }

    /**
     * Same as startByMatch, but also asks for the tab named tabName.
     */
    public static void startByMatchAndBattle(Context context, String matchId, String tabName) {
        startDetail(context, matchId, "", tabName);
    }

    public static void startDetail(Context context, String matchId, String battleId, String tab) {
        // A null context is ignored silently and nothing is started.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DotaDetailESActivity.class);
        intent.putExtra("matchId",matchId);
        intent.putExtra("battleId",battleId);
        // The tabName extra is left out entirely when tab is null, so startByMatch intents carry
        // no tab name.
        if (tab != null) {
            intent.putExtra("tabName", tab);
        }
        context.startActivity(intent);
    }


    @Override
    protected void initTabFragments() {
        // Every tab reads its ids and league name from this one MatchInfo.
        MatchInfo mMatch = getMatchInfo();
        if (MatchESportConfig.isKogOutsEnabled()) {
            tabTitles.add("赛况");
            // The outs fragment also gets the battle id, which is empty when launched through the
            // static starters here.
            tabFragments.add(DotaOutsESportsFragment.newInstance(mMatch, "KOG_OUTS", getBattleId()));
        }
        if (MatchESportConfig.isKogChatEnabled()) {
            tabTitles.add("聊天");
            // The chat fragment is created by route path. Room id and live id both carry the match
            // id, and liveParams is passed under "params".
            tabFragments.add((Fragment) ARouter.getInstance().build("/E_LIVE/LIVE_CHAT_ROOM_FRAGMENT")
                    .withString("LIVE_CHAT_ROOM_ID", mMatch.getMatchId())
                    .withString("LIVE_ID", mMatch.getMatchId())
                    .withString("LIVE_CHAT_ROOM_TITLE", mMatch.getLeagueName())
                    .withSerializable("params", liveParams)
                    .navigation());
        }

        if (MatchESportConfig.isKogAnchorEnabled()) {
            tabTitles.add("直播");
            // navigation() returns Object, hence the cast. This fragment gets the same ids and
            // title as the chat tab, plus LIVE_MATCH_IS_ESPORT set to 1.
            tabFragments.add((Fragment) ARouter.getInstance().build("/SCORE/AnchorThisFragment")
                    .withString("LIVE_CHAT_ROOM_ID", mMatch.getMatchId())
                    .withString("LIVE_ID", mMatch.getMatchId())
                    .withString("LIVE_CHAT_ROOM_TITLE", mMatch.getLeagueName())
                    .withInt("LIVE_MATCH_IS_ESPORT", 1)
                    .navigation());
        }

        if (MatchESportConfig.isKogOddsEnabled()) {
            tabTitles.add(StringChartConstant.ODDS);
            tabFragments.add(RouterIntent.getEmatchOdsFragment(mMatch));
        }

        if (MatchESportConfig.isKogDataEnabled()) {
            tabTitles.add("数据");
            tabFragments.add(RouterIntent.getKogDataFragment(mMatch));
        }

        if (MatchESportConfig.isKogLeagueEnabled()) {
            tabTitles.add("联赛");
            tabFragments.add(RouterIntent.getKogLeagueFragment(mMatch));
        }
    }

    @Override
    public int getOffscreenPageLimit() {
        // Fixed at 9, above the at most six tabs added by initTabFragments, so no tab page is
        // destroyed when switching.
        return 9;
    }

    @Override
    public boolean isTabBarVisible() {
        // Tab bar visibility follows the chat-tab flag, while the fixed tab layout below follows
        // the live-tab flag.
        return MatchESportConfig.isKogChatTabEnabled();
    }

    @Override
    protected MatchEnum getMatchEnum() {
        return MatchEnum.KOG;
    }

    @Override
    public boolean isTabLayoutFixed() {
        return MatchESportConfig.isKogLiveTabEnabled();
    }
}
