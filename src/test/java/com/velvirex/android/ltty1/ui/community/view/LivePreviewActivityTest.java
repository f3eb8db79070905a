/*
 * Favours post 2 on its page as the logged-in sample user, then starts the collections screen. It
 * checks that the post's title is reachable in the list of its posts fragment. Each step waits
 * first: for the 收藏 label, for 已收藏 after the tap, and for the fragment to have a view.
 */
package com.velvirex.android.ltty1.ui.community.view;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velvirex.android.ltty1.MainInformationFragmentTest;
import com.velvirex.android.ltty1.ui.detail.SystemNotificationActivityTest;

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
 * My collections (LivePreviewActivity, by its start, which no screen calls): a post the user
 * favoured from its page shows on the 帖子 page.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePreviewActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void aFavouredPostShowsOnThePostsPage() throws Exception {
        SystemNotificationActivityTest.logIn();
        // topicId 2 is the post whose title is searched for at the end; its page is opened with
        // the same extras the feed passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendRequestActivity.class)
                .putExtra("topicId", "2").putExtra("isToFirst", false);
        FriendRequestActivity post = Robolectric.buildActivity(FriendRequestActivity.class, intent).setup().get();
        View root = post.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(root, "收藏") != null, 100);
        MainInformationFragmentTest.tap(App.withText(root, "收藏"));
        MainLooper.idleUntil(() -> App.withText(root, "已收藏") != null, 100);

        // Argument 1 goes to the collections screen's start, and the screen is then read back
        // through nextScreen.
        LivePreviewActivity.start(post, 1);
        LivePreviewActivity collections = App.nextScreen(LivePreviewActivity.class);
        Fragment[] posts = new Fragment[1];
        // Fragments attach after the screen starts, so the loop rescans the fragment manager until
        // a PostIndexCollectionFragment has a view; the array carries that fragment out of the
        // lambda.
        MainLooper.idleUntil(() -> {
            for (Fragment f : collections.getSupportFragmentManager().getFragments()) {
                if (f instanceof PostIndexCollectionFragment && f.getView() != null) {
                    posts[0] = f;
                }
            }
            return posts[0] != null;
        }, 100);
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(posts[0].getView()), "东队伤病情况：主力后卫缺阵"));
    }
}
