package com.velvirex.android.ltty.ui.p.ui.anima;

import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.matchHall;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.common.im.entity.PsScore;
import com.velvirex.android.common.im.parser.Constants;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.home.ui.MatchHomeFragment;
import com.velvirex.android.ltty.ui.p.ui.BaseScoreListFragmentTest;

import java.util.List;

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
 * In-app goal alerts: with the football list open, a score push for a followed listed
 * match (posted on the list's push key, as the IM push parser posts it) pops up its card with the
 * new score.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreAnimationHelperFootTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** The login is kept in the app's process-wide state: later tests start logged out. */
    @After
    public void logOut() {
        LoginManager.logout();
    }

    @Test
    public void aGoalOfAFollowedMatchPopsUpItsAlert() throws Exception {
        MatchHomeFragment hall = matchHall();
        BaseScoreListFragmentTest.logIn();
        RecyclerView list = BaseScoreListFragmentTest.footballList(hall, "红队足球俱乐...");
        int toasts = ShadowToast.shownToastCount();
        BaseScoreListFragmentTest.rowWith(list, "红队足球俱乐...").findViewById(R.id.rn4).performClick();
        // the alert is for followed matches: the follow answered (its toast)
        MainLooper.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 100);

        PsScore goal = new PsScore(0, 2, 1001, 1, 60, System.currentTimeMillis());
        goal.hostTeamNormalTimeScore = 2;
        goal.hostTeamName = "红队";
        goal.guestTeamName = "蓝队";
        LiveEventBus.get(Constants.footballKey("score"), PsScore.class).post(goal);
        View root = hall.getActivity().getWindow().getDecorView();
        List<String> card = List.of("红队", "2", "蓝队", "0");
        MainLooper.idleUntil(() -> java.util.Collections.indexOfSubList(App.texts(root), card) >= 0, 100);
        List<String> shown = App.texts(root);
        assertTrue(shown.toString(), java.util.Collections.indexOfSubList(shown, card) >= 0);
    }
}
