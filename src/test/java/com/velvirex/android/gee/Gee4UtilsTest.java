/*
 * Opens LoginActivity over the main screen, types a number into R.id.r18 and clicks R.id.tud, then
 * polls the server's record until a code has been issued for that number. It then finds the gee
 * check among the server's reports and expects exactly four params in it.
 */
package com.velvirex.android.gee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velvirex.android.user.R;
import com.velvirex.android.user.ui.login.LoginActivity;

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
 * The captcha before an SMS code: the login screen's "send code" shows the captcha; its passed result
 * goes to the server's check, and only then is the code sent to the number.
 */
@RunWith(RobolectricTestRunner.class)
public class Gee4UtilsTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void aPassedCaptchaIsCheckedAndTheCodeIsSent() throws Exception {
        App.mainScreen();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.r18)).setText("13800138000");
        login.findViewById(R.id.tud).performClick();

        // A code issued for 13800138000 marks the end of the whole chain of captcha, server check
        // and send, so the wait covers all three.
        MainLooper.idleUntil(() -> server.get().issuedCode("13800138000") != null, 100);
        assertNotNull(server.get().issuedCode("13800138000"));
        JsonObject check = null;
        // The loop keeps overwriting check, so if several checks were reported, the last one is
        // used.
        for (JsonObject r : server.get().reports()) {
            if ("/app/v4/validate/gee/check".equals(r.get("key").getAsString())) {
                check = r;
            }
        }
        assertNotNull(check);
        // Only the number of params is checked, not their names or values.
        assertEquals(4, check.getAsJsonObject("params").size());
    }
}
