package com.velvirex.android.main.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.main.R;
import com.velvirex.android.main.anchor.widget.AnchorReservationSelectDialog;
import com.velvirex.android.main.home.fragment.AnchorHomeFragment;
import com.velvirex.android.main.home.fragment.LiveTab;

import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * My reservations and followed anchors, opened from the live tab: a coming broadcast reserved in
 * the anchor's room (主播 tab, 直播预告) and an anchor followed there are listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MyBadgesActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** Clicks the view or the first of its parents that takes clicks. */
    private static void click(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** My reservations, after booking 主播丁's coming broadcast in its room (主播 tab, 直播预告), once listed. */
    private static View bookedAndListed() throws Exception {
        AnchorHomeFragment home = LiveTab.open();
        LiveTab.logIn();
        LiveTab.row(home, "主播丁").performClick();
        Activity room = App.nextScreen();
        View root = room.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(root, "直播预告") != null, 100);
        click(App.withText(root, "主播"));
        click(App.withText(root, "直播预告"));
        MainLooper.idleUntil(() -> App.withText(root, "预约") != null, 100);
        View booking = App.withText(root, "预约");
        click(booking);
        // my reservations ask the server once the booking is answered (the row is redrawn, its toast)
        MainLooper.idleUntil(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()), 100);

        home.getView().findViewById(R.id.egr).performClick();
        Activity mine = LiveTab.screen(MyBadgesActivity.class);
        View list = mine.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.texts(list).contains("甲选手"), 100);
        return list;
    }

    @Test
    public void aReservationIsMadeAndListed() throws Exception {
        View list = bookedAndListed();
        List<String> shown = App.texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("甲选手", "乙选手", "已预约")));
        assertFalse(shown.toString(), shown.contains("丙选手"));
    }

    /** An anchor followed in its room is listed, as followed, among my followed anchors. */
    @Test
    public void aFollowedAnchorIsListed() throws Exception {
        AnchorHomeFragment home = LiveTab.open();
        LiveTab.logIn();
        LiveTab.row(home, "主播丁").performClick();
        Activity room = App.nextScreen();
        View root = room.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(root, "关注") != null, 100);
        App.withText(root, "关注").performClick();
        MainLooper.idleUntil(() -> App.withText(root, "已关注") != null, 100);

        home.getView().findViewById(R.id.egr).performClick();
        Activity mine = LiveTab.screen(MyBadgesActivity.class);
        View list = mine.getWindow().getDecorView();
        click(App.withText(list, "我关注的主播"));
        MainLooper.idleUntil(() -> App.texts(list).contains("主播丁"), 100);
        List<String> shown = App.texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("主播丁", "已关注")));
        assertFalse(shown.toString(), shown.contains("主播甲"));
    }

    /** The live button of a reserved match with anchors opens the list of its anchors. */
    @Test
    public void theLiveButtonListsTheMatchAnchors() throws Exception {
        View list = bookedAndListed();
        // the match's row (the page's own layout holds a view of that id as well)
        View row = App.withText(list, "甲选手");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.ekw).performClick();
        Dialog anchors = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(anchors), anchors instanceof AnchorReservationSelectDialog && anchors.isShowing());
        MainLooper.idleUntil(() -> App.texts(anchors.getWindow().getDecorView()).contains("主播丁"), 20);
        assertTrue(App.texts(anchors.getWindow().getDecorView()).toString(), App.texts(anchors.getWindow().getDecorView()).contains("主播丁"));
    }
}
