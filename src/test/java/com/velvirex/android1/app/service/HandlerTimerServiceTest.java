package com.velvirex.android1.app.service;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Periodic reporting: once the main screen is up, the foreground tick reports the active user to
 * the server.
 */
@RunWith(RobolectricTestRunner.class)
public class HandlerTimerServiceTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theTickReportsTheActiveUser() throws Exception {
        App.mainScreen();
        // The report comes from a timer, so the looper keeps running until one arrives.
        MainLooper.idleUntil(() -> reported("/client/active/user/report"), 100);
        assertTrue(reported("/client/active/user/report"));
    }

    /**
     * True when any report the server has recorded carries exactly this key.
     */
    private boolean reported(String key) {
        for (JsonObject r : server.get().reports()) {
            if (key.equals(r.get("key").getAsString())) {
                return true;
            }
        }
        return false;
    }
}
