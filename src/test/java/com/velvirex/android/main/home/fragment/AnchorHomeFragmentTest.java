/*
 * Opens the live tab against the sample server and checks the group tabs in R.id.egq, in order. It
 * waits for the current page to list its anchors, then switches to the 篮球 group and checks that
 * only that sport's anchors show. A second case makes the hot-matches request fail and checks that
 * the anchors still load.
 */
package com.velvirex.android.main.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velvirex.android.main.R;

import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The live tab (主播) of the main screen: one tab per anchor group of the server, the "全部" page
 * with the server's anchors, and a sport's page with the anchors of that sport only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class AnchorHomeFragmentTest {

    /**
     * A new server for each test. This lets one test make a path fail without touching the others.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Idles until the current page shows the given anchor, then returns all of that page's texts.
     * The caller passes the anchor it expects to show, so a page that is still loading is not
     * read.
     */
    private static List<String> page(AnchorHomeFragment home, String anchor) throws InterruptedException {
        MainLooper.idleUntil(() -> App.texts(home.getCurrentFragment().getView()).contains(anchor), 100);
        return App.texts(home.getCurrentFragment().getView());
    }

    @Test
    public void theLiveTabListsTheGroupsAndTheirAnchors() throws Exception {
        AnchorHomeFragment home = LiveTab.open();
        // The tabs must come in the server's order: 全部, then 足球, then 篮球.
        assertEquals(List.of("全部", "足球", "篮球"), App.texts(home.getView().findViewById(R.id.egq)));
        List<String> all = page(home, "主播丙");
        assertTrue(all.toString(), all.containsAll(List.of("主播甲", "主播乙", "主播丙")));

        ((View) App.withText(home.getView().findViewById(R.id.egq), "篮球").getParent().getParent()).performClick();
        // The label's grandparent is the view that was clicked. The basketball page is read once
        // 主播乙 shows.
        List<String> basketball = page(home, "主播乙");
        assertTrue(basketball.toString(), basketball.contains("主播乙"));
        // 主播甲 is on 全部 but not here, which shows the page is filtered by sport.
        assertFalse(basketball.toString(), basketball.contains("主播甲"));
    }

    @Test
    public void theAnchorsStillShowWhenTheHotMatchesCannotLoad() throws Exception {
        // The match pool path answers 500 before the tab opens, so its first request already
        // fails.
        server.get().fail("/anonymous/v1/find/match/pool", 500, "down");
        AnchorHomeFragment home = LiveTab.open();
        List<String> all = page(home, "主播丙");
        assertTrue(all.toString(), all.containsAll(List.of("主播甲", "主播乙", "主播丙")));
    }
}
