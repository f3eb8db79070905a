/*
 * Stand-in for the JPush service (the app's push module, loaded by PushProxyManager by class name), a
 * vendor push service that no registry here serves. No push server is reached: init registers this
 * device as JPush does, with a registration id made once and kept in the app's preferences, and
 * postJPRegistrationID reports that id through the app's own calls (ImHttpApi). No notification
 * ever arrives, so forwardBiz is only reached when the app hands it a notification's extras.
 */
package com.yb.jpush.push.impl;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.callback.OnUICallback;
import com.velvirex.android.common.im.ImHttpApi;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.wrap.IPushProxy;

import java.util.UUID;

public class PushProxyImpl implements IPushProxy {

    private static final String TAG = "JPush";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registrationId";

    private volatile String registrationId;

    /** Opens the app's launcher screen with the notification's extras, as a tapped notification does. */
    @Override
    public void forwardBiz(Context context, Bundle bundle) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Registers this device: the registration id of an earlier start, else a new one. */
    @Override
    public void init(Application application) {
        SharedPreferences prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        registrationId = id;
        Log.i(TAG, "registered, id " + id);
    }

    /** Reports the registration id for the user (or the device while logged out); nothing before init. */
    @Override
    public void postJPRegistrationID() {
        String id = registrationId;
        if (id == null) {
            return;
        }
        String userId = LoginManager.isLogin() ? String.valueOf(LoginManager.getUid()) : AppUtils.getDeviceId32();
        ImHttpApi api = new ImHttpApi();
        api.postJpushRegistration(id, userId, new Report("jpush/registration"));
        api.registerJg(id, userId, new Report("registerJg"));
    }

    private static final class Report extends OnUICallback<String> {
        private final String what;

        Report(String what) {
            this.what = what;
        }

        @Override
        public void onUISuccess(String result) {
            Log.i(TAG, what + " reported");
        }

        @Override
        public void onUIFailed(int code, String msg) {
            Log.w(TAG, what + " failed: " + code + " " + msg);
        }
    }
}
