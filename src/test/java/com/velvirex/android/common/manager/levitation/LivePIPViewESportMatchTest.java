/*
 * Listens on the LiveEventBus key KEY_START_LIVE_MATCH_DETAILACTIVITY, builds the floating window
 * on the application context, and sets match 4021 of sport type 6. It then clicks the full-screen
 * button and expects exactly one MatchLiveParams carrying those two values.
 */
package com.velvirex.android.common.manager.levitation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.launcher.entity.MatchLiveParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The e-sport floating window: its full-screen button asks for the live page of the match it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePIPViewESportMatchTest {

    @Test
    public void theFullScreenButtonOpensTheWindowsMatch() {
        List<MatchLiveParams> asked = new ArrayList<>();
        // observeForever needs no lifecycle owner, so the observer is active before the window is
        // built.
        LiveEventBus.get("KEY_START_LIVE_MATCH_DETAILACTIVITY", MatchLiveParams.class).observeForever(asked::add);
        LivePIPViewESportMatch window = new LivePIPViewESportMatch(RuntimeEnvironment.getApplication());
        window.setMatchInfo(4021, 6);
        window.getBtFullScreen().performClick();
        // The posted event reaches the observer through the main looper, so the looper is idled
        // before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, asked.size());
        assertEquals(4021, asked.get(0).getMatchId());
        assertEquals(6, asked.get(0).getSportType());
    }
}
