/*
 * Points the app at a local server whose data says the user has no anchor application, then opens
 * the live tab, logs in and taps R.id.eg8. The test then waits for CreatorCenterActivity to show
 * 认证信息. The server is kept in a field that the test sets and tearDown stops.
 */
package com.velvirex.android.main.anchor.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velvirex.android.common.utils.AndroidSpUtils;
import com.velvirex.android.main.R;
import com.velvirex.android.main.home.fragment.AnchorHomeFragment;
import com.velvirex.android.main.home.fragment.LiveTab;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/** Becoming an anchor without an application yet: the live tab's button opens the certification page. */
@RunWith(RobolectricTestRunner.class)
public class CreatorCenterActivityTest {

    /**
     * Set in the test and stopped in tearDown, so the port is free for the next test.
     */
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void withoutAnApplicationTheCertificationPageOpens() throws Exception {
        Path dir = StandInServer.copyOfSample();
        // Overwriting live-apply.json with an empty JSON array gives the user no application,
        // which is the case under test.
        Files.write(dir.resolve("live-apply.json"), "[]".getBytes(StandardCharsets.UTF_8));
        server = LocalServer.start(dir, LocalServer.DEFAULT_PORT);
        // Stores the server's domain under NEW_DOMAIN as a one-field JSON object. This happens
        // before the live tab opens.
        AndroidSpUtils.putString("NEW_DOMAIN", "{\"domain\":\"" + server.domain() + "\"}");

        AnchorHomeFragment home = LiveTab.open();
        // The login happens after the tab opens and before the button is tapped, so the tap is
        // made as a logged-in user.
        LiveTab.logIn();
        home.getView().findViewById(R.id.eg8).performClick();
        Activity page = LiveTab.screen(CreatorCenterActivity.class);
        // The page loads its data asynchronously, so the assertion runs only after idling until
        // 认证信息 appears or idleUntil gives up.
        MainLooper.idleUntil(() -> App.texts(page.getWindow().getDecorView()).contains("认证信息"), 100);
        // The failure message is the page's full list of texts.
        assertTrue(App.texts(page.getWindow().getDecorView()).toString(), App.texts(page.getWindow().getDecorView()).contains("认证信息"));
    }
}
