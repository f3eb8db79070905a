package com.velvirex.android1.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.threadpool.SingleThreadPool;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.component.provider.MatchProviderImpl;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import host.App;
import host.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start: Robolectric creates the Application that the manifest names, as the host does,
 * and its onCreate runs to its end; the routes it registers are found by path. Left for the background,
 * the app no longer counts as in front.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theManifestsApplicationRunsOnCreateToItsEndAndFindsItsRoutes() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Application);
        // the last step of initARouter, which onCreate runs after the pools, skin, menu and push set-up
        assertTrue(SpUtil.getBoolean("SP_APP_INSTALLED"));
        // at the first start ARouter.init runs on the single-thread pool: wait for the pool's queue
        CountDownLatch drained = new CountDownLatch(1);
        SingleThreadPool.getInstance().execute(drained::countDown);
        assertTrue(drained.await(20, TimeUnit.SECONDS));
        assertTrue(SpUtil.getBoolean("SP_APP_AROUTER_INIT"));
        assertTrue(ARouter.getInstance().build("/MATCH/match_service").navigation() instanceof MatchProviderImpl);
    }

    @Test
    public void theAppIsNoLongerInFrontOnceItsScreensStop() throws Exception {
        App.mainScreen();
        assertTrue(AppContext.isAppFront());
        // the user leaves the app: every screen it showed stops
        App.closeScreens();
        assertFalse(AppContext.isAppFront());
    }
}
