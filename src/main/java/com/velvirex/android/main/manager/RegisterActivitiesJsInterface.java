/*
 * Bridges a web page to LiveEndActivity. The class is registered as a router provider and reports
 * the name android_Js. Its JavascriptInterface methods close the page, copy share text, save a
 * Base64 image, enter a live room or return the login token. init or attachWebView must run first,
 * because every action method except toGetAppToken only works while the bound activity exists and
 * is not finishing.
 */
package com.velvirex.android.main.manager;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.web.provider.RegisterActivitiesJsProvider;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.main.ui.activity.LiveEndActivity;

@Route(path = "/LIVE/RegisterActivitiesJsInterface")
public class RegisterActivitiesJsInterface implements RegisterActivitiesJsProvider {
    private LiveEndActivity liveEndActivity;
    private WebView webView;

    @Override
    public String getName() {
        return "android_Js";
    }

    @Override
    public void init(Context context) {
        try {
            // A context that is not a LiveEndActivity throws ClassCastException. The exception is
            // caught and printed, and the field keeps its earlier value, so on a first call it
            // stays null and the action methods do nothing.
            this.liveEndActivity = (LiveEndActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachWebView(Context context, WebView webView) {
        // Binds the activity through init before keeping the view.
        init(context);
        this.webView = webView;
    }

    @Override
    @JavascriptInterface
    public void toCanWebGoBack(int isCanWebGoBack) {
        // Only 0 closes the page: it posts true on the KEY_H5_ACTIVITIES_RESULT event channel and
        // then finishes the activity. Any other value is ignored.
        if (isCanWebGoBack == 0) {
            //关闭当前页面
            if (liveEndActivity != null && !liveEndActivity.isFinishing()) {
                LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).post(true);
                liveEndActivity.finish();
            }
        }
    }

    @Override
    @JavascriptInterface
    public void toShareString(String shareData) {
        if (liveEndActivity != null && !liveEndActivity.isFinishing()) {
            liveEndActivity.copyLink(shareData);
        }
    }

    @Override
    @JavascriptInterface
    public void saveImageBase64(String base64) {
        // Null or empty data is skipped before it reaches the activity.
        if (!TextUtils.isEmpty(base64)) {
            if (liveEndActivity != null && !liveEndActivity.isFinishing()) {
                liveEndActivity.saveBase64Image(base64);
            }
        }
    }

    @Override
    @JavascriptInterface
    public void toLiveDetailsActivityOnChat(String data) {
        if (liveEndActivity != null && !liveEndActivity.isFinishing()) {
            liveEndActivity.enterLiveRoom(data);
        }
    }

    @Override
    @JavascriptInterface
    public void toLiveDetailsActivityOnLive(String data) {
        if (liveEndActivity != null && !liveEndActivity.isFinishing()) {
            liveEndActivity.enterLiveRoomAgain(data);
        }
    }

    @Override
    @JavascriptInterface
    public String toGetAppToken() {
        // Uses the LoginManager token first and falls back to the stored user's token only when
        // that is empty. An exception returns whatever value had been reached, starting from the
        // empty string.
        String token = "";
        try {
            token = LoginManager.getToken();

            UserInfo userInfo = LoginManager.getUserInfo();
            if (userInfo != null && TextUtils.isEmpty(token)) {
                token = userInfo.getToken();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }
}
