package com.velvirex.android.user.ui.account.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest;
import com.velvirex.android.ltty1.MainInformationFragmentTest;
import com.velvirex.android.ltty1.ui.detail.SystemNotificationActivity;
import com.velvirex.android.ltty1.ui.detail.SystemNotificationActivityTest;
import com.velvirex.android.ltty1.ui.personal.view.FollowingFeedActivity;
import com.velvirex.android.ltty1.ui.personal.view.info.InfoZoneCollectionFragment;
import com.velvirex.android.ltty1.ui.personal.view.info.InfoZoneCommentFragment;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * My collections and my history (opened from the account page's rows by /USER/UserCollectionList):
 * the article the user favoured, and the articles the user read, latest first.
 */
@RunWith(RobolectricTestRunner.class)
public class ComActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @After
    public void logOut() {
        LoginManager.logout();
    }

    /** The account page's collection list of TYPE (1 favourites, 2 history) for the logged-in user. */
    static View collections(Activity from, int type) throws Exception {
        ARouter.getInstance().build("/USER/UserCollectionList").withInt("type", type).withLong("userId", LoginManager.getUid2()).navigation(from);
        return App.nextScreen().getWindow().getDecorView();
    }

    @Test
    public void collectionsAndHistoryListWhatWasFavouredAndRead() throws Exception {
        SystemNotificationActivityTest.logIn();
        SystemNotificationActivity first = SystemNotificationActivityTest.open("301");
        View root = first.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(root, "红队主场取胜") != null, 100);
        int toasts = ShadowToast.shownToastCount();
        MainInformationFragmentTest.tap(App.withText(root, "收藏"));
        // the favourites list asks the server once the favour is answered (its toast)
        MainLooper.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 100);
        SystemNotificationActivity second = SystemNotificationActivityTest.open("302");
        MainLooper.idleUntil(() -> App.withText(second.getWindow().getDecorView(), "东队加时惜败") != null, 100);

        View favourites = collections(second, 1);
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(favourites), "红队主场取胜"));
        assertNotNull(App.withText(favourites, "我的收藏"));
        View history = collections(second, 2);
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(history), "东队加时惜败"));
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(history), "红队主场取胜"));
        // the same favourite in the user's own space: 资讯's 收藏, counted, draws it as an article row
        second.startActivity(new Intent(second, FollowingFeedActivity.class).putExtra("userId", String.valueOf(LoginManager.getUid2())));
        FragmentActivity zone = (FragmentActivity) App.nextScreen();
        View space = zone.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(space, "收藏(1)") != null, 100);
        MainInformationFragmentTest.tap(App.withText(space, "收藏(1)"));
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(MatchHomeFragmentTest.find(zone.getSupportFragmentManager(), InfoZoneCollectionFragment.class).getView()), "红队主场取胜"));
        // 评论: the user's comment with its article's title, counted with the reply (精彩 on 301, 门将没办法 on 303)
        MainInformationFragmentTest.tap(App.withText(space, "评论(2)"));
        RecyclerView comments = MainInformationFragmentTest.listIn(MatchHomeFragmentTest.find(zone.getSupportFragmentManager(), InfoZoneCommentFragment.class).getView());
        assertTrue(MainInformationFragmentTest.scrollsTo(comments, "精彩") && App.withText(comments, "红队主场取胜") != null);
    }
}
