/*
 * Match detail screen for matches of MatchEnum.LOL, registered with ARouter under its @Route path.
 * It appends tab titles and fragments in matching pairs, each pair gated by its own
 * MatchESportConfig flag. So a title's position always matches its fragment's position. Overview,
 * lineup and data tabs reuse the Dota fragment classes with LOL keys. The player and odds tabs use
 * LoL-specific and shared esports fragments. All static launchers go through startWithTab.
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
import com.velvirex.android.ltty3.ui.fragment.MatchOdsESportsFragment;
import com.velvirex.android.ltty3.ui.fragment.dota.DotaDataESportsFragment;
import com.velvirex.android.ltty3.ui.fragment.dota.DotaOutsESportsFragment;
import com.velvirex.android.ltty3.ui.fragment.lol.LolPlayerESportsFragment;

@Route(path = "/SCORE/ThBiPhActivity")
public class ThBiPhActivity extends MatchDetailESportsActivity {

    @Override
    protected void initTabFragments() {
        MatchInfo matchInfo = getMatchInfo();

        // Each flag adds exactly one title and one fragment, giving at most eight tabs. When every
        // flag is off, the lists gain nothing.
        if (MatchESportConfig.isESportFeatureP()) {
            tabTitles.add("赛况");
            // DotaOutsESportsFragment is reused here with the "LOL_OUTS" key. The lineup tab below
            // passes "LOL_BATTLE", so the key and battle id decide what the fragment shows.
            tabFragments.add(DotaOutsESportsFragment.newInstance(matchInfo, "LOL_OUTS", getBattleId()));
        }

        if (MatchESportConfig.isESportFeatureK()) {
            tabTitles.add("聊天");
            // Built by ARouter path. The matchId serves as both room id and live id, the league
            // name is the room title, and the base class's liveParams goes in as "params".
            tabFragments.add(
                    (Fragment) ARouter.getInstance().build("/E_LIVE/LIVE_CHAT_ROOM_FRAGMENT")
                            .withString("LIVE_CHAT_ROOM_ID", matchInfo.getMatchId())
                            .withString("LIVE_ID", matchInfo.getMatchId())
                            .withString("LIVE_CHAT_ROOM_TITLE", matchInfo.getLeagueName())
                            .withSerializable("params", liveParams)
                            .navigation());
        }

        if (MatchESportConfig.isESportFeatureN()) {
            tabTitles.add("直播");
            // The live tab omits liveParams and marks the match as esport by sending
            // LIVE_MATCH_IS_ESPORT as 1.
            tabFragments.add(
                    (Fragment) ARouter.getInstance().build("/SCORE/AnchorThisFragment")
                            .withString("LIVE_CHAT_ROOM_ID", matchInfo.getMatchId())
                            .withString("LIVE_ID", matchInfo.getMatchId())
                            .withString("LIVE_CHAT_ROOM_TITLE", matchInfo.getLeagueName())
                            .withInt("LIVE_MATCH_IS_ESPORT", 1)
                            .navigation());
        }

        if (MatchESportConfig.isESportFeatureS()) {
            tabTitles.add("阵容");
            tabFragments.add(DotaOutsESportsFragment.newInstance(matchInfo, "LOL_BATTLE", getBattleId()));
        }

        if (MatchESportConfig.isESportFeatureQ()) {
            tabTitles.add("选手");
            tabFragments.add(LolPlayerESportsFragment.newInstance(matchInfo));
        }

        if (MatchESportConfig.isESportFeatureO()) {
            tabTitles.add(StringChartConstant.ODDS);
            // Odds come from MatchOdsESportsFragment directly, where the Dota screen gets its odds
            // fragment from RouterIntent.
            tabFragments.add(MatchOdsESportsFragment.newInstance(matchInfo));
        }

        if (MatchESportConfig.isESportFeatureL()) {
            tabTitles.add("数据");
            tabFragments.add(DotaDataESportsFragment.newInstance(matchInfo));
        }

        if (MatchESportConfig.isESportFeatureM()) {
            tabTitles.add("联赛");
            // The league tab is obtained through RouterIntent's LoL-specific factory.
            tabFragments.add(RouterIntent.getLolLeagueFragment(matchInfo));
        }
    }

    @Override
    public boolean isTabBarVisible() {
        return MatchESportConfig.isESportFeatureJ();
    }

    @Override
    protected MatchEnum getMatchEnum() {
        return MatchEnum.LOL;
    }

    @Override
    public boolean isTabLayoutFixed() {
        return MatchESportConfig.isESportFeatureR();
    }

    @Override
    public int getOffscreenPageLimit() {
        // A fixed 7 is returned, whatever number of tabs the flags produced.
        return 7;
    }

    public static void start(Context context, String matchId) {
        // Opens with an empty battleId and no tab name.
        startWithTab(context, matchId, "", null);
    }

    /**
     * Despite the method name, the second string is passed as the tabName extra, and battleId is
     * left empty.
     */
    public static void startWithBattle(Context context, String matchId, String tabName) {
        startWithTab(context, matchId, "", tabName);
    }

    /**
     * A null context is ignored. The tabName extra is added only when non-null, so it is absent
     * otherwise.
     */
    public static void startWithTab(Context context, String matchId, String battleId, String tabName) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ThBiPhActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("battleId", battleId);
        if (tabName != null) {
            intent.putExtra("tabName", tabName);
        }
        context.startActivity(intent);
    }
}
