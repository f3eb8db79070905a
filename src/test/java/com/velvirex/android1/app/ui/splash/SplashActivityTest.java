/*
 * Each test starts the sample-data server on the default port and stores its domain, so the splash
 * reaches it. agree builds the splash and checks that the agreement dialog shows the expected
 * texts. It then requires that pressing "sure" with the box unticked leaves the dialog open before
 * ticking and accepting. One test expects the main screen to be started and the SDKs marked as
 * initialised. The other makes the menu call fail, expects the error view and no next screen, and
 * then heals the call and presses retry.
 */
package com.velvirex.android1.app.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.velvirex.android.common.utils.AndroidSpUtils;
import com.velvirex.android1.R;
import com.velvirex.android1.app.ui.FirstInfoDialog;
import com.velvirex.android1.app.ui.main.BBCaActivity;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import host.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.LocalServer;

/**
 * The first start: the splash shows the agreement; ticked and accepted, it initialises the SDKs, loads
 * the menu from the server and opens the main screen; when the menu call fails it shows its error
 * layout, whose retry loads the menu again.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(Paths.get("src/test/resources/server-data/sample"), LocalServer.DEFAULT_PORT);
        // The app reads its server domain from this stored setting.
        AndroidSpUtils.putString("NEW_DOMAIN", "{\"domain\":\"" + server.domain() + "\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs the main looper until done holds, with a limit of 60.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        MainLooper.idleUntil(done, 60);
    }

    /**
     * Builds the splash and accepts its agreement dialog, returning the splash for tests that go
     * on using its views.
     */
    private SplashActivity agree() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FirstInfoDialog);
        // The dialog's visible texts must include the agreement line, both document links and the
        // accept label.
        assertTrue(host.App.texts(dialog.getWindow().getDecorView()).containsAll(java.util.List.of("我已阅读并同意", "《用户协议》", "《隐私政策》", "同意")));
        // "sure" with the box unticked does nothing; the row ticks it
        dialog.findViewById(R.id.et).performClick();
        // Still showing means the unticked press was ignored.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.er).performClick();
        dialog.findViewById(R.id.et).performClick();
        return splash;
    }

    /**
     * peek leaves the intent queued, so repeated calls within one test see the same started
     * screen.
     */
    private Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void theAcceptedAgreementLeadsToTheMainScreen() throws Exception {
        agree();
        await(() -> nextScreen() != null);
        assertNotNull(nextScreen());
        assertEquals(BBCaActivity.class.getName(), nextScreen().getComponent().getClassName());
        // Accepting the agreement must have marked the third-party SDKs as initialised.
        assertTrue(AndroidSpUtils.isThirdSdkInitialized());
    }

    @Test
    public void aFailedMenuCallShowsTheErrorLayoutAndItsRetryLeadsOn() throws Exception {
        // The menu call answers with status 500 until healed.
        server.fail("/v2/support/menu/list", 500, "down");
        SplashActivity splash = agree();
        View error = splash.findViewById(R.id.q);
        // The failure is reported asynchronously, so the looper runs until the error view is
        // visible.
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        // While the menu call fails, no next screen is started.
        assertNull(nextScreen());

        server.heal("/v2/support/menu/list");
        // Retry loads the menu again; with the call healed, the splash goes on to the main screen.
        splash.findViewById(R.id.b).performClick();
        await(() -> nextScreen() != null);
        assertNotNull(nextScreen());
        assertEquals(BBCaActivity.class.getName(), nextScreen().getComponent().getClassName());
    }
}
