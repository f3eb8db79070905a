package com.velvirex.android.ltty.ui.match.filter;

import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.click;
import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.find;
import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.matchHall;
import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.rows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.home.ui.MatchHomeFragment;
import com.velvirex.android.ltty.ui.match.manager.MatchHomeDataManager;
import com.velvirex.android.ltty.ui.p.ui.BaseScoreListFragmentTest;

import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Filtering the football list by league (job 22), from the hall's filter button: the day's leagues
 * are listed with their match counts, and a league left out leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class WActivityNewTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** The chosen filter is kept in the app's process-wide data manager: later tests start unfiltered. */
    @After
    public void dropTheFilter() {
        MatchHomeDataManager.getInstance().setFilterConfig(null, 0);
    }

    /** The view with ID under ROOT that takes clicks (child pages reuse some ids). */
    public static android.view.View clickable(android.view.View root, int id) {
        if (root.getId() == id && root.hasOnClickListeners()) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View v = clickable(((android.view.ViewGroup) root).getChildAt(i), id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    @Test
    public void leavingOutALeagueNarrowsTheFootballList() throws Exception {
        MatchHomeFragment hall = matchHall();
        click(App.withText(hall.getView(), "足球"));
        RecyclerView list = BaseScoreListFragmentTest.footballList(hall, "白队竞技");
        assertTrue(rows(list).toString(), rows(list).contains("红队足球俱乐..."));
        clickable(hall.getView(), R.id.tne).performClick();
        FragmentActivity filter = (FragmentActivity) App.nextScreen();
        MainLooper.idleUntil(() -> {
            MatchFilterSubFragment leagues = find(filter.getSupportFragmentManager(), MatchFilterSubFragment.class);
            return leagues != null && rows(leagues.getView()).contains("西甲");
        }, 40);
        View leagues = find(filter.getSupportFragmentManager(), MatchFilterSubFragment.class).getView();
        click(App.withText(leagues, "西甲"));
        MainLooper.idleUntil(() -> false, 2);
        filter.findViewById(R.id.rum).performClick();

        MainLooper.idleUntil(() -> !rows(list).contains("白队竞技"), 40);
        List<String> after = rows(list);
        assertTrue(after.toString(), after.contains("红队足球俱乐...") && !after.contains("白队竞技"));
        assertTrue(filter.isFinishing());
    }
}
