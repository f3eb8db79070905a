/*
 * Walks the forgot-password flow through the real login and reset screens against the
 * StandInServer rule, then logs out and logs in again with the new password. The first test checks
 * the login screen's labels and agreement row. It then moves the reset screen from its code step
 * to its new-password step, and ends with a password login whose nickname comes from the server.
 * The second test types a code that cannot match the issued one. It checks that the reset screen
 * keeps its code step and shows the server's message. Both tests read the issued code from the
 * server, not from the screen.
 */
package com.velvirex.android.user.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velvirex.android.common.manager.LoginManager;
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

/**
 * Forgot password, from the login screen's link: a code sent to the number (past the captcha) opens
 * the new-password step, the new password replaces the old one and logs the user in, and it is the
 * password the login screen takes afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void aResetPasswordIsTheOneTheNextLoginTakes() throws Exception {
        BBCaActivity main = MineScreens.mineTab();
        Activity login = MineScreens.loginScreen(main);
        // the screen names its parts; the Huawei sign-in is for its channel only
        List<String> shown = App.texts(login.getWindow().getDecorView());
        // Both checks share one assertion, and its message is the list of every text on the
        // screen, so a failure shows what was displayed.
        assertTrue(shown.toString(), shown.containsAll(List.of("验证码登录", "密码登录", "获取验证码", "登录", "《用户协议》")) && !login.findViewById(R.id.unp).isShown());
        MineScreens.click(login.findViewById(R.id.er));
        assertTrue("a tap on the agreement row ticks its box", ((CheckBox) login.findViewById(R.id.e1)).isChecked());
        MineScreens.click(App.withText(login.getWindow().getDecorView(), "忘记密码"));
        Activity reset = App.nextScreen();
        assertEquals("请输入手机号 请输入验证码 获取验证码 下一步 请输入新密码 请再次输入新密码 确认修改", MineScreens.labels(reset, R.id.r18, R.id.r15, R.id.tud, R.id.tjx, R.id.tj5, R.id.tj9, R.id.tj0));
        MineScreens.type(reset, R.id.r18, "13800000001");
        MineScreens.click(reset.findViewById(R.id.tud));
        MineScreens.passCaptcha(reset);
        // The code is read only after the server has recorded one for the number, so the typed
        // code is the one the server issued.
        MainLooper.idleUntil(() -> server.get().issuedCode("13800000001") != null, 100);
        MineScreens.type(reset, R.id.r15, server.get().issuedCode("13800000001"));
        MineScreens.click(reset.findViewById(R.id.tjx));
        // the code step (layout tj8) gives way to the new-password step once the code is taken
        MainLooper.idleUntil(() -> !reset.findViewById(R.id.tj8).isShown(), 100);
        assertTrue("the new-password step shows in place of the code step", reset.findViewById(R.id.tj5).isShown() && !reset.findViewById(R.id.r18).isShown());

        MineScreens.type(reset, R.id.tj5, "newpass2");
        MineScreens.type(reset, R.id.tj9, "newpass2");
        MineScreens.click(reset.findViewById(R.id.tj0));
        MainLooper.idleUntil(reset::isFinishing, 100);
        assertTrue("the reset screen stays open", reset.isFinishing());
        assertTrue(LoginManager.isLogin());

        // Logging out drops the session the reset created, so the login that follows has to
        // succeed on the new password alone.
        new LoginHelper().logout();
        MineScreens.logInByPassword(MineScreens.loginScreen(main), "13800000001", "newpass2");
        assertEquals("测试用户", LoginManager.getUserInfo().getNickName());
    }

    @Test
    public void aWrongCodeKeepsTheResetAtItsCodeStepWithTheServersMessage() throws Exception {
        Activity login = MineScreens.loginScreen(MineScreens.mineTab());
        MineScreens.click(login.findViewById(R.id.tjf));
        Activity reset = App.nextScreen();
        MineScreens.type(reset, R.id.r18, "13800000001");
        MineScreens.click(reset.findViewById(R.id.tud));
        MineScreens.passCaptcha(reset);
        MainLooper.idleUntil(() -> server.get().issuedCode("13800000001") != null, 100);
        // Types a code that cannot match the issued one: if the server issued 000000 the test
        // types 111111, otherwise it types 000000.
        MineScreens.type(reset, R.id.r15, "000000".equals(server.get().issuedCode("13800000001")) ? "111111" : "000000");
        MineScreens.click(reset.findViewById(R.id.tjx));
        TextView message = reset.findViewById(R.id.tit);
        // The error label starts empty, so any text in it means the server's reply has been shown.
        MainLooper.idleUntil(() -> message.getText().length() > 0, 100);

        assertEquals("wrong verification code", message.getText().toString());
        assertTrue(reset.findViewById(R.id.tj8).isShown());
        assertFalse(LoginManager.isLogin());
    }
}
