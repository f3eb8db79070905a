package com.velvirex.android1.app.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Push: the push module, loaded by class name once the agreement is accepted, registers the
 * device, and the app reports its registration id to the score service and the user centre.
 */
@RunWith(RobolectricTestRunner.class)
public class PushProxyManagerTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theRegistrationIdReachesBothServices() throws Exception {
        App.mainScreen();
        MainLooper.idleUntil(() -> report("/jpush/registration") != null && report("/registerJg") != null, 100);
        JsonObject score = report("/jpush/registration");
        JsonObject user = report("/registerJg");
        assertNotNull(score);
        assertNotNull(user);
        String id = score.getAsJsonObject("params").get("registrationId").getAsString();
        assertFalse(id.isEmpty());
        assertEquals(id, user.getAsJsonObject("params").get("registrationId").getAsString());
    }

    private JsonObject report(String key) {
        for (JsonObject r : server.get().reports()) {
            if (key.equals(r.get("key").getAsString())) {
                return r;
            }
        }
        return null;
    }
}
