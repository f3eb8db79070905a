/*
 * Checks both floating tab bar widgets the same way: each is built on the application context,
 * then given sport type 1 and then sport type 2.
 */
package com.velvirex.android.ltty.ui.match.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The floating tab bars: switching the sport type rebuilds the bar in place of the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchFloatTabTest {

    @Test
    public void switchingTheSportKeepsOneTabBar() {
        MatchFloatTab tab = new MatchFloatTab(RuntimeEnvironment.getApplication());
        tab.setSportType(1);
        tab.setSportType(2);
        // A count of 2 would mean the bar built for type 1 stayed beside the new one instead of
        // being replaced.
        assertEquals(1, tab.getChildCount());
    }

    @Test
    public void switchingTheSportKeepsOneTabBarInTheSecondBar() {
        MatchFloatTab2 tab = new MatchFloatTab2(RuntimeEnvironment.getApplication());
        tab.setSportType(1);
        tab.setSportType(2);
        assertEquals(1, tab.getChildCount());
    }
}
