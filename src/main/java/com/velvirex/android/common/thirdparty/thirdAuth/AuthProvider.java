/*
 * Wraps the IAuth that AuthFactory picks for a platform code and forwards login and intent
 * handling to it. For an unknown code the factory returns null. Then login and handleIntent do
 * nothing, the listener is never called and getPlatform reports -1.
 */
package com.velvirex.android.common.thirdparty.thirdAuth;

import android.app.Activity;
import android.content.Intent;

import com.velvirex.android.common.thirdparty.thirdAuth.platform.AuthFactory;
import com.velvirex.android.common.thirdparty.thirdAuth.platform.IAuth;

public class AuthProvider implements IAuth {

    private IAuth delegate;

    private AuthProvider() {}

    public AuthProvider(Activity activity, int platformType, AuthListener listener) {
        this.delegate = AuthFactory.create(activity, platformType, listener);
    }

    @Override
    public void handleIntent(Intent intent) {
        if (this.delegate != null) {
            delegate.handleIntent(intent);
        }
    }

    @Override
    public void login() {
        if (this.delegate != null) {
            delegate.login();
        }
    }

    @Override
    public int getPlatform() {
        return null != this.delegate ? this.delegate.getPlatform() : -1;
    }
}
