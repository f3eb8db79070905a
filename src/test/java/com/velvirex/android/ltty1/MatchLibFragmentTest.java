/*
 * Drives the main screen's data page and the screens opened from it, with each test reaching that
 * page through dataPage. Each test taps a view, then passes a wanted text to MainLooper.idleUntil
 * with a limit, and only then asserts, so data that arrives late can still be checked. tap climbs
 * from a found text to a view with a click listener, so a tap on a label inside a row or tab
 * reaches that row's or tab's handler. table and followed read the adapters' data lists rather
 * than the drawn rows, so entries scrolled out of view still count.
 */
package com.velvirex.android.ltty1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.baselib.api.data.IntegralUseData;
import com.velvirex.android.baselib.entity.MatchLib;
import com.velvirex.android.ltty.ui.s.activity.LiveSeActivity;
import com.velvirex.android.ltty.ui.s.activity.MSpeSeActivity;
import com.velvirex.android.ltty3.ui.activity.LiveInfoActivity;

import java.util.ArrayList;
import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The match library on the news tab's data page: the followed tournaments from the server, a league opened
 * from them with its season, survey, current round, points table, statistics (then of home matches, then their assists, a kind beside the goals, a team of its left column opening its page), best teams
 * (a tap on 曼城 opens its page: its matches and coach) and players (哈兰德's page) and the teams' world ranking (its 曼城 opens with football's line-up) and values, removed from and added back to the followed ones there;
 * an e-sports tournament opened from the 电竞 list; the world rankings opened from its entry (a tap on a country opens its page); the football and
 * basketball points tables from theirs (a tap on a football row opens its team), the NBA's survey, a team of its ranking with its matches, a player of
 * that team's line-up (安东尼·戴维斯), and the NBA's best teams (a tap on one opens its page) and players. The screen is tall because the generated layouts leave the lists no height on a small one
 * (layout-requests.md).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class MatchLibFragmentTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** Clicks the view or the nearest ancestor that takes clicks (a list row, a tab). */
    static void tap(View v) {
        // Unlike the isClickable walk in MainInformationFragmentTest.tap, this walk checks for a
        // set listener, so a view that is clickable but has no listener is passed over. If no
        // ancestor has a listener, the loop stops at the topmost View and clicks that.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        // If nothing on the way up had a listener, performClick lands on the topmost view and the
        // test then fails at its next wait, not here.
        v.performClick();
    }

    /**
     * Each test calls this first and gets back the main screen's decor view.
     */
    private static View dataPage() throws Exception {
        View root = App.mainScreen().getWindow().getDecorView();
        // The first view whose text is 资讯 is clicked itself, with no climb to an ancestor.
        App.withText(root, "资讯").performClick();
        // the followed grid, whole (the live tab's anchor lists name 英超 too)
        MainLooper.idleUntil(() -> root.findViewById(R.id.ic) != null && App.withText(root.findViewById(R.id.ic), "英超") != null
                && App.withText(root.findViewById(R.id.ic), "NBA") != null, 100);
        // The decor view is returned rather than the grid, so callers can search the whole window
        // and scope a search to R.id.ic only where a text is named twice.
        return root;
    }

    /** The team names of the points table's rows. */
    private static List<String> table(View league) {
        // The casts assume a BaseQuickAdapter that holds IntegralUseData.IntegralBean entries; any
        // other adapter or entry type fails the test with a ClassCastException.
        RecyclerView list = league.findViewById(com.velvirex.android.ltty.R.id.t4b);
        List<String> teams = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // Only entries of item type 3 are kept, so entries of any other type never reach the
            // compared list.
            if (((IntegralUseData.IntegralBean) row).getItemType() == 3) {
                // Each entry is the name, a space and the integral. The 阿森纳 row with integral 36
                // becomes "阿森纳 36".
                teams.add(((IntegralUseData.IntegralBean) row).getTeamName() + " " + ((IntegralUseData.IntegralBean) row).getIntegral());
            }
        }
        // The list keeps the adapter's order, so the exact-list assertion also checks ranking
        // order.
        return teams;
    }

    @Test
    public void aFollowedLeagueShowsItsSeasonSurveyScheduleAndTable() throws Exception {
        View root = dataPage();
        assertNotNull(App.withText(root, "西甲"));
        assertNotNull(App.withText(root, "NBA"));

        tap(App.withText(root.findViewById(R.id.ic), "英超"));
        Activity league = App.nextScreen(LiveSeActivity.class);
        View page = league.getWindow().getDecorView();
        // The texts are read only once both values are present, and the whole list is printed as
        // the message if one is missing.
        MainLooper.idleUntil(() -> App.withText(page, "2025/2026") != null && App.withText(page, "2.78") != null, 100);
        List<String> texts = App.texts(page);
        assertTrue(texts.toString(), texts.contains("英格兰超级联赛") && texts.contains("球队20") && texts.contains("主胜 45"));

        tap(App.withText(page, "赛程"));
        MainLooper.idleUntil(() -> App.withText(page, "曼城") != null, 100);
        assertNotNull("the current round's matches", App.withText(page, "红队"));

        tap(App.withText(page, "积分"));
        // The wait only ensures at least one team row. assertEquals then needs exactly these three
        // entries in this order.
        MainLooper.idleUntil(() -> !table(page).isEmpty(), 100);
        assertEquals(List.of("阿森纳 36", "曼城 33", "伯恩利 9"), table(page));

        tap(App.withText(page, "数据"));
        // These statistics waits allow 30 against 100 elsewhere, so the statistics rows must come
        // back sooner.
        MainLooper.idleUntil(() -> App.withText(page, "2.06") != null, 30);
        assertNotNull("the season's goal statistics", App.withText(page, "1.88"));
        // The search is scoped to the parent of R.id.tm3, so later texts are matched only inside
        // that container.
        View data = (View) page.findViewById(com.velvirex.android.ltty.R.id.tm3).getParent();
        data.findViewById(com.velvirex.android.ltty.R.id.tqa).performClick();
        MainLooper.idleUntil(() -> App.withText(data, "2.38") != null, 30);
        // 2.38 must appear and 2.06 must be gone, so the home rows replace the all-matches rows
        // instead of being added to them.
        assertTrue("the home matches' rows in place of all matches': " + App.texts(data), App.texts(data).contains("2.38") && !App.texts(data).contains("2.06"));
        tap(App.withText(page, "助攻"));
        MainLooper.idleUntil(() -> App.withText(data, "1.75") != null, 30);
        // The assists values are present while the home goals value 2.38 is absent. That shows the
        // goals rows were swapped out, not merged.
        assertTrue("the assists' tab beside the goals', its home rows: " + App.texts(data), App.texts(data).containsAll(List.of("1.75", "1.63")) && !App.texts(data).contains("2.38"));
        // 阿森纳 is searched only under R.id.tmm, because the same name shows elsewhere on the page.
        tap(App.withText(page.findViewById(com.velvirex.android.ltty.R.id.tmm), "阿森纳"));
        App.nextScreen(com.velvirex.android.ltty.ui.s.activity.MatchLibTeamDetailActivity.class);
        tap(App.withText(page, "最佳"));
        View best = page.findViewById(com.velvirex.android.ltty.R.id.rv_best);
        MainLooper.idleUntil(() -> App.texts(best).contains("阿森纳"), 30);
        // 哈兰德 must not be shown yet: the best list starts with teams, and players come only after
        // the switch below.
        assertTrue("the best teams first: " + App.texts(best), App.texts(best).containsAll(List.of("曼城", "33")) && !App.texts(best).contains("哈兰德"));
        tap(App.withText(best, "曼城"));
        View city = App.nextScreen(com.velvirex.android.ltty.ui.s.activity.MatchLibTeamDetailActivity.class).getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.texts(city).containsAll(List.of("Manchester City", "第17轮", "佩普·瓜迪奥拉")), 100);
        assertTrue("the team's matches and coach: " + App.texts(city), App.texts(city).containsAll(List.of("Manchester City", "第17轮", "佩普·瓜迪奥拉")));
        // The league's views are still reachable after the team screen opened, so the test goes on
        // clicking them without going back.
        page.findViewById(com.velvirex.android.ltty.R.id.tv_best_player).performClick();
        // The wait is for 布卡约·萨卡, and the assertion then checks that 哈兰德 is also in the same list.
        MainLooper.idleUntil(() -> App.texts(best).contains("布卡约·萨卡"), 30);
        assertNotNull("the season's best players", App.withText(best, "哈兰德"));
        tap(App.withText(best, "哈兰德"));
        View haaland = App.nextScreen(com.velvirex.android.ltty.ui.s.basketball.ArNLActivity.class).getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(haaland, "Erling Haaland") != null, 100);
        assertNotNull("his page", App.withText(haaland, "Erling Haaland"));
        tap(App.withText(page, "资料"));
        MainLooper.idleUntil(() -> App.withText(page, "1.13b€") != null, 30);
        assertTrue("the teams' values and world ranking: " + App.texts(page), App.texts(page).containsAll(List.of("1.13b€", "世界俱乐部排名")));
        tap(App.withText(page, "世界俱乐部排名"));
        // 曼城 is searched under R.id.rus, because 曼城 also appears in the league's own lists.
        tap(App.withText(page.findViewById(com.velvirex.android.ltty.R.id.rus), "曼城"));
        View club = App.nextScreen(com.velvirex.android.ltty.ui.s.activity.MatchLibTeamDetailActivity.class).getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(club, "埃尔林·哈兰德") != null, 100);
        assertNotNull("the ranked club's football line-up", App.withText(club, "埃尔林·哈兰德"));
    }

    @Test
    public void anEsportsTournamentOfTheDataPageOpensItsPage() throws Exception {
        View root = dataPage();
        tap(App.withText(root, "电竞"));
        // Searches the whole window, because the 电竞 list fills in only after the tap.
        MainLooper.idleUntil(() -> App.withText(root, "DOTA2 国际邀请赛") != null, 30);
        tap(App.withText(root, "DOTA2 国际邀请赛"));
        View tournament = App.nextScreen(LiveInfoActivity.class).getWindow().getDecorView();
        // The tournament's details are waited for first. The players get a wait of their own
        // below, because the first wait does not ensure that they have arrived.
        MainLooper.idleUntil(() -> App.withText(tournament, "300万美元") != null, 30);
        assertNotNull(App.withText(tournament, "西雅图"));
        MainLooper.idleUntil(() -> App.withText(tournament, "盾三") != null, 30);
        assertNotNull("its teams' players", App.withText(tournament, "盾三"));
    }

    /** The short names of the followed grid's tournaments. */
    private static List<String> followed(View root) {
        // The entries are cast to MatchLib, and each contributes its getCnAlias value in adapter
        // order.
        RecyclerView grid = root.findViewById(R.id.ic);
        List<String> names = new ArrayList<>();
        for (Object lib : ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData()) {
            names.add(((MatchLib) lib).getCnAlias());
        }
        return names;
    }

    @Test
    public void aLeagueRemovedOnItsPageLeavesTheFollowedGridAndComesBack() throws Exception {
        View root = dataPage();
        // The exact order is checked, so 西甲 must be the middle entry before removal.
        assertEquals(List.of("英超", "西甲", "NBA"), followed(root));
        tap(App.withText(root, "西甲"));
        Activity league = App.nextScreen(LiveSeActivity.class);
        MainLooper.idleUntil(() -> App.withText(league.getWindow().getDecorView(), "La Liga") != null, 100);

        // The same R.id.t5n view is clicked twice: the first click takes 西甲 out of the followed
        // grid, and the second puts it back.
        league.findViewById(com.velvirex.android.ltty.R.id.t5n).performClick();
        // followed reads the main screen's grid while the league screen is open, so the grid
        // updates without going back to it.
        MainLooper.idleUntil(() -> !followed(root).contains("西甲"), 100);
        // The toast carries the count after the action: three followed minus one gives 2/30, and
        // adding it back gives 3/30.
        assertEquals("移出热门成功（2/30)", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("英超", "NBA"), followed(root));

        league.findViewById(com.velvirex.android.ltty.R.id.t5n).performClick();
        MainLooper.idleUntil(() -> followed(root).contains("西甲"), 100);
        assertEquals("添加热门成功（3/30)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWorldRankingsShowTheCountryRanks() throws Exception {
        View root = dataPage();
        root.findViewById(R.id.ip).performClick();
        View ranks = App.nextScreen(com.velvirex.android.ltty.ui.s.activity.MAuActivity.class).getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(ranks, "西班牙") != null, 100);
        List<String> texts = App.texts(ranks);
        assertTrue(texts.toString(), texts.contains("FIFA世界排名") && texts.contains("阿根廷") && texts.contains("1886"));
        tap(App.withText(ranks, "阿根廷"));
        View team = App.nextScreen(com.velvirex.android.ltty.ui.s.activity.MatchLibTeamDetailActivity.class).getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(team, "Argentina") != null, 100);
        assertNotNull("a ranked team's page", App.withText(team, "Argentina"));
    }

    @Test
    public void theWorldRankingsTurnWithTheirPickerOpen() throws Exception {
        View root = dataPage();
        root.findViewById(R.id.ip).performClick();
        Activity ranks = App.nextScreen(com.velvirex.android.ltty.ui.s.activity.MAuActivity.class);
        MainLooper.idleUntil(() -> App.withText(ranks.getWindow().getDecorView(), "西班牙") != null, 100);
        // The picker is then looked up in the support fragment manager under the tag
        // FirstDialogFragment.
        ranks.findViewById(com.velvirex.android.ltty.R.id.e8q).performClick();
        assertNotNull("the region picker", ((androidx.fragment.app.FragmentActivity) ranks).getSupportFragmentManager()
                .findFragmentByTag("FirstDialogFragment"));

        // the screen is turned: Android builds it and its open picker again
        ranks.recreate();
        // recreate builds a new instance and destroys the old one, so the wait is on the old
        // instance's isDestroyed.
        MainLooper.idleUntil(() -> ranks.isDestroyed(), 100);
        Activity turned = com.velvirex.android.common.baseapp.AppManager.getInstance().getTopActivity();
        // Both checks matter: the top activity must be an MAuActivity and must not be the instance
        // that was recreated.
        assertTrue(String.valueOf(turned), turned instanceof com.velvirex.android.ltty.ui.s.activity.MAuActivity && turned != ranks);
        // The new instance loads its own rankings, so the wait for 西班牙 starts over on its window.
        MainLooper.idleUntil(() -> App.withText(turned.getWindow().getDecorView(), "西班牙") != null, 100);
        assertNotNull(App.withText(turned.getWindow().getDecorView(), "FIFA世界排名"));
    }

    @Test
    public void thePointsTablesShowTheirTeamsForFootballAndBasketball() throws Exception {
        View root = dataPage();
        root.findViewById(R.id.io).performClick();
        View football = App.nextScreen(MSpeSeActivity.class).getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(football, "伯恩利") != null, 100);
        List<String> texts = App.texts(football);
        assertTrue(texts.toString(), texts.contains("足球积分排行榜") && texts.contains("阿森纳") && texts.contains("11/3/2") && texts.contains("36"));
        tap(App.withText(football, "阿森纳"));
        App.nextScreen(com.velvirex.android.ltty.ui.s.activity.MatchLibTeamDetailActivity.class);

        root.findViewById(R.id.ik).performClick();
        View basketball = App.nextScreen(MSpeSeActivity.class).getWindow().getDecorView();
        // Both a western NBA team and a domestic league team must be present, because the table
        // holds more than one league.
        MainLooper.idleUntil(() -> App.withText(basketball, "洛杉矶湖人") != null && App.withText(basketball, "辽宁本钢") != null, 100);
        assertTrue(App.texts(basketball).toString(), App.texts(basketball).containsAll(List.of("篮球积分排行榜", "金州勇士", "20-8", "广东东阳光")));
        assertNull("the east's teams wait for their tab", App.withText(basketball, "波士顿凯尔特人"));
        tap(App.withText(basketball, "东部联盟"));
        MainLooper.idleUntil(() -> App.withText(basketball, "波士顿凯尔特人") != null, 100);
        assertNotNull(App.withText(basketball, "密尔沃基雄鹿"));
        // 洛杉矶湖人 disappears once 东部联盟 is tapped, so the tab replaces the western rows instead of
        // adding to them.
        assertNull(App.withText(basketball, "洛杉矶湖人"));

        tap(App.withText(root.findViewById(R.id.ic), "NBA"));
        View nba = App.nextScreen(LiveSeActivity.class).getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(nba, "94080") != null, 30);
        assertNotNull("the season's survey", App.withText(nba, "224.0"));
        tap(App.withText(nba, "排名"));
        MainLooper.idleUntil(() -> App.withText(nba, "波士顿凯尔特人") != null, 100);
        assertTrue(App.texts(nba).toString(), App.texts(nba).containsAll(List.of("西部联盟", "洛杉矶湖人", "东部联盟", "78.6%")));
        tap(App.withText(nba, "洛杉矶湖人"));
        // No activity class is given here, so any next screen is accepted; its content is then
        // checked by text.
        View team = App.nextScreen().getWindow().getDecorView();
        // Waits for the name and for the 赛程 tab, because the tab is tapped next.
        MainLooper.idleUntil(() -> App.texts(team).contains("洛杉矶湖人") && App.withText(team, "赛程") != null, 100);
        assertTrue(App.texts(team).contains("洛杉矶湖人"));
        tap(App.withText(team, "赛程"));
        // The schedule check is scoped to R.id.tga, because the team's name texts appear elsewhere
        // on the team screen too.
        View schedule = team.findViewById(com.velvirex.android.ltty.R.id.tga);
        MainLooper.idleUntil(() -> App.texts(schedule).contains("金州勇士"), 100);
        assertTrue("the team's matches: " + App.texts(schedule), App.texts(schedule).contains("波士顿凯尔特人"));
        tap(App.withText(team, "阵容"));
        MainLooper.idleUntil(() -> App.withText(team, "中锋") != null, 100);
        // The position text 中锋 is tapped, and tap climbs to its row, which opens the player.
        tap(App.withText(team, "中锋"));
        View player = App.nextScreen(com.velvirex.android.ltty.ui.s.basketball.ArNLActivity.class).getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(player, "Anthony Davis") != null, 100);
        assertNotNull("the player of the team's line-up", App.withText(player, "Anthony Davis"));
        // The test goes back to the NBA league window opened earlier. Its views are still
        // reachable while later screens are open.
        tap(App.withText(nba, "最佳"));
        View best = nba.findViewById(com.velvirex.android.ltty.R.id.rv_best);
        MainLooper.idleUntil(() -> App.texts(best).contains("波士顿凯尔特人"), 30);
        assertTrue("the best teams by points: " + App.texts(best), App.texts(best).containsAll(List.of("121.0", "洛杉矶湖人", "118.0")));
        tap(App.withText(best, "洛杉矶湖人"));
        App.nextScreen(com.velvirex.android.ltty.ui.s.activity.MatchLibTeamDetailActivity.class);
        // The same R.id.tv_best_player switch used on the football league turns this list from
        // teams to players.
        nba.findViewById(com.velvirex.android.ltty.R.id.tv_best_player).performClick();
        MainLooper.idleUntil(() -> App.texts(best).containsAll(List.of("勒布朗·詹姆斯", "27.1")), 30);
        assertNotNull("then its best players", App.withText(best, "安东尼·戴维斯"));
    }
}
