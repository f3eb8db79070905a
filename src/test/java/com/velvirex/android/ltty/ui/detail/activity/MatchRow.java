package com.velvirex.android.ltty.ui.detail.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.velvirex.android.baselib.constant.RouterIntent;

import java.util.Arrays;

import host.App;
import host.MainLooper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A match opened as a list row opens it: the program started to its main screen (the server's words
 * loaded), then RouterIntent.startMatchActivity with the row's match and sport, and the screen it
 * starts built from that intent. close() leaves the screen (its polls and timers stop) as the user does.
 */
public final class MatchRow {

    private static ActivityController<? extends Activity> shown;

    private MatchRow() {
    }

    public static Activity open(int matchId, int sportType) throws Exception {
        Activity main = mainScreen();
        RouterIntent.startMatchActivity(main, matchId, sportType);
        return start();
    }

    /**
     * App.mainScreen, with the agreement found among the shown dialogs: after an earlier test in the
     * same JVM the splash also builds a loading dialog, which is then the latest one.
     */
    public static Activity mainScreen() throws InterruptedException {
        App.splash();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(com.velvirex.android1.R.id.er) != null) {
                d.findViewById(com.velvirex.android1.R.id.er).performClick();
                d.findViewById(com.velvirex.android1.R.id.et).performClick();
                break;
            }
        }
        return App.nextScreen();
    }

    /** The activity the app started last, created and resumed from the app's own intent. */
    public static Activity start() throws Exception {
        MainLooper.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 100);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        shown = Robolectric.buildActivity(screen, next);
        return shown.setup().get();
    }

    public static void close() {
        if (shown != null) {
            shown.pause().stop().destroy();
            shown = null;
        }
    }

    /** The match opened from its row with the tab TITLE selected (as a tap on the tab selects it); the tab pager. */
    public static View openTab(int matchId, int sportType, String title) throws Exception {
        Activity detail = open(matchId, sportType);
        waitFor(detail, title);
        androidx.viewpager.widget.ViewPager pager = detail.findViewById(com.velvirex.android.ltty.R.id.view_pager);
        pager.setCurrentItem(App.texts(detail.findViewById(com.velvirex.android.ltty.R.id.tab_layout)).indexOf(title));
        return pager;
    }

    /** The texts shown under VIEW, joined with commas, once they hold each of PARTS (waiting for the app's answers). */
    public static String textsOnceShowing(View view, String... parts) throws InterruptedException {
        MainLooper.idleUntil(() -> Arrays.stream(parts).allMatch(String.join(",", App.texts(view))::contains), 100);
        return String.join(",", App.texts(view));
    }

    /** The screen's content view once TEXT shows in it (waiting for the app's answers). */
    public static View waitFor(Activity screen, String text) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(root, text) != null, 100);
        assertNotNull("no " + text + " on " + screen, App.withText(root, text));
        return root;
    }
}
