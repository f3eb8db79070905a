/*
 * Reuses MainInformationFragmentTest's helpers to open the news tab, tap 社区, and find and scroll
 * the feed's list. communityPage polls the tab's child fragment manager until a
 * CommunityHomeFragment with a view exists. The login test checks the first R.id.wr view in the
 * list before and after a password login made through MineScreens. It then reads the latest popup
 * window for the two menu texts.
 */
package com.velvirex.android.ltty1.ui.community.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.ltty1.HomeInformationFragment;
import com.velvirex.android.ltty1.MainInformationFragmentTest;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.user.ui.account.MineScreens;
import com.velvirex.android1.app.ui.main.BBCaActivity;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The 社区 page of the news tab: its hot feed lists the community's posts.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityHomeFragmentTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** The 社区 page of the news tab, opened as a user opens it. */
    public static View communityPage() throws Exception {
        HomeInformationFragment tab = MainInformationFragmentTest.newsTab();
        MainInformationFragmentTest.tap(App.withText(tab.getView().findViewById(R.id.egq), "社区"));
        CommunityHomeFragment[] community = new CommunityHomeFragment[1];
        MainLooper.idleUntil(() -> {
            // The page is a child of the tab's fragment, so the tab's child fragment manager is
            // searched, not the activity's.
            for (androidx.fragment.app.Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof CommunityHomeFragment && f.getView() != null) {
                    // Later matches overwrite earlier ones, so the last CommunityHomeFragment with
                    // a view is returned.
                    community[0] = (CommunityHomeFragment) f;
                }
            }
            return community[0] != null;
        }, 100);
        assertNotNull("no 社区 page", community[0]);
        return community[0].getView();
    }

    /** A news admin (the sample user) who logs in on the login screen gets the ban tools on the posts of the page already open. */
    @Test
    public void aNewsAdminWhoLogsInGetsTheBanTools() throws Exception {
        View feed = communityPage();
        RecyclerView list = MainInformationFragmentTest.listIn(feed);
        assertTrue(MainInformationFragmentTest.scrollsTo(list, "红队首发分析：三中卫回归"));
        // Before login, the first R.id.wr view in the list must not be shown.
        assertFalse(list.findViewById(R.id.wr).isShown());
        // The feed's context is cast to BBCaActivity so that the main screen's tab bar can be
        // reached.
        BBCaActivity main = (BBCaActivity) feed.getContext();
        // The tab bar's id comes from com.velvirex.android1.R, not from the ltty1 R imported here.
        MainInformationFragmentTest.tap(App.withText(main.findViewById(com.velvirex.android1.R.id.k), "我的"));
        MineScreens.logInByPassword(MineScreens.loginScreen(main), "13800000001", "secret1");
        MainInformationFragmentTest.tap(App.withText(main.findViewById(com.velvirex.android1.R.id.k), "资讯"));
        // The wait is on the same list instance found before login, so the page already open must
        // update; a rebuilt page would not be seen.
        MainLooper.idleUntil(() -> list.findViewById(R.id.wr).isShown(), 100);
        assertTrue(list.findViewById(R.id.wr).isShown());
        // the tool opens the menu of its two actions
        MainInformationFragmentTest.tap(list.findViewById(R.id.wr));
        // Robolectric's shadow of the application holds the last popup window shown, which is the
        // menu the tap opened.
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(App.texts(menu.getContentView()).toString(), App.texts(menu.getContentView()).containsAll(java.util.List.of("禁言", "删除")));
    }

    @Test
    public void theCommunityPageListsThePosts() throws Exception {
        View feed = communityPage();
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(feed), "红队首发分析：三中卫回归"));
        // listIn runs again and finds the list again, and scrollsTo starts its own position
        // counter from 0.
        assertTrue(MainInformationFragmentTest.scrollsTo(MainInformationFragmentTest.listIn(feed), "东队伤病情况：主力后卫缺阵"));
    }
}
