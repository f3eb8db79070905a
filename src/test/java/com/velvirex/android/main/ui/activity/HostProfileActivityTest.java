package com.velvirex.android.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest;
import com.velvirex.android.main.home.fragment.LiveTab;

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
import org.robolectric.annotation.Config;

/**
 * The anchors' ranking (人气主播榜, a screen no caller of the app opens, built with an empty intent after
 * the program started): the week's and the month's anchors by their fans' contributions, highest first; a tap on a
 * place of the podium opens that anchor's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HostProfileActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theWeeksAnchorsAreRankedByTheirFansContributions() throws Exception {
        LiveTab.open();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostProfileActivity.class);
        View root = Robolectric.buildActivity(HostProfileActivity.class, intent).setup().get().getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.texts(root).contains("人气20500"), 100);
        List<String> shown = App.texts(root);
        assertTrue(shown.toString(), shown.containsAll(List.of("周榜", "主播甲", "人气20500", "主播丁", "人气13900", "主播乙", "人气 2600")));
        MatchHomeFragmentTest.click(App.withText(root, "主播甲"));
        assertEquals("the first's page", "501", App.nextScreen().getIntent().getStringExtra("userId"));
        MatchHomeFragmentTest.click(App.withText(root, "主播丁"));
        View second = App.nextScreen().getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(second, "主播丁") != null, 100);
        assertTrue("the second's page (an anchor with no post): " + App.texts(second), App.texts(second).contains("主播丁"));
        MatchHomeFragmentTest.click(App.withText(root, "月榜"));
        MainLooper.idleUntil(() -> App.texts(root).contains("人气43000"), 100);
        assertTrue("the month's anchors: " + App.texts(root), App.texts(root).containsAll(List.of("人气43000", "人气36000")));
    }
}
