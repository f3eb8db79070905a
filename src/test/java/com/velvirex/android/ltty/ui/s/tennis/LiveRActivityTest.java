/*
 * Opens the match hall and reads the tennis list's rows for 甲选手 through rowsOf. It then opens the
 * tennis settings through the same settings view id the football page uses. The rank checkbox is
 * clicked while the settings screen stays open, and the test waits for the hall's tennis list to
 * show bracketed ranks, so the change reaches the list behind the settings. Last, the
 * push-reminder row opens a dialog offering 全部比赛, 仅收藏 and 关闭.
 */
package com.velvirex.android.ltty.ui.s.tennis;

import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.find;
import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.matchHall;
import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.rows;
import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.rowsOf;
import static com.velvirex.android.ltty.ui.match.filter.WActivityNewTest.clickable;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.home.ui.MatchHomeFragment;
import com.velvirex.android.ltty.ui.p.ui.tennis.TennisIndexFragment;

import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Score settings, opened from the tennis page's settings button: switching the rank
 * display on shows the players' ranks in the tennis list.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theRankSwitchShowsRanksInTheTennisList() throws Exception {
        MatchHomeFragment hall = matchHall();
        List<String> before = rowsOf(hall, TennisIndexFragment.class, "甲选手");
        // Ranks are shown as bracketed numbers such as [3]; none appear before the switch.
        assertFalse(before.toString(), before.contains("[3]"));
        clickable(find(hall.getChildFragmentManager(), TennisIndexFragment.class).getView(), R.id.eeb).performClick();
        Activity settings = App.nextScreen();
        assertTrue(App.texts(settings.getWindow().getDecorView()).containsAll(List.of("网球设置", "关注比赛推送", "排名显示", "语言设置")));
        ((CheckBox) settings.findViewById(R.id.riu)).performClick();

        // The list updates behind the open settings screen, so the wait polls the hall's tennis
        // fragment, capped at 100.
        MainLooper.idleUntil(() -> rows(find(hall.getChildFragmentManager(), TennisIndexFragment.class).getView()).contains("[3]"), 100);
        List<String> after = rows(find(hall.getChildFragmentManager(), TennisIndexFragment.class).getView());
        // Two players' ranks, [3] and [8], must show, not just the first one found.
        assertTrue(after.toString(), after.contains("[3]") && after.contains("[8]"));
        clickable(settings.getWindow().getDecorView(), R.id.t1h).performClick();
        List<String> reminders = App.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(reminders.toString(), reminders.containsAll(List.of("全部比赛", "仅收藏", "关闭")));
    }
}
