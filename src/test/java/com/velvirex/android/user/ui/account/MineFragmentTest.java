package com.velvirex.android.user.ui.account;

import static org.junit.Assert.assertTrue;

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
 * The 我的 tab: after a login from its own login screen it shows the user's nickname, balance and
 * unread message count from the server's data.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void afterALoginTheTabShowsTheUsersData() throws Exception {
        BBCaActivity main = MineScreens.loggedIn();
        MainLooper.idleUntil(() -> App.texts(MineScreens.mine(main).getView()).containsAll(List.of("7", "88.5个")), 100);
        List<String> shown = App.texts(MineScreens.mine(main).getView());
        assertTrue(shown.toString(), shown.contains("测试用户"));
        assertTrue(shown.toString(), shown.contains("88.5个"));
        assertTrue(shown.toString(), shown.contains("7"));
    }
}
