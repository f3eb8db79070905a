/*
 * Match detail screen for matches of MatchEnum.DOTA, registered with ARouter under its @Route
 * path. It adds tab titles and fragments pairwise in a fixed order, each pair only when its
 * MatchESportConfig flag is on. So index i of tabTitles names the fragment at index i of
 * tabFragments. Chat and live tabs are built through ARouter path navigation, and the rest come
 * from factory methods. The static start methods funnel into startWithTab, which packs matchId,
 * battleId and an optional tabName into the Intent.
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
import com.velvirex.android.ltty3.ui.fragment.dota.DotaDataESportsFragment;
import com.velvirex.android.ltty3.ui.fragment.dota.DotaOutsESportsFragment;
import com.velvirex.android.ltty3.ui.fragment.dota.DotaPlayerESportsFragment;

@Route(path = "/SCORE/TenBMatchActivity")
public class TenBMatchActivity extends MatchDetailESportsActivity {

    @Override
    protected void initTabFragments() {
        MatchInfo matchInfo = getMatchInfo();

        // Only tabFragments is emptied here before the tabs are appended.
        tabFragments.clear();

        // Each block adds exactly one title and one fragment, so at most eight tabs appear. With
        // every flag off, the lists gain nothing.
        if (MatchESportConfig.isESportFeatureX2()) {
            tabTitles.add("赛况");
            // The same fragment class serves both the overview tab and the lineup tab below. The
            // key string ("DOTA_OUTS" here, "DOTA_BATTLE" there) plus getBattleId select what it
            // shows.
            tabFragments.add(DotaOutsESportsFragment.newInstance(matchInfo, "DOTA_OUTS", getBattleId()));
        }

        if (MatchESportConfig.isESportFeatureS2()) {
            tabTitles.add("聊天");
            // ARouter builds the fragment from its path. The matchId is passed as both the chat
            // room id and the live id, and the league name becomes the room title. The liveParams
            // object from the base class goes in as "params".
            tabFragments.add(
                    (Fragment) ARouter.getInstance().build("/E_LIVE/LIVE_CHAT_ROOM_FRAGMENT")
                            .withString("LIVE_CHAT_ROOM_ID", matchInfo.getMatchId())
                            .withString("LIVE_ID", matchInfo.getMatchId())
                            .withString("LIVE_CHAT_ROOM_TITLE", matchInfo.getLeagueName())
                            .withSerializable("params", liveParams)
                            .navigation());
        }

        if (MatchESportConfig.isESportFeatureV2()) {
            tabTitles.add("直播");
            // Unlike the chat tab, the live tab gets no liveParams and instead carries
            // LIVE_MATCH_IS_ESPORT set to 1.
            tabFragments.add(
                    (Fragment) ARouter.getInstance().build("/SCORE/AnchorThisFragment")
                            .withString("LIVE_CHAT_ROOM_ID", matchInfo.getMatchId())
                            .withString("LIVE_ID", matchInfo.getMatchId())
                            .withString("LIVE_CHAT_ROOM_TITLE", matchInfo.getLeagueName())
                            .withInt("LIVE_MATCH_IS_ESPORT", 1)
                            .navigation());
        }

        if (MatchESportConfig.isESportFeatureA()) {
            tabTitles.add("阵容");
            tabFragments.add(DotaOutsESportsFragment.newInstance(matchInfo, "DOTA_BATTLE", getBattleId()));
        }

        if (MatchESportConfig.isESportFeatureY2()) {
            tabTitles.add("选手");
            tabFragments.add(DotaPlayerESportsFragment.newInstance(matchInfo));
        }

        if (MatchESportConfig.isESportFeatureW2()) {
            tabTitles.add(StringChartConstant.ODDS);
            tabFragments.add(RouterIntent.getEmatchOdsFragment(matchInfo));
        }

        if (MatchESportConfig.isESportFeatureT2()) {
            tabTitles.add("数据");
            tabFragments.add(DotaDataESportsFragment.newInstance(matchInfo));
        }

        if (MatchESportConfig.isESportFeatureU2()) {
            tabTitles.add("联赛");
            tabFragments.add(RouterIntent.getDotaLeagueFragment(matchInfo));
        }
    }

    @Override
    public boolean isTabBarVisible() {
        return MatchESportConfig.isESportFeatureR2();
    }

    @Override
    protected MatchEnum getMatchEnum() {
        return MatchEnum.DOTA;
    }

    @Override
    public boolean isTabLayoutFixed() {
        return MatchESportConfig.isESportFeatureZ2();
    }

    @Override
    public int getOffscreenPageLimit() {
        // A fixed 6 is returned regardless of how many tabs the flags produce.
        return 6;
    }

    /**
     * Starts with an empty battleId and no tab name.
     */
    public static void start(Context context, String matchId) {
        startWithTab(context, matchId, "", null);
    }

    /**
     * Same as start, but passes the given battleId through.
     */
    public static void startBattle(Context context, String matchId, String battleId) {
        startWithTab(context, matchId, battleId, null);
    }

    /**
     * A null context is ignored. tabName is put in only when non-null, so a receiver sees the
     * extra as absent rather than null.
     */
    public static void startWithTab(Context context, String matchId, String battleId, String tabName) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TenBMatchActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("battleId", battleId);
        if (tabName != null) {
            intent.putExtra("tabName", tabName);
        }
        context.startActivity(intent);
    }
}
