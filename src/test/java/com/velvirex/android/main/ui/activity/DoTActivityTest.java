package com.velvirex.android.main.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.dpt.WordsRepository;
import com.velvirex.android.ltty1.MainInformationFragmentTest;
import com.velvirex.android.ltty1.ui.community.view.CommunityHomeFragmentTest;
import com.velvirex.android.ltty1.ui.detail.SystemNotificationActivityTest;
import com.velvirex.android.ltty1.ui.personal.view.FollowingFeedActivity;
import com.velvirex.android.ltty1.ui.personal.view.FollowingFeedActivityTest;
import com.velvirex.android.main.R;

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

/**
 * Publishing a moment (发动态, opened with no circle as the community's publish entry opens it): once
 * sent, the moment is listed on its author's homepage and in the community's hot feed.
 */
@RunWith(RobolectricTestRunner.class)
public class DoTActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @After
    public void logOut() {
        LoginManager.logout();
    }

    @Test
    public void aPublishedMomentIsListed() throws Exception {
        SystemNotificationActivityTest.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoTActivity.class).putExtra("circleId", -1L);
        DoTActivity composer = Robolectric.buildActivity(DoTActivity.class, intent).setup().get();
        ((EditText) composer.findViewById(R.id.enc)).setText("今晚看球");
        composer.findViewById(R.id.ewm).performClick();
        MainLooper.idleUntil(composer::isFinishing, 100);
        assertTrue(composer.isFinishing());

        // the author's homepage, as a post's author avatar opens it
        FollowingFeedActivity.openFollowingList(composer, String.valueOf(LoginManager.getUid2()), 1);
        assertTrue(MainInformationFragmentTest.scrollsTo(FollowingFeedActivityTest.posts(App.nextScreen()), "今晚看球"));
        // and the community's hot feed lists it
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(CommunityHomeFragmentTest.communityPage()), "今晚看球"));
    }
}
