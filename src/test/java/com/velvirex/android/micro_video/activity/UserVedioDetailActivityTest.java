package com.velvirex.android.micro_video.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty1.MainInformationFragmentTest;
import com.velvirex.android.ltty1.ui.detail.SystemNotificationActivityTest;
import com.velvirex.android.user.R;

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
 * A user's micro video opened from the 微视频 tab of 我的收藏 (CollectionAdapter, /INFORMATION/UserVedioDetail):
 * the detail pages through that user's videos only.
 */
@RunWith(RobolectricTestRunner.class)
public class UserVedioDetailActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @After
    public void logOut() {
        LoginManager.logout();
    }

    @Test
    public void aCollectedVideoOpensTheUsersVideos() throws Exception {
        SystemNotificationActivityTest.logIn();
        // as the account page's 我的收藏 row opens it (MineFragment)
        ARouter.getInstance().build("/USER/UserCollectionList").withInt("type", 1).withLong("userId", LoginManager.getUid2())
                .navigation(RuntimeEnvironment.getApplication());
        View collections = App.nextScreen().getWindow().getDecorView();
        MainInformationFragmentTest.tap(App.withText(collections, "微视频"));
        MainLooper.idleUntil(() -> App.withText(collections, "周末野球") != null, 100);
        View row = App.withText(collections, "周末野球");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.r4q).performClick();

        View detail = App.nextScreen().getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(detail, "周末野球") != null, 100);
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(detail), "周末野球"));
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(detail), "我的训练日常"));
        assertNull(App.withText(detail, "赛前热身"));
    }
}
