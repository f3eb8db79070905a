/*
 * Drives the app's screens under Robolectric against the StandInServer rule: a logged-in main
 * screen, the 我的 tab, then settings and its password row lead to the wallet password screen. The
 * helper passwordScreen walks that path twice. On the first visit the test sets a password with
 * the SMS code. On the second visit it checks which action the screen now offers. Every check
 * waits through MainLooper.idleUntil, because the screens fill in their texts only after the
 * server answers.
 */
package com.velvirex.android.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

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
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet password, from the settings' password row: with none set the screen offers to set one;
 * set with the code sent to the user's phone, the screen opened again offers to change it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendingActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Clears the record of started screens first, so that each App.nextScreen call returns the
     * settings screen and then the password screen rather than one opened earlier. It returns only
     * once the masked account line has loaded, so callers get a screen whose data has arrived.
     */
    private static Activity passwordScreen(BBCaActivity main) throws Exception {
        MineScreens.forgetStartedScreens();
        MineScreens.click(MineScreens.mine(main).getView().findViewById(R.id.wf));
        Activity settings = App.nextScreen();
        MineScreens.click(settings.findViewById(R.id.tj1));
        Activity screen = App.nextScreen();
        View root = screen.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.texts(root).contains("当前账号：138****0001"), 100);
        return screen;
    }

    @Test
    public void aPasswordSetByCodeIsThenOfferedForChange() throws Exception {
        BBCaActivity main = MineScreens.loggedIn();
        Activity screen = passwordScreen(main);
        MainLooper.idleUntil(() -> App.texts(screen.getWindow().getDecorView()).contains("设置支付密码"), 100);
        assertTrue(App.texts(screen.getWindow().getDecorView()).toString(), App.texts(screen.getWindow().getDecorView()).contains("设置支付密码"));

        MineScreens.click(screen.findViewById(R.id.uzy));
        MineScreens.passCaptcha(screen);
        // The code field is filled only after the server has recorded a code issued to the number,
        // so the password is set with the code the server expects.
        MainLooper.idleUntil(() -> server.get().issuedCode("13800000001") != null, 100);
        MineScreens.type(screen, R.id.uz7, "135790");
        MineScreens.type(screen, R.id.uzh, "135790");
        MineScreens.type(screen, R.id.uze, server.get().issuedCode("13800000001"));
        MineScreens.click(screen.findViewById(R.id.uzd));
        MainLooper.idleUntil(screen::isFinishing, 100);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());

        MineScreens.backToMain();
        Activity again = passwordScreen(main);
        MainLooper.idleUntil(() -> App.texts(again.getWindow().getDecorView()).contains("修改支付密码"), 100);
        assertTrue(App.texts(again.getWindow().getDecorView()).toString(), App.texts(again.getWindow().getDecorView()).contains("修改支付密码"));
    }
}
