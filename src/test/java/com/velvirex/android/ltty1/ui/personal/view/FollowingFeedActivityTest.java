package com.velvirex.android.ltty1.ui.personal.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velvirex.android.ltty1.MainInformationFragmentTest;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The personal space (job 66), started by its intent: under the author's header its zone tabs, and
 * the author's posts in the community zone.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowingFeedActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theSpaceShowsItsZoneTabsAndTheAuthorsPosts() throws Exception {
        Activity main = App.mainScreen();
        main.startActivity(new Intent(main, FollowingFeedActivity.class).putExtra("userId", "501").putExtra("type", 1));
        View space = App.nextScreen().getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.texts(space).contains("社区"), 40);
        assertTrue(App.texts(space).toString(), App.texts(space).contains("社区"));
        assertTrue(App.texts(space).toString(), MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(space), "红队首发分析：三中卫回归"));
    }
}
