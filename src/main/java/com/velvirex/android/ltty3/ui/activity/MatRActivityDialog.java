/*
 * Opens the CS variant of the esports match detail screen and decides which tabs it shows. The
 * static starters all pass through startWithParams, which packs the match id, battle id and an
 * optional tab name into the intent. initTabFragments appends to the inherited tabTitles and
 * tabFragments lists together, one pair for each tab whose MatchESportConfig switch is on, so each
 * title and its fragment share an index; the order of the checks fixes the tab order. The other
 * overrides report the CS match type and read tab bar and layout settings from the same config.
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
import com.velvirex.android.ltty3.ui.fragment.cs.CsLogESportsFragment;
import com.velvirex.android.ltty3.ui.fragment.cs.CsMapESportsFragment;
import com.velvirex.android.ltty3.ui.fragment.cs.CsPlayerESportsFragment;
import com.velvirex.android.ltty3.ui.fragment.dota.DotaDataESportsFragment;
import com.velvirex.android.ltty3.ui.fragment.dota.DotaOutsESportsFragment;

@Route(path = "/SCORE/MatRActivityDialog")
public class MatRActivityDialog extends MatchDetailESportsActivity {
    /**
     * 跳转到对应比赛的详情页面
     * @param context 上下文
     * @param matchId 赛事id
     */
    public static void start(Context context, String matchId) {
        // Sends an empty battle id and a null tab name, so the intent carries no "tabName" extra.
        startWithParams(context, matchId, "", null);
    }

    /**
     * 跳转到对应比赛的详情页面，并指定标签页
     * @param context 上下文
     * @param matchId 赛事id
     * @param tabName 标签页名称
     */
    public static void startWithTab(Context context, String matchId, String tabName) {
        startWithParams(context, matchId, "", tabName);
    }

    /**
     * 跳转到对应比赛的详情页面
     * @param context 上下文
     * @param matchId 赛事id
     * @param battleId 战场id
     * @param tabName 标签页名称
     */
    public static void startWithParams(Context context, String matchId, String battleId, String tabName) {
        if (context == null) return;

        Intent i = new Intent(context, MatRActivityDialog.class);
        i.putExtra("matchId", matchId);
        i.putExtra("battleId", battleId);
        // Leaving out the extra, rather than storing null, lets the reader tell "no tab requested"
        // apart from a named tab.
        if (tabName != null) {
            i.putExtra("tabName", tabName);
        }
        context.startActivity(i);
    }

    @Override
    protected void initTabFragments() {
        MatchInfo matchInfo = getMatchInfo();

        // The match summary tab reuses the Dota fragment with the "CS_OUTS" key and the battle id
        // taken from the intent.
        if (MatchESportConfig.isCsOutsTabEnabled()) {
            tabTitles.add("赛况");
            tabFragments.add(DotaOutsESportsFragment.newInstance(matchInfo, "CS_OUTS", getBattleId()));
        }

        if (MatchESportConfig.isCsChatTabEnabled()) {
            tabTitles.add("聊天");
            // The chat page is built through the router and cast to Fragment. The match id serves
            // as both the room id and the live id, the league name is the title, and the inherited
            // liveParams are passed along.
            tabFragments.add((Fragment) ARouter.getInstance()
                    .build("/E_LIVE/LIVE_CHAT_ROOM_FRAGMENT")
                    .withString("LIVE_CHAT_ROOM_ID", matchInfo.getMatchId())
                    .withString("LIVE_ID", matchInfo.getMatchId())
                    .withString("LIVE_CHAT_ROOM_TITLE", matchInfo.getLeagueName())
                    .withSerializable("params", liveParams)
                    .navigation());
        }

        if (MatchESportConfig.isCsLiveTabEnabled()) {
            tabTitles.add("直播");
            // The live page gets the same ids and title as chat, plus an esport flag of 1, but no
            // liveParams.
            tabFragments.add((Fragment) ARouter.getInstance()
                    .build("/SCORE/AnchorThisFragment")
                    .withString("LIVE_CHAT_ROOM_ID", matchInfo.getMatchId())
                    .withString("LIVE_ID", matchInfo.getMatchId())
                    .withString("LIVE_CHAT_ROOM_TITLE", matchInfo.getLeagueName())
                    .withInt("LIVE_MATCH_IS_ESPORT", 1)
                    .navigation());
        }

        if (MatchESportConfig.isCsLogTabEnabled()) {
            tabTitles.add("日志");
            tabFragments.add(CsLogESportsFragment.newInstance(matchInfo));
        }

        if (MatchESportConfig.isCsMapTabEnabled()) {
            tabTitles.add("地图");
            tabFragments.add(CsMapESportsFragment.newInstance(matchInfo));
        }

        if (MatchESportConfig.isCsPlayerTabEnabled()) {
            tabTitles.add("选手");
            tabFragments.add(CsPlayerESportsFragment.newInstance(matchInfo));
        }

        if (MatchESportConfig.isCsOddsTabEnabled()) {
            tabTitles.add(StringChartConstant.ODDS_TITLE);
            // The odds tab takes its title from a shared constant and its fragment from
            // RouterIntent.
            tabFragments.add(RouterIntent.getEmatchOdsFragment(matchInfo));
        }

        if (MatchESportConfig.isCsDataTabEnabled()) {
            tabTitles.add("数据");
            tabFragments.add(DotaDataESportsFragment.newInstance(matchInfo));
        }

        if (MatchESportConfig.isCsLeagueTabEnabled()) {
            tabTitles.add("联赛");
            // The league tab also comes from RouterIntent, using the helper for CS:GO leagues.
            tabFragments.add(RouterIntent.getCsgoLeagueFragment(matchInfo));
        }
    }
    @Override
    public boolean isTabBarVisible() {
        // Whether the tab bar shows depends only on the config switch, not on how many tabs were
        // added.
        return MatchESportConfig.isCsSubTabEnabled();
    }
    @Override
    protected MatchEnum getMatchEnum() {
        return MatchEnum.CS;
    }
    @Override
    public boolean isTabLayoutFixed() {
        return MatchESportConfig.isCsPlayerViewEnabled();
    }
    @Override
    public int getOffscreenPageLimit() {
        // At most nine tabs can be added in initTabFragments. If this value is used as a ViewPager
        // offscreen limit, 8 pages on each side keeps every page alive even with all nine tabs on.
        return 8;
    }
}
