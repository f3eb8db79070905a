package com.velvirex.android.ltty.ui.match.filter;

import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.click;
import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.find;
import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.matchHall;
import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.rows;
import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.rowsOf;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.baselib.data.match.MatchFilterConfig;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.home.ui.MatchHomeFragment;
import com.velvirex.android.ltty.ui.match.manager.MatchHomeDataManager;
import com.velvirex.android.ltty.ui.p.ui.basketball.MatchTopBasketLeagueFragment;
import com.velvirex.android.ltty.ui.p.ui.basketball.MatchTopOhterFragment;
import com.velvirex.android.ltty.ui.p.ui.football.GoingFootballFragment;
import com.velvirex.android.utils.TagIndexManager;
import com.velvirex.android.ltty.ui.p.ui.BaseScoreListFragmentTest;

import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Filtering the football list by league, from the hall's filter button: the day's leagues
 * are listed with their match counts, and a league left out leaves the filter the lists request with;
 * on the 赛果 tab the filter lists the leagues of the finished matches.
 */
@RunWith(RobolectricTestRunner.class)
public class WActivityNewTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * The hall's current list and the chosen filter are kept in the app's process-wide data
     * manager, which outlives a test's application: each test starts from a fresh start's state.
     */
    @Before
    @After
    public void freshHallState() {
        MatchHomeDataManager.getInstance().setFilterConfig(null, 0);
        MatchHomeDataManager.getInstance().setCurrMatchFlag(0);
        MatchHomeDataManager.getInstance().setCurrMatchDate(null);
        MatchHomeDataManager.getInstance().setCurrMatchType(0);
        MatchHomeDataManager.getInstance().getCurrMatch().tabIndex = 0;
        MatchHomeDataManager.getInstance().setSelectedTab(0);
        TagIndexManager.getInstance().clear();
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
    public void theDaysLeaguesAreListedAndOneLeftOutLeavesTheFilter() throws Exception {
        MatchHomeFragment hall = matchHall();
        click(App.withText(hall.getView(), "足球"));
        MainLooper.idleUntil(() -> BaseScoreListFragmentTest.footballIndex(hall) != null
                && App.withText(BaseScoreListFragmentTest.footballIndex(hall).getView(), "完整") != null, 100);
        click(App.withText(BaseScoreListFragmentTest.footballIndex(hall).getView(), "完整"));
        RecyclerView list = BaseScoreListFragmentTest.footballList(hall, "白队竞技");
        assertTrue(rows(list).toString(), rows(list).contains("红队足球俱乐..."));
        clickable(hall.getView(), R.id.tne).performClick();
        FragmentActivity filter = (FragmentActivity) App.nextScreen();
        MainLooper.idleUntil(() -> {
            MatchFilterSubFragment leagues = find(filter.getSupportFragmentManager(), MatchFilterSubFragment.class);
            return leagues != null && rows(leagues.getView()).contains("西甲");
        }, 100);
        View leagues = find(filter.getSupportFragmentManager(), MatchFilterSubFragment.class).getView();
        List<String> listed = rows(leagues);
        assertTrue(listed.toString(), listed.containsAll(List.of("英超", "2", "西甲", "1")));
        click(App.withText(leagues, "西甲"));
        MainLooper.idleUntil(() -> false, 2);
        filter.findViewById(R.id.rum).performClick();

        // The football lists build their rows and requests with the filter the hall keeps.
        MatchFilterConfig kept = MatchHomeDataManager.getInstance().getFilterConfig();
        assertTrue(String.valueOf(kept), kept != null && !kept.isAll && kept.leagueIdList.equals(List.of("101")));
        assertTrue(filter.isFinishing());

        // 进行中 asks for its own status and day, with the filter's league: the going 英超 match.
        click(App.withText(BaseScoreListFragmentTest.footballIndex(hall).getView(), "进行中"));
        assertTrue(rowsOf(hall, GoingFootballFragment.class, "红队足球俱乐...").contains("红队足球俱乐..."));

        // After 赛果 the filter lists the leagues of the day's finished matches, all chosen, and 确定 takes them
        // (once the other sports' pages have restored their tabs, which names the hall's sport).
        rowsOf(hall, MatchTopBasketLeagueFragment.class, "南城队");
        rowsOf(hall, MatchTopOhterFragment.class, "甲选手");
        MainLooper.idleUntil(() -> false, 2);
        click(App.withText(BaseScoreListFragmentTest.footballIndex(hall).getView(), "赛果"));
        MainLooper.idleUntil(() -> false, 2);
        clickable(hall.getView(), R.id.tne).performClick();
        FragmentActivity results = (FragmentActivity) App.nextScreen();
        MainLooper.idleUntil(() -> results.findViewById(R.id.rum).isEnabled(), 40);
        List<String> finished = rows(find(results.getSupportFragmentManager(), MatchFilterSubFragment.class).getView());
        assertTrue(finished.toString(), finished.contains("英超") && !finished.contains("西甲") && results.findViewById(R.id.rum).isEnabled());
    }
}
