/*
 * Forwards system screen broadcasts to the shared ScreenManager: screen on, screen off and user
 * present each log a warning and then call the matching notify method.
 */
package com.velvirex.android.manager.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvirex.android.manager.ScreenManager;
import com.velvirex.android7.loglib.Logan;

public class ScreenStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Each check puts the constant on the left of equals, so a null action matches nothing and
        // no branch runs.
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            Logan.warn("ACTION_SCREEN_ON");
            ScreenManager.getInstance().notifyScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            Logan.warn("ACTION_SCREEN_OFF");
            ScreenManager.getInstance().notifyScreenOff();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            Logan.warn("ACTION_USER_PRESENT");
            ScreenManager.getInstance().notifyUserPresent();
        }
    }
}
