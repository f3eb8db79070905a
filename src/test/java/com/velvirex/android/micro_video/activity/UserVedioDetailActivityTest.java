package com.velvirex.android.micro_video.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty1.MainInformationFragmentTest;
import com.velvirex.android.ltty1.ui.detail.SystemNotificationActivityTest;
import com.velvirex.android.user.R;

import java.util.HashMap;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A micro video favoured from its player's share menu, then opened from the 微视频 tab of 我的收藏
 * (CollectionAdapter, /INFORMATION/UserVedioDetail): the tab and the detail page through the favourites only.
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
    public void aCollectedVideoOpensTheCollectedVideos() throws Exception {
        SystemNotificationActivityTest.logIn();
        View player = openPlayer("502", "402", "绝杀瞬间");
        MainInformationFragmentTest.tap(App.withText(menu(player), "收藏"));
        // the share menu reads 取消收藏 once the favourite is answered
        MainLooper.idleUntil(() -> App.withText(menu(player), "取消收藏") != null, 100);

        // as the account page's 我的收藏 row opens it (MineFragment)
        ARouter.getInstance().build("/USER/UserCollectionList").withInt("type", 1).withLong("userId", LoginManager.getUid2())
                .navigation(RuntimeEnvironment.getApplication());
        View collections = App.nextScreen().getWindow().getDecorView();
        MainInformationFragmentTest.tap(App.withText(collections, "微视频"));
        MainLooper.idleUntil(() -> App.withText(collections, "绝杀瞬间") != null, 100);
        assertNull("the user's own video is no favourite", App.withText(collections, "周末野球"));
        View row = App.withText(collections, "绝杀瞬间");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.r4q).performClick();

        View detail = App.nextScreen().getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(detail, "绝杀瞬间") != null, 100);
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(detail), "绝杀瞬间"));
        assertNull(App.withText(detail, "周末野球"));
    }

    /** A video whose id has small letters (405a): its favourite, and taking it back, hold when its player is opened again. */
    @Test
    public void aFavouriteOfAVideoWithLettersInItsIdHolds() throws Exception {
        SystemNotificationActivityTest.logIn();
        View player = openPlayer("503", "405a", "终场扳平");
        MainInformationFragmentTest.tap(App.withText(menu(player), "收藏"));
        MainLooper.idleUntil(() -> App.withText(menu(player), "取消收藏") != null, 100);
        View again = openPlayer("503", "405a", "终场扳平");
        assertNotNull("the favourite is kept", App.withText(menu(again), "取消收藏"));
        MainInformationFragmentTest.tap(App.withText(menu(again), "取消收藏"));
        MainLooper.idleUntil(() -> App.withText(menu(again), "收藏") != null, 100);
        assertNotNull("taking it back is kept", App.withText(menu(openPlayer("503", "405a", "终场扳平")), "收藏"));
    }

    /** The player of video ID by AUTHOR, opened as a tile of the 小视频 feed opens it (ObriBexHomeFragment), once its TITLE shows. */
    private static View openPlayer(String author, String id, String title) throws InterruptedException {
        HashMap<String, String> params = new HashMap<>();
        params.put("authorId", author);
        params.put("id", id);
        ARouter.getInstance().build("/INFORMATION/UserVedioDetail").withSerializable("params", params).navigation(RuntimeEnvironment.getApplication());
        View player = App.nextScreen().getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(player, title) != null, 100);
        return player;
    }

    /** The share menu of the video PLAYER shows, opened. */
    private static View menu(View player) {
        player.findViewById(R.id.mf).performClick();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
