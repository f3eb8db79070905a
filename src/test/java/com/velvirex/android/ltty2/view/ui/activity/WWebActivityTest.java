package com.velvirex.android.ltty2.view.ui.activity;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.view.ui.home.MaterialHomeFragmentTest;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The expert search, opened from the picks tab, with the hot experts from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class WWebActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theExpertSearchShowsTheHotExperts() throws Exception {
        View home = MaterialHomeFragmentTest.picksTab(null, null);
        MaterialHomeFragmentTest.tap(home.findViewById(R.id.r9u));
        Activity search = App.nextScreen(WWebActivity.class);
        View page = search.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.withText(page, "篮坛观察") != null, 30);
        assertNotNull(App.withText(page, "老炮说球"));
        assertNotNull(App.withText(page, "篮坛观察"));
    }
}
