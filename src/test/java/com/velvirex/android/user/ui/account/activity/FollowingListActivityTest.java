package com.velvirex.android.user.ui.account.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty.ui.detail.activity.MatchRow;
import com.velvirex.android.ltty1.MainInformationFragmentTest;
import com.velvirex.android.ltty1.ui.personal.view.FollowingFeedActivity;
import com.velvirex.android.ltty1.ui.personal.view.FollowingFeedActivityTest;
import com.velvirex.android.user.R;
import com.velvirex.android.user.ui.account.MineScreens;
import com.velvirex.android1.app.ui.main.BBCaActivity;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A user's homepage, opened as a post's author opens it: the user's name and the user's posts; its 关注 follows the user;
 * a user with no record gets the error page's default words; the own page (from 我的) lists the user's news comments and replies under 评论.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowingListActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @After
    public void logOut() {
        LoginManager.logout();
    }

    @Test
    public void aHomepageShowsTheUserAndTheirPosts() throws Exception {
        // logged in from the 我的 tab, with the words the menu answer gives
        BBCaActivity main = MineScreens.loggedIn();
        FollowingFeedActivity.openFollowingList(RuntimeEnvironment.getApplication(), "501", 1);
        Activity screen = App.nextScreen();
        View home = screen.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(home, "主播甲") != null && App.withText(home, "帖子(1)") != null, 100);
        assertNotNull(App.withText(home, "主播甲"));
        assertNotNull(App.withText(home, "帖子(1)"));
        assertTrue(MainInformationFragmentTest.scrollsTo(FollowingFeedActivityTest.posts(screen), "红队首发分析：三中卫回归"));
        home.findViewById(R.id.rot).performClick();
        MainLooper.idleUntil(() -> home.findViewById(R.id.rot).isSelected(), 100);
        assertTrue(home.findViewById(R.id.rot).isSelected());
        // a user with no record: the error page with its default words
        FollowingFeedActivity.openFollowingList(RuntimeEnvironment.getApplication(), "999", 1);
        MatchRow.waitFor(App.nextScreen(), "加载失败");
        // 我的 → the user's own page → 评论: the user's news comments and replies, counted in the tab's title
        MineScreens.click(MineScreens.mine(main).getView().findViewById(R.id.ucq));
        Activity own = App.nextScreen();
        ((View) App.withText(MatchRow.waitFor(own, "评论(2)"), "评论(2)").getParent().getParent()).performClick();
        MatchRow.waitFor(own, "精彩");
    }
}
