package com.velvirex.android.baselib.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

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
import org.robolectric.shadows.ShadowDialog;

/**
 * In-app pages (job 11): the first start's user-agreement link opens the page screen with its title and
 * the agreement page loaded in its web view.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theAgreementLinkOpensItsPage() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.ev).performClick();
        Activity page = App.nextScreen();
        assertTrue(page instanceof WebActivity);
        View root = page.getWindow().getDecorView();
        assertNotNull(App.withText(root, splash.getString(R.string.i)));

        MainLooper.idleUntil(() -> webView(root) != null && shadowOf(webView(root)).getLastLoadedUrl() != null, 10);
        assertEquals(H5UrlConstant.getUserAgreementUrl(), shadowOf(webView(root)).getLastLoadedUrl());
    }

    private static WebView webView(View view) {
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
        return null;
    }
}
