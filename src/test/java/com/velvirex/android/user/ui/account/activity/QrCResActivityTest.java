/*
 * Both tests log in and act through the main screen's 我的 tab, then read the screen that the tapped
 * count opens. The follow test first follows two ids through UserHttpApi, waiting for each
 * callback in turn. It then checks the follow screen's tabs by finding AttentionFragment and its
 * AttentionExpertFragment child. The fans test waits for the tab's fans count to load and checks
 * the list of followers it opens.
 */
package com.velvirex.android.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velvirex.android.base.user.bean.AttentionResult;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.ltty1.MainInformationFragmentTest;
import com.velvirex.android.user.service.UserHttpApi;
import com.velvirex.android.user.ui.account.MineScreens;
import com.velvirex.android.user.ui.account.fragment.AttentionExpertFragment;
import com.velvirex.android.user.ui.account.fragment.AttentionFragment;
import com.velvirex.android1.R;
import com.velvirex.android1.app.ui.main.BBCaActivity;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Follows and fans, opened from the 我的 tab's follow count: an anchor the user follows shows in
 * the follow list, each followed kind under its tab; from its fans count, the users who follow the user.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCResActivityTest {

    /**
     * A new server for each test method.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void aFollowedAnchorShowsInTheFollowList() throws Exception {
        BBCaActivity main = MineScreens.loggedIn();
        // A mutable holder the anonymous callback can set; it is reused for both ids.
        AtomicBoolean followed = new AtomicBoolean();
        // an anchor and an expert (9001, 老炮说球)
        for (String id : new String[]{"501", "9001"}) {
            // Reset before each request so the wait ends on this id's success, not on the one
            // before.
            followed.set(false);
            // onSuccess sets the flag; onFailed is empty, so a failure leaves the flag false and
            // the wait does not end early.
            new UserHttpApi().getAttentionResult(id, new ApiCallback<AttentionResult>() {
                @Override
                public void onSuccess(AttentionResult result) {
                    followed.set(true);
                }

                @Override
                public void onFailed(int code, String msg) {
                }
            });
            MainLooper.idleUntil(followed::get, 100);
        }

        // Cleared so App.nextScreen() returns the screen the follow count opens.
        MineScreens.forgetStartedScreens();
        // the tab's own count: another tab of the merged main screen also holds an e1b
        MineScreens.click(MineScreens.mine(main).getView().findViewById(R.id.e1b));
        Activity lists = App.nextScreen();
        View root = lists.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.texts(root).contains("主播甲"), 100);
        assertTrue(App.texts(root).toString(), App.texts(root).contains("主播甲"));
        // the 专家 tab lists the expert alone, the 主播 tab the anchor with the count of its articles
        MainInformationFragmentTest.tap(App.withText(root, "专家"));
        // The AttentionFragment is looked up among the activity's fragments; get() throws
        // NoSuchElementException if none is attached.
        Fragment follows = ((FragmentActivity) lists).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AttentionFragment).findFirst().get();
        // The expert page lives in AttentionFragment's child fragment manager; reading only its
        // view lets the next assertion check that the anchor is absent from that page, while root
        // holds both pages.
        View experts = follows.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AttentionExpertFragment).findFirst().get().getView();
        MainLooper.idleUntil(() -> App.texts(experts).contains("老炮说球"), 100);
        assertTrue(App.texts(experts).toString(), App.texts(experts).contains("老炮说球") && !App.texts(experts).contains("主播甲"));
        MainInformationFragmentTest.tap(App.withText(root, "主播"));
        // After switching back to 主播, 文章2 is the anchor's article count shown in its row.
        MainLooper.idleUntil(() -> App.texts(root).contains("文章2"), 100);
        assertTrue(App.texts(root).toString(), App.texts(root).contains("文章2"));
    }

    @Test
    public void theFansCountOpensTheUsersFollowers() throws Exception {
        BBCaActivity main = MineScreens.loggedIn();
        TextView fans = MineScreens.mine(main).getView().findViewById(R.id.tew);
        // contentEquals compares the CharSequence directly; the wait ends once the count reads 2.
        MainLooper.idleUntil(() -> "2".contentEquals(fans.getText()), 100);
        assertEquals("the 我的 tab's fans count", "2", fans.getText().toString());
        MineScreens.forgetStartedScreens();
        MineScreens.click(fans);
        View root = App.nextScreen().getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.texts(root).contains("篮球老李"), 100);
        assertTrue(App.texts(root).toString(), App.texts(root).contains("球迷小王") && App.texts(root).contains("篮球老李"));
        // Counts exact "粉丝0" entries: two fans, each with no fans of its own, give 2; a nonzero
        // count or a third such row would change it.
        assertEquals("each fan's own fans, none", 2, Collections.frequency(App.texts(root), "粉丝0"));
    }
}
