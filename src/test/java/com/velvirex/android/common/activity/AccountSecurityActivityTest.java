/*
 * Reaches AccountSecurityActivity as a viewer would: open the live tab, log in, enter the room of
 * 主播甲 and tap VIP there. vipHome follows that path and waits until both the heading and the 开通骑士
 * button show. Both tests start from the root view it returns. One test opens a level and reads
 * the new status line; the other asks for a level the balance cannot cover and reads the toast.
 */
package com.velvirex.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The VIP home opened from a live room's chat bar: the nobility levels, the viewer's state; a level
 * the balance covers is opened and becomes the viewer's, one it doesn't is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class AccountSecurityActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    private static View vipHome() throws Exception {
        AnchorHomeFragment home = LiveTab.open();
        // Logging in comes after the tab opens and before the row is tapped, so the room is
        // entered as a signed-in viewer.
        LiveTab.logIn();
        LiveTab.row(home, "主播甲").performClick();
        Activity room = App.nextScreen();
        View roomView = room.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(roomView, "VIP") != null, 100);
        App.withText(roomView, "VIP").performClick();
        // The VIP home is looked up by its class through LiveTab.screen rather than taken as the
        // next started screen.
        View root = LiveTab.screen(AccountSecurityActivity.class).getWindow().getDecorView();
        // Both texts are required, so the buttons the tests tap are already there when vipHome
        // returns.
        MainLooper.idleUntil(() -> App.texts(root).contains("成为贵族，万众瞩目") && App.withText(root, "开通骑士") != null, 100);
        return root;
    }

    @Test
    public void aLevelTheBalanceCoversIsOpened() throws Exception {
        View root = vipHome();
        List<String> shown = App.texts(root);
        // The whole list of shown texts is the failure message, so a miss prints everything on
        // screen.
        assertTrue(shown.toString(), shown.containsAll(List.of("皇帝", "子爵", "骑士")));

        App.withText(root, "开通骑士").performClick();
        // The new level appears only after the server answers, so the status line is polled for.
        MainLooper.idleUntil(() -> App.texts(root).contains("您的贵族身份为：骑士"), 100);
        assertTrue(App.texts(root).toString(), App.texts(root).contains("您的贵族身份为：骑士"));
    }

    @Test
    public void aLevelTheBalanceDoesNotCoverIsRefused() throws Exception {
        View root = vipHome();
        App.withText(root, "开通皇帝").performClick();
        // The refusal surfaces only as a toast with the server's message.
        MainLooper.idleUntil(() -> "balance too low".equals(ShadowToast.getTextOfLatestToast()), 100);
        assertEquals("balance too low", ShadowToast.getTextOfLatestToast());
        // The heading is still shown, so the screen stays on the VIP home after the refusal.
        assertTrue(App.texts(root).contains("成为贵族，万众瞩目"));
    }
}
