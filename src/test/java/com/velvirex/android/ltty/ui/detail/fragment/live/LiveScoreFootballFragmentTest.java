package com.velvirex.android.ltty.ui.detail.fragment.live;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.velvirex.android.main.home.fragment.AnchorHomeFragment;
import com.velvirex.android.main.home.fragment.LiveTab;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The live room of an anchor streaming a football match (opened from its row on the live tab)
 * holds the match's score panel, put there by the room's match page for the match's sport: its tabs,
 * the score and the match's phrases.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class LiveScoreFootballFragmentTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void aFootballRoomShowsItsMatchPanel() throws Exception {
        AnchorHomeFragment home = LiveTab.open();
        LiveTab.row(home, "主播甲").performClick();
        Activity room = App.nextScreen();
        View panel = room.findViewById(com.velvirex.android.main.R.id.enu);
        MainLooper.idleUntil(() -> App.withText(panel, "蓝队获得角球") != null, 100);
        String shown = String.join(",", App.texts(panel));
        assertTrue(shown, shown.contains("赛况,直播,阵容,指数,分析"));
        assertTrue(shown, shown.contains("1-0,蓝队获得角球"));
    }
}
