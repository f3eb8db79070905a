/*
 * Opens the search screen by clicking the match hall's search icon, then drives its query box and
 * search button. It reuses matchHall, find and rows from MatchHomeFragmentTest. A blank query must
 * raise a notice and add no result fragment. A team name must bring up a HotSearchResultFragment
 * whose rows hold that team's match.
 */
package com.velvirex.android.ltty.ui.home.ui;

import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.find;
import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.matchHall;
import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.velvirex.android.ltty.R;

import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The score tab's search, opened from the match hall's search icon: an empty query is
 * refused with a notice; a team name finds that team's match.
 */
@RunWith(RobolectricTestRunner.class)
public class EditVideoActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void aTeamNameFindsItsMatchAndAnEmptyQueryIsRefused() throws Exception {
        matchHall().getView().findViewById(R.id.tnd).performClick();
        Activity search = App.nextScreen();
        EditText input = search.findViewById(R.id.qt);

        // Two spaces count as an empty query. The toast and the missing result fragment are
        // checked straight after the click, with no wait.
        input.setText("  ");
        search.findViewById(R.id.qo).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(find(((androidx.fragment.app.FragmentActivity) search).getSupportFragmentManager(), HotSearchResultFragment.class));

        input.setText("白队");
        search.findViewById(R.id.qo).performClick();
        // The fragment is looked up again on each check because it may not exist yet. Its view and
        // rows are also tested for null before their text is read, for up to 100 idle rounds.
        MainLooper.idleUntil(() -> {
            HotSearchResultFragment r = find(((androidx.fragment.app.FragmentActivity) search).getSupportFragmentManager(), HotSearchResultFragment.class);
            return r != null && r.getView() != null && rows(r.getView()).contains("白队");
        }, 100);
        List<String> found = rows(find(((androidx.fragment.app.FragmentActivity) search).getSupportFragmentManager(), HotSearchResultFragment.class).getView());
        // The rows must hold both 白队 and 黑队 and must not hold 红队. This shows the query narrows the
        // list rather than listing every match.
        assertTrue(found.toString(), found.containsAll(List.of("白队", "黑队")));
        assertFalse(found.toString(), found.contains("红队"));
    }
}
