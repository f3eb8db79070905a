/*
 * Both tests grant overlay drawing through ShadowSettings before anything else, so
 * SuspensionWindow's bubble can show. The first test opens two articles through
 * SystemNotificationActivityTest.open, sends each into the window from its title bar, and checks
 * the card screen that the bubble opens. The second adds a match to SuspensionManager directly and
 * feeds updates into the card screen's SuspensionWindowDetailVM. It then watches the status line
 * switch between a countdown and the start time.
 */
package com.velvirex.android.common.manager.levitation.suspension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.velvirex.android.baselib.data.live.data.entity.MatchInfo;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.utils.JsonUtil;
import com.velvirex.android.ltty1.MainInformationFragmentTest;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.detail.SystemNotificationActivity;
import com.velvirex.android.ltty1.ui.detail.SystemNotificationActivityTest;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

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
        // Each pair is an article id and its title; waiting for the title ensures the article has
        // loaded before it is sent afloat.
        for (String[] news : new String[][] {{"301", "红队主场取胜"}, {"302", "东队加时惜败"}}) {
            SystemNotificationActivity article = SystemNotificationActivityTest.open(news[0]);
            View root = article.getWindow().getDecorView();
            MainLooper.idleUntil(() -> App.withText(root, news[1]) != null, 100);
            // Clicking R.id.ro0 sends the loaded article to the floating window.
            article.findViewById(R.id.ro0).performClick();
            assertTrue("the article closes once afloat", article.isFinishing());
        }

        // The bubble is the view of SuspensionWindow's single instance, the same one both articles
        // went into.
        View bubble = SuspensionWindow.getInstance().view;
        // The bubble turns visible on the main looper, so it is waited for before the click.
        MainLooper.idleUntil(() -> bubble.getVisibility() == View.VISIBLE, 10);
        bubble.performClick();
        Activity cards = App.nextScreen();
        List<String> shown = App.texts(cards.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("红队主场取胜", "东队加时惜败")));
        // A left edge of 0 for the second child of R.id.rj means it starts a new row instead of
        // sitting beside the first.
        assertEquals("the second card lies under the first", 0, ((ViewGroup) cards.findViewById(R.id.rj)).getChildAt(1).getLeft());
        // a tap on the card opens its article again
        MainInformationFragmentTest.tap(App.withText(cards.getWindow().getDecorView(), "红队主场取胜"));
        assertEquals(SystemNotificationActivity.class, App.nextScreen().getClass());
    }

    @Test
    public void aCountdownComesBackWhenAnUpdateMovesTheMatchIntoTheDay() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        App.mainScreen();
        // Constructor arguments go in as they stand (id 9001, two empty strings, 1, 0L); title,
        // status and start time are set afterwards.
        SuspensionData match = new SuspensionData("9001", "", "", 1, 0L);
        match.setTitle("红队 - 东队");
        match.setStatusType("1");
        // 3,600,000 ms is one hour ahead, well within the day, so the card is expected to count
        // down.
        match.setStartTime(System.currentTimeMillis() + 3_600_000L);
        SuspensionManager.getInstance().addData(match);
        View bubble = SuspensionWindow.getInstance().view;
        MainLooper.idleUntil(() -> bubble.getVisibility() == View.VISIBLE, 10);
        bubble.performClick();
        Activity cards = App.nextScreen();
        TextView status = ((ViewGroup) cards.findViewById(R.id.rj)).getChildAt(0).findViewById(R.id.z8);
        // Matches any text that ends in two-digit hours, minutes and seconds, for example a label
        // followed by 00:59:59.
        Pattern countdown = Pattern.compile(".*\\d\\d:\\d\\d:\\d\\d");
        MainLooper.idleUntil(() -> countdown.matcher(status.getText()).matches(), 10);
        assertTrue("a match an hour away counts down: " + status.getText(), countdown.matcher(status.getText()).matches());

        // match updates reach the screen as the view model's polls hand them on (the stand-in
        // server knows no match 9001, so its own answers change nothing); first the match is put
        // off by two days: no card is within the day, so the countdown stops
        LiveDataWrap<Map<String, MatchInfo>> updates =
                new ViewModelProvider((ViewModelStoreOwner) cards).get(SuspensionWindowDetailVM.class).matchLiveData;
        // 172,800,000 ms is 48 hours ahead.
        updates.setData(Map.of("9001", JsonUtil.fromJson("{\"matchId\":\"9001\",\"status\":\"1\",\"matchTime\":"
                + (System.currentTimeMillis() + 172_800_000L) + "}", MatchInfo.class)));
        // A condition that is never true makes idleUntil run the looper for its whole limit,
        // giving the update time to redraw the status.
        MainLooper.idleUntil(() -> false, 6);
        assertFalse("two days away shows the start time: " + status.getText(), countdown.matcher(status.getText()).matches());

        // then brought forward to two hours from now: it counts down again
        updates.setData(Map.of("9001", JsonUtil.fromJson("{\"matchId\":\"9001\",\"status\":\"1\",\"matchTime\":"
                + (System.currentTimeMillis() + 7_200_000L) + "}", MatchInfo.class)));
        MainLooper.idleUntil(() -> countdown.matcher(status.getText()).matches(), 10);
        assertTrue("two hours away counts down: " + status.getText(), countdown.matcher(status.getText()).matches());
    }
}
