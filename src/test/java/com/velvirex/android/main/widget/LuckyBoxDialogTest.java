package com.velvirex.android.main.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest;
import com.velvirex.android.main.R;
import com.velvirex.android.main.databinding.Y8Binding;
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

/**
 * A live room's lucky boxes: the room's banner shows how many are ready, a tap lists the day's boxes,
 * a ready one is opened, then shows as taken and its tickets are in the wallet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class LuckyBoxDialogTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** The clickable page of the lucky-box banner (the one whose count d3 shows), or null. */
    private static View luckyBoxPage(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            TextView count = group.findViewById(R.id.d3);
            if (count != null && group.hasOnClickListeners() && "1".equals(String.valueOf(count.getText()))) {
                return group;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = luckyBoxPage(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theReadyBoxIsOpened() throws Exception {
        AnchorHomeFragment home = LiveTab.open();
        LiveTab.logIn();
        LiveTab.row(home, "主播甲").performClick();
        Activity room = App.nextScreen();
        View root = room.getWindow().getDecorView();
        MainLooper.idleUntil(() -> luckyBoxPage(root) != null, 100);
        luckyBoxPage(root).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        View boxes = dialog.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.texts(boxes).contains("可领取"), 100);
        List<String> shown = App.texts(boxes);
        assertTrue(shown.toString(), shown.containsAll(List.of("宝箱1", "已领取", "宝箱2", "可领取", "宝箱4", "未解锁")));

        MatchHomeFragmentTest.click(App.withText(boxes, "宝箱2"));
        MainLooper.idleUntil(() -> !App.texts(boxes).contains("可领取"), 100);
        assertEquals(App.texts(boxes).toString(), 2, App.texts(boxes).stream().filter("已领取"::equals).count());
        // Its 20 tickets (live-boxes.json) are in the wallet, as the guess panel shows.
        Y8Binding guess = Y8Binding.bind(LiveGsFragmentTest.guessPanel(room));
        MainLooper.idleUntil(() -> App.texts(guess.typeSelectorTwo).contains("20"), 100);
        assertTrue(App.texts(guess.typeSelectorTwo).toString(), App.texts(guess.typeSelectorTwo).contains("20"));
    }
}
