/*
 * Opens the live tab and taps the row of 主播丁 to enter the room, then opens its 主播 tab. Once the
 * replays load, it checks that the date headers run newest first and which records fall under each
 * date. Finally it taps one record and reads the address handed to the replay player. The tall
 * screen qualifier lets more of the list lay out at once.
 */
package com.velvirex.android.ltty1.ui.personal.view.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dueeeke.videoplayer.player.DKVideoView;
import com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest;
import com.velvirex.android.main.R;
import com.velvirex.android.main.home.fragment.AnchorHomeFragment;
import com.velvirex.android.main.home.fragment.LiveTab;
import com.velvirex.android.main.ui.activity.MatchFilterESActivity;

import java.time.LocalDate;
import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An anchor's replays (the room's 主播 tab, 直播回放): the anchor's records by day, newest day first;
 * a tapped record plays its address in the replay player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class AnchorRecordFragmentTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theAnchorsReplaysAreListedByDayAndPlayed() throws Exception {
        AnchorHomeFragment home = LiveTab.open();
        LiveTab.row(home, "主播丁").performClick();
        Activity room = App.nextScreen();
        View root = room.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(root, "主播") != null, 100);
        View tab = App.withText(root, "主播");
        // The view holding the text 主播 may not take clicks itself, so this climbs its parents
        // until one has a click listener and taps that one.
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        MainLooper.idleUntil(() -> App.texts(root).contains("周末篮球夜 回放"), 100);
        List<String> shown = App.texts(root);
        // The dates come from the current clock in LocalDate's ISO form, so the day headers are
        // expected to read in that same form.
        String yesterday = LocalDate.now().minusDays(1).toString();
        String before = LocalDate.now().minusDays(2).toString();
        int y = shown.indexOf(yesterday);
        int b = shown.indexOf(before);
        // Both headers must be present with yesterday's first, which means newest day first. For
        // example, yesterday at index 3 and the day before at index 7 pass, while the reverse
        // fails.
        assertTrue(shown.toString(), y >= 0 && b > y);
        // subList(y, b) holds only yesterday's group, and subList(b, end) holds the older day and
        // anything after it. Each replay is checked inside its own day's range.
        assertTrue(shown.toString(), shown.subList(y, b).contains("篮球闲聊 回放") && shown.subList(b, shown.size()).contains("周末篮球夜 回放"));
        // A replay title belonging to another anchor must not be listed at all.
        assertFalse(shown.toString(), shown.contains("红队对蓝队 回放"));

        MatchHomeFragmentTest.click(App.withText(root, "篮球闲聊 回放"));
        MatchFilterESActivity player = App.nextScreen(MatchFilterESActivity.class);
        assertEquals("http://127.0.0.1/record/50401.flv", ((DKVideoView) player.findViewById(R.id.er1)).getmUrl());
    }
}
