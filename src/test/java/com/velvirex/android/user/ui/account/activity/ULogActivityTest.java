package com.velvirex.android.user.ui.account.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.user.ui.account.MineScreens;
import com.velvirex.android1.R;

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

/**
 * The invite page (its route, /USER/ULogActivity, takes no extras; nothing in this copy opens it):
 * its title bar shows its title, the right button opens the invite records, and back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ULogActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theTitleBarShowsItsTitleOpensTheRecordsAndGoesBack() throws Exception {
        MineScreens.loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ULogActivity.class);
        ULogActivity invite = Robolectric.buildActivity(ULogActivity.class, intent).setup().get();
        View root = invite.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.texts(root).containsAll(List.of("15", "2")), 100);
        CommonTitleBar bar = invite.findViewById(R.id.rm);
        assertTrue(App.texts(bar).toString(), App.texts(bar).contains("邀请好友"));
        // the user's invited friends and their commission
        assertTrue(App.texts(root).toString(), App.texts(root).contains("2"));
        assertTrue(App.texts(root).contains("15"));

        MineScreens.forgetStartedScreens();
        MineScreens.click(bar.getRightImageButton());
        assertTrue(App.nextScreen() instanceof StreamQualitySettingsActivity);
        MineScreens.click(bar.getLeftImageButton());
        assertTrue(invite.isFinishing());
    }
}
