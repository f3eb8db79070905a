package com.velvirex.android.ltty.ui.p.ui;

import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.click;
import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.find;
import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.matchHall;
import static com.velvirex.android.ltty.ui.home.ui.MatchHomeFragmentTest.rows;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.home.ui.MatchHomeFragment;
import com.velvirex.android.ltty.ui.p.ui.football.AllFootballFragment;
import com.velvirex.android.ltty.ui.p.ui.football.CollectionFootballFragment;
import com.velvirex.android.ltty.ui.p.ui.football.FootballIndexFragment;
import com.velvirex.android.ltty.ui.p.ui.football.MatchTopFootballLeagueFragment;
import com.velvirex.android.user.ui.login.UserLoginPresenter;

import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Following a match from its row in the day's football list: the star of a logged-in user's
 * row follows the match, and the match then shows in the football 关注 list (empty before: its 去看看 button).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseScoreListFragmentTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** Logs the sample user in by password and stores it, as the login screen does. */
    public static void logIn() throws InterruptedException {
        UserLoginPresenter presenter = new UserLoginPresenter(RuntimeEnvironment.getApplication());
        presenter.loginByPassword("13800000001", "secret1", "86");
        MainLooper.idleUntil(() -> presenter.usernameLoginResult.getValue() != null, 100);
        UserInfo user = presenter.usernameLoginResult.getValue().getData();
        assertNotNull(String.valueOf(presenter.usernameLoginResult.getValue()), user);
        LoginManager.saveUserInfo(user);
    }

    /** The row of LIST (laid out) that shows TEXT. */
    public static View rowWith(RecyclerView list, String text) {
        rows(list);
        View v = App.withText(list, text);
        assertNotNull("no row shows " + text, v);
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The football page's full list (not a world cup league's tab, nor the page without hot tab), once it shows TEXT. */
    public static RecyclerView footballList(MatchHomeFragment hall, String text) throws InterruptedException {
        MainLooper.idleUntil(() -> {
            FootballIndexFragment index = footballIndex(hall);
            AllFootballFragment all = index == null ? null : find(index.getChildFragmentManager(), AllFootballFragment.class);
            return all != null && all.getView() != null && rows(all.getView()).contains(text);
        }, 100);
        FootballIndexFragment index = footballIndex(hall);
        AllFootballFragment all = index == null ? null : find(index.getChildFragmentManager(), AllFootballFragment.class);
        assertNotNull("no football list", all);
        return all.getView().findViewById(R.id.xc);
    }

    /** The football page of the hall (its FootballIndexFragment itself, not a subclass). */
    public static FootballIndexFragment footballIndex(MatchHomeFragment hall) {
        MatchTopFootballLeagueFragment top = find(hall.getChildFragmentManager(), MatchTopFootballLeagueFragment.class);
        if (top != null) {
            for (androidx.fragment.app.Fragment f : top.getChildFragmentManager().getFragments()) {
                if (f.getClass() == FootballIndexFragment.class) {
                    return (FootballIndexFragment) f;
                }
            }
        }
        return null;
    }

    /** The login is kept in the app's process-wide state: later tests start logged out. */
    @After
    public void logOut() {
        LoginManager.logout();
    }

    @Test
    public void aFollowedMatchShowsInTheFollowedList() throws Exception {
        MatchHomeFragment hall = matchHall();
        logIn();
        RecyclerView list = footballList(hall, "白队竞技");
        click(App.withText(find(hall.getChildFragmentManager(), FootballIndexFragment.class).getView(), "关注"));
        com.velvirex.android.ltty.ui.detail.activity.MatchRow.waitFor(hall.requireActivity(), "去看看");
        int toasts = ShadowToast.shownToastCount();
        rowWith(list, "白队竞技").findViewById(R.id.rn4).performClick();
        // the followed list asks the server once the follow is answered (its toast)
        MainLooper.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 100);
        click(App.withText(find(hall.getChildFragmentManager(), FootballIndexFragment.class).getView(), "关注"));
        MainLooper.idleUntil(() -> rows(find(hall.getChildFragmentManager(), CollectionFootballFragment.class).getView()).contains("白队竞技"), 100);
        List<String> followed = rows(find(hall.getChildFragmentManager(), CollectionFootballFragment.class).getView());
        assertTrue(followed.toString(), followed.contains("白队竞技"));
        assertTrue(followed.toString(), !followed.contains("红队足球俱乐..."));
    }
}
