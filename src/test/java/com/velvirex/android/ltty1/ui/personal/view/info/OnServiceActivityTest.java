package com.velvirex.android.ltty1.ui.personal.view.info;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.velvirex.android.ltty1.MainInformationFragmentTest;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.ui.home.view.STenBSetPsActivity;
import com.velvirex.android.ltty1.ui.home.widget.bfrich.RichTextEditor;
import com.velvirex.android.user.ui.account.MineScreens;
import com.velvirex.android1.R;
import com.velvirex.android1.app.ui.main.BBCaActivity;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The personal space's audit list, opened from the 我的 tab's service row (RouterIntent.emptyAction):
 * the user's articles still in review, and an article the user publishes waits there.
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

    @Test
    public void anArticleThePublisherSendsWaitsInTheAuditList() throws Exception {
        BBCaActivity main = MineScreens.loggedIn();
        MineScreens.forgetStartedScreens();
        // the news tab's publish button (HomeInformationFragment.onActionClick) on its 资讯 page
        NavigateToDetailUtil.navigateToDetail(main, 0);
        STenBSetPsActivity publisher = (STenBSetPsActivity) App.nextScreen();
        ((EditText) publisher.findViewById(com.velvirex.android.ltty1.R.id.publish_title)).setText("转会窗口观察");
        ((RichTextEditor) publisher.findViewById(com.velvirex.android.ltty1.R.id.rme)).getEditText().setText("三笔签约都补强了中场");
        MineScreens.click(publisher.findViewById(com.velvirex.android.ltty1.R.id.publish_submit));
        MainLooper.idleUntil(publisher::isFinishing, 100);

        MineScreens.backToMain();
        MineScreens.forgetStartedScreens();
        MineScreens.click(main.findViewById(R.id.uc5));
        View audit = App.nextScreen().getWindow().getDecorView();
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(audit), "转会窗口观察"));
    }
}
