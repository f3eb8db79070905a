/*
 * Checks the ban history screen and the ban flow from a post's page. The first test builds a block
 * bean by hand and, without logging in, expects both sample bans, 3 and 7 days, in the history
 * list. The second test logs in, opens post 2 and goes through the ban dialogs twice. The first
 * ban ends with a success toast; the second meets an author who is already banned and shows a tip
 * naming the author and the ban length.
 */
package com.velvirex.android.ltty1.ui.community.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.ltty1.MainInformationFragmentTest;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.community.data.CommunityBlockBean;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A user's ban history, opened from the ban pop-up (MesDetailsActivity.start with the user's block bean):
 * each ban with its days. A ban a news admin gives from a post's menu shows when the author is banned again.
 */
@RunWith(RobolectricTestRunner.class)
public class MesDetailsActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theBanHistoryListsTheUsersBans() throws Exception {
        CommunityBlockBean bean = new CommunityBlockBean();
        bean.setUserId("503");
        bean.setNickName("主播丙");
        // The bean travels in the intent under blockBean, so CommunityBlockBean must be Parcelable
        // or Serializable for putExtra to accept it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MesDetailsActivity.class).putExtra("blockBean", bean);
        View root = Robolectric.buildActivity(MesDetailsActivity.class, intent).setup().get().getWindow().getDecorView();
        RecyclerView bans = MainInformationFragmentTest.listIn(root);
        // Both lengths must be found, so this user needs at least two bans in the sample data.
        assertTrue(MainInformationFragmentTest.scrollsTo(bans, "3天"));
        assertTrue(MainInformationFragmentTest.scrollsTo(bans, "7天"));
    }

    @Test
    public void aBanGivenFromAPostShowsWhenItsAuthorIsBannedAgain() throws Exception {
        SystemNotificationActivityTest.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendRequestActivity.class)
                .putExtra("topicId", "2").putExtra("isToFirst", false);
        FriendRequestActivity post = Robolectric.buildActivity(FriendRequestActivity.class, intent).setup().get();
        // The test waits for post 2's title so the post's menu has a loaded post to act on.
        MainLooper.idleUntil(() -> App.withText(post.getWindow().getDecorView(), "东队伤病情况：主力后卫缺阵") != null, 100);
        // the first ban, a permanent one, is given (its toast), the second finds the author banned and shows the ban's tip
        for (int ban = 1; ban <= 2; ban++) {
            // toasts is an effectively final copy of the round number for the lambda: round 1
            // waits for one toast in all, and round 2 waits for a second toast or for a dialog
            // that is showing.
            final int toasts = ban;
            // Each round opens the post's menu, picks 屏蔽, then the length 永久, then confirms; each
            // click acts on whichever dialog is on top at that moment.
            post.findViewById(R.id.roa).performClick();
            App.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "屏蔽").performClick();
            App.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "永久").performClick();
            App.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
            MainLooper.idleUntil(() -> ShadowToast.shownToastCount() >= toasts || ShadowDialog.getLatestDialog().isShowing(), 100);
        }
        // The last toast shown must be the success message.
        assertEquals("禁言成功", ShadowToast.getTextOfLatestToast());
        View tip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The tip must contain both texts, and 36500 days is what the chosen 永久 length shows as;
        // all the tip's texts are put into the failure message.
        assertTrue(App.texts(tip).toString(), App.texts(tip).containsAll(java.util.List.of("@主播乙", "禁言36500天")));
        // The end date is today plus 36500 days in LocalDate's ISO text; a prefix match lets more
        // text follow the date.
        assertTrue(App.texts(tip).toString(), App.texts(tip).stream().anyMatch(t -> t.startsWith("将于" + java.time.LocalDate.now().plusDays(36500))));
    }
}
