/*
 * Declares an ARouter IProvider reporting service: page start for an Activity, named events with
 * an int continueSeconds, and onDestroy.
 */
package com.velvirex.android.routerApi;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IReportProvider extends IProvider {
    public void reportPageStart(Activity activity);
    public void reportEvent(String eventID, int continueSeconds);
    public void onDestroy();
}
