/*
 * Groups app-wide navigation helpers. One opens the login screen through ARouter for a result. The
 * others post tab-switch and task-integral events on LiveEventBus keys, which only listeners of
 * the same keys receive.
 */
package com.velvirex.android.common.utils;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.entity.TaskIntegralEvent;
import com.velvirex.android.common.baseapp.BaseApplication;

public class NavigationUtils {

    /**
     * Interface fields are initialised once, on first access, so BaseApplication must be set up by
     * then. A later language change does not update these names.
     */
    public interface MainTab {
        String tabFirst = BaseApplication.getApplication().getResources().getString(R.string.q);
        String tabSecond = BaseApplication.getApplication().getResources().getString(R.string.w);
        String tabThird = BaseApplication.getApplication().getResources().getString(R.string.g);
        String tabFourth = BaseApplication.getApplication().getResources().getString(R.string.m);
        String tabFifth = BaseApplication.getApplication().getResources().getString(R.string.p);
    }

    /**
     * 3000 is the request code, so the login result returns to this activity's onActivityResult.
     */
    public static void navigateToLogin(Activity context) {
        ARouter.getInstance()
                .build("/USER/LoginRegisterActivity")
                .navigation(context, 3000);
    }

    /**
     * Asks the main screen to show the tab of that name (one of MainTab); the main screen observes
     * KEY_SWITCH_MAIN_TAB.
     */
    public static void switchMainTab(String tabName) {
        LiveEventBus.get("KEY_SWITCH_MAIN_TAB", String.class).post(tabName);
    }

    /**
     * Wraps str in a TaskIntegralEvent and posts it on KEY_TASK_INTEGRAL_EVENT.
     */
    public static void postTaskIntegral(String str) {
        LiveEventBus.get("KEY_TASK_INTEGRAL_EVENT", TaskIntegralEvent.class).post(new TaskIntegralEvent(str));
    }

}
