package com.velvirex.android.user.ui.account.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.velvirex.android.user.ui.account.MineScreens;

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
 * Invite friends: the records screen, opened with the intent the invite page's record button
 * builds (uid, invited count, commission), lists the friends the user invited with their
 * commission (the invite page's title bar: ULogActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class StreamQualitySettingsActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theInviteRecordsListTheInvitedFriends() throws Exception {
        MineScreens.loggedIn();
        // as ULogActivity's title bar button does: StreamQualitySettingsActivity.start(this, uid, totalCount, totalCommission)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreamQualitySettingsActivity.class);
        intent.putExtra("uid", "1");
        intent.putExtra("visit", "2");
        intent.putExtra("award", "1500");
        StreamQualitySettingsActivity records = Robolectric.buildActivity(StreamQualitySettingsActivity.class, intent).setup().get();
        View root = records.getWindow().getDecorView();
        MainLooper.idleUntil(() -> App.texts(root).toString().contains("138****0007"), 100);
        assertTrue(App.texts(root).toString(), App.texts(root).contains("138****0007"));
        assertTrue(App.texts(root).contains("139****0008"));
        assertTrue(App.texts(root).contains("15"));
    }
}
