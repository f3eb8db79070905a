/*
 * Two separate checks on the update path. The first builds DepretedAlertActivity over the main
 * screen and waits for its dialog to show the download address from the server data. It then taps
 * 前往下载 and reads that address back from the intent the app starts. The second builds
 * FootBMatchActivity on its own and expects its version label to read V 1.0.
 */
package com.velvirex.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.velvirex.android.user.R;
import com.velvirex.android.user.ui.account.activity.FootBMatchActivity;

import host.App;
import host.MainLooper;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Updating: the deprecated-build notice names the download page the server gives and opens it;
 * the version the update check sends is the manifest's, as the About screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class DepretedAlertActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theNoticeOpensTheServersDownloadPage() throws Exception {
        // The main screen is opened first, though it is not referenced again.
        App.mainScreen();
        Robolectric.buildActivity(DepretedAlertActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DepretedAlertActivity.class)).setup();
        // The notice is a dialog, so its texts are searched in the dialog's own decor view, not
        // the activity's.
        Dialog notice = ShadowDialog.getLatestDialog();
        // The texts are joined with toString, so the address is found even inside a longer line;
        // the button and the address may arrive at different times, so the wait checks both.
        MainLooper.idleUntil(() -> App.withText(notice.getWindow().getDecorView(), "前往下载") != null
                && App.texts(notice.getWindow().getDecorView()).toString().contains("http://127.0.0.1/h5/download"), 100);
        assertTrue(App.texts(notice.getWindow().getDecorView()).toString().contains("http://127.0.0.1/h5/download"));

        App.withText(notice.getWindow().getDecorView(), "前往下载").performClick();
        // The address is taken from the started intent's data, not from an extra.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("http://127.0.0.1/h5/download", String.valueOf(opened.getData()));
    }

    @Test
    public void theAboutScreenShowsTheManifestsVersion() throws Exception {
        FootBMatchActivity about = Robolectric.buildActivity(FootBMatchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FootBMatchActivity.class)).setup().get();
        // R.id.tuv is expected to hold "V", a space, then the version name.
        assertEquals("V 1.0", ((TextView) about.findViewById(R.id.tuv)).getText().toString());
    }
}
