/*
 * Maps a platform code to its handler: 9 builds HWAuth, 7 builds WechatAuth, and any other code
 * returns null, which AuthProvider treats as no handler.
 */
package com.velvirex.android.common.thirdparty.thirdAuth.platform;

import android.app.Activity;

import com.velvirex.android.common.thirdparty.thirdAuth.AuthListener;

public class AuthFactory {

    public static IAuth create(Activity activity, int platform, AuthListener listener) {
        IAuth auth = null;
        if (9 == platform) {
            auth = new HWAuth(activity, listener);
        } else if (7 == platform) {
            auth = new WechatAuth(activity, listener);
        }
        return auth;
    }
}
