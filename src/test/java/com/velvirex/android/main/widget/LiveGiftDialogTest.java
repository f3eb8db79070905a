package com.velvirex.android.main.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.main.home.fragment.AnchorHomeFragment;
import com.velvirex.android.main.home.fragment.LiveTab;
import com.velvirex.android.main.ui.fragment.LiveGsFragmentTest;

import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The gift panel of a live room's chat: the gifts of the room's sport with their prices; a gift the
 * viewer's 球票 don't cover is refused, one the 球钻 cover is given and the wallet shrinks by its price.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class LiveGiftDialogTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** The football room of 主播甲 opened by a logged-in viewer. */
    private static Activity room() throws Exception {
        AnchorHomeFragment home = LiveTab.open();
        LiveTab.logIn();
        LiveTab.row(home, "主播甲").performClick();
        return App.nextScreen();
    }

    /** The gift panel of ROOM open with its rows. */
    private static View giftPanel(Activity room) throws Exception {
        View root = room.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(root, "礼物") != null, 100);
        App.withText(root, "礼物").performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        View content = panel.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.texts(content).contains("跑车  20球钻"), 100);
        return content;
    }

    @Test
    public void theRoomsGiftsShowAndOneTooDearIsRefused() throws Exception {
        View panel = giftPanel(room());
        List<String> shown = App.texts(panel);
        assertTrue(shown.toString(), shown.containsAll(List.of("足球  1球票", "火箭  100球票", "跑车  20球钻")));
        assertTrue(shown.toString(), !shown.contains("篮球  1球票"));

        App.withText(panel, "火箭  100球票").performClick();
        MainLooper.idleUntil(() -> "balance too low".equals(ShadowToast.getTextOfLatestToast()), 100);
        assertEquals("balance too low", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGiftTheWalletCoversIsGivenAndPaid() throws Exception {
        Activity room = room();
        View panel = giftPanel(room);
        App.withText(panel, "跑车  20球钻").performClick();
        MainLooper.idleUntil(() -> "68".equals(LoginManager.getUserInfo().getBalance()), 100);
        assertEquals("68", LoginManager.getUserInfo().getBalance());
        assertTrue(!"balance too low".equals(ShadowToast.getTextOfLatestToast()));
        // The guess panel's coins are that balance (x 100): 88.5 - 20.
        View guess = LiveGsFragmentTest.guessPanel(room);
        MainLooper.idleUntil(() -> App.texts(guess).contains("6800.00"), 100);
        assertTrue(App.texts(guess).toString(), App.texts(guess).contains("6800.00"));
    }
}
