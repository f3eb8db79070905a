/*
 * A bridge that lets the creator-application web page drive its host CreatorCenterActivity. The
 * page can open the camera or album, close or forward the page, set the title, show loading
 * indicators or toasts, log in, replace back handling, and read the user id and token. attach,
 * through init, must run first to bind the activity. onDestroy clears it, after which every call
 * does nothing. Each JavaScript-callable method checks that the activity is bound and not
 * finishing, and posts UI work with runOnUiThread because JavascriptInterface calls arrive on a
 * WebView background thread. Exceptions are printed, not propagated.
 */
package com.velvirex.android.main.anchor.activity;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.web.WebActivity;
import com.velvirex.android.baselib.web.provider.AnchorApplyJsProvider;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.main.R;

import org.json.JSONObject;

/**
 * Registered with ARouter at this path, so the provider can be looked up by path.
 */
@Route(path = "/LIVE/AnchorApplyJsInterface")
public class AnchorApplyJsInterface implements AnchorApplyJsProvider {

    /**
     * Null until init receives a CreatorCenterActivity, and null again after onDestroy.
     */
    private CreatorCenterActivity activity;
    /**
     * Set by attach and cleared by onDestroy; no shown method reads it.
     */
    private WebView webView;

    @Override
    public void init(Context context) {
        if (context != null) {
            try {
                // A context of any other type throws ClassCastException here. It is caught, the
                // field keeps its previous value, and the bridge stays inert if that value was
                // null.
                activity = (CreatorCenterActivity) context;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void attach(Context context, WebView view) {
        // Binds the activity before storing the view.
        init(context);
        this.webView = view;
    }

    @Override
    public void onDestroy() {
        // Drops both references so the bridge keeps no destroyed activity alive; later page calls
        // see null and return.
        webView = null;
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public String getName() {
        return "anchorApplyJs";
    }

    @JavascriptInterface
    @Override
    public void runCamera(String param) {
        try {
            if (activity != null && !activity.isFinishing()) {
                // The page's parameter is passed on unchanged.
                activity.requestCameraThenOpenAlbum(param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void runAlbum(String param) {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.requestStorageThenOpenAlbum(param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void back() {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }

            // This sits outside the activity check, so the event is posted even when the activity
            // is already gone or finishing.
            LiveEventBus.get("KEY_ANCHOR_APPLY_STATE_CHANGE", Boolean.class).post(Boolean.TRUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void forward(String url) {
        try {
            if (activity != null && !activity.isFinishing()) {
                // This overload takes its title from the R.string.hx format filled with the app
                // name.
                WebActivity.start(activity, url, AppUtils.getFormattedString(R.string.hx, AppUtils.getAppName()), true, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void forward(String url, String title) {
        try {
            if (activity != null && !activity.isFinishing()) {
                WebActivity.start(activity, url, title, true, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void setPageTitle(String title) {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(() -> {
                    // The field is checked again inside the lambda because onDestroy may clear it
                    // between posting and running.
                    if (activity != null) activity.setTitleText(title);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public String getAnchorApplySaveParams() {
        // Stays empty if building the JSON throws.
        String result = "";
        try {
            JSONObject obj = new JSONObject();

            String token = LoginManager.getToken();
            UserInfo userInfo = LoginManager.getUserInfo();
            if (userInfo != null) {
                // userId is written only when a user is logged in.
                obj.put("userId", userInfo.getUid());

                if (TextUtils.isEmpty(token)) {
                    // Falls back to the user object's token when LoginManager has none.
                    token = userInfo.getToken();
                }
            }

            // With org.json, a null token removes the key; with no user and no token, the result
            // is "{}".
            obj.put("token", token);

            result = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @JavascriptInterface
    @Override
    public void showPageLoading() {
        try {
            if (activity != null && !activity.isFinishing()) {
                // The method reference reads the activity field only when it runs on the UI
                // thread.
                activity.runOnUiThread(this::runShowPageLoading);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void hidePageLoading() {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(this::runHidePageLoading);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This null check covers an onDestroy that ran after the post.
     */
    private void runShowPageLoading() {
        if (activity != null) activity.showPageLoading();
    }

    private void runHidePageLoading() {
        if (activity != null) activity.hidePageLoading();
    }

    @JavascriptInterface
    @Override
    public void showDialogLoading() {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(this::runShowDialogLoading);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void hideDialogLoading() {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(this::runHideDialogLoading);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void runShowDialogLoading() {
        if (activity != null) activity.showDialogLoading();
    }

    private void runHideDialogLoading() {
        if (activity != null) activity.hideDialogLoading();
    }

    @JavascriptInterface
    @Override
    public void showToastMsgShort(String msg) {
        try {
            if (activity != null && !activity.isFinishing()) {
                // msg is captured by the lambda and shown later on the UI thread.
                activity.runOnUiThread(() -> runShowToastMsgShort(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void showToastMsgLong(String msg) {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(() -> runShowToastMsgLong(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void runShowToastMsgShort(String msg) {
        if (activity != null) activity.showToastMsgShort(msg);
    }

    private void runShowToastMsgLong(String msg) {
        if (activity != null) activity.showToastMsgLong(msg);
    }

    @JavascriptInterface
    @Override
    public void login() {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(this::runLogin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void runLogin() {
        // Opens the login route for a result with request code 3000, so the activity can react
        // when login returns.
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(activity, 3000);
    }

    @JavascriptInterface
    @Override
    public void setOnBackPressed(String param) {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(() -> runSetOnBackPressed(param));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void runSetOnBackPressed(String param) {
        // The page's parameter is handed over unchanged for the activity's back handling.
        if (activity != null) activity.setBackJsFunction(param);
    }
}
