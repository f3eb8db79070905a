/*
 * The test registers a listener with the ScreenManager singleton that records each callback as a
 * word, then sends four broadcasts through the application. Broadcasts are delivered on the main
 * looper, so nothing is heard until the looper is idled.
 */
package com.velvirex.android.manager.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velvirex.android.manager.ScreenManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * System events: the screen broadcasts reach the manifest's receiver, which tells the screen
 * listeners; other broadcasts are not its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenStatusReceiverTest {

    @Test
    public void screenBroadcastsReachTheScreenListeners() {
        List<String> heard = new ArrayList<>();
        ScreenManager.getInstance().registerListener(new ScreenManager.OnScreenChangeListener() {
            @Override
            public void onScreenOff() {
                heard.add("off");
            }

            @Override
            public void onScreenOn() {
                heard.add("on");
            }

            @Override
            public void userPresent() {
                heard.add("present");
            }
        });
        // Battery-low is sent last and must add nothing to the list.
        for (String action : new String[]{Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT,
                Intent.ACTION_BATTERY_LOW}) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The expected list keeps the send order of the three screen actions.
        assertEquals(List.of("off", "on", "present"), heard);
    }
}
