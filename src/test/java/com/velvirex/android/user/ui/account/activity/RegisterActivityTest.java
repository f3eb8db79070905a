/*
 * Tests the settings screen reached by settings(main), which taps the gear on the 我的 tab and
 * returns the screen started. The cache test writes a 4096-byte file into the cache folder before
 * opening settings and follows the size text through a confirmed clear and a second tap. The rows
 * test taps three rows on the same settings activity and reads the screen each one starts. The
 * logout test confirms the dialog and checks LoginManager and the 我的 tab. Each confirmation clicks
 * the lj button of the latest dialog.
 */
package com.velvirex.android.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.velvirex.android.baselib.utils.StorageUtil;
import com.velvirex.android.baselib.web.WebActivityTest;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.user.ui.account.MineScreens;
import com.velvirex.android1.R;
import com.velvirex.android1.app.ui.main.BBCaActivity;

import java.io.File;
import java.nio.file.Files;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings, opened from the 我的 tab's gear: its rows open the about page (with the service contact
 * the server gives), the personal-information list (its page on the static domain the server's words
 * give, served from the data folder), the wallet password; the cache shows its size, is cleared after
 * a confirm, and an empty one says so; logging out leaves the 我的 tab logged out.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * A new server for each test method.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Clears started screens first so App.nextScreen() returns the settings screen the gear opens.
     */
    private static Activity settings(BBCaActivity main) throws Exception {
        MineScreens.forgetStartedScreens();
        // wf is looked up in the 我的 fragment's own view rather than the whole main activity.
        MineScreens.click(MineScreens.mine(main).getView().findViewById(R.id.wf));
        return App.nextScreen();
    }

    @Test
    public void theCacheIsShownAndCleared() throws Exception {
        BBCaActivity main = MineScreens.loggedIn();
        // 4096 zero bytes written before settings opens, so the shown size has data to count and
        // reads in KB.
        Files.write(new File(StorageUtil.getInstance().getCachePath(), "pic.cache").toPath(), new byte[4096]);
        Activity settings = settings(main);
        TextView size = settings.findViewById(R.id.tjg);
        // Only the unit suffix is awaited and asserted, not the number.
        MainLooper.idleUntil(() -> size.getText().toString().endsWith("KB"), 100);
        assertTrue(size.getText().toString(), size.getText().toString().endsWith("KB"));
        MineScreens.click(settings.findViewById(R.id.tjl));
        ShadowDialog.getLatestDialog().findViewById(R.id.lj).performClick();
        // After clearing, the text becomes exactly "0.00K", a different suffix from the KB shown
        // before.
        MainLooper.idleUntil(() -> "0.00K".contentEquals(size.getText()), 100);
        assertEquals("0.00K", size.getText().toString());
        assertEquals("缓存已清空", ShadowToast.getTextOfLatestToast());
        // nothing left to clear: no dialog, a word that says so
        ShadowToast.reset();
        MineScreens.click(settings.findViewById(R.id.tjl));
        assertEquals("缓存已清空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRowsOpenTheirPages() throws Exception {
        Activity settings = settings(MineScreens.loggedIn());

        // Cleared again so the about screen, not the settings screen already returned, comes back
        // from App.nextScreen().
        MineScreens.forgetStartedScreens();
        MineScreens.click(settings.findViewById(R.id.tjw));
        Activity about = App.nextScreen();
        View root = about.getWindow().getDecorView();
        // Both strings come from the server's words for the about page, so the wait covers their
        // load.
        MainLooper.idleUntil(() -> App.texts(root).contains("10001") && App.texts(root).contains("工作日 9:00-18:00 在线"), 100);
        assertTrue(App.texts(root).toString(), App.texts(root).contains("10001"));
        assertTrue(App.texts(root).toString(), App.texts(root).contains("工作日 9:00-18:00 在线"));

        // The later rows are clicked on the settings activity still held, without going back; each
        // App.nextScreen() reads the screen that click started.
        MineScreens.click(settings.findViewById(R.id.tjp));
        View info = App.nextScreen().getWindow().getDecorView();
        assertTrue(App.texts(info).contains("个人信息收集清单"));
        // The web view and its loaded URL may both be missing at first, so the wait needs both
        // before the URL is compared with the server's domain plus the page path.
        MainLooper.idleUntil(() -> WebActivityTest.webView(info) != null && shadowOf(WebActivityTest.webView(info)).getLastLoadedUrl() != null, 20);
        assertEquals(server.get().domain() + "/html/personalInformation/index.html", shadowOf(WebActivityTest.webView(info)).getLastLoadedUrl());
        // Fetches the same URL over java.net.URL and decodes it as UTF-8, checking that the server
        // really serves a page with that heading.
        assertTrue(new String(new java.net.URL(server.get().domain() + "/html/personalInformation/index.html").openStream().readAllBytes(), "UTF-8").contains("<h1>个人信息收集清单</h1>"));

        MineScreens.click(settings.findViewById(R.id.tj1));
        // The wallet password row opens TrendingActivity.
        assertTrue(App.nextScreen() instanceof TrendingActivity);
    }

    @Test
    public void loggingOutLeavesTheMineTabLoggedOut() throws Exception {
        BBCaActivity main = MineScreens.loggedIn();
        Activity settings = settings(main);
        MineScreens.click(settings.findViewById(R.id.tu9));
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(App.texts(sure.getWindow().getDecorView()).contains("确定退出登录吗？"));
        sure.findViewById(R.id.lj).performClick();
        // Logout finishes the settings screen and clears the login; the wait needs both.
        MainLooper.idleUntil(() -> settings.isFinishing() && !LoginManager.isLogin(), 100);
        assertTrue(settings.isFinishing());
        assertFalse(LoginManager.isLogin());
        // Back on the main screen, the tab can redraw for a logged-out user; the nickname 测试用户
        // must then be gone from it.
        MineScreens.backToMain();
        View mine = MineScreens.mine(main).getView();
        MainLooper.idleUntil(() -> !App.texts(mine).contains("测试用户"), 20);
        assertFalse(App.texts(mine).toString(), App.texts(mine).contains("测试用户"));
    }
}
