/*
 * Opens the main screen and idles the looper so layout has run. It compares the tab bar with its
 * parent and with the pages view: the bar must end at the parent's bottom and span its width, and
 * the pages must end at or above the bar's top.
 */
package com.velvirex.android1.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.velvirex.android1.R;

import host.App;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen's tab bar lies across the bottom of the screen, below the section pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTabBarTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theTabBarLiesAcrossTheBottomBelowThePages() throws Exception {
        BBCaActivity main = App.mainScreen();
        // Layout is done only after the main looper runs; before that the sizes read below would
        // not reflect it.
        shadowOf(Looper.getMainLooper()).idle();
        View bar = main.findViewById(R.id.k);
        View screen = (View) bar.getParent();
        int[] barAt = new int[2];
        int[] pagesAt = new int[2];
        bar.getLocationInWindow(barAt);
        main.findViewById(R.id.r).getLocationInWindow(pagesAt);
        // getBottom is in the parent's coordinates, so equality with the parent's height means the
        // bar touches its bottom edge.
        assertEquals(screen.getHeight(), bar.getBottom());
        assertEquals(screen.getWidth(), bar.getWidth());
        // Both positions are in window coordinates: the pages' top plus their height must not pass
        // below the bar's top.
        assertTrue(pagesAt[1] + main.findViewById(R.id.r).getHeight() <= barAt[1]);
    }
}
