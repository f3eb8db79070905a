package com.velvirex.android.ltty1.ui.personal.view.info;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velvirex.android.ltty1.MainInformationFragmentTest;
import com.velvirex.android.user.ui.account.MineScreens;
import com.velvirex.android1.R;
import com.velvirex.android1.app.ui.main.BBCaActivity;

import host.App;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The personal space's audit list (job 66), opened from the 我的 tab's service row (RouterIntent.emptyAction):
 * the user's articles still in review.
 */
@RunWith(RobolectricTestRunner.class)
public class OnServiceActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theAuditListShowsTheUsersArticlesInReview() throws Exception {
        BBCaActivity main = MineScreens.loggedIn();
        MineScreens.forgetStartedScreens();
        MineScreens.click(main.findViewById(R.id.uc5));
        View audit = App.nextScreen().getWindow().getDecorView();
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(audit), "新援首秀点评"));
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(audit), "青训营探访"));
    }
}
