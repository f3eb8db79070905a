/*
 * Opens the page routed at "/SCORE/LiveSeActivity" through ARouter and passes a
 * MatchLibDetailParams under the "params" key. If either the activity or the params is null, the
 * call does nothing.
 */
package com.velvirex.android.base.utils.launcher;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvirex.android.base.utils.launcher.entity.MatchLibDetailParams;

public class ActivityLauncher {

    public static void launchLiveSeActivity(Activity activity, MatchLibDetailParams params) {
        if (activity == null || params == null) return;
        ARouter.getInstance().build("/SCORE/LiveSeActivity")//提供目标Activity的路由(Path)
                .withSerializable("params", params)//默认携带的数据对象
                .navigation(activity);//开启Activity
    }
}
