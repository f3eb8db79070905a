/*
 * Tests account cancellation: cancelWith opens the non-anchor profile, goes to its cancel row,
 * gets a code past the captcha, types either that code or a given one, and confirms the dialog.
 * The first test passes the issued code, waits for LoginManager to report logged out, then logs in
 * with the old phone and password and expects refusal. The second passes a different code and
 * expects a toast with the login kept. LoginManager.isLogin is the state both tests read after
 * cancelWith returns.
 */
package com.velvirex.android.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.user.ui.account.MineScreens;
import com.velvirex.android1.R;
import com.velvirex.android1.app.ui.main.BBCaActivity;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Cancelling the account, from the profile's cancel row: the code sent to the user's phone, typed and
 * confirmed, closes the account; the user is logged out and the old login is refused. A wrong code
 * is refused and leaves the user logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatActivityTest {

    /**
     * A new server per test method, since JUnit builds a new test instance for each.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    /** The profile's cancel row, its code sent past the captcha, CODE typed and confirmed. */
    private Activity cancelWith(String code) throws Exception {
        // as the profile page's edit button opens the profile, for a user who is no anchor
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SBasketBSActivity.class);
        intent.putExtra("isAnchor", false);
        SBasketBSActivity profile = Robolectric.buildActivity(SBasketBSActivity.class, intent).setup().get();
        // Clears the record of started screens so App.nextScreen() after the click returns the
        // cancel screen and not one started earlier.
        MineScreens.forgetStartedScreens();
        MineScreens.click(profile.findViewById(R.id.tu5));
        Activity cancel = App.nextScreen();
        // The cancel screen shows the logged-in phone split as +86 138 0000 0001, the number the
        // code is later issued for.
        assertTrue(App.texts(cancel.getWindow().getDecorView()).contains("+86 138 0000 0001"));

        MineScreens.click(cancel.findViewById(R.id.tud));
        // The code is requested only after the captcha step, so the wait below polls the server
        // until it has issued one for that number.
        MineScreens.passCaptcha(cancel);
        MainLooper.idleUntil(() -> server.get().issuedCode("13800000001") != null, 100);
        // A null code means type what the server issued; any other string, such as "000000", is
        // typed as given.
        MineScreens.type(cancel, R.id.r15, code == null ? server.get().issuedCode("13800000001") : code);
        MineScreens.click(cancel.findViewById(R.id.tub));
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(App.texts(sure.getWindow().getDecorView()).contains("确定注销账号吗？"));
        // lj is the dialog's confirming button; the cancellation request goes out on this click,
        // and callers check its result.
        sure.findViewById(R.id.lj).performClick();
        return cancel;
    }

    @Test
    public void aCancelledAccountIsLoggedOutAndItsLoginRefused() throws Exception {
        BBCaActivity main = MineScreens.loggedIn();
        cancelWith(null);
        MainLooper.idleUntil(() -> !LoginManager.isLogin(), 100);
        assertFalse(LoginManager.isLogin());

        // The login screen is reached from the main screen, so the cancel and profile screens are
        // left first.
        MineScreens.backToMain();
        Activity login = MineScreens.loginScreen(main);
        MineScreens.click(login.findViewById(R.id.tj7));
        MineScreens.type(login, R.id.r18, "13800000001");
        MineScreens.type(login, R.id.tj5, "secret1");
        ((CheckBox) login.findViewById(R.id.e1)).setChecked(true);
        // The e1 checkbox is ticked just before this tap, then the old number and password are
        // submitted.
        MineScreens.click(login.findViewById(R.id.tjd));
        MineScreens.passCaptcha(login);
        // The refusal shows on the login screen itself, which stays open and leaves the user
        // logged out, as the next lines check.
        MainLooper.idleUntil(() -> App.texts(login.getWindow().getDecorView()).contains("wrong user name or password"), 100);
        assertTrue(App.texts(login.getWindow().getDecorView()).toString(), App.texts(login.getWindow().getDecorView()).contains("wrong user name or password"));
        assertFalse(login.isFinishing());
        assertFalse(LoginManager.isLogin());
    }

    @Test
    public void aWrongCodeLeavesTheAccountOpen() throws Exception {
        MineScreens.loggedIn();
        // "000000" is typed in place of the issued code.
        cancelWith("000000");
        // A refused code shows only as a toast, so the wait polls the latest toast's text.
        MainLooper.idleUntil(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()), 100);
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        assertTrue(LoginManager.isLogin());
    }
}
