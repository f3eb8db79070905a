/*
 * Subscribes observers to the LiveEventBus channels for login success and logout, tying each
 * subscription to the given lifecycle owner.
 */
package com.velvirex.android.base.event;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.entity.LogoutEvent;

public class MainEventUtil {

    public static void observeUserLogin(LifecycleOwner owner, Observer<UserInfo> observer) {
        // The key and type must match those used when posting, or the observer never receives the
        // event.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(owner, observer);
    }

    public static void observeLogout(LifecycleOwner owner, Observer<LogoutEvent> observer) {
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(owner, observer);
    }

}
