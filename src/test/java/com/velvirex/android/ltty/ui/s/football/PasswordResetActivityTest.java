/*
 * Reaches the data-tracking and odds settings from the match hall opened by
 * MatchHomeFragmentTest.matchHall, after switching the hall to 足球. Each change is checked on the
 * hall after App.backTo brings it back. The tracking bar is read as texts through rows, so a team,
 * its streak kind and its length appear as separate strings. Settings change through clicks, so
 * they pass through the screens' own listeners. The ranges test instead builds
 * PasswordResetActivity directly and calls DataTrackingProvider.INSTANCE.collectTrackedTeams on a
 * parsed answer.
 */
package com.velvirex.android.ltty.ui.s.football;

import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.click;
import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.find;
import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.matchHall;
import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.rows;
import static com.velvirex.android.ltty.ui.match.filter.WActivityNewTest.clickable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velvirex.android.baselib.api.data.TeamDataTracking;
import com.velvirex.android.baselib.widget.CheckableTextView;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.home.ui.MatchHomeFragment;
import com.velvirex.android.ltty.ui.match.filter.MatchOdsRqFilterFragment;
import com.velvirex.android.ltty.ui.p.ui.football.DataTrackingProvider;
import com.velvirex.android.ltty.ui.p.ui.football.FootballIndexFragment;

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

/**
 * Data-tracking settings, opened from the match hall's tracking bar: a streak kind switched
 * off leaves the hall's list of teams on a streak; the football settings' switch hides the hall's
 * tracking bar; the ranges of a kind choose its teams by length; the odds index picked is ticked again, and the
 * settings' row names it as the option does; the odds companies' picker, opened from the filter's odds
 * page once the companies are kept, leaves no loading dialog behind.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetActivityTest {

    /**
     * Each test gets its own server from the rule.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void aStreakKindSwitchedOffLeavesTheHallsTrackingList() throws Exception {
        MatchHomeFragment hall = matchHall();
        click(App.withText(hall.getView(), "足球"));
        View bar = hall.getView().findViewById(R.id.ri9);
        // The bar fills only after the football tracking answer arrives, so the wait is on a
        // team's name rather than on the bar.
        MainLooper.idleUntil(() -> rows(bar).contains("红队"), 100);
        // Before any change, 红队 and 白队 are listed with 连胜 and 蓝队 with 连败.
        assertTrue(rows(bar).toString(), rows(bar).containsAll(List.of("红队", "白队", "连胜", "7场", "蓝队", "连败")));

        bar.findViewById(R.id.wf).performClick();
        Activity settings = App.nextScreen();
        RecyclerView kinds = settings.findViewById(R.id.rvv);
        assertEquals("连胜", rows(kinds).get(0));
        ((CheckBox) kinds.getChildAt(0).findViewById(R.id.rbu)).performClick();
        settings.finish();
        // The hall is read only after the settings screen has finished and the hall's activity is
        // back in front.
        App.backTo(hall.getActivity());

        List<String> after = rows(bar);
        // Both winning-streak teams leave, while 蓝队 with its 连败 stays and 绿队 and 黄队 are listed.
        assertFalse(after.toString(), after.contains("红队") || after.contains("白队"));
        assertTrue(after.toString(), after.containsAll(List.of("蓝队", "连败", "绿队", "黄队")));
    }

    @Test
    public void theFootballSettingsTrackingSwitchHidesTheHallsBar() throws Exception {
        MatchHomeFragment hall = matchHall();
        click(App.withText(hall.getView(), "足球"));
        View bar = hall.getView().findViewById(R.id.ri9);
        MainLooper.idleUntil(() -> bar.getVisibility() == View.VISIBLE && rows(bar).contains("红队"), 100);

        // The football index page's settings view opens LiveRoomActivity, not the tracking screen.
        clickable(find(hall.getChildFragmentManager(), FootballIndexFragment.class).getView(), R.id.eeb).performClick();
        Activity settings = App.nextScreen();
        assertTrue(settings instanceof LiveRoomActivity);
        ((CheckBox) settings.findViewById(R.id.rby)).performClick();
        settings.finish();
        App.backTo(hall.getActivity());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void theIndexPickedInTheFootballSettingsIsTheOneTickedAgain() throws Exception {
        MatchHomeFragment hall = matchHall();
        click(App.withText(hall.getView(), "足球"));
        MainLooper.idleUntil(() -> find(hall.getChildFragmentManager(), FootballIndexFragment.class) != null, 100);
        clickable(find(hall.getChildFragmentManager(), FootballIndexFragment.class).getView(), R.id.eeb).performClick();
        Activity settings = App.nextScreen();
        // Opens the index picker dialog; clicking an option closes it and writes the option's text
        // into the settings row.
        settings.findViewById(R.id.rb7).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.rhg).performClick();
        assertFalse(picker.isShowing());
        assertEquals("the row names the index as its option does", ((TextView) picker.findViewById(R.id.rhg)).getText().toString(),
                ((TextView) settings.findViewById(R.id.rbh)).getText().toString());

        // Reopening builds a new dialog, which must tick the option picked before and not the
        // other.
        settings.findViewById(R.id.rb7).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(((CheckableTextView) again.findViewById(R.id.rhg)).isChecked());
        assertFalse(((CheckableTextView) again.findViewById(R.id.rh4)).isChecked());
    }

    @Test
    public void theCompanyPickerOpenedFromTheFilterClosesItsLoading() throws Exception {
        MatchHomeFragment hall = matchHall();
        click(App.withText(hall.getView(), "足球"));
        MainLooper.idleUntil(() -> find(hall.getChildFragmentManager(), FootballIndexFragment.class) != null, 100);
        clickable(find(hall.getChildFragmentManager(), FootballIndexFragment.class).getView(), R.id.eeb).performClick();
        Activity settings = App.nextScreen();
        // Non-empty text here shows the odds companies have loaded, so they are kept before the
        // screen closes.
        MainLooper.idleUntil(() -> ((TextView) settings.findViewById(R.id.ry8)).length() > 0, 100);
        settings.finish();
        App.backTo(hall.getActivity());

        // The companies are kept now: the filter's odds setting opens the picker at once.
        clickable(hall.getView(), R.id.tne).performClick();
        FragmentActivity filter = (FragmentActivity) App.nextScreen();
        MainLooper.idleUntil(() -> find(filter.getSupportFragmentManager(), MatchOdsRqFilterFragment.class) != null, 100);
        // With the companies kept, the picker screen is expected to open its dialog without
        // waiting on a request.
        clickable(find(filter.getSupportFragmentManager(), MatchOdsRqFilterFragment.class).getView(), R.id.tz4).performClick();
        FragmentActivity picking = (FragmentActivity) App.nextScreen();
        // Runs the looper two rounds so that any loading dialog opened around the picker has had
        // its chance to close.
        MainLooper.idleUntil(() -> false, 2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A fragment still attached under the tag loading would mean the loading dialog stayed
        // open.
        assertNull("the loading dialog is left open", picking.getSupportFragmentManager().findFragmentByTag("loading"));
    }

    @Test
    public void theRangesOfAKindChooseItsTeamsByLength() throws Exception {
        // Built alone, without the hall, since the test reads the provider's choice directly.
        Activity settings = Robolectric.buildActivity(PasswordResetActivity.class).setup().get();
        RecyclerView kinds = settings.findViewById(R.id.rvv);
        // Called before getChildAt reads the first kind row; its result is not used.
        rows(kinds);
        View win = kinds.getChildAt(0);
        ((CheckBox) win.findViewById(R.id.tkb)).performClick();
        // After the click above, 红队's streak of 4 in teams1 no longer counts. Only 白队, with 7 in
        // teams3, is collected; teams2 is empty.
        TeamDataTracking answer = new Gson().fromJson("{win: {teams1: [{teamName: '红队', typeDes: '连胜', value: 4}], teams2: [],"
                + " teams3: [{teamName: '白队', typeDes: '连胜', value: 7}]}}", TeamDataTracking.class);
        assertEquals(List.of("白队"), names(DataTrackingProvider.INSTANCE.collectTrackedTeams(answer)));

        ((CheckBox) win.findViewById(R.id.tpc)).performClick();
        ((CheckBox) win.findViewById(R.id.tpz)).performClick();
        // Clicking the two remaining ranges leaves none, which also unchecks the kind's main
        // switch, and the same answer then yields no team.
        assertFalse("no range left turns the kind off", ((CheckBox) win.findViewById(R.id.rbu)).isChecked());
        assertEquals(List.of(), names(DataTrackingProvider.INSTANCE.collectTrackedTeams(answer)));
    }

    /**
     * Keeps the provider's order, so the assertions check order too.
     */
    private static List<String> names(List<TeamDataTracking.TeamDataTrackingV3> teams) {
        List<String> out = new ArrayList<>();
        teams.forEach(t -> out.add(t.teamName));
        return out;
    }
}
