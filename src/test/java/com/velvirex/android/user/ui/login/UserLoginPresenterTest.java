/*
 * Tests the login presenter both directly and through the login screen, against a LocalServer that
 * serves the sample data directory. startServer points the app at that server, loads the endpoint
 * words from menu.json and logs out any previous user. It, await and logIn are public and static
 * so the register and follow tests reuse them. Presenter calls publish their answers into
 * LiveDataWrap fields, which await polls on the main looper. setUp starts a fresh server for each
 * test and tearDown stops it.
 */
package com.velvirex.android.user.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.AndroidSpUtils;
import com.velvirex.android.common.utils.dpt.WordsRepository;
import com.velvirex.android.user.service.UserHttpApi;
import com.velvirex.android.user.ui.account.MineScreens;
import com.velvirex.android.user.ui.account.activity.ThHActivity;
import com.velvirex.android1.R;
import com.velvirex.android1.app.ui.main.BBCaActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import host.App;
import host.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/**
 * Logging in by password and by SMS code (the login screen opened from the 我的 tab, and its
 * presenter): the server's user comes back with a session token;
 * once stored, the token and uid go with later calls (the logged-in user's info); a refused login
 * keeps the user logged out and hands the typed values back with the server's code; logout drops
 * the session.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginPresenterTest {

    /**
     * Directory the LocalServer answers from, and the place menu.json is read from for the
     * endpoint words.
     */
    static final String SAMPLE = "src/test/resources/server-data/sample";

    private LocalServer server;
    private UserLoginPresenter presenter;

    /** The server's words (endpoint paths) as a start before this one stored them. */
    public static LocalServer startServer() throws Exception {
        LocalServer server = LocalServer.start(Paths.get(SAMPLE), LocalServer.DEFAULT_PORT);
        AndroidSpUtils.putString("NEW_DOMAIN", "{\"domain\":\"" + server.domain() + "\"}");
        String menu = new String(Files.readAllBytes(Paths.get(SAMPLE, "menu.json")), "UTF-8");
        // Only the words member of menu.json is passed on, serialised back to a JSON string. The
        // two reloads after it run once the words are set, so the string constants and the user
        // API's endpoint strings are rebuilt from them.
        WordsRepository.setWords(JsonParser.parseString(menu).getAsJsonObject().get("words").toString());
        StringChartConstant.reloadStrings();
        UserHttpApi.reloadWordStrings();
        // Clears any user a previous test stored, so every test starts logged out.
        LoginManager.logout();
        return server;
    }

    /**
     * Polls until the LiveDataWrap holds a value, fails with "no answer" if none arrives, and
     * returns only its data. A refused call still yields a value whose data is null, which is why
     * callers can assert null and then read the error code from the same value.
     */
    public static <T> T await(LiveDataWrap<T> live) throws InterruptedException {
        MainLooper.idleUntil(() -> live.getValue() != null, 100);
        assertNotNull("no answer", live.getValue());
        return live.getValue().getData();
    }

    /** Logs the sample user in by password and stores it, as the login screen does. */
    public static UserInfo logIn() throws Exception {
        UserLoginPresenter presenter = new UserLoginPresenter(RuntimeEnvironment.getApplication());
        presenter.loginByPassword("13800000001", "secret1", "86");
        UserInfo user = await(presenter.usernameLoginResult);
        // Saving is what makes the session active; isLogin and the Authorization header follow the
        // stored user, as the password test checks.
        LoginManager.saveUserInfo(user);
        return user;
    }

    @Before
    public void setUp() throws Exception {
        server = startServer();
        presenter = new UserLoginPresenter(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPasswordLoginGivesTheUserWithASessionThatLaterCallsCarry() throws Exception {
        presenter.loginByPassword("13800000001", "secret1", "86");
        UserInfo user = await(presenter.usernameLoginResult);
        // The message is the LiveData's whole value, so a refused login shows the server's answer.
        assertNotNull(presenter.usernameLoginResult.getValue().toString(), user);
        assertEquals(Long.valueOf(1), user.getUid());
        assertFalse(user.getToken().isEmpty());

        // stored as the login screen does; the user's info is then asked for under that uid and token
        LoginManager.saveUserInfo(user);
        assertTrue(LoginManager.isLogin());
        // Before a user is saved, the header holds the Basic value instead, as the refused-login
        // test checks.
        assertEquals("Bearer " + user.getToken(), BaseHttpApi.getHeadMap().get("Authorization"));
        presenter.fetchUserInfo();
        UserInfo info = await(presenter.userInfoResult);
        assertNotNull(presenter.userInfoResult.getValue().toString(), info);
        assertEquals("测试用户", info.getNickName());
        // the fetched info (no token) replaces the stored user, as the login screen does; the session stays
        LoginManager.saveUserInfo(info);
        assertEquals("Bearer " + user.getToken(), BaseHttpApi.getHeadMap().get("Authorization"));
    }

    @Test
    public void anSmsCodeLogsANumberInWithoutItsTrunkZero() throws Exception {
        // The number goes in with a leading 0, yet the server records the code under 13800000002,
        // so the trunk zero is dropped on the way to the server.
        presenter.sendAuthCode("013800000002", "86");
        await(presenter.authCodeResult);
        assertTrue(presenter.authCodeResult.getValue().isSuccessed());
        String code = server.issuedCode("13800000002");
        assertNotNull(code);

        // The same leading-zero number is used to log in, and the returned user name comes back
        // without the zero.
        presenter.loginWithParams("013800000002", code, "86", null, "");
        UserInfo user = await(presenter.loginResult);
        assertNotNull(presenter.loginResult.getValue().toString(), user);
        assertEquals("13800000002", user.getUserName());
        assertFalse(user.getToken().isEmpty());
    }

    /** From the 我的 tab: the login screen's code tab, a code sent past the captcha, then the code typed. */
    private Activity codeSentOnTheLoginScreen(BBCaActivity main, String phone) throws Exception {
        Activity login = MineScreens.loginScreen(main);
        MineScreens.type(login, R.id.r18, phone);
        MineScreens.click(login.findViewById(R.id.tud));
        MineScreens.passCaptcha(login);
        // Callers get the screen with a code already issued for the phone and the agreement box
        // ticked; they only type the code and tap login.
        MainLooper.idleUntil(() -> server.issuedCode(phone) != null, 100);
        ((CheckBox) login.findViewById(R.id.e1)).setChecked(true);
        return login;
    }

    @Test
    public void aCodeFromTheLoginScreenLogsANewNumberInAndTheTabShowsIt() throws Exception {
        BBCaActivity main = MineScreens.mineTab();
        Activity login = codeSentOnTheLoginScreen(main, "13800000005");
        MineScreens.type(login, R.id.r15, server.issuedCode("13800000005"));
        MineScreens.click(login.findViewById(R.id.tjd));
        // a new number: the set-password screen opens (isRes "1"); skipped, the tab shows the new user
        Activity setPassword = App.nextScreen(ThHActivity.class);
        assertTrue(App.texts(setPassword.getWindow().getDecorView()).contains("设置密码"));
        assertEquals("13800000005", LoginManager.getUserInfo().getUserName());
        MineScreens.click(setPassword.findViewById(R.id.t7o));
        MainLooper.idleUntil(setPassword::isFinishing, 100);
        MineScreens.backToMain();
        MainLooper.idleUntil(() -> App.texts(MineScreens.mine(main).getView()).contains("0个"), 100);
        assertTrue(App.texts(MineScreens.mine(main).getView()).toString(), App.texts(MineScreens.mine(main).getView()).contains("0个"));
    }

    @Test
    public void aWrongCodeOnTheLoginScreenIsRefusedWithTheServersMessage() throws Exception {
        Activity login = codeSentOnTheLoginScreen(MineScreens.mineTab(), "13800000001");
        // Cannot match the issued code: if the server issued 000000, the test types 111111.
        MineScreens.type(login, R.id.r15, "000000".equals(server.issuedCode("13800000001")) ? "111111" : "000000");
        MineScreens.click(login.findViewById(R.id.tjd));
        TextView error = login.findViewById(R.id.tit);
        MainLooper.idleUntil(() -> error.getText().length() > 0, 100);

        assertEquals("wrong verification code", error.getText().toString());
        // The screen stays open and the user stays logged out, so a refused code changes no stored
        // state.
        assertFalse(login.isFinishing());
        assertFalse(LoginManager.isLogin());
    }

    @Test
    public void refusedLoginsKeepTheUserLoggedOutAndHandTheTypedValuesBack() throws Exception {
        presenter.loginByPassword("13800000001", "wrong1", "86");
        // await gives null data for a refusal; the error code and the tag holding the typed values
        // are then read from the same LiveData value.
        assertEquals(null, await(presenter.usernameLoginResult));
        assertEquals(1001, presenter.usernameLoginResult.getValue().getErrorCode());
        // The tag is a map keyed by the presenter's own key fields, so the typed username and
        // password can be looked up in it.
        Map<?, ?> tag = (Map<?, ?>) presenter.usernameLoginResult.getValue().getTag();
        assertEquals("13800000001", tag.get(presenter.keyUsername));
        assertEquals("wrong1", tag.get(presenter.keyPassword));

        presenter.loginWithParams("13800000001", "000000", "86", null, "");
        assertEquals(null, await(presenter.loginResult));
        assertEquals(1002, presenter.loginResult.getValue().getErrorCode());
        assertEquals("13800000001", ((Map<?, ?>) presenter.loginResult.getValue().getTag()).get(presenter.keyPhoneNum));

        assertFalse(LoginManager.isLogin());
        // With no stored user the Authorization header holds the fixed Basic value, the same value
        // logout restores.
        assertEquals("Basic YXBwOmFwcA==", BaseHttpApi.getHeadMap().get("Authorization"));
    }

    @Test
    public void logoutDropsTheStoredUserAndItsSession() throws Exception {
        logIn();
        assertTrue(LoginManager.isLogin());

        // The checks below show that LoginHelper's logout clears the uid, the token and the header
        // together.
        new LoginHelper().logout();

        assertFalse(LoginManager.isLogin());
        assertEquals(0, LoginManager.getUid2());
        assertEquals("", LoginManager.getToken());
        assertEquals("Basic YXBwOmFwcA==", BaseHttpApi.getHeadMap().get("Authorization"));
    }
}
