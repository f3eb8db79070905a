package com.velvirex.android.main.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.velvirex.android.main.databinding.RefreshListBinding;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Guessing in a live room (the room's GS tab): the match's options with their odds, a guess above
 * the caller's coins refused, one within them placed and listed in the records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class LiveGsFragmentTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** The shown view under ROOT with TEXT, or the nearest of its parents that takes clicks. */
    static View clickable(View root, String text) {
        View v = App.withText(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    private static EditText input(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = input(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The guess panel the room opened on a tapped option. */
    private static View panel(Activity room) {
        androidx.fragment.app.Fragment f = ((FragmentActivity) room).getSupportFragmentManager().findFragmentByTag("Gs_Bt");
        return f == null ? null : f.getView();
    }

    /** The guess panel of ROOM on the first option (1.85) of its GS tab, opened as a viewer does. */
    public static View guessPanel(Activity room) throws InterruptedException {
        View root = room.getWindow().getDecorView();
        MainLooper.idleUntil(() -> clickable(root, "GS") != null, 100);
        clickable(root, "GS").performClick();
        MainLooper.idleUntil(() -> clickable(root, "1.85") != null, 100);
        clickable(root, "1.85").performClick();
        MainLooper.idleUntil(() -> panel(room) != null, 100);
        assertNotNull("no guess panel", panel(room));
        return panel(room);
    }

    @Test
    public void aGuessIsPlacedWithinTheCoinsAndListed() throws Exception {
        AnchorHomeFragment home = LiveTab.open();
        LiveTab.logIn();
        LiveTab.row(home, "主播甲").performClick();
        Activity room = App.nextScreen();
        View root = room.getWindow().getDecorView();
        MainLooper.idleUntil(() -> clickable(root, "GS") != null, 100);
        clickable(root, "GS").performClick();

        // Match 1001 is in play: its handicap at -0.5 (home 0.85 + 1 in European odds).
        MainLooper.idleUntil(() -> App.texts(root).contains("1.85"), 100);
        List<String> shown = App.texts(root);
        assertTrue(shown.toString(), shown.containsAll(List.of("红队足球俱乐部", "蓝队足球俱乐部", "1.85", "1.95", "大", "1.90")));
        clickable(root, "1.85").performClick();
        MainLooper.idleUntil(() -> panel(room) != null && App.texts(panel(room)).contains("8800.00"), 100);

        // 8800 coins: 9000 is refused by the server, 50 is taken.
        input(panel(room)).setText("9000");
        clickable(panel(room), "竞猜").performClick();
        MainLooper.idleUntil(() -> "球钻余额不足".equals(ShadowToast.getTextOfLatestToast()), 100);
        assertEquals("球钻余额不足", ShadowToast.getTextOfLatestToast());
        // The submit button takes one click in 500 ms (of real time).
        long refused = System.currentTimeMillis();
        MainLooper.idleUntil(() -> System.currentTimeMillis() - refused > 600, 20);
        input(panel(room)).setText("50");
        clickable(panel(room), "竞猜").performClick();
        MainLooper.idleUntil(() -> panel(room) == null, 100);

        clickable(root, "记录").performClick();
        MainLooper.idleUntil(() -> App.withText(root, "主胜") != null, 100);
        shown = App.texts(root);
        // Its expected return from the odds it was placed at: 50 x (1.85 - 1).
        assertTrue(shown.toString(), shown.containsAll(List.of("红队", "蓝队", "英超", "1-0", "主胜", "@ 1.85", "50", "+42.5")));
    }

    /** The room's GS tab (its GsFragment's view), once it is shown. */
    private static View gsTab(androidx.fragment.app.FragmentManager fm) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            View v = f instanceof GsFragment ? f.getView() : gsTab(f.getChildFragmentManager());
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void aGuessOnTheAwayWinIsNamedALoss() throws Exception {
        AnchorHomeFragment home = LiveTab.open();
        LiveTab.logIn();
        LiveTab.row(home, "主播甲").performClick();
        Activity room = App.nextScreen();
        View root = room.getWindow().getDecorView();
        MainLooper.idleUntil(() -> clickable(root, "GS") != null, 100);
        clickable(root, "GS").performClick();
        // Match 1001's win/draw/loss, the list's third row: the away win (负) at 4.20.
        FragmentActivity screen = (FragmentActivity) room;
        MainLooper.idleUntil(() -> gsTab(screen.getSupportFragmentManager()) != null && App.texts(gsTab(screen.getSupportFragmentManager())).contains("1.85"), 100);
        View gs = gsTab(screen.getSupportFragmentManager());
        RefreshListBinding.bind(gs).recyclerView.scrollToPosition(3);
        MainLooper.idleUntil(() -> clickable(gs, "4.20") != null, 100);
        clickable(gs, "4.20").performClick();
        MainLooper.idleUntil(() -> panel(room) != null && App.texts(panel(room)).contains("@ 4.20"), 100);
        List<String> shown = App.texts(panel(room));
        assertTrue(shown.toString(), shown.contains("负"));
    }
}
