package com.velvirex.android.common.manager.levitation.suspension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velvirex.android.ltty1.MainInformationFragmentTest;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.detail.SystemNotificationActivity;
import com.velvirex.android.ltty1.ui.detail.SystemNotificationActivityTest;

import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/**
 * Floating cards: articles put into the floating window from their title bar show as cards,
 * one under the other, on the card screen that the window's bubble opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PubArtActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void anArticlePutAfloatShowsOnTheCardScreen() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        App.mainScreen();
        for (String[] news : new String[][] {{"301", "红队主场取胜"}, {"302", "东队加时惜败"}}) {
            SystemNotificationActivity article = SystemNotificationActivityTest.open(news[0]);
            View root = article.getWindow().getDecorView();
            MainLooper.idleUntil(() -> App.withText(root, news[1]) != null, 100);
            article.findViewById(R.id.ro0).performClick();
            assertTrue("the article closes once afloat", article.isFinishing());
        }

        View bubble = SuspensionWindow.getInstance().view;
        MainLooper.idleUntil(() -> bubble.getVisibility() == View.VISIBLE, 10);
        bubble.performClick();
        Activity cards = App.nextScreen();
        List<String> shown = App.texts(cards.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("红队主场取胜", "东队加时惜败")));
        assertEquals("the second card lies under the first", 0, ((ViewGroup) cards.findViewById(R.id.rj)).getChildAt(1).getLeft());
        // a tap on the card opens its article again
        MainInformationFragmentTest.tap(App.withText(cards.getWindow().getDecorView(), "红队主场取胜"));
        assertEquals(SystemNotificationActivity.class, App.nextScreen().getClass());
    }
}
