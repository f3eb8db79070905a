/*
 * Opens a tournament page through RouterIntent.openGameDetail and waits for a player's name. It
 * then climbs three parents up from that text and clicks a view inside that ancestor, which starts
 * the team page. The first test checks the header, the tabs, the statistics and the players.
 * Tapping a player there opens that player's page. The second test opens another tournament the
 * same way and checks its map data with use counts.
 */
package com.velvirex.android.ltty3.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty.ui.detail.activity.MatchRow;
import com.velvirex.android.ltty.ui.detail.activity.MatchRowCase;


import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An e-sports team page, opened by a tap on the team's logo in a tournament's 战队 tab, shows the team's name,
 * world and tournament ranks, country and region, its statistics and players (a tap opens the player's page), finished matches, honours and transfers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class CreateShortVideoActivityTest extends MatchRowCase {

    @Test
    public void theTeamPageShowsItsHeader() throws Exception {
        Activity main = MatchRow.mainScreen();
        RouterIntent.openGameDetail(main, 801, 102, false, null);
        ((View) App.withText(MatchRow.waitFor(MatchRow.start(), "小火龙"), "小火龙").getParent().getParent().getParent()).findViewById(R.id.kp).performClick();
        Activity page = MatchRow.start();
        String shown = MatchRow.textsOnceShowing(page.getWindow().getDecorView(), "红龙战队");
        // The expected text is neighbouring texts joined by commas, so it checks their order as
        // well as their presence.
        assertTrue(shown, shown.contains("资料,红龙战队,3,1,中国"));
        // The empty item between 赛区 and LPL is a view showing no text.
        assertTrue(shown, shown.contains("赛区,,LPL"));
        String tabs = MatchRow.textsOnceShowing(page.getWindow().getDecorView(), "赤焰");
        assertTrue(tabs, tabs.contains("英雄联盟职业联赛春季赛") && tabs.contains("英雄联盟职业联赛夏季赛") && tabs.contains("赤焰,打野"));
        // Waits for the statistics row before checking the next one, since the tab fills in after
        // the header.
        assertTrue("the 数据 tab's statistics", MatchRow.textsOnceShowing(page.getWindow().getDecorView(), "场均击杀,15.2,13.1").contains("分均经济,1890,1765"));
        ((View) App.withText(MatchRow.waitFor(page, "小火龙"), "赤焰").getParent()).performClick();
        // MatchRow.start() gives the screen the tap started; its name and position text proves it
        // is that player's page.
        assertTrue("the 数据 tab's player, tapped", MatchRow.textsOnceShowing(MatchRow.start().getWindow().getDecorView(), "赤焰/打野").contains("KDA 4.6"));
    }

    @Test
    public void aCsTeamsDataTabShowsItsMapsWithTheirUseCounts() throws Exception {
        Activity main = MatchRow.mainScreen();
        // Another tournament, whose team answers with map data instead of the first one's.
        RouterIntent.openGameDetail(main, 802, 101, false, null);
        ((View) App.withText(MatchRow.waitFor(MatchRow.start(), "雷二"), "雷二").getParent().getParent().getParent()).findViewById(R.id.kp).performClick();
        String shown = MatchRow.textsOnceShowing(MatchRow.start().getWindow().getDecorView(), "地图数据", "Inferno");
        // Two different use counts show that more than one map row was bound.
        assertTrue(shown, shown.contains("使用次数：25") && shown.contains("使用次数：17"));
    }
}
