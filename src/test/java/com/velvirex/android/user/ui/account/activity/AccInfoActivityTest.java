package com.velvirex.android.user.ui.account.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.velvirex.android.ltty1.MainInformationFragmentTest;
import com.velvirex.android.user.ui.account.MineScreens;

import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * My publications, opened with the intent the 我的 tab's grid builds for its entry 1 (which the grid
 * of this copy does not list): for a user who is no anchor, editor or author, one routed tab lists
 * the user's posts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class AccInfoActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void thePostsTabListsTheUsersPosts() throws Exception {
        MineScreens.loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccInfoActivity.class);
        AccInfoActivity publications = Robolectric.buildActivity(AccInfoActivity.class, intent).setup().get();
        View root = publications.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.texts(root).containsAll(List.of("周末观赛记：主场气氛火爆", "帖子(2)")), 100);
        assertNotNull(App.texts(root).toString(), App.withText(root, "帖子(2)"));
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(root), "周末观赛记：主场气氛火爆"));
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(root), "新赛季展望：冠军悬念"));
    }
}
