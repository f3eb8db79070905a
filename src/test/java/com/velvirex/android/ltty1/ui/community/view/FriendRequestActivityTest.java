/*
 * Drives the community post screen under Robolectric against the server rule's sample data. Each
 * test logs in, opens post 1 through open(), which returns once the post's title has rendered, and
 * then works on the live view tree. One test checks the replies and the favourite toggle, then
 * checks that another user's favourites tab is empty. One sends a flagged reply and a clean one,
 * then reopens the post to see which was kept. One reports a reply and reads the server's recorded
 * report, and logOut runs after every test so a login does not carry into the next one.
 */
package com.velvirex.android.ltty1.ui.community.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty.ui.detail.activity.MatchRow;
import com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest;
import com.velvirex.android.ltty1.MainInformationFragmentTest;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.ui.detail.SystemNotificationActivityTest;
import com.velvirex.android.ltty1.ui.personal.view.FollowingFeedActivity;
import com.velvirex.android.ltty1.ui.personal.view.community.PersonalPostCollectionFragment;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A community post, opened as the feed opens it (FriendRequestActivity.startTopic): the post and its
 * replies, and the bar under them that keeps it in the user's 收藏; a reply written in its bottom bar goes
 * through the content check and is listed under it.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestActivityTest {

    /**
     * A fresh server rule runs for each test; the report test reads the requests it recorded
     * through server.get().
     */
    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * LoginManager is reached statically, so its login would outlive the test's activities; each
     * test logs in at its start and is logged out here.
     */
    @After
    public void logOut() {
        LoginManager.logout();
    }

    /** Post 1 as the feed opens it, once its text shows. */
    private static FriendRequestActivity open() throws InterruptedException {
        // The extras name the post to load; the title awaited below belongs to post 1 in the
        // sample data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendRequestActivity.class)
                .putExtra("topicId", "1").putExtra("isToFirst", false);
        // setup() takes the activity through create, start and resume, so its load requests are
        // sent before the wait below.
        FriendRequestActivity post = Robolectric.buildActivity(FriendRequestActivity.class, intent).setup().get();
        // The post loads asynchronously, so the method returns only after the title text is found
        // in the decor view; callers then look for replies.
        MainLooper.idleUntil(() -> App.withText(post.getWindow().getDecorView(), "红队首发分析：三中卫回归") != null, 100);
        return post;
    }

    @Test
    public void aPostShowsItsReplies() throws Exception {
        // The favourite toggle below is used as the logged-in sample user.
        SystemNotificationActivityTest.logIn();
        FriendRequestActivity post = open();
        View root = post.getWindow().getDecorView();
        assertNotNull(App.withText(root, "红队首发分析：三中卫回归"));
        // scrollsTo must return true for both texts, so both replies have to be reachable in the
        // post's list.
        RecyclerView list = MainInformationFragmentTest.listIn(root);
        assertTrue(MainInformationFragmentTest.scrollsTo(list, "分析到位"));
        assertTrue(MainInformationFragmentTest.scrollsTo(list, "三中卫稳"));
        // The search is limited to the bar under the post, so the same label elsewhere on the
        // screen cannot match.
        View bar = post.findViewById(R.id.rrg);
        App.withText(bar, "收藏").performClick();
        // The label changes to 已收藏 only after the favourite request answers, so the test waits for
        // it before asserting.
        MainLooper.idleUntil(() -> App.withText(bar, "已收藏") != null, 100);
        assertNotNull(App.withText(bar, "已收藏"));
        // another's 社区 收藏 (603, who keeps none) is empty, not the viewer's favourite
        post.startActivity(new Intent(post, FollowingFeedActivity.class).putExtra("userId", "603").putExtra("type", 1));
        // nextScreen returns the activity that the intent above started; the cast is needed only
        // for its fragment manager.
        FragmentActivity space = (FragmentActivity) App.nextScreen();
        // The test waits for the tab labelled 收藏(0), whose zero count already shows that user 603
        // has no favourites, then taps it to bring up the favourites fragment.
        MainInformationFragmentTest.tap(App.withText(MatchRow.waitFor(space, "收藏(0)"), "收藏(0)"));
        // Only the fragment's own view is searched, so 暂无数据 elsewhere in the activity cannot
        // satisfy the check.
        View favourites = MatchHomeFragmentTest.find(space.getSupportFragmentManager(), PersonalPostCollectionFragment.class).getView();
        MainLooper.idleUntil(() -> App.withText(favourites, "暂无数据") != null, 100);
        assertNotNull(App.withText(favourites, "暂无数据"));
    }

    @Test
    public void aCheckedReplyIsListedUnderThePost() throws Exception {
        SystemNotificationActivityTest.logIn();
        FriendRequestActivity post = open();
        // Tapping 回复评论 opens the reply input; the first child of its container is the text field.
        MainInformationFragmentTest.tap(App.withText(post.getWindow().getDecorView(), "回复评论"));
        ViewGroup input = post.findViewById(R.id.rr3);
        // The toast count is read before sending, so the wait below sees the flagged text's toast
        // as a new one.
        int toasts = ShadowToast.shownToastCount();
        ((EditText) input.getChildAt(0)).setText("加群看直播");
        // The first send carries text that the content check flags; no reply is added, so a new
        // toast is the only sign to wait for.
        MainInformationFragmentTest.tap(App.withText(input, "发送"));
        MainLooper.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 100);
        ((EditText) input.getChildAt(0)).setText("三中卫很稳");
        // The second send is clean and must show in the post's list without the post being
        // reopened.
        MainInformationFragmentTest.tap(App.withText(input, "发送"));
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(post.getWindow().getDecorView()), "三中卫很稳"));

        // A second open() reloads the replies from the server, so the reply must have been stored
        // and not only shown on screen.
        RecyclerView list = MainInformationFragmentTest.listIn(open().getWindow().getDecorView());
        assertTrue(MainInformationFragmentTest.scrollsTo(list, "三中卫很稳"));
        // Every row in the adapter's data is checked, not just the bound ones, so the flagged text
        // must be absent from all the loaded replies.
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            assertFalse(row instanceof CommunityPost && "加群看直播".equals(((CommunityPost) row).content));
        }
    }

    /** Another's reply, long-pressed and reported with a reason, is what the report names (not its post). */
    @Test
    public void aReportedReplyIsTheReplyReported() throws Exception {
        SystemNotificationActivityTest.logIn();
        FriendRequestActivity post = open();
        RecyclerView list = MainInformationFragmentTest.listIn(post.getWindow().getDecorView());
        assertTrue(MainInformationFragmentTest.scrollsTo(list, "分析到位"));
        // findContainingItemView maps the text view to its row, and a long press on that row opens
        // the reply's menu dialog.
        list.findContainingItemView(App.withText(list, "分析到位")).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        MainInformationFragmentTest.tap(App.withText(menu.getWindow().getDecorView(), "举报"));
        // The reasons dialog takes over from the menu, so the wait is for a latest dialog that is
        // not the menu and is showing.
        MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != menu && ShadowDialog.getLatestDialog().isShowing(), 100);
        MainInformationFragmentTest.tap(App.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "引战"));
        // A one-element array lets the lambda store the report it finds, since a lambda can only
        // capture effectively final locals.
        JsonObject[] report = new JsonObject[1];
        MainLooper.idleUntil(() -> {
            // All recorded requests are scanned and the last one with the report key is kept, so a
            // later report request wins over an earlier one.
            for (JsonObject r : server.get().reports()) {
                report[0] = "/app/post/report".equals(r.get("key").getAsString()) ? r : report[0];
            }
            return report[0] != null;
        }, 100);
        assertNotNull(report[0]);
        // The report must name id 11, the reported reply, rather than post 1.
        assertEquals("11", report[0].getAsJsonObject("params").get("reportBy").getAsString());
    }
}
