/*
 * Builds the news video screen for news 303 and checks that its title shows and that a comment is
 * reachable in its list.
 */
package com.velvirex.android.ltty1.ui.detail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.velvirex.android.ltty1.MainInformationFragmentTest;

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
 * A news video, opened as its list opens it (/INFORMATION/InformationDetailActivity with NEWS_ID):
 * its title and its comments.
 */
@RunWith(RobolectricTestRunner.class)
public class MobLiveActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void aNewsVideoShowsItsTitleAndComments() throws Exception {
        // IS_REVIEW is passed as the string "2", the same value
        // SystemNotificationActivityTest.open passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobLiveActivity.class)
                .putExtra("NEWS_ID", "303").putExtra("IS_REVIEW", "2");
        View root = Robolectric.buildActivity(MobLiveActivity.class, intent).setup().get().getWindow().getDecorView();
        // The title arrives only after the detail request answers, so the test waits for it; the
        // comment check then scrolls the list.
        MainLooper.idleUntil(() -> App.withText(root, "本周进球集锦") != null, 100);
        assertNotNull(App.withText(root, "本周进球集锦"));
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(root), "这球漂亮"));
    }
}
