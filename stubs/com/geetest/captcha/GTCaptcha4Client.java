/*
 * Stand-in for the GeeTest captcha SDK v4 (com.geetest.captcha), a vendor captcha service that no
 * registry here serves. The real client loads the captcha page from GeeTest's servers in a WebView
 * and, once the user solves it, hands the success listeners the result that the app's server checks
 * (lot_number, captcha_output, pass_token, gen_time). No such page is shown here: verifyWithCaptcha
 * reports a passed verification at once (on the main thread), with a fresh result of that form.
 */
package com.geetest.captcha;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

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
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            String result = "{\"lot_number\":\"" + token() + "\",\"captcha_output\":\"" + token()
                    + "\",\"pass_token\":\"" + token() + "\",\"gen_time\":\"" + System.currentTimeMillis() / 1000 + "\"}";
            for (OnSuccessListener listener : new ArrayList<>(successListeners)) {
                listener.onSuccess(true, result);
            }
        });
        return this;
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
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
