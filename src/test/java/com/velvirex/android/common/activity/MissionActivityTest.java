/*
 * Walks one signed-in session. MineScreens.loggedIn brings up the main screen, and the day's first
 * login opens MissionActivity with a check-in dialog. fromGrid then taps entries in the 我的 tab's
 * grid to reach the activity centre and the wealth-level screen. fromGrid climbs from an entry's
 * text to the nearest view with a click listener, clears recorded starts, clicks, and returns the
 * screen that opens.
 */
package com.velvirex.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.baselib.web.WebActivity;
import com.velvirex.android.user.ui.account.MineScreens;
import com.velvirex.android1.R;
import com.velvirex.android1.app.ui.main.BBCaActivity;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Missions and levels: the day's first login checks the user in and shows the check-in with the
 * day's tasks; from the 我的 tab's grid, the activity centre lists the activities (a tap opens one,
 * signed in) and the wealth-level entry shows the user's anchor level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MissionActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    private static Activity fromGrid(BBCaActivity main, String entry) throws Exception {
        View v = App.withText(MineScreens.mine(main).getView(), entry);
        // The climb stops at the first view, the text itself included, that has a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        // Starts recorded before the click are dropped, so nextScreen returns the screen this
        // click opens.
        MineScreens.forgetStartedScreens();
        MineScreens.click(v);
        return App.nextScreen();
    }

    @Test
    public void theCheckInTheActivitiesAndTheLevelShow() throws Exception {
        BBCaActivity main = MineScreens.loggedIn();
        // Waits for the MissionActivity the login opens before the check-in dialog is read.
        App.nextScreen(MissionActivity.class);
        Dialog checkIn = ShadowDialog.getLatestDialog();
        // The server data gives 10 points for the check-in and 2 tasks for the day.
        assertTrue(App.texts(checkIn.getWindow().getDecorView()).toString(), App.texts(checkIn.getWindow().getDecorView()).contains("签到成功 +10积分"));
        assertTrue(App.texts(checkIn.getWindow().getDecorView()).contains("今日任务 2 项"));

        Activity centre = fromGrid(main, "活动中心");
        RecyclerView list = centre.findViewById(R.id.tjm);
        // Rows are bound after the list loads, so the child count is polled; the server data holds
        // two activities.
        MainLooper.idleUntil(() -> list.getChildCount() == 2, 100);
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The extras carry the activity's address with a token query, which shows it was opened
        // signed in.
        assertTrue(web.getExtras().toString(), web.getExtras().toString().contains("http://127.0.0.1/activity/weekend?token="));

        // Returning to the main screen first means the 我的 tab's view is the one searched again for
        // the next entry.
        MineScreens.backToMain();
        Activity level = fromGrid(main, "财富等级");
        View root = level.getWindow().getDecorView();
        // V0 is the level the server data gives the signed-in user.
        MainLooper.idleUntil(() -> App.texts(root).contains("V0"), 100);
        assertTrue(App.texts(root).toString(), App.texts(root).contains("V0"));
        assertTrue(App.texts(root).contains("财富等级"));
    }
}
