/*
 * Drives WebActivity three ways: from the splash screen's first-start dialog, and twice through
 * WebActivity.start from the main screen. In the two sharing tests, the CommonJsInterface
 * registered as "publicInterfaceJs" is taken from the shadow web view and called directly. The web
 * view and its loaded URL only appear once the main looper has run, so each test waits on
 * MainLooper.idleUntil before it reads them. The recursive webView helper digs the web view out of
 * a decor view tree, and it is public static so other tests can reuse it.
 */
package com.velvirex.android.baselib.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velvirex.android.baselib.web.interact.CommonJsInterface;
import com.velvirex.android.common.api.H5UrlConstant;
import com.velvirex.android1.R;
import com.velvirex.android1.app.ui.splash.SplashActivity;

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
 * In-app pages: the first start's user-agreement link opens the page screen with its title and
 * the agreement page loaded in its web view; a page shares through the app's JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * The rule is an instance field, and JUnit makes a new test instance per test, so each test
     * gets its own StandInServer.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theAgreementLinkOpensItsPage() throws Exception {
        // setup() drives the splash through create, start and resume; the next line relies on the
        // first-start dialog being up by then.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.ev).performClick();
        Activity page = App.nextScreen();
        assertTrue(page instanceof WebActivity);
        View root = page.getWindow().getDecorView();
        assertNotNull(App.withText(root, splash.getString(R.string.i)));

        // Both checks are needed: until the web view exists, webView(root) is null and shadowOf on
        // it could not be read for a URL.
        MainLooper.idleUntil(() -> webView(root) != null && shadowOf(webView(root)).getLastLoadedUrl() != null, 10);
        assertEquals(H5UrlConstant.getUserAgreementUrl(), shadowOf(webView(root)).getLastLoadedUrl());
    }

    /** Sharing: a page's share call through the app's JS bridge opens the share sheet with the page's text. */
    @Test
    public void aPageSharesItsTextThroughTheShareSheet() throws Exception {
        Activity main = App.mainScreen();
        // Opening from the main screen skips the splash, so no agreement dialog is involved; only
        // the URL load and the bridge matter here.
        WebActivity.start(main, H5UrlConstant.getUserAgreementUrl(), "活动", true, true, 0);
        Activity page = App.nextScreen();
        MainLooper.idleUntil(() -> webView(page.getWindow().getDecorView()) != null, 10);
        // Robolectric's web view runs no JavaScript, so the bridge method is called directly in
        // place of a call from page script.
        CommonJsInterface bridge = (CommonJsInterface) shadowOf(webView(page.getWindow().getDecorView()))
                .getJavascriptInterface("publicInterfaceJs");
        bridge.goToShare("周末竞猜赢好礼");

        // The share sheet is a chooser wrapping the ACTION_SEND intent, so the text is read from
        // the intent in its EXTRA_INTENT.
        Intent sheet = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("周末竞猜赢好礼", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Sharing: when the share sheet comes back done, the page hears of it through its shareSuccess call. */
    @Test
    public void aFinishedShareIsReportedToThePage() throws Exception {
        Activity main = App.mainScreen();
        WebActivity.start(main, H5UrlConstant.getUserAgreementUrl(), "活动", true, true, 0);
        Activity page = App.nextScreen();
        MainLooper.idleUntil(() -> webView(page.getWindow().getDecorView()) != null, 10);
        WebView web = webView(page.getWindow().getDecorView());
        CommonJsInterface bridge = (CommonJsInterface) shadowOf(web).getJavascriptInterface("publicInterfaceJs");
        bridge.goToShare("周末竞猜赢好礼");

        // receiveResult needs the very intent the page started for a result, so it is taken from
        // the page's shadow.
        Intent sheet = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(sheet, Activity.RESULT_OK, null);
        // RESULT_OK with no data is enough for the page to answer, and the answer shows up as a
        // javascript: URL loaded into the same web view.
        assertEquals("javascript:shareSuccess()", shadowOf(web).getLastLoadedUrl());
    }

    /** The web view under VIEW, or null (the settings' page rows use it too). */
    public static WebView webView(View view) {
        // Depth-first in child order: the first WebView met is returned, and a WebView's own
        // children are never searched.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached for a leaf that is not a WebView, or for a group with no WebView anywhere below
        // it.
        return null;
    }
}
