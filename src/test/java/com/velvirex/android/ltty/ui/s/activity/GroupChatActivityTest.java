/*
 * Walks from the app's main screen to GroupChatActivity and runs its search through the editor
 * action that the keyboard's search key sends. searchScreen opens the 资讯 tab, lets the looper run
 * briefly, clicks the tab's button and returns the activity opened next. The test then checks
 * three things: the toast for a blank query, the two hits for 超级 in both the adapter's data and
 * the drawn rows, and the league page that the second hit opens.
 */
package com.velvirex.android.ltty.ui.s.activity;

import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.baselib.api.data.MatchSearch;
import com.velvirex.android.ltty.R;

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
 * The tournament search, opened from the news tab's search button: a name finds its league, which opens;
 * an empty query is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class GroupChatActivityTest {

    /**
     * A rule gives each test its own server, which answers the search and the league page's
     * requests.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    private static Activity searchScreen() throws Exception {
        View root = App.mainScreen().getWindow().getDecorView();
        App.withText(root, "资讯").performClick();
        // The condition never holds, so this only runs the main looper for a bounded count of 2
        // before the tab's button is clicked.
        MainLooper.idleUntil(() -> false, 2);
        root.findViewById(com.velvirex.android.ltty1.R.id.rpk).performClick();
        return App.nextScreen(GroupChatActivity.class);
    }

    @Test
    public void aNameFindsItsLeagueAndAnEmptyQueryIsRefused() throws Exception {
        Activity search = searchScreen();
        View root = search.getWindow().getDecorView();
        EditText box = search.findViewById(R.id.qt);

        // Two spaces count as empty, so the query is checked after trimming and no request is
        // made.
        box.setText("  ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        box.setText("超级");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search is finished when the count text 2条 appears; only then is the adapter's data
        // complete.
        MainLooper.idleUntil(() -> App.withText(root, "2条") != null, 100);
        BaseQuickAdapter<?, ?> results = (BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.xc)).getAdapter();
        List<String> names = new ArrayList<>();
        for (Object hit : results.getData()) {
            names.add(((MatchSearch) hit).getCnName());
        }
        assertEquals(List.of("英格兰超级联赛", "中国足球超级联赛"), names);
        // The drawn rows must match the adapter data in order.
        assertEquals("the rows show the names", names, rows(search.findViewById(R.id.xc)));

        // a row's click, as the list delivers it (the generated layout gives the list no layout manager: layout-requests.md)
        results.getOnItemClickListener().onItemClick(results, null, 1);
        // Position 1 is the second hit, 中国足球超级联赛, so its page should show Chinese Super League and
        // the season 2026.
        Activity league = App.nextScreen(LiveSeActivity.class);
        View page = league.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(page, "Chinese Super League") != null && App.withText(page, "2026") != null, 100);
        assertNotNull(App.withText(page, "2026"));
    }
}
