package com.velvirex.android.ltty2.view.ui.activity;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.view.ui.home.MaterialHomeFragmentTest;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A pick author publishes a pick from the picks tab: picks a match, its result and odds, writes title and
 * reason (a reason under 30 characters is refused), publishes it free; the success page opens and the tab's list shows the new pick first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class UFindPasActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @After
    public void logOut() {
        LoginManager.logout();
    }

    /** The first row check box (r99) that takes clicks under V. */
    private static View checkBox(View v) {
        if (v.getId() == R.id.r99 && v.hasOnClickListeners()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = checkBox(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aPublishedPickIsListed() throws Exception {
        View home = MaterialHomeFragmentTest.picksTab("13800002201", "secret2201");
        home.findViewById(R.id.rp8).performClick();
        Activity select = App.nextScreen(LolDetailESActivity.class);
        View matches = select.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(matches, "红队") != null, 100);
        select.findViewById(R.id.rvs).performClick();
        MainLooper.idleUntil(() -> checkBox(matches) != null, 100);
        checkBox(matches).performClick();
        select.findViewById(R.id.rv6).performClick();

        Activity form = App.nextScreen(UFindPasActivity.class);
        View page = form.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(page, "胜 1.85") != null, 100);
        MaterialHomeFragmentTest.tap(App.withText(page, "胜 1.85"));
        ((EditText) form.findViewById(R.id.r8t)).setText("英超焦点战：红队主场拿下蓝队");
        ((EditText) form.findViewById(R.id.r8k)).setText("红队主场五连胜。");
        form.findViewById(R.id.r64).performClick();
        MainLooper.idleUntil(() -> App.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "推荐理由不能少于30个字") != null, 20);
        assertNotNull("a reason under 30 characters is refused",
                App.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "推荐理由不能少于30个字"));
        ShadowDialog.getLatestDialog().dismiss();
        // the form drops a second tap within a second of the first (ClickQuitUtil, on the wall clock)
        MainLooper.idleUntil(() -> false, 12);
        ((EditText) form.findViewById(R.id.r8k)).setText("红队主场五连胜，场均打进两球以上；蓝队客场三连败，主力后卫伤停，中场核心停赛。");
        form.findViewById(R.id.r64).performClick();
        // no price chosen: the form asks whether to publish free
        MainLooper.idleUntil(() -> App.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null, 20);
        MaterialHomeFragmentTest.tap(App.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));

        App.nextScreen(AnNotActivity.class);
        MainLooper.idleUntil(() -> App.withText(home, "英超焦点战：红队主场拿下蓝队") != null, 100);
        assertNotNull(App.withText(home, "英超焦点战：红队主场拿下蓝队"));
        assertNotNull("the earlier picks stay", App.withText(home, "英超焦点：红队主场稳胜"));
    }
}
