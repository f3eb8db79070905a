package com.velvirex.android.user.ui.member.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.velvirex.android.user.ui.account.MineScreens;
import com.velvirex.android1.R;
import com.velvirex.android1.app.ui.main.BBCaActivity;

import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Membership, opened from the 我的 tab's level badge: the level centre shows the user's experience
 * and the privileges of the levels, with the tasks that earn more and those the user finished.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class MemChQActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theLevelCentreShowsTheUsersExperienceAndPrivileges() throws Exception {
        BBCaActivity main = MineScreens.loggedIn();
        MineScreens.forgetStartedScreens();
        MineScreens.click(main.findViewById(R.id.uck));
        Activity centre = App.nextScreen();
        View root = centre.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.texts(root).containsAll(List.of("150", "成长值 100", "专属标识", "完善资料")), 100);
        assertTrue(App.texts(root).toString(), App.texts(root).contains("150"));
        assertTrue(App.texts(root).contains("成长值 100"));
        assertTrue(App.texts(root).contains("专属标识"));
        // and the experience tasks still open to the user
        assertTrue(App.texts(root).contains("完善资料"));
        // and those finished: the new user's task that the main screen reported at the login
        MainLooper.idleUntil(() -> App.texts(root).contains("新用户登录"), 100);
        assertTrue(App.texts(root).toString(), App.texts(root).contains("新用户登录"));
        // 任务历史 opens the finished tasks
        MineScreens.click(App.withText(root, "任务历史"));
        View history = App.nextScreen().getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.texts(history).contains("新用户登录"), 100);
        assertTrue(App.texts(history).toString(), App.texts(history).contains("新用户登录"));
    }
}
