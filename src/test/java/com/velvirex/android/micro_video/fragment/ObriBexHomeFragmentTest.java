/*
 * The test opens the news tab, taps its 资讯 label and then the 小视频 page, and finds the
 * ObriBexHomeFragment two fragment managers down. It scrolls that fragment's list to two titles
 * and opens the player from one tile. In the player the like count goes from 21 to 22 after
 * doubleTap on r4t, and back to 21 after a click on pn. doubleTap sends MotionEvents through the
 * root view, so the player's gesture handling sees the taps rather than a performClick.
 */
package com.velvirex.android.micro_video.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velvirex.android.ltty1.HomeInformationFragment;
import com.velvirex.android.ltty1.MainInformationFragmentTest;
import com.velvirex.android.ltty1.R;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The micro-video label (id 29) of the news page: its feed lists the micro videos; a tile opens the player
 * at that video (its like count 21), where a double tap on the video counts one more and a tap on like takes it back.
 */
@RunWith(RobolectricTestRunner.class)
public class ObriBexHomeFragmentTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theMicroVideoLabelListsTheVideos() throws Exception {
        HomeInformationFragment tab = MainInformationFragmentTest.newsTab();
        MainInformationFragmentTest.tap(App.withText(tab.getView().findViewById(R.id.egq), "资讯"));
        View page = tab.getView();
        MainLooper.idleUntil(() -> App.withText(page, "小视频") != null, 100);
        MainInformationFragmentTest.tap(App.withText(page, "小视频"));
        // A one-slot array lets the lambda store the fragment it finds, because locals a lambda
        // captures must be effectively final.
        ObriBexHomeFragment[] feed = new ObriBexHomeFragment[1];
        MainLooper.idleUntil(() -> {
            // The feed fragment is a child of a child of the tab, and the loop keeps the last
            // match it sees.
            for (androidx.fragment.app.Fragment f : tab.getChildFragmentManager().getFragments()) {
                for (androidx.fragment.app.Fragment g : f.getChildFragmentManager().getFragments()) {
                    if (g instanceof ObriBexHomeFragment && g.getView() != null) {
                        feed[0] = (ObriBexHomeFragment) g;
                    }
                }
            }
            return feed[0] != null;
        }, 100);
        assertNotNull("no 小视频 page", feed[0]);
        View videos = feed[0].getView();
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(videos), "赛前热身"));
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(videos), "绝杀瞬间"));
        MainInformationFragmentTest.tap(App.withText(videos, "绝杀瞬间"));
        View player = App.nextScreen().getWindow().getDecorView();
        // Waiting for 21 first makes sure the count has loaded before the double tap changes it.
        MainLooper.idleUntil(() -> App.withText(player, "21") != null, 100);
        doubleTap(player, player.findViewById(R.id.r4t));
        MainLooper.idleUntil(() -> App.withText(player, "22") != null, 100);
        assertNotNull(App.withText(player, "22"));
        // A plain click on pn undoes the like the double tap added.
        player.findViewById(R.id.pn).performClick();
        MainLooper.idleUntil(() -> App.withText(player, "21") != null, 100);
        assertNotNull("a tap on like takes it back", App.withText(player, "21"));
    }

    /** Two taps 100 ms apart at the middle of VIEW, given to the window of ROOT as a finger gives them. */
    private static void doubleTap(View root, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The tap lands at the view's centre in window coordinates. For example, a view at (0,
        // 200) that is 360 wide and 400 high gets x = 180 and y = 400.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The second pair starts 100 ms after the first, and each up follows its down by 10 ms,
        // all in uptime milliseconds.
        for (long down : new long[] {t, t + 100}) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_UP, x, y, 0));
        }
    }
}
