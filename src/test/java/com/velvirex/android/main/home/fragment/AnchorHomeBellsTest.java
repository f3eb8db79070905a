/*
 * Opens the main screen and waits for the live tab's bell, R.id.eg3, to become visible. It taps
 * the bell and finds the NotificationDialog among the activity's fragments. The test pages through
 * the two notices with R.id.e6d, checking each title in R.id.e6f, then waits for the bell to go.
 * The same bell view is watched from start to end.
 */
package com.velvirex.android.main.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velvirex.android.main.R;
import com.velvirex.android.main.ui.dialog.NotificationDialog;
import com.velvirex.android1.app.ui.main.BBCaActivity;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The notice bell of the live tab: it shows while the server has notices the user has not
 * read; tapped, it shows them one after the other, and once they are read it goes.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorHomeBellsTest {

    /**
     * Each test gets its own server, holding the sample's unread notices.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theBellShowsTheUnreadNoticesAndGoesOnceTheyAreRead() throws Exception {
        BBCaActivity main = App.mainScreen();
        AnchorHomeFragment home = (AnchorHomeFragment) find(main, AnchorHomeFragment.class);
        View bell = home.getView().findViewById(R.id.eg3);
        // The bell is visible only after the server's answer has arrived, so the test idles until
        // then.
        MainLooper.idleUntil(() -> bell.getVisibility() == View.VISIBLE, 100);
        assertEquals(View.VISIBLE, bell.getVisibility());

        bell.performClick();
        // The dialog is added as a fragment after the click, not at once, so the test waits until
        // find returns it.
        MainLooper.idleUntil(() -> find(main, NotificationDialog.class) != null, 100);
        NotificationDialog dialog = (NotificationDialog) find(main, NotificationDialog.class);
        assertNotNull(dialog);
        View box = dialog.getView();
        assertEquals("系统维护通知", ((TextView) box.findViewById(R.id.e6f)).getText().toString());
        // Each tap on R.id.e6d moves to the next notice: 系统维护通知 first, then 新功能上线.
        box.findViewById(R.id.e6d).performClick();
        assertEquals("新功能上线", ((TextView) box.findViewById(R.id.e6f)).getText().toString());
        // A tap on the last notice leaves nothing unread, and the bell's visibility changes to
        // GONE.
        box.findViewById(R.id.e6d).performClick();

        MainLooper.idleUntil(() -> bell.getVisibility() == View.GONE, 100);
        assertEquals(View.GONE, bell.getVisibility());
    }

    /**
     * Checks each top-level fragment, then that fragment's direct children, and returns the first
     * instance of the type in that order. Fragments nested deeper are not searched, and null comes
     * back when nothing matches.
     */
    private static Fragment find(BBCaActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return child;
                }
            }
        }
        return null;
    }
}
