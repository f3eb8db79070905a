package com.velvirex.android.ltty1.ui.community.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.ltty1.MainInformationFragmentTest;
import com.velvirex.android.ltty1.R;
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
 * A community post, opened as the feed opens it (FriendRequestActivity.startTopic): the post and its
 * replies, and the bar under them that keeps it in the user's 收藏.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void aPostShowsItsReplies() throws Exception {
        SystemNotificationActivityTest.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendRequestActivity.class)
                .putExtra("topicId", "1").putExtra("isToFirst", false);
        FriendRequestActivity post = Robolectric.buildActivity(FriendRequestActivity.class, intent).setup().get();
        View root = post.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(root, "红队首发分析：三中卫回归") != null, 100);
        assertNotNull(App.withText(root, "红队首发分析：三中卫回归"));
        RecyclerView list = MainInformationFragmentTest.listIn(root);
        assertTrue(MainInformationFragmentTest.scrollsTo(list, "分析到位"));
        assertTrue(MainInformationFragmentTest.scrollsTo(list, "三中卫稳"));
        View bar = post.findViewById(R.id.rrg);
        App.withText(bar, "收藏").performClick();
        MainLooper.idleUntil(() -> App.withText(bar, "已收藏") != null, 40);
        assertNotNull(App.withText(bar, "已收藏"));
    }
}
