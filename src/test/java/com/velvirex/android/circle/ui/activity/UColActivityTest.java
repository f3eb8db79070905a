/*
 * Starts UColActivity directly with circle_id 1 and checks, against the server's data, that the
 * circle's name and two of its post titles reach the screen. It then switches to the 精华 tab and
 * expects the list to drop to two entries. List lookup, scrolling and tapping are borrowed from
 * MainInformationFragmentTest.
 */
package com.velvirex.android.circle.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.velvirex.android.ltty1.MainInformationFragmentTest;
import com.velvirex.android.ltty1.ui.community.CommunityHotAdapter;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A circle, opened as the hot circles open it (UColActivity.start): its name and its posts.
 */
@RunWith(RobolectricTestRunner.class)
public class UColActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void aCircleShowsItsPosts() throws Exception {
        // circle_id is put as a long (1L), and it is the only extra the screen gets.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UColActivity.class).putExtra("circle_id", 1L);
        View circle = Robolectric.buildActivity(UColActivity.class, intent).setup().get().getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(circle, "英超圈") != null, 100);
        assertNotNull(App.withText(circle, "英超圈"));
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(circle), "红队首发分析：三中卫回归"));
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(circle), "西甲前瞻：榜首之争"));
        // its 精华 tab keeps the two recommended posts of its four
        CommunityHotAdapter posts = (CommunityHotAdapter) MainInformationFragmentTest.listIn(circle).getAdapter();
        MainInformationFragmentTest.tap(App.withText(circle, "精华"));
        // The tab's filtering lands after the tap on the main looper, so the size is polled until
        // it reaches two.
        MainLooper.idleUntil(() -> posts.getData().size() == 2, 100);
        assertEquals(2, posts.getData().size());
    }
}
