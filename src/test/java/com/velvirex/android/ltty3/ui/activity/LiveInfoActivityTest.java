package com.velvirex.android.ltty3.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.ltty.ui.detail.activity.MatchRow;
import com.velvirex.android.ltty.ui.detail.activity.MatchRowCase;
import com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest;

import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An e-sports tournament page, opened as RouterIntent.openGameDetail opens it, shows the
 * tournament's name, dates, prize pool and city, that the user does not follow it yet, and its tabs' matches,
 * teams with their players and players' ranking, and the heroes' ranking of its 数据榜.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class LiveInfoActivityTest extends MatchRowCase {

    @Test
    public void theTournamentPageShowsItsHeader() throws Exception {
        Activity main = MatchRow.mainScreen();
        RouterIntent.openGameDetail(main, 801, 102, false, null);
        Activity page = MatchRow.start();
        assertEquals(LiveInfoActivity.class, page.getClass());
        String shown = MatchRow.textsOnceShowing(page.getWindow().getDecorView(), "英雄联盟职业联赛春季赛");
        assertTrue(shown, shown.contains("英雄联盟职业联赛春季赛"));
        assertTrue(shown, shown.contains("2026-01-10 - 2026-04-20"));
        assertTrue(shown, shown.contains("500万"));
        assertTrue(shown, shown.contains("上海"));
        assertTrue(shown, shown.contains("添加"));
        String tabs = MatchRow.textsOnceShowing(page.getWindow().getDecorView(), "深海");
        assertTrue("matches, teams and player ranking: " + tabs, tabs.contains("红龙战队,蓝鲸战队,2 : 1") && tabs.contains("小火龙,赤焰,红龙战队"));
        String players = MatchRow.textsOnceShowing(page.getWindow().getDecorView(), "小火龙,1.32", "深海,1.18");
        assertTrue("数据榜's players, with their ratings: " + players, players.contains("小火龙,1.32") && players.contains("深海,1.18"));
        // 添加 is the follow button's text: a tap on it follows the tournament
        MatchHomeFragmentTest.click(App.withText(page.getWindow().getDecorView(), "添加"));
        assertTrue(MatchRow.textsOnceShowing(page.getWindow().getDecorView(), "已添加").contains("已添加"));
        MatchHomeFragmentTest.click(App.withText(page.getWindow().getDecorView(), "英雄"));
        assertTrue("the heroes", MatchRow.textsOnceShowing(page.getWindow().getDecorView(), "疾风剑豪").contains("暗夜猎手,8,75%,8,5,4.2,50%"));
    }
}
