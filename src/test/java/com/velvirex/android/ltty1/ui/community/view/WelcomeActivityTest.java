/*
 * Publishes community posts through the composer and checks where they land. publish taps 发帖 on a
 * given page, fills every editable field, adds one picture from the album and taps 发布. It returns
 * once the composer is finishing, and it is package-visible so other tests can call it. One test
 * finds the post in the hot feed's data with one uploaded picture path, then opens the post's page
 * and expects one picture view. The other publishes with empty text and expects the composer to
 * finish anyway.
 */
package com.velvirex.android.ltty1.ui.community.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty1.MainInformationFragmentTest;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.ui.detail.SystemNotificationActivityTest;
import com.velvirex.android.main.ui.activity.DoTActivityTest;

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
 * The post composer, opened from the 社区 page's publish entry: a picture picked from the album goes
 * with the post: the community's hot feed lists the post with it, and the post's page shows it. A
 * picture goes without text too.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @After
    public void logOut() {
        LoginManager.logout();
    }

    /** The composer that PAGE's 发帖 opens, once it published TEXT with a picture picked from the album (or gave up waiting). */
    static WelcomeActivity publish(View page, String text) throws Exception {
        // Both permissions are granted on the application through Robolectric's shadow before the
        // composer asks for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainInformationFragmentTest.tap(App.withText(page, "发帖"));
        WelcomeActivity composer = App.nextScreen(WelcomeActivity.class);
        View root = composer.getWindow().getDecorView();
        // Every touchable EditText gets the text, so the helper does not depend on which field
        // holds the post body.
        for (View v : root.getTouchables()) {
            if (v instanceof EditText) {
                ((EditText) v).setText(text);
            }
        }
        RecyclerView media = MainInformationFragmentTest.listIn(root);
        // The add-picture cell is looked up inside the media list only once it is bound, and then
        // clicked to start the album pick.
        MainLooper.idleUntil(() -> media.findViewById(R.id.eow) != null, 100);
        media.findViewById(R.id.eow).performClick();
        // pick answers the album request with the file corner.jpg; the wait below takes an item
        // count of two as the sign that the pick landed.
        DoTActivityTest.pick(composer, DoTActivityTest.file("corner.jpg", 2048));
        MainLooper.idleUntil(() -> media.getAdapter().getItemCount() == 2, 100);
        App.withText(root, "发布").performClick();
        // Finishing is the sign that publishing went through; callers may check isFinishing on the
        // activity this returns.
        MainLooper.idleUntil(composer::isFinishing, 100);
        return composer;
    }

    @Test
    public void aPostShowsThePicturePickedForIt() throws Exception {
        SystemNotificationActivityTest.logIn();
        // communityPage gives the community page's view; publish taps its 发帖, and the feed is then
        // read from the same page.
        View page = CommunityHomeFragmentTest.communityPage();
        publish(page, "角球战术复盘");

        RecyclerView feed = MainInformationFragmentTest.listIn(page);
        assertTrue(MainInformationFragmentTest.scrollsTo(feed, "角球战术复盘"));
        String picture = null;
        // The post's row is found in the adapter's data, not in its views, and its picture list is
        // turned into a string so it can be matched.
        for (Object row : ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData()) {
            if (row instanceof CommunityPost && "角球战术复盘".equals(((CommunityPost) row).content)) {
                picture = String.valueOf(((CommunityPost) row).getPostImgLists());
            }
        }
        // The string must be one path of the form /uploads/<digits>/corner.jpg in brackets, e.g.
        // [/uploads/17/corner.jpg]; if no row matched, the check fails with the message null.
        assertTrue(picture, String.valueOf(picture).matches("\\[/uploads/\\d+/corner\\.jpg]"));
        // and the post's page, which a tap on its row opens, shows it
        MainInformationFragmentTest.tap(App.withText(feed, "角球战术复盘"));
        View post = App.nextScreen().getWindow().getDecorView();
        // The test waits until the picture container holds exactly one child, matching the one
        // picture of the post.
        MainLooper.idleUntil(() -> post.findViewById(R.id.r9i) instanceof ViewGroup && ((ViewGroup) post.findViewById(R.id.r9i)).getChildCount() == 1, 100);
        assertEquals(1, ((ViewGroup) post.findViewById(R.id.r9i)).getChildCount());
    }

    @Test
    public void aPostOfAPictureNeedsNoText() throws Exception {
        SystemNotificationActivityTest.logIn();
        // Empty text with one picture must still publish, which shows as the composer finishing.
        assertTrue(publish(CommunityHomeFragmentTest.communityPage(), "").isFinishing());
    }
}
