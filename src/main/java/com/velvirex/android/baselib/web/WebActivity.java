/*
 * Full-screen activity that hosts a WebNewNavFragment and provides static launchers that pack page
 * options into Intent extras. The start, open and launch overloads all lead to startWebFull or
 * startWebFullRightText, and they default back navigation and the right image or view flag to
 * true. The activity also passes a successful share result to the hosted fragment's WebView, and
 * reports through initScore whether the sport type extra is 1.
 */
package com.velvirex.android.baselib.web;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velvirex.android.baselib.base.activity.BaseNavJavaActivity;
import com.velvirex.android.baselib.newWeb.WebNewNavFragment;
import com.velvirex.android.baselib.utils.AndroidBug5497Workaround;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.sharesdk.system.SystemShareUtil;

import org.jetbrains.annotations.NotNull;

public class WebActivity extends BaseNavJavaActivity {

    /**
     * Defaults backEnabled to true; the other overloads without right text differ only in which
     * arguments they expose.
     */
    public static void startWeb(Context context, String url, String title, boolean showBack, int sportType) {
        startWebWithBack(context, url, title, showBack, true, sportType);
    }

    public static void start(Context context, String url, String title, boolean showBack, int sportType) {
        startWeb(context, url, title, showBack, sportType);
    }

    public static void start(Context context, String url, String title, boolean showBack, boolean backEnabled,
                             int sportType) {
        startWebWithBack(context, url, title, showBack, backEnabled, sportType);
    }

    public static void startWithOptions(Context context, String url, String title, boolean showBack, boolean backEnabled,
                                        int sportType) {
        startWebWithBack(context, url, title, showBack, backEnabled, sportType);
    }

    /**
     * The only path that lets the caller set the right-view flag; the other overloads pass true.
     */
    public static void startWithOptions(Context context, String url, String title, boolean showBack, boolean backEnabled,
                                        int sportType, boolean isShowRightView) {
        startWebFull(context, url, title, showBack, backEnabled, sportType, isShowRightView);
    }

    public static void open(Context context, String url, String title, boolean showBack, boolean backEnabled,
                            int sportType) {
        startWebWithBack(context, url, title, showBack, backEnabled, sportType);
    }

    /**
     * Right-text launches go through startWebFullRightText, which stores KEY_WEB_RIGHT_TEXT and
     * the right-image flag instead of KEY_WEB_SHOW_RIGHT_VIEW.
     */
    public static void launch(Context context, String url, String title, boolean showBack, int sportType,
                              String rightText) {
        startWebWithRightText(context, url, title, showBack, sportType, rightText);
    }

    public static void launchWithOptions(Context context, String url, String title, boolean showBack,
                                         boolean backEnabled, int sportType, String rightText) {
        startWebWithBackRightText(context, url, title, showBack, backEnabled, sportType, rightText);
    }

    public static void startWebWithRightText(Context context, String url, String title, boolean showBack, int sportType,
                                             String rightText) {
        startWebWithBackRightText(context, url, title, showBack, true, sportType, rightText);
    }

    public static void startWebWithBack(Context context, String url, String title, boolean showBack, boolean backEnabled,
                                        int sportType) {
        startWebFull(context, url, title, showBack, backEnabled, sportType, true);
    }

    public static void startWebWithBackRightText(Context context, String url, String title, boolean showBack,
                                                 boolean backEnabled, int sportType,
                                                 String rightText) {
        startWebFullRightText(context, url, title, showBack, backEnabled, sportType, rightText, true);
    }

    /**
     * Writes the same core extras as startWebFull, plus the right text and the image flag; the
     * keys are literal strings equal to the WebConstant values.
     */
    public static void startWebFullRightText(Context context, String url, String title, boolean showBack,
                                             boolean backEnabled, int sportType,
                                             String rightText, boolean isShowRigthImage) {
        Context launchContext = context;
        // A null context falls back to the application context; starting an activity from a
        // non-activity context needs FLAG_ACTIVITY_NEW_TASK, which is added only in that case.
        if (context == null) {
            launchContext = AppUtils.getAppContext();
        }
        Intent intent = new Intent(launchContext, WebActivity.class);
        if (context == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("KEY_WEB_URL", url);
        intent.putExtra("KEY_WEB_TITLE", title);
        intent.putExtra("KEY_WEB_BACK", backEnabled);
        // Swipe back is always written as false.
        intent.putExtra("KEY_WEB_SWIPE_BACK", false);
        intent.putExtra("KEY_WEB_SHOW_BACK", showBack);
        intent.putExtra("SPORT_TYPE", sportType);
        intent.putExtra("KEY_WEB_RIGHT_TEXT", rightText);
        intent.putExtra("KEY_WEB_Show_Right_Image", isShowRigthImage);
        // Launch failures, such as having no matching activity, are printed and swallowed, so
        // callers get no signal.
        try {
            launchContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Follows the same launch steps as startWebFullRightText, but records KEY_WEB_SHOW_RIGHT_VIEW
     * and no right text.
     */
    public static void startWebFull(Context context, String url, String title, boolean showBack, boolean backEnabled,
                                    int sportType, boolean isShowRigthView) {
        Context launchContext = context;
        if (context == null) {
            launchContext = AppUtils.getAppContext();
        }
        Intent intent = new Intent(launchContext, WebActivity.class);
        if (context == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("KEY_WEB_URL", url);
        intent.putExtra("KEY_WEB_TITLE", title);
        intent.putExtra("KEY_WEB_BACK", backEnabled);
        intent.putExtra("KEY_WEB_SWIPE_BACK", false);
        intent.putExtra("KEY_WEB_SHOW_BACK", showBack);
        intent.putExtra("SPORT_TYPE", sportType);
        intent.putExtra("KEY_WEB_SHOW_RIGHT_VIEW", isShowRigthView);
        try {
            launchContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isNavDisabled() {
        return false;
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected void doAfterSetcontentView() {
        super.doAfterSetcontentView();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        AndroidBug5497Workaround.assist(this);
    }

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with RESULT_OK is treated as a completed share: the first
        // WebNewNavFragment found supplies its WebView, and null is passed if none is attached.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            WebView webView = null;
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof WebNewNavFragment) {
                    webView = ((WebNewNavFragment) fragment).getWebView();
                    break;
                }
            }
            SystemShareUtil.notifyShareSuccess(webView);
        }
    }

    @NotNull
    @Override
    protected Fragment createFragment() {
        // Every WebActivity hosts a new WebNewNavFragment.
        return new WebNewNavFragment();
    }


    @Override
    public boolean initScore() {
        // Only sport type 1 returns true; a missing extra reads as 0 and returns false.
        int sportTyoe = getIntent().getIntExtra(WebConstant.SPORT_TYPE, 0);
        return sportTyoe == 1;
    }
}
