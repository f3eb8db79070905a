/*
 * Opens rooms from rows of the live tab and checks what each room shows: the anchor card, the
 * player's stream address and the text ad. An offline anchor's room shows the next broadcast. The
 * 有料 and 相关视频 tabs are checked after they are tapped. Every case starts from LiveTab.open and
 * reaches the room through LiveTab.row and App.nextScreen, waiting on texts that arrive
 * asynchronously.
 */
package com.velvirex.android.main.liveroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dueeeke.videoplayer.player.DKVideoView;
import com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest;
import com.velvirex.android.main.R;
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

/**
 * A live room opened from the live tab: the anchor's card, the player on the room's stream (a
 * logged-out viewer gets the high-definition address) with the room's text ad; an offline room's
 * next broadcast; the 有料 tab's picks of the room's match; the 相关视频 tab's other live anchors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class UserProfileActivityTest {

    /**
     * A new server for each test.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Searches depth-first in child order and returns the first DKVideoView, or null if the tree
     * holds none.
     */
    private static DKVideoView player(View view) {
        if (view instanceof DKVideoView) {
            return (DKVideoView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DKVideoView found = player(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aRoomOpensWithItsAnchorAndStream() throws Exception {
        AnchorHomeFragment home = LiveTab.open();
        // LiveTab.row waits for the anchor's clickable row on the current page before it is
        // clicked.
        LiveTab.row(home, "主播丁").performClick();
        Activity room = App.nextScreen();
        // The player and the ad text are looked for inside R.id.enl only; the card texts are
        // looked for in the whole window.
        View frame = room.findViewById(R.id.enl);
        // A single wait covers three things: the player is attached, the ad text is in the frame,
        // and the card shows the name, heat and ID.
        MainLooper.idleUntil(() -> player(frame) != null && App.texts(frame).contains("关注主播丁，开播不迷路")
                && App.texts(room.getWindow().getDecorView()).containsAll(List.of("主播丁", "500热度值", "主播ID:88504")), 100);

        List<String> shown = App.texts(room.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("主播丁", "500热度值", "主播ID:88504", "关注主播丁，开播不迷路")));
        assertNotNull("no player", player(frame));
        // The viewer has not logged in, so the player holds the room's _hd address.
        assertEquals("http://127.0.0.1/live/9004_hd.flv", player(frame).getmUrl());
    }

    @Test
    public void anOfflineRoomShowsTheAnchorsNextBroadcast() throws Exception {
        AnchorHomeFragment home = LiveTab.open();
        LiveTab.row(home, "主播丙").performClick();
        View root = App.nextScreen().getWindow().getDecorView();
        // The wait needs both the match line and the next-broadcast line, so the room's offline
        // details have fully shown.
        MainLooper.idleUntil(() -> App.texts(root).containsAll(List.of("白队 vs 黑队", "下一场直播 : 西甲")), 100);
        assertTrue(App.texts(root).toString(), App.texts(root).contains("下一场直播 : 西甲"));
    }

    @Test
    public void thePicksTabListsThePicksOfTheRoomsMatch() throws Exception {
        AnchorHomeFragment home = LiveTab.open();
        LiveTab.row(home, "主播甲").performClick();
        View root = App.nextScreen().getWindow().getDecorView();
        // The tab label appears only after the room has loaded, so the test waits for it before
        // tapping.
        MainLooper.idleUntil(() -> App.withText(root, "有料") != null, 100);
        MatchHomeFragmentTest.click(App.withText(root, "有料"));
        // Waits for the pick's title, then checks that another text of the same list shows.
        MainLooper.idleUntil(() -> App.texts(root).contains("英超焦点：红队主场稳胜"), 100);
        assertTrue(App.texts(root).toString(), App.texts(root).contains("老炮说球"));
    }

    @Test
    public void theRelatedVideosTabListsTheOtherLiveAnchors() throws Exception {
        AnchorHomeFragment home = LiveTab.open();
        LiveTab.row(home, "主播甲").performClick();
        View root = App.nextScreen().getWindow().getDecorView();
        // The test waits for the tab label to exist before tapping it, as in the picks case.
        MainLooper.idleUntil(() -> App.withText(root, "相关视频") != null, 100);
        MatchHomeFragmentTest.click(App.withText(root, "相关视频"));
        MainLooper.idleUntil(() -> App.texts(root).contains("东队对西队"), 100);
        // Checks the live label and the other two anchors' titles together.
        assertTrue(App.texts(root).toString(), App.texts(root).containsAll(List.of("正在直播", "东队对西队", "篮球闲聊")));
    }
}
