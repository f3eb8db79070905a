package com.velvirex.android.ltty2.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.view.ui.home.MaterialHomeFragmentTest;

import java.util.List;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A pick opened from the picks tab: its detail, liked once, and bought by a user whose tickets cover it; the
 * payment never completes (the pay stand-ins answer unpaid), so the pick stays locked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class StreamAnalyticsActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** The app keeps its login in static state, which would outlive this test. */
    @After
    public void logOut() {
        LoginManager.logout();
    }

    @Test
    public void aPickShowsItsDetailIsLikedOnceAndStaysUnpaidWhenBought() throws Exception {
        View root = MaterialHomeFragmentTest.picksTab("13800002201", "secret2201");
        MaterialHomeFragmentTest.tap(App.withText(root, "英超焦点：红队主场稳胜"));
        Activity detail = App.nextScreen(StreamAnalyticsActivity.class);
        View page = detail.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(page, "320人查看") != null, 100);
        List<String> texts = App.texts(page);
        assertTrue(texts.toString(), texts.contains("老炮说球") && texts.contains("12人付款") && texts.contains("1.85 3.40 4.20")
                && texts.contains("球票余额: 100球票") && texts.contains("支付后解锁推荐详情"));

        detail.findViewById(R.id.r3o).performClick();
        MainLooper.idleUntil(() -> App.withText(page, "6") != null, 100);
        assertNotNull("5 likes and mine", App.withText(page, "6"));

        detail.findViewById(R.id.rvz).performClick();
        MainLooper.idleUntil(() -> "购买失败".equals(ShadowToast.getTextOfLatestToast()), 100);
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
        assertNotNull("still locked", App.withText(page, "支付后解锁推荐详情"));
        assertNotNull(App.withText(page, "球票余额: 100球票"));
    }
}
