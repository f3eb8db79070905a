/*
 * Routes to the login/register page by its ARouter path, starting it for a result with request
 * code 3000.
 */
package com.velvirex.android.main.liveroom.activity;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

public class LiveDetailsHelper {

    /**
     * 跳转登录页并等待返回结果
     */
    public static void startLoginForResult(Activity activity) {
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(activity, 3000);
    }
}
