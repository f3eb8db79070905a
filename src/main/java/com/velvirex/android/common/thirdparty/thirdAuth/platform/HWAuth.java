/*
 * Implements IAuth for platform code 9 as a stub. It stores the activity and listener, but login
 * and handleIntent do nothing, so the listener is never called.
 */
package com.velvirex.android.common.thirdparty.thirdAuth.platform;

import android.app.Activity;
import android.content.Intent;

import com.velvirex.android.common.thirdparty.thirdAuth.AuthListener;

public class HWAuth implements IAuth {

    private Activity activity;
    private AuthListener listener;

    public HWAuth(Activity activity, AuthListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void handleIntent(Intent intent) {}

    @Override
    public void login() {}

    @Override
    public int getPlatform() {
        return 9;
    }
}
