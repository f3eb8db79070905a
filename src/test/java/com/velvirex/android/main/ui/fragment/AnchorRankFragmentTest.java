/*
 * Opens 主播丁's room from the live tab, clicks its 排行榜 tab and reads the page shown by the first
 * child fragment of the room's AnchorRankFragment. Names are checked in screen order, with the
 * first's score right after its name. The fourth's row opens a card dialog whose ta的主页 button
 * leads to that fan's page.
 */
package com.velvirex.android.main.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velvirex.android.main.R;
import com.velvirex.android.main.home.fragment.AnchorHomeFragment;
import com.velvirex.android.main.home.fragment.LiveTab;

import java.util.List;
import java.util.stream.Collectors;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A room's rankings (排行榜 tab): the anchor's contributors of the day, highest first, the top three on the podium. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class AnchorRankFragmentTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theRoomsRankingListsItsContributors() throws Exception {
        AnchorHomeFragment home = LiveTab.open();
        LiveTab.row(home, "主播丁").performClick();
        Activity room = App.nextScreen();
        View root = room.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(root, "排行榜") != null, 100);
        View tab = App.withText(root, "排行榜");
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        MainLooper.idleUntil(() -> App.texts(root).contains("夜猫子"), 100);
        View day = null;
        // If several AnchorRankFragments are attached, the last one wins; with none, day stays
        // null. The first child fragment is taken as the day's page.
        for (Fragment f : ((FragmentActivity) room).getSupportFragmentManager().getFragments()) {
            if (f instanceof AnchorRankFragment) {
                day = f.getChildFragmentManager().getFragments().get(0).getView();
            }
        }
        // day is assigned inside the loop, so it is not effectively final; the lambda below needs
        // this final copy.
        View page = day;
        MainLooper.idleUntil(() -> App.texts(page).containsAll(List.of("球迷小王", "篮球老李", "夜猫子", "路过的")), 100);
        List<String> shown = App.texts(day);
        // the top three (second, first, third), then the fourth's row
        assertEquals(shown.toString(), List.of("球迷小王", "篮球老李", "夜猫子", "路过的"),
                shown.stream().filter(t -> List.of("球迷小王", "篮球老李", "夜猫子", "路过的").contains(t)).collect(Collectors.toList()));
        // The score is the next text after the name, as in ["篮球老李", "1520"].
        assertEquals("the first's own score", "1520", shown.get(shown.indexOf("篮球老李") + 1));
        // The rank label 04 must come before the fourth's name in screen order.
        assertTrue(shown.toString(), shown.indexOf("04") < shown.indexOf("路过的"));
        // the fourth's card (the list's one row) shows the fan's level, and ta的主页 the fan's page
        day.findViewById(R.id.eoa).performClick();
        // The latest dialog Robolectric has recorded, which the click just opened.
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(App.texts(card).toString(), App.texts(card).contains("LV3"));
        App.withText(card, "ta的主页").performClick();
        View fan = App.nextScreen().getWindow().getDecorView();
        // The fan's page shows the name only once it has loaded, so the test waits for it before
        // checking.
        MainLooper.idleUntil(() -> App.withText(fan, "路过的") != null, 100);
        assertTrue(App.texts(fan).toString(), App.texts(fan).contains("路过的"));
    }
}
