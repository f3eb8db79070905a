package com.velvirex.android.ltty1.ui.personal.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest;
import com.velvirex.android.ltty.ui.p.ui.BaseScoreListFragmentTest;
import com.velvirex.android.ltty1.MainInformationFragmentTest;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.ui.community.view.FriendRequestActivity;
import com.velvirex.android.ltty1.ui.personal.view.community.PersonalPostReleaseFragment;
import com.velvirex.android.ltty1.ui.personal.view.info.InfoZoneFragment;
import com.velvirex.android.ltty1.ui.personal.view.info.InfoZonePublishFragment;
import com.velvirex.android.micro_video.fragment.ObriBexZoneFragment;

import host.App;
import host.MainLooper;
import host.StandInServer;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The personal space, started by its intent: under the author's header its zone tabs, and
 * the author's posts in the community zone; its follow button follows the author, who then counts a fan.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowingFeedActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * The list of the author's posts (the 社区 zone's 发帖 page) of SPACE, once the space has built it: the
     * zones' lists come in as their answers do, so the first list of the screen may be another zone's.
     */
    public static RecyclerView posts(Activity space) throws InterruptedException {
        Fragment[] page = new Fragment[1];
        MainLooper.idleUntil(() -> (page[0] = MatchHomeFragmentTest.find(((FragmentActivity) space).getSupportFragmentManager(),
                PersonalPostReleaseFragment.class)) != null && page[0].getView() != null, 100);
        assertNotNull("no 发帖 page", page[0]);
        return MainInformationFragmentTest.listIn(page[0].getView());
    }

    @Test
    public void theSpaceShowsItsZoneTabsAndTheAuthorsPosts() throws Exception {
        Activity main = App.mainScreen();
        main.startActivity(new Intent(main, FollowingFeedActivity.class).putExtra("userId", "501").putExtra("type", 1));
        Activity screen = App.nextScreen();
        View space = screen.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.texts(space).contains("社区"), 100);
        assertTrue(App.texts(space).toString(), App.texts(space).contains("社区"));
        assertTrue(App.texts(space).toString(), MainInformationFragmentTest.scrollsTo(posts(screen), "红队首发分析：三中卫回归"));
        // 动态: the author's micro videos only, 赛前热身 (8 likes) and not another's 绝杀瞬间 (21)
        MainInformationFragmentTest.tap(App.withText(space, "动态"));
        Fragment[] zone = new Fragment[1];
        MainLooper.idleUntil(() -> (zone[0] = MatchHomeFragmentTest.find(((FragmentActivity) screen).getSupportFragmentManager(),
                ObriBexZoneFragment.class)) != null && zone[0].getView() != null && App.withText(zone[0].getView(), "8") != null, 100);
        assertEquals(List.of("8"), App.texts(MainInformationFragmentTest.listIn(zone[0].getView())));
        // 资讯's 发表 (asked with reviewStatus 2 in another's space): the author's published articles
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(MatchHomeFragmentTest.find(((FragmentActivity) screen).getSupportFragmentManager(), InfoZonePublishFragment.class).getView()), "红队主场取胜"));
        // 视频 (its third page, asked with mediaType 1): only the video article 本周进球集锦, not 红队主场取胜
        assertTrue(App.texts(space).toString(), App.texts(space).contains("视频(1)"));
        MainInformationFragmentTest.tap(App.withText(space, "视频(1)"));
        RecyclerView videos = MainInformationFragmentTest.listIn(MatchHomeFragmentTest.find(((FragmentActivity) screen).getSupportFragmentManager(), InfoZoneFragment.class).getChildFragmentManager().getFragments().get(2).getView());
        assertTrue(MainInformationFragmentTest.scrollsTo(videos, "本周进球集锦") && ((BaseQuickAdapter<?, ?>) videos.getAdapter()).getData().size() == 1);

        // a logged-in user's follow: the button shows it and the toast says so (once)
        BaseScoreListFragmentTest.logIn();
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.r2w).performClick();
        MainLooper.idleUntil(() -> ShadowToast.shownToastCount() > toasts && App.texts(space).contains("粉丝1"), 100);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.r2w).isSelected());
        assertTrue(App.texts(space).toString(), App.texts(space).contains("粉丝1"));
    }

    @Test
    public void aPostLikedOnItsPageIsLikedInTheSpace() throws Exception {
        Activity main = App.mainScreen();
        BaseScoreListFragmentTest.logIn();
        main.startActivity(new Intent(main, FollowingFeedActivity.class).putExtra("userId", "501").putExtra("type", 1));
        RecyclerView posts = posts(App.nextScreen());
        assertTrue(MainInformationFragmentTest.scrollsTo(posts, "红队首发分析：三中卫回归"));
        CommunityPost post = (CommunityPost) ((BaseQuickAdapter<?, ?>) posts.getAdapter()).getData().get(0);
        main.startActivity(new Intent(main, FriendRequestActivity.class).putExtra("topicId", "1").putExtra("isToFirst", false));
        Activity page = App.nextScreen();
        MainLooper.idleUntil(() -> App.withText(page.getWindow().getDecorView(), "红队首发分析：三中卫回归") != null, 100);
        page.findViewById(R.id.r5o).performClick();
        MainLooper.idleUntil(post::isLike, 100);
        assertTrue(post.isLike());
        assertEquals(4, post.getLikeCount());
    }
}
