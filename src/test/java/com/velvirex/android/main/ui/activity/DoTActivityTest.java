/*
 * Publishes moments through DoTActivity and checks where they appear, using the server rule and a
 * login made through SystemNotificationActivityTest. Each test builds the composer with circleId
 * -1L and types into R.id.enc. Where a test sends, it presses R.id.ewm and waits for the composer
 * to finish. Media are added by clicking a picker button, then answering the picker through pick()
 * with a file written by file(). Both helpers are public and static, so they can be called without
 * an instance of this test.
 */
package com.velvirex.android.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.dpt.WordsRepository;
import com.velvirex.android.ltty1.MainInformationFragmentTest;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.ui.community.view.CommunityHomeFragmentTest;
import com.velvirex.android.ltty1.ui.detail.SystemNotificationActivityTest;
import com.velvirex.android.ltty1.ui.personal.view.FollowingFeedActivity;
import com.velvirex.android.ltty1.ui.personal.view.FollowingFeedActivityTest;
import com.velvirex.android.main.R;
import com.velvirex.android.main.ui.adapter.AnchorPublishAdapter;

import java.io.File;
import java.nio.file.Files;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Publishing a moment (发动态, opened with no circle as the community's publish entry opens it): once
 * sent, the moment is listed on its author's homepage and in the community's hot feed; a video
 * picked from the album goes with it.
 */
@RunWith(RobolectricTestRunner.class)
public class DoTActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Undoes each test's login once the test ends, whether it passed or failed.
     */
    @After
    public void logOut() {
        LoginManager.logout();
    }

    @Test
    public void aPublishedMomentIsListed() throws Exception {
        SystemNotificationActivityTest.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoTActivity.class).putExtra("circleId", -1L);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be found and clicked.
        DoTActivity composer = Robolectric.buildActivity(DoTActivity.class, intent).setup().get();
        ((EditText) composer.findViewById(R.id.enc)).setText("今晚看球");
        composer.findViewById(R.id.ewm).performClick();
        // Idling the main looper lets the answer to the publish request be handled; finishing is
        // what the test waits on.
        MainLooper.idleUntil(composer::isFinishing, 100);
        assertTrue(composer.isFinishing());

        // the author's homepage, as a post's author avatar opens it
        FollowingFeedActivity.openFollowingList(composer, String.valueOf(LoginManager.getUid2()), 1);
        assertTrue(MainInformationFragmentTest.scrollsTo(FollowingFeedActivityTest.posts(App.nextScreen()), "今晚看球"));
        // and the community's hot feed lists it
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(CommunityHomeFragmentTest.communityPage()), "今晚看球"));
    }

    /** A file of the test's own, of SIZE bytes, in the app's files. */
    public static File file(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // The file holds size zero bytes. Files.write creates the file or truncates an existing
        // one, so a repeated name is overwritten. A negative size throws when the array is made.
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    /** Answers the system's picker that SCREEN started last with FILE, as the host does. */
    public static void pick(Activity screen, File file) {
        ShadowActivity.IntentForResult asked;
        // Each call takes a start off the queue, so earlier starts that are not the picker are
        // skipped and lost; if the queue runs dry, asked is null and the loop fails with a
        // NullPointerException.
        do {
            asked = shadowOf(screen).getNextStartedActivityForResult();
        } while (!Intent.ACTION_GET_CONTENT.equals(asked.intent.getAction()));
        // The result reaches the activity as if the picker returned RESULT_OK with a file: Uri of
        // the file as its data.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void aVideoPickedFromTheAlbumGoesWithTheMoment() throws Exception {
        SystemNotificationActivityTest.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoTActivity.class).putExtra("circleId", -1L);
        DoTActivity composer = Robolectric.buildActivity(DoTActivity.class, intent).setup().get();
        ((EditText) composer.findViewById(R.id.enc)).setText("绝杀回放");
        composer.findViewById(R.id.en6).performClick();
        // peek leaves the start queued, so pick() below still finds the picker's request.
        assertEquals("video/*", shadowOf(composer).peekNextStartedActivityForResult().intent.getType());
        pick(composer, file("goal.mp4", 4096));
        AnchorPublishAdapter media = (AnchorPublishAdapter) ((RecyclerView) composer.findViewById(R.id.enr)).getAdapter();
        // The adapter is polled until it holds exactly one item, of type 1002, before the moment
        // is sent.
        MainLooper.idleUntil(() -> media.getItemCount() == 1 && media.getItem(0).type == 1002, 100);
        composer.findViewById(R.id.ewm).performClick();
        MainLooper.idleUntil(composer::isFinishing, 100);

        FollowingFeedActivity.openFollowingList(composer, String.valueOf(LoginManager.getUid2()), 1);
        RecyclerView posts = FollowingFeedActivityTest.posts(App.nextScreen());
        assertTrue(MainInformationFragmentTest.scrollsTo(posts, "绝杀回放"));
        String video = null;
        // Every loaded row is checked and the last one with this content wins; with no match,
        // video stays null, and String.valueOf turns it into "null", which fails the pattern.
        for (Object row : ((BaseQuickAdapter<?, ?>) posts.getAdapter()).getData()) {
            video = "绝杀回放".equals(((CommunityPost) row).content) ? ((CommunityPost) row).videoUrl : video;
        }
        // For example, /uploads/42/goal.mp4 matches, while /uploads/x/goal.mp4 does not.
        assertTrue(video, String.valueOf(video).matches("/uploads/\\d+/goal\\.mp4"));
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void aPictureFromTheAlbumShowsAndItsCrossTakesItOut() throws Exception {
        SystemNotificationActivityTest.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoTActivity.class).putExtra("circleId", -1L);
        DoTActivity composer = Robolectric.buildActivity(DoTActivity.class, intent).setup().get();
        composer.findViewById(R.id.en2).performClick();
        pick(composer, file("pitch.jpg", 2048));
        RecyclerView list = composer.findViewById(R.id.enr);
        AnchorPublishAdapter media = (AnchorPublishAdapter) list.getAdapter();
        // Waiting for the holder at position 1 means two items are laid out after the pick.
        MainLooper.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null, 100);
        assertEquals(1003, media.getItem(1).getItemType());

        // The cross R.id.eke of the item at position 0 is clicked; afterwards only the 1003 item
        // remains, moved up to position 0.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.eke).performClick();
        assertEquals(1, media.getItemCount());
        assertEquals(1003, media.getItem(0).getItemType());
    }
}
