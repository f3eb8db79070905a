package com.velvirex.android.ltty.ui.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.common.im.iminterface.PushUtils;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.widget.FilterHeaderView;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.component.manager.MatchPushManager;
import com.velvirex.android.ltty.ui.p.ui.BaseIndexFragment;
import com.velvirex.android.ltty.ui.p.ui.BaseScoreListFragment;
import com.velvirex.android.ltty.ui.p.ui.baseball.BaseballIndexFragment;
import com.velvirex.android.ltty.ui.p.ui.basketball.BasketballIndexFragment;
import com.velvirex.android.ltty.ui.p.ui.basketball.MatchTopBasketLeagueFragment;
import com.velvirex.android.ltty.ui.p.ui.basketball.MatchTopEsportsFragment;
import com.velvirex.android.ltty.ui.p.ui.basketball.MatchTopOhterFragment;
import com.velvirex.android.ltty.ui.p.ui.football.AllFootballFragment;
import com.velvirex.android.ltty.ui.p.ui.football.FootballIndexFragment;
import com.velvirex.android.ltty.ui.p.ui.football.MatchTopFootballLeagueFragment;
import com.velvirex.android.ltty.ui.p.ui.tennis.TennisIndexFragment;
import com.velvirex.android.ltty.ui.p.vm.FollowedVM;
import com.velvirex.android.ltty.ui.p.vm.ScoreListUtil;
import com.velvirex.android.ltty3.ui.activity.FootRActivity;
import com.velvirex.android.user.ui.account.MineScreens;
import com.velvirex.android1.app.ui.FirstInfoDialog;
import com.velvirex.android1.app.ui.main.BBCaActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.LocalServer;

/**
 * The match hall, opened from the main screen's 比赛 tab: each sport's page lists the day's matches
 * of that sport from the server's data, and no match of another day or sport; the tab of a world
 * cup league (the server's match labels) lists that league's matches only. A guest who logs in from
 * the followed-data tab gets the followed matches; a start tab beyond the tabs opens the first one.
 * Switching the 其他 page to baseball moves the list's push room to baseball;
 * the filter opens on an e-sports tab that names no sport.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchHomeFragmentTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** The main screen with its 比赛 tab clicked: the match hall. */
    public static MatchHomeFragment matchHall() throws InterruptedException {
        // As App.mainScreen; the agreement is looked for among the shown dialogs, since another
        // dialog may be shown after it.
        App.splash();
        MainLooper.idleUntil(() -> agreement() != null, 40);
        Dialog agreement = agreement();
        assertNotNull(ShadowDialog.getShownDialogs().toString(), agreement);
        agreement.findViewById(com.velvirex.android1.R.id.er).performClick();
        agreement.findViewById(com.velvirex.android1.R.id.et).performClick();
        BBCaActivity main = (BBCaActivity) App.nextScreen();
        click(App.withText(main.getWindow().getDecorView(), "比赛"));
        MatchHomeFragment hall = find(main.getSupportFragmentManager(), MatchHomeFragment.class);
        assertNotNull("no match hall", hall);
        return hall;
    }

    /** The first-start agreement dialog, when it is shown. */
    static Dialog agreement() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof FirstInfoDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /** Clicks VIEW, or the nearest parent that takes clicks. */
    public static void click(View view) {
        assertNotNull(view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The first fragment of type T under FM, searching child fragments depth first. */
    public static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The texts of the rows of every list under VIEW, each list laid out at a phone's size. */
    public static List<String> rows(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 4000);
            out.addAll(App.texts(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(rows(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The row texts under the page of type PAGE in the hall, once they include WANTED (waiting for them). */
    public static List<String> rowsOf(MatchHomeFragment hall, Class<? extends Fragment> page, String wanted) throws InterruptedException {
        MainLooper.idleUntil(() -> {
            Fragment f = find(hall.getChildFragmentManager(), page);
            return f != null && f.getView() != null && rows(f.getView()).contains(wanted);
        }, 100);
        Fragment f = find(hall.getChildFragmentManager(), page);
        assertNotNull("no page " + page.getSimpleName(), f);
        return rows(f.getView());
    }

    /** The rows of the 赛果 list of the sport's page of type INDEX once the day DAYS back is tapped on its strip of days. */
    public static List<String> resultsDaysBack(MatchHomeFragment hall, Class<? extends BaseIndexFragment> type, int days) throws InterruptedException {
        BaseIndexFragment index = find(hall.getChildFragmentManager(), type);
        click(App.withText(index.getView(), "赛果"));
        MainLooper.idleUntil(() -> false, 4);
        FilterHeaderView strip = ((BaseScoreListFragment) index.getCurrentFragment()).createFilterHeader();
        ((RecyclerView) ((ViewGroup) strip.getChildAt(1)).getChildAt(0)).scrollToPosition(ScoreListUtil.dateCount - 1 - days);
        rows(strip);
        click(App.withText(strip, days == 0 ? "今天" : TimeUtils.formatDateLabel(System.currentTimeMillis() - days * 86_400_000L)));
        View list = index.getCurrentFragment().getView();
        // waiting for the day's finished matches, if any come
        MainLooper.idleUntil(() -> rows(list).contains("完场"), 6);
        return rows(list);
    }

    /**
     * The score hall in one start of the program (the host starts it once per test class): the hall's
     * sport tabs, then each sport's page with the day's matches of that sport.
     */
    @Test
    public void eachSportsPageListsTheDaysMatchesOfThatSport() throws Exception {
        MatchHomeFragment hall = matchHall();
        List<String> shown = App.texts(hall.getView());
        assertTrue(shown.toString(), shown.containsAll(List.of("足球", "篮球", "电竞", "其他")));

        List<String> football = rowsOf(hall, MatchTopFootballLeagueFragment.class, "白队竞技");
        assertTrue(football.toString(), football.containsAll(List.of("红队足球俱乐...", "白队竞技", "黑队竞技", "英超", "西甲")));
        assertFalse("tomorrow's match is not today's", football.contains("金队竞技"));
        assertFalse("no basketball in the football list", football.contains("东城队"));

        AllFootballFragment worldCup = (AllFootballFragment) hall.getChildFragmentManager().getFragments().get(0);
        MainLooper.idleUntil(() -> rows(worldCup.getView()).contains("红队足球俱乐..."), 100);
        assertFalse("the league tab (英超) lists its league only", rows(worldCup.getView()).contains("白队竞技"));
        FootballIndexFragment full = find(hall.getChildFragmentManager(), FootballIndexFragment.class);
        click(App.withText(full.getView(), "热门"));
        click(App.withText(full.getView(), "赛果"));
        assertFalse("赛果 after 热门 shows none of 完整's rows", rows(full.getCurrentFragment().getView()).contains("红队足球俱乐..."));
        assertTrue("but its day's finished match, loaded again on a day tap", resultsDaysBack(hall, FootballIndexFragment.class, 0).contains("绿队联合"));

        List<String> basketball = rowsOf(hall, MatchTopBasketLeagueFragment.class, "南城队");
        assertTrue(basketball.toString(), basketball.containsAll(List.of("东城队", "西城队", "88", "90", "南城队", "北城队")));
        assertFalse(basketball.contains("白队竞技"));
        assertFalse("three days back is not today", resultsDaysBack(hall, BasketballIndexFragment.class, 3).contains("山城队"));

        List<String> esports = rowsOf(hall, MatchTopEsportsFragment.class, "星队");
        assertTrue(esports.toString(), esports.containsAll(List.of("LPL", "星队", "月队", "1 : 0", "风队", "云队")));
        List<String> games = App.texts(find(hall.getChildFragmentManager(), MatchTopEsportsFragment.class).getView());
        assertTrue(games.toString(), games.containsAll(List.of("英雄联盟", "CS:GO", "DOTA2", "王者荣耀")));
        click(App.withText(find(hall.getChildFragmentManager(), MatchTopEsportsFragment.class).getView(), "DOTA2"));
        assertTrue(rowsOf(hall, MatchTopEsportsFragment.class, "刀队").containsAll(List.of("TI", "刀队", "盾队")));

        List<String> tennis = rowsOf(hall, MatchTopOhterFragment.class, "甲选手");
        assertTrue(tennis.toString(), tennis.containsAll(List.of("甲选手", "乙选手", "丙选手", "丁选手")));
        assertFalse(tennis.contains("鹰队棒球"));
        assertFalse("three days back is not today", resultsDaysBack(hall, TennisIndexFragment.class, 3).contains("戊选手"));
        click(App.withText(find(hall.getChildFragmentManager(), MatchTopOhterFragment.class).getView(), "棒球"));
        List<String> baseball = rowsOf(hall, BaseballIndexFragment.class, "鹰队棒球");
        assertTrue(baseball.toString(), baseball.containsAll(List.of("鹰队棒球", "熊队棒球")));
        assertFalse(baseball.contains("甲选手"));
        assertFalse("three days back is not today", resultsDaysBack(hall, BaseballIndexFragment.class, 3).contains("狼队棒球"));
    }

    @Test
    public void aGuestWhoLogsInFromTheFollowedDataTabGetsTheFollowedMatches() throws Exception {
        LoginManager.logout();
        MatchHomeFragment hall = matchHall();
        FollowedVM followed = (FollowedVM) MineScreens.field(hall, "followedVM");
        MineScreens.forgetStartedScreens();
        hall.getView().findViewById(R.id.ret).performClick();
        Activity login = App.nextScreen();
        MineScreens.logInByPassword(login, "13800000001", "secret1");
        // the login screen's result, handed back to the screen that asked for it, as Android does
        shadowOf(hall.requireActivity()).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        MainLooper.idleUntil(() -> followed.matchListData.getValue() != null, 100);
        assertNotNull("the followed matches are loaded after the login", followed.matchListData.getValue());
        LoginManager.logout();
    }

    @Test
    public void aStartTabBeyondTheTabsOpensTheFirstTab() throws Exception {
        matchHall();
        Bundle args = new Bundle();
        args.putInt("currentTab", 9);
        MatchHomeFragment hall = new MatchHomeFragment();
        hall.setArguments(args);
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hall).commitNow();
        MainLooper.idleUntil(() -> false, 2);
        assertEquals(0, ((SlidingTabLayout) hall.getView().findViewById(R.id.tnb)).getCurrentTab());
    }

    @Test
    public void switchingTheOtherTabToBaseballMovesThePushRoom() throws Exception {
        MatchHomeFragment hall = matchHall();
        String tennis = PushUtils.getInstance().getListRoomId(5);
        String baseball = PushUtils.getInstance().getListRoomId(3);
        assertNotEquals(tennis, baseball);
        click(App.withText(hall.getView().findViewById(R.id.tnb), "其他"));
        MainLooper.idleUntil(() -> tennis.equals(MatchPushManager.getInstance().getRoomId()), 10);
        assertEquals(tennis, MatchPushManager.getInstance().getRoomId());
        // as the tennis and baseball switch of the 其他 page posts it
        LiveEventBus.get("KEY_MATCH_BASE_TENNIS", Integer.class).post(2);
        MainLooper.idleUntil(() -> baseball.equals(MatchPushManager.getInstance().getRoomId()), 10);
        assertEquals("the baseball list's room is joined", baseball, MatchPushManager.getInstance().getRoomId());
    }

    @Test
    public void theFilterOpensOnAnESportsTabWithoutASportId() throws Exception {
        server.get().stop();
        LocalServer withAllGames = LocalServer.start(dataWithAnESportsTabOfAllGames(), LocalServer.DEFAULT_PORT);
        try {
            MatchHomeFragment hall = matchHall();
            click(App.withText(hall.getView().findViewById(R.id.tnb), "电竞"));
            MainLooper.idleUntil(() -> App.withText(hall.getView(), "DOTA2") != null, 20);
            View games = find(hall.getChildFragmentManager(), MatchTopEsportsFragment.class).getView();
            click(App.withText(games, "DOTA2"));
            rowsOf(hall, MatchTopEsportsFragment.class, "刀队");
            click(App.withText(games, "全部"));
            hall.getView().findViewById(R.id.tne).performClick();
            assertNotNull(App.nextScreen(FootRActivity.class));
        } finally {
            withAllGames.stop();
        }
    }

    /** The sample data, with a first e-sports tab of all games, which names no sport. */
    private static Path dataWithAnESportsTabOfAllGames() throws Exception {
        Path dir = StandInServer.copyOfSample();
        Path config = dir.resolve("config.json");
        JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(config), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject navigation = json.getAsJsonObject("navigation").getAsJsonObject("default");
        JsonObject all = new JsonObject();
        all.addProperty("sportId", "");
        all.addProperty("cnAlias", "全部");
        JsonArray tabs = new JsonArray();
        tabs.add(all);
        tabs.addAll(navigation.getAsJsonArray("esport"));
        navigation.add("esport", tabs);
        Files.write(config, json.toString().getBytes(StandardCharsets.UTF_8));
        return dir;
    }
}
