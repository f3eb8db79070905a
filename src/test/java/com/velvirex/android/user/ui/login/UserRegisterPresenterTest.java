/*
 * Tests registration through the register presenter and through TagSActivity. Both run against the
 * LocalServer set up by UserLoginPresenterTest.startServer, and answers are read with that class's
 * await helper. On the presenter path the order is fixed: sendAuthCode issues the SMS code,
 * requestRegisterToken trades the code for a UserTk ticket, and register takes the ticket with a
 * password and nickname. The screen test drives the same flow from the phone step to the
 * nickname-and-password step, then checks the stored user. A code that differs from the issued one
 * yields null data and an error code instead of a ticket.
 */
package com.velvirex.android.user.ui.login;

import static com.velvirex.android.user.ui.login.UserLoginPresenterTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.user.data.UserTk;
import com.velvirex.android.user.ui.account.MineScreens;
import com.velvirex.android1.R;

import host.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/**
 * Registering a phone number: the SMS code buys a registration ticket, and the ticket with a
 * password and nickname registers and logs in the new user; a wrong code gets no ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRegisterPresenterTest {

    private LocalServer server;
    private UserRegisterPresenter presenter;

    @Before
    public void setUp() throws Exception {
        server = UserLoginPresenterTest.startServer();
        presenter = new UserRegisterPresenter(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aCodeThenPasswordAndNicknameRegisterANewUser() throws Exception {
        presenter.sendAuthCode("13800000009", "86");
        // Waiting for the code answer means the server has issued a code before issuedCode is read
        // for the ticket request.
        await(presenter.authCodeResult);
        presenter.requestRegisterToken("13800000009", server.issuedCode("13800000009"), "86");
        UserTk tk = await(presenter.registerTokenResult);
        assertNotNull(presenter.registerTokenResult.getValue().toString(), tk);

        // as the register screen calls it: phone, password, ticket, nickname
        presenter.register("13800000009", "secret9", tk.getRegistTk(), "新人");
        UserInfo user = await(presenter.registerResult);
        assertNotNull(presenter.registerResult.getValue().toString(), user);
        assertEquals("新人", user.getNickName());
        assertEquals("13800000009", user.getMobile());
        assertFalse(user.getToken().isEmpty());
    }

    @Test
    public void theRegisterScreenTakesACodeThenNicknameAndPasswordAndLogsTheNewUserIn() throws Exception {
        // The register screen is built directly with Robolectric after the 我的 tab is opened, not
        // reached through the login screen.
        MineScreens.mineTab();
        TagSActivity screen = Robolectric.buildActivity(TagSActivity.class).setup().get();
        assertEquals("请输入手机号 请输入验证码 获取验证码 下一步 请输入昵称 请设置密码（6-16位字母和数字） 注册", MineScreens.labels(screen, R.id.r18, R.id.r15, R.id.tud, R.id.tbr, R.id.tb1, R.id.tj5, R.id.tyc));
        MineScreens.type(screen, R.id.r18, "13800000009");
        MineScreens.click(screen.findViewById(R.id.tud));
        // Unlike the login screens, this test passes no captcha before it waits for the issued
        // code.
        MainLooper.idleUntil(() -> server.issuedCode("13800000009") != null, 100);
        MineScreens.type(screen, R.id.r15, server.issuedCode("13800000009"));
        ((CheckBox) screen.findViewById(R.id.e1)).setChecked(true);
        MineScreens.click(screen.findViewById(R.id.tbr));
        View nickname = screen.findViewById(R.id.tb1);
        // The nickname step may show only after the server has answered, so the test waits for the
        // nickname field instead of checking at once.
        MainLooper.idleUntil(nickname::isShown, 100);
        assertTrue("the nickname step is not shown", nickname.isShown());
        assertFalse("the phone step stays shown", screen.findViewById(R.id.r18).isShown());

        MineScreens.type(screen, R.id.tb1, "新人");
        MineScreens.type(screen, R.id.tj5, "secret9");
        MineScreens.click(screen.findViewById(R.id.tyc));
        MainLooper.idleUntil(screen::isFinishing, 100);

        assertTrue(screen.isFinishing());
        assertEquals("新人", LoginManager.getUserInfo().getNickName());
        assertEquals("13800000009", LoginManager.getUserInfo().getMobile());
    }

    @Test
    public void aWrongCodeGetsNoTicket() throws Exception {
        presenter.sendAuthCode("13800000009", "86");
        await(presenter.authCodeResult);
        // Cannot match the issued code: if the server issued 000000 the test sends 111111,
        // otherwise 000000.
        presenter.requestRegisterToken("13800000009", "000000".equals(server.issuedCode("13800000009")) ? "111111" : "000000", "86");
        assertNull(await(presenter.registerTokenResult));
        assertEquals(1002, presenter.registerTokenResult.getValue().getErrorCode());
    }
}
