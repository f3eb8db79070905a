/*
 * Builds MatchLibTeamDetailActivity directly from an Intent with the sportId and teamId extras,
 * drives its tabs by taps, and waits on the main looper for expected texts in the view tree. The
 * long test walks one team through its overview, schedule, data and line-up tabs. It opens a
 * player's ArNLActivity from the line-up and changes the season through the picker dialog. The
 * other tests cover a failed season call, a team the server does not know, and player pages whose
 * answers arrive before they are shown. The server rule answers each request, and fail makes one
 * path answer 500.
 */
package com.velvirex.android.ltty.ui.s.activity;

import static com.velvirex.android.ltty2.view.ui.home.MaterialHomeFragmentTest.tap;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velvirex.android.common.widget.picker.OptionPickerView;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.basketball.ArNLActivity;

import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A team's page, opened with the extras its callers send (ARouter "/SCORE/MatchLibDetailTeamActivity",
 * sportId and teamId): its matches, those away of its schedule, its data and coach, and a player's page opened
 * by a tap on him in its line-up, its line-up of the season chosen on its wheel, and a team with no season 暂无数据;
 * a player's page whose answers come before it is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class MatchLibTeamDetailActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Robolectric's setup runs create, start, resume and visible, so the page is on screen and its
     * first requests have been sent when this returns.
     */
    private static Activity team(int sportId, int teamId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchLibTeamDetailActivity.class)
                .putExtra("sportId", sportId).putExtra("teamId", teamId);
        return Robolectric.buildActivity(MatchLibTeamDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aTeamShowsItsTabsAndAPlayerHisPage() throws Exception {
        Activity team = team(1, 3001);
        View root = team.getWindow().getDecorView();
        // The page is read only once both the English name and the season text are shown.
        MainLooper.idleUntil(() -> App.withText(root, "Arsenal") != null && App.withText(root, "2025/2026") != null, 100);
        List<String> texts = App.texts(root);
        assertTrue(texts.toString(), texts.contains("阿森纳") && texts.contains("概况") && texts.contains("阵容"));
        MainLooper.idleUntil(() -> App.withText(root, "第17轮") != null, 100);
        assertTrue("the season's matches of the overview", App.texts(root).containsAll(List.of("第16轮", "曼城")));

        tap(App.withText(root, "赛程"));
        View schedule = root.findViewById(R.id.tga);
        MainLooper.idleUntil(() -> App.texts(schedule).contains("拜仁慕尼黑"), 100);
        // After this click the list must lose 拜仁慕尼黑; the assertion below then expects 伯恩利 present
        // and 曼城 gone, as in the away matches of all competitions.
        root.findViewById(R.id.tqu).performClick();
        MainLooper.idleUntil(() -> !App.texts(schedule).contains("拜仁慕尼黑"), 100);
        assertTrue("the away matches of all competitions: " + App.texts(schedule), App.texts(schedule).contains("伯恩利") && !App.texts(schedule).contains("曼城"));
        tap(App.withText(root, "数据"));
        MainLooper.idleUntil(() -> App.withText(root, "进球总数") != null, 100);
        assertNotNull("the team's goals by match", App.withText(root, "进球总数"));
        // The goals-by-time section shows the range 00~15, and 35 is the value the message ties to
        // the all-matches column.
        assertTrue("the goals by time, all matches' last: " + App.texts(root), App.texts(root).containsAll(List.of("进球时间", "00~15", "35")));
        assertNotNull("the coach above the line-up", App.withText(root, "米克尔·阿尔特塔"));

        tap(App.withText(root, "阵容"));
        MainLooper.idleUntil(() -> App.withText(root, "布卡约·萨卡") != null, 100);
        tap(App.withText(root, "布卡约·萨卡"));
        View player = App.nextScreen(ArNLActivity.class).getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(player, "Bukayo Saka") != null && App.withText(player, "2025/2026") != null, 100);
        texts = App.texts(player);
        assertTrue(texts.toString(), texts.contains("布卡约·萨卡") && texts.contains("前锋") && texts.contains("7") && texts.contains("2025/2026"));
        // Back on the team page, its season text opens the picker dialog. There the wheel is set
        // to position 1, the second season, and confirmed.
        tap(App.withText(root, "2025/2026"));
        // The dialog appears only after the tap is handled, so the wait covers both the dialog and
        // its wheel view.
        MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rk0) != null, 20);
        ((OptionPickerView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.rk0)).setOpt1SelectedPosition(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.rk9).performClick();
        // The line-up of the chosen season lists 托马斯·帕蒂.
        com.velvirex.android.ltty.ui.detail.activity.MatchRow.waitFor(team, "托马斯·帕蒂");
        // Team 3101 has no season, so its page shows 暂无数据.
        com.velvirex.android.ltty.ui.detail.activity.MatchRow.waitFor(team(1, 3101), "暂无数据");
    }

    @Test
    public void aScheduleWhoseSeasonsFailShowsTheError() throws Exception {
        // Only the season-tab path fails, so the header still loads and the error shows once the
        // schedule tab opens.
        server.get().fail("/data/bank/soccer/team/tabSelect", 500, "维护中");
        View root = team(1, 3001).getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(root, "Arsenal") != null, 100);
        tap(App.withText(root, "赛程"));
        MainLooper.idleUntil(() -> App.withText(root, "维护中") != null, 100);
        assertNotNull("the schedule's error: " + App.texts(root), App.withText(root, "维护中"));
    }

    /** A team the server has no record of: its answers fail, and its page shows the error instead of ending. */
    @Test
    public void aTeamWithNoRecordShowsItsErrorPage() throws Exception {
        Activity team = team(1, 3999);
        View root = team.getWindow().getDecorView();
        // The error text names the missing id 3999; the wait is capped at 20.
        MainLooper.idleUntil(() -> App.withText(root, "no record teamId=3999") != null, 20);
        assertTrue(App.texts(root).toString(), !team.isFinishing() && App.withText(root, "no record teamId=3999") != null);
    }

    /** A player's page whose answers come in before it is shown, so before its pager's first layout (a quick network). */
    private static View answeredFirst(String playerId, boolean isBasketball) throws InterruptedException {
        // Only create runs here, which sends the page's requests. The looper then runs 10 rounds
        // so the answers arrive before start, resume and visible lay the page out.
        ActivityController<ArNLActivity> page = Robolectric.buildActivity(ArNLActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ArNLActivity.class).putExtra("playerId", playerId).putExtra("isBasketball", isBasketball)).create();
        MainLooper.idleUntil(() -> false, 10);
        return page.start().resume().visible().get().getWindow().getDecorView();
    }

    @Test
    public void aPlayersAnswersBeforeHisPageIsShownFillItsOverviewAndMatches() throws Exception {
        // 6003 is loaded with isBasketball true and 5001 with false, so both kinds of player page
        // are checked with early answers.
        View davis = answeredFirst("6003", true);
        MainLooper.idleUntil(() -> App.withText(davis, "1993-03-11") != null && App.withText(davis, "金州勇士") != null, 100);
        assertTrue(App.texts(davis).toString(), App.texts(davis).containsAll(List.of("1993-03-11", "208cm/115kg", "4306万美元", "金州勇士")));
        View saka = answeredFirst("5001", false);
        MainLooper.idleUntil(() -> App.withText(saka, "2001-09-05") != null && App.withText(saka, "曼城") != null, 100);
        assertTrue(App.texts(saka).toString(), App.texts(saka).containsAll(List.of("2001-09-05", "178cm/72kg", "曼城")));
    }
}
