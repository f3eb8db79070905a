package com.velvirex.android.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import host.App;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Scanning a code: a code of the app (its name word and a "dkl" value) is handed back to the
 * caller; any other code opens the fallback page instead.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMomentsActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theAppsCodeIsHandedBackAndAnotherOpensTheFallback() throws Exception {
        App.mainScreen();
        UserMomentsActivity scanner = scanner();
        camera(scanner).onAnalyzeSuccess(null, "http://127.0.0.1/scan?name=app&dkl=room-9101");
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("room-9101", shadowOf(scanner).getResultIntent().getStringExtra("result_string"));

        UserMomentsActivity other = scanner();
        camera(other).onAnalyzeSuccess(null, "http://127.0.0.1/scan?name=other&dkl=x");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyPostsActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The scan screen as the live tab opens it. */
    private static UserMomentsActivity scanner() {
        return Robolectric.buildActivity(UserMomentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserMomentsActivity.class)).setup().get();
    }

    /** What the scanning camera reports a decoded frame to. */
    private static CodeUtils.AnalyzeCallback camera(UserMomentsActivity scanner) {
        for (Fragment f : scanner.getSupportFragmentManager().getFragments()) {
            if (f instanceof CaptureFragment) {
                return ((CaptureFragment) f).getAnalyzeCallback();
            }
        }
        throw new AssertionError("no scanning camera");
    }
}
