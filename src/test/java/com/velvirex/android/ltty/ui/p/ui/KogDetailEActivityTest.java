package com.velvirex.android.ltty.ui.p.ui;

import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.matchHall;
import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.rows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velvirex.android.ltty.ui.home.ui.MatchHomeFragment;
import com.velvirex.android.ltty.ui.p.vm.FollowedVM;

import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The followed matches of a sport by date, opened as the hall's 回查 entry opens it: the
 * day's followed matches show, a followed match of another day does not.
 */
@RunWith(RobolectricTestRunner.class)
public class KogDetailEActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theDaysFollowedMatchesShow() throws Exception {
        MatchHomeFragment hall = matchHall();
        FollowedVM follows = new FollowedVM(RuntimeEnvironment.getApplication());
        follows.setOwner(hall.getActivity());
        // one after the other, each answered before the followed screen asks the server
        follows.addFollowed(1002, 1, "102", 0, 1);
        MainLooper.idleUntil(() -> follows.followedResult.getValue() != null, 100);
        follows.followedResult.setValue(null);
        follows.addFollowed(1004, 1, "102", 0, 1);
        MainLooper.idleUntil(() -> follows.followedResult.getValue() != null, 100);

        KogDetailEActivity.start(hall.getActivity(), 1);
        Activity followed = App.nextScreen();
        MainLooper.idleUntil(() -> rows(followed.getWindow().getDecorView()).contains("白队竞技"), 100);
        List<String> shown = rows(followed.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("白队竞技"));
        assertFalse(shown.toString(), shown.contains("金队竞技"));
    }
}
