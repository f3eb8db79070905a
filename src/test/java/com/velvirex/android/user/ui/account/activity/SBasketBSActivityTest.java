package com.velvirex.android.user.ui.account.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.velvirex.android.user.ui.account.MineScreens;
import com.velvirex.android.user.ui.login.UserLoginPresenter;
import com.velvirex.android.user.ui.login.UserLoginPresenterTest;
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

/**
 * Edit profile: the nickname row opens the nickname screen with the user (handed on as the caller
 * puts it), a new nickname is saved on the server and shown on the profile and on the 我的 tab; a phone
 * changed by a code sent to the new number is the one the next login takes.
 */
@RunWith(RobolectricTestRunner.class)
public class SBasketBSActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** The profile page as its edit button opens it, for a user who is no anchor. */
    private static SBasketBSActivity profile() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SBasketBSActivity.class);
        intent.putExtra("isAnchor", false);
        intent.putExtra("anchorId", (String) null);
        intent.putExtra("roomDesc", (String) null);
        return Robolectric.buildActivity(SBasketBSActivity.class, intent).setup().get();
    }

    @Test
    public void aNewNicknameIsSavedAndShown() throws Exception {
        BBCaActivity main = MineScreens.loggedIn();
        SBasketBSActivity profile = profile();
        MineScreens.click(profile.findViewById(R.id.tu4));
        Activity nickname = App.nextScreen();
        assertTrue(App.texts(nickname.getWindow().getDecorView()).toString(), App.texts(nickname.getWindow().getDecorView()).contains("测试用户"));

        MineScreens.type(nickname, R.id.t7r, "新昵称");
        MineScreens.click(nickname.findViewById(R.id.tub));
        MainLooper.idleUntil(nickname::isFinishing, 100);
        assertTrue(nickname.isFinishing());
        assertTrue(App.texts(profile.getWindow().getDecorView()).contains("新昵称"));

        // the tab shows the nickname it fetches again from the server when it comes back
        MineScreens.backToMain();
        MainLooper.idleUntil(() -> App.texts(MineScreens.mine(main).getView()).contains("新昵称"), 100);
        assertTrue(App.texts(MineScreens.mine(main).getView()).contains("新昵称"));
    }

    @Test
    public void aChangedPhoneIsTheNumberTheNextLoginTakes() throws Exception {
        MineScreens.loggedIn();
        SBasketBSActivity profile = profile();
        MineScreens.click(profile.findViewById(R.id.tu8));
        Activity change = App.nextScreen();
        MineScreens.type(change, R.id.t72, "13800000007");
        MineScreens.click(change.findViewById(R.id.tud));
        MineScreens.passCaptcha(change);
        MainLooper.idleUntil(() -> server.get().issuedCode("13800000007") != null, 100);
        MineScreens.type(change, R.id.r15, server.get().issuedCode("13800000007"));
        MineScreens.click(change.findViewById(R.id.tub));
        MainLooper.idleUntil(change::isFinishing, 100);
        assertTrue(change.isFinishing());

        UserLoginPresenter newNumber = new UserLoginPresenter(RuntimeEnvironment.getApplication());
        newNumber.loginByPassword("13800000007", "secret1", "86");
        assertNotNull(UserLoginPresenterTest.await(newNumber.usernameLoginResult));
        UserLoginPresenter oldNumber = new UserLoginPresenter(RuntimeEnvironment.getApplication());
        oldNumber.loginByPassword("13800000001", "secret1", "86");
        assertNull(UserLoginPresenterTest.await(oldNumber.usernameLoginResult));
    }
}
