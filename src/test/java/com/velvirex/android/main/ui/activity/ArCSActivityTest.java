/*
 * Walks from the live tab to the 我的 tab, logs in, opens 喇叭历史 and checks the ArCSActivity list it
 * leads to, reading all visible texts in screen order from App.texts. Each horn's review state
 * must sit right before its content, and the newer horn must come first.
 */
package com.velvirex.android.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.velvirex.android1.app.ui.main.BBCaActivity;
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

/** My horns (喇叭历史 in the 我的 tab): the logged-in user's horns, newest first, with their review state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ArCSActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void myHornsAreListed() throws Exception {
        BBCaActivity main = (BBCaActivity) LiveTab.open().getActivity();
        LiveTab.logIn();
        View root = main.getWindow().getDecorView();
        App.withText(main.findViewById(com.velvirex.android1.R.id.k), "我的").performClick();
        MainLooper.idleUntil(() -> App.withText(root, "喇叭历史") != null, 100);
        View item = App.withText(root, "喇叭历史");
        // The text itself takes no clicks, so the loop climbs to the nearest ancestor that has a
        // click listener.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Activity horns = LiveTab.screen(ArCSActivity.class);
        View list = horns.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.texts(list).contains("今晚红队必胜"), 100);
        List<String> shown = App.texts(list);
        int newer = shown.indexOf("主播丁的直播间见");
        int older = shown.indexOf("今晚红队必胜");
        // subList(newer - 1, newer + 1) takes the two texts ending at the content; for example,
        // newer = 5 gives indexes 4 and 5, the state and then the content.
        assertEquals(shown.toString(), List.of("审核中", "主播丁的直播间见"), shown.subList(newer - 1, newer + 1));
        assertEquals(shown.toString(), List.of("通过", "今晚红队必胜"), shown.subList(older - 1, older + 1));
        assertTrue(shown.toString(), newer < older);
    }
}
