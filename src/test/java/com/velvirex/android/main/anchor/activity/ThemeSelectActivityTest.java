package com.velvirex.android.main.anchor.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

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

/**
 * Becoming an anchor from the live tab: a logged-in user who is no anchor and has applied sees the
 * state of the application the server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeSelectActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theApplyPageShowsTheApplicationState() throws Exception {
        AnchorHomeFragment home = LiveTab.open();
        LiveTab.logIn();
        home.getView().findViewById(R.id.eg8).performClick();
        Activity apply = LiveTab.screen(ThemeSelectActivity.class);
        MainLooper.idleUntil(() -> App.texts(apply.getWindow().getDecorView()).contains("审核中"), 100);
        List<String> shown = App.texts(apply.getWindow().getDecorView());
        assertTrue(apply + " " + shown, shown.contains("审核中") && shown.contains("资料已提交，正在审核中，请留意消息通知"));
    }
}
