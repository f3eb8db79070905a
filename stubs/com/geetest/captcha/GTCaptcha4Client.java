/*
 * Stand-in for the GeeTest captcha SDK v4 (com.geetest.captcha), a vendor captcha service that no
 * registry here serves. The real client loads the captcha page from GeeTest's servers in a WebView;
 * no such server is reached here, so verifyWithCaptcha reports a failure to the failure listeners,
 * as the real client does when it cannot load its configuration.
 */
package com.geetest.captcha;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class GTCaptcha4Client {

    private final Context context;
    private final List<OnSuccessListener> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean destroyed;
    private Configuration configuration;

    private GTCaptcha4Client(Context context) {
        this.context = context;
    }

    public static GTCaptcha4Client getClient(Context context) {
        return new GTCaptcha4Client(context);
    }

    /** Whether this device's WebView can show the captcha, and why not. */
    public static Pair<Boolean, String> isSupportWebView(Context context) {
        return new Pair<>(true, "");
    }

    public GTCaptcha4Client addOnSuccessListener(OnSuccessListener listener) {
        successListeners.add(listener);
        return this;
    }

    public GTCaptcha4Client addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }

    public GTCaptcha4Client verifyWithCaptcha() {
        if (!destroyed) {
            for (OnFailureListener listener : failureListeners) {
                listener.onFailure("{\"code\":\"-14460\",\"msg\":\"captcha service unreachable\"}");
            }
        }
        return this;
    }

    public void configurationChanged(Configuration configuration) {
        // kept for a captcha page to lay itself out by; none is shown here
        this.configuration = configuration;
    }

    public void destroy() {
        destroyed = true;
        successListeners.clear();
        failureListeners.clear();
    }

    public interface OnSuccessListener {
        void onSuccess(boolean status, String result);
    }

    public interface OnFailureListener {
        void onFailure(String errorMsg);
    }
}
