package com.velvirex.android.gee;

import android.content.Context;

import com.geetest.captcha.GTCaptcha4Client;

/**
 * Creates the GeeTest captcha v4 clients of the app.
 */
public final class CaptchaUtils {

    public static final CaptchaUtils INSTANCE = new CaptchaUtils();

    private CaptchaUtils() {
    }

    /**
     * A new captcha client for one verification, bound to context.
     */
    public GTCaptcha4Client createClient(Context context) {
        return GTCaptcha4Client.getClient(context);
    }
}
