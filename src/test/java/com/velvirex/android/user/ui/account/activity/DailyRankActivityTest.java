/*
 * Starts the app to its main screen, opens the skin screen, and waits until the server's skin
 * packs fill its list. The list is then measured and laid out at a fixed 1080×1920, so its rows
 * exist as children whose texts can be read. Tapping the second row must make that pack the
 * current skin.
 */
package com.velvirex.android.user.ui.account.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.skin.SkinUpdateManager;
import com.velvirex.android.user.R;

import java.util.List;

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
 * Skins: the skin screen lists the server's skin packs (their day variants), and picking one
 * makes it the app's skin.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyRankActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theSkinPacksListAndAPickedOneIsApplied() throws Exception {
        App.mainScreen();
        DailyRankActivity screen = Robolectric.buildActivity(DailyRankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DailyRankActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.tin);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() > 0, 100);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> shown = App.texts(list);
        // Exactly these two names, in this order, with no other text in the list.
        assertEquals(List.of("高贵-典雅蓝", "活力-激情红"), shown);

        // The check follows the click with no idle, so the pick must take effect within the click
        // itself.
        list.getChildAt(1).performClick();
        assertEquals("活力-激情红", SkinUpdateManager.getInstance().getCurrentSkin().showName);
    }
}
