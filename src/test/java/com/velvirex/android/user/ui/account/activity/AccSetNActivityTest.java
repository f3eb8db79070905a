/*
 * Logs the sample user in through the 我的 tab, opens the activity centre, and checks the web
 * address each banner tap starts. Before tapping, the test points the second banner at an outside
 * host, so one tap reaches an app page and the other a foreign site. The address is read from the
 * KEY_WEB_URL extra of the intent each tap starts.
 */
package com.velvirex.android.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.baselib.data.live.CommonBannerInfo;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.user.R;
import com.velvirex.android.user.ui.account.MineScreens;

import java.util.List;

import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The activity centre: a banner opens its page, with the user's login for the app's own pages
 * and without it for a page on another site.
 */
@RunWith(RobolectricTestRunner.class)
public class AccSetNActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void onlyTheAppsOwnPagesGetTheLogin() throws Exception {
        // The login must come first, because the own page's address is expected to carry the
        // stored token, and that token must be non-empty.
        MineScreens.loggedIn();
        AccSetNActivity center = Robolectric.buildActivity(AccSetNActivity.class).setup().get();
        // Reads the screen's banners list by reflection, so one link can be changed after the list
        // has loaded.
        @SuppressWarnings("unchecked")
        List<CommonBannerInfo> banners = (List<CommonBannerInfo>) MineScreens.field(center, "banners");
        RecyclerView list = center.findViewById(R.id.tjm);
        // A holder at position 1 means at least two banners are laid out, and both taps need that.
        MainLooper.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null, 100);
        banners.get(1).setLink("https://partner.example/weekend");
        // Drops the intents queued so far, so each getNextStartedActivity below returns what the
        // banner tap just started.
        MineScreens.forgetStartedScreens();

        MineScreens.click(list.findViewHolderForAdapterPosition(0).itemView);
        Uri own = Uri.parse(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("KEY_WEB_URL"));
        assertEquals("/activity/newcomer", own.getPath());
        assertEquals(LoginManager.getToken(), own.getQueryParameter("token"));
        assertTrue(own.toString(), !LoginManager.getToken().isEmpty());

        MineScreens.click(list.findViewHolderForAdapterPosition(1).itemView);
        Uri outside = Uri.parse(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("KEY_WEB_URL"));
        assertEquals("partner.example", outside.getHost());
        // The outside page gets neither the token nor the phone as query parameters.
        assertNull(outside.toString(), outside.getQueryParameter("token"));
        assertNull(outside.toString(), outside.getQueryParameter("phone"));
    }
}
