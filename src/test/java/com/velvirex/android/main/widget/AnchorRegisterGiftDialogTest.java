/*
 * Both tests open a room as a logged-in viewer and find the activity banner with bannerPage, a
 * depth-first walk of the banner view tree. They then tap that banner to show
 * AnchorRegisterGiftDialog, which ShadowDialog exposes. The first test claims the open gift and
 * checks the wallet through LiveGsFragmentTest.guessPanel. The second has the server fail the rule
 * request during the room's first load, restores it, and checks that a later tap still lists the
 * gifts.
 */
package com.velvirex.android.main.widget;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velvirex.android.main.R;
import com.velvirex.android.main.databinding.Y8Binding;
import com.velvirex.android.main.home.fragment.AnchorHomeFragment;
import com.velvirex.android.main.home.fragment.LiveTab;
import com.velvirex.android.main.ui.fragment.LiveGsFragmentTest;

import java.util.List;
import java.util.function.BooleanSupplier;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A live room's login-gift banner: a tap lists the activity's gifts, the open one is claimed, the
 * dialog tells so and its tickets are in the wallet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class AnchorRegisterGiftDialogTest {

    /**
     * The tests use this rule through server.get() to make a path fail and to restore it.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    /** The clickable banner page holding an image dg and no lucky-box count: an activity banner. */
    private static View bannerPage(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // A page that holds d3 is the lucky-box page (see LuckyBoxDialogTest), so requiring d3
            // to be absent keeps the two pages apart. A parent is tested before its children, so
            // the outermost matching group wins.
            if (group.hasOnClickListeners() && group.findViewById(R.id.dg) != null && group.findViewById(R.id.d3) == null) {
                return group;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = bannerPage(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theOpenGiftIsClaimed() throws Exception {
        AnchorHomeFragment home = LiveTab.open();
        LiveTab.logIn();
        LiveTab.row(home, "主播甲").performClick();
        Activity room = App.nextScreen();
        View banners = room.findViewById(R.id.live_room_banner);
        // Banner pages are added only after the room loads, so the tap waits until one matches.
        MainLooper.idleUntil(() -> bannerPage(banners) != null, 100);
        bannerPage(banners).performClick();
        // The wait runs until the latest dialog has the expected class, because other dialogs may
        // be shown before it.
        MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AnchorRegisterGiftDialog, 100);
        View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.texts(content).contains("登录即领10球票"), 100);
        List<String> shown = App.texts(content);
        assertTrue(shown.toString(), shown.containsAll(List.of("登录即领10球票", "领取", "连续登录3天领弹幕卡", "查看详情")));

        App.withText(content, "领取").performClick();
        MainLooper.idleUntil(() -> App.texts(content).containsAll(List.of("领取成功", "10球票已放入钱包")), 100);
        assertTrue(App.texts(content).toString(), App.texts(content).contains("10球票已放入钱包"));
        // The guess panel shows the 10 tickets in the wallet.
        Y8Binding guess = Y8Binding.bind(LiveGsFragmentTest.guessPanel(room));
        MainLooper.idleUntil(() -> App.texts(guess.typeSelectorTwo).contains("10"), 100);
        assertTrue(App.texts(guess.typeSelectorTwo).toString(), App.texts(guess.typeSelectorTwo).contains("10"));
    }

    @Test
    public void aTapAfterAFailedFirstLoadStillOpensTheGifts() throws Exception {
        // The failure is set before the room opens, so the room's first load of the rule gets a
        // 500.
        server.get().fail("/activity/reg/rule", 500, "down");
        AnchorHomeFragment home = LiveTab.open();
        LiveTab.logIn();
        LiveTab.row(home, "主播甲").performClick();
        Activity room = App.nextScreen();
        // the banner comes with the room's promotion part, once the room has loaded
        MainLooper.idleUntil(() -> bannerPage(room.findViewById(R.id.live_room_banner)) != null, 100);
        // A condition that never holds makes idleUntil run all 4 of its rounds, which gives the
        // failing first load time to finish before the server is restored.
        MainLooper.idleUntil(() -> false, 4);
        server.get().heal("/activity/reg/rule");

        bannerPage(room.findViewById(R.id.live_room_banner)).performClick();
        // Every shown dialog is scanned, not just the latest, and it must still be showing with
        // the gift text inside.
        BooleanSupplier giftsShown = () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AnchorRegisterGiftDialog
                && d.isShowing() && App.texts(d.getWindow().getDecorView()).contains("登录即领10球票"));
        MainLooper.idleUntil(giftsShown, 100);
        assertTrue(String.valueOf(ShadowDialog.getShownDialogs()), giftsShown.getAsBoolean());
    }
}
