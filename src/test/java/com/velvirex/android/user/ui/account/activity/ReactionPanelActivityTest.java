/*
 * Opens the image browser through NavigateToDetailUtil from the main screen with three URLs and
 * start index 1. It then checks that the started activity is ReactionPanelActivity and reads its
 * pager's page count and current item.
 */
package com.velvirex.android.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.user.R;

import java.util.List;

import host.App;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The image viewer: opened on the second of three pictures, it pages through all three,
 * starting at that one.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactionPanelActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theViewerOpensOnThePictureTapped() throws Exception {
        Activity main = App.mainScreen();
        // Index 1 is the second URL, b.png, so the pager must start at item 1.
        NavigateToDetailUtil.openImageBrowser(main, List.of("http://127.0.0.1/a.png", "http://127.0.0.1/b.png",
                "http://127.0.0.1/c.png"), 1);
        Activity viewer = App.nextScreen();
        assertTrue(viewer instanceof ReactionPanelActivity);
        // zd comes from the user module's R imported here, not the app module's R that other tests
        // use.
        ViewPager pager = viewer.findViewById(R.id.zd);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
