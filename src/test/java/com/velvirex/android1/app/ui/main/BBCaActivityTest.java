/*
 * Edits a copy of the sample data so the menu answer switches item 338 off, and serves it on the
 * default port. Then it goes through the splash and agreement dialog as on a first start. The
 * intent the splash starts is used to build the main screen. The text of every TextView under the
 * tab bar must be exactly the four expected labels, in order.
 */
package com.velvirex.android1.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvirex.android.common.utils.AndroidSpUtils;
import com.velvirex.android1.R;
import com.velvirex.android1.app.ui.splash.SplashActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import host.MainLooper;
import host.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.LocalServer;

/**
 * The main screen, reached from the splash as on a first start, shows one tab per section that the
 * server's menu answer leaves switched on.
 */
@RunWith(RobolectricTestRunner.class)
public class BBCaActivityTest {

    /**
     * Started inside the test, because the data it serves is edited first; tearDown stops it.
     */
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** The sample data, with the menu item of the material tab (id 338) switched off. */
    private static Path dataWithoutTheMaterialTab() throws Exception {
        // The edit goes into this directory, not into the sample directory itself.
        Path dir = StandInServer.copyOfSample();
        Path menu = dir.resolve("menu.json");
        JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(menu), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject off = new JsonObject();
        off.addProperty("id", "338");
        off.addProperty("isView", "0");
        // An entry with id "338" and isView "0" is appended to the menu list; the existing entries
        // stay as they are.
        json.getAsJsonArray("list").add(off);
        Files.write(menu, json.toString().getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    /**
     * Walks the tree depth-first in child order and adds each TextView's text, hidden ones
     * included, to out, which it then returns.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void theTabsAreTheSectionsTheMenuAnswerSwitchesOn() throws Exception {
        server = LocalServer.start(dataWithoutTheMaterialTab(), LocalServer.DEFAULT_PORT);
        // The app reads its server domain from this stored setting, so it reaches the server just
        // started.
        AndroidSpUtils.putString("NEW_DOMAIN", "{\"domain\":\"" + server.domain() + "\"}");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog agreement = ShadowDialog.getLatestDialog();
        // The box is ticked first, because "sure" does nothing while it is unticked.
        agreement.findViewById(R.id.er).performClick();
        agreement.findViewById(R.id.et).performClick();
        // peek leaves the intent queued, so the get on the next line still returns it.
        MainLooper.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 60);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);

        // The splash's own intent is passed on, so the main screen gets whatever it carried.
        BBCaActivity main = Robolectric.buildActivity(BBCaActivity.class, next).setup().get();
        List<String> tabs = texts(main.findViewById(R.id.k), new ArrayList<>());
        // Switching item 338 off removes one tab; the four that remain must appear in this order.
        assertEquals(List.of("比赛", "资讯", "主播", "我的"), tabs);
    }
}
