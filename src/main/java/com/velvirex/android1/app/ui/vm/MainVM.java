/*
 * ViewModel for the main page that sends two network requests through a single MainHttpApi.
 * getMatchTabList fetches the match tab data and hands it to ScoreTabUtil on success, logging code
 * and message on failure. report posts a run count and, on success, stores the
 * ACTIVATION_ACCESS_LOG flag in SpUtil.
 */
package com.velvirex.android1.app.ui.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.api.bean.MatchTabBean;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.util.ScoreTabUtil;
import com.velvirex.android1.app.httpapi.MainHttpApi;
import com.velvirex.android7.loglib.Logan;

/**
 * 主页面的ViewModel
 */

public class MainVM extends BaseViewModel {
    private final MainHttpApi mainHttpApi;

    public MainVM(@NonNull Application application) {
        super (application);
        mainHttpApi = new MainHttpApi ();
    }


    //获取赛事tabbean
    public void getMatchTabList() {
        mainHttpApi.getMatchTabList( new ApiCallback<MatchTabBean> () {
            @Override
            public void onFailed(int code, String msg) {
                Logan.debug ("获取tab数据" + code + "  " + msg);

            }

            @Override
            public void onSuccess(MatchTabBean bean) {
                ScoreTabUtil.INSTANCE.saveMatchTab ( bean );
            }
        } );
    }

    public void report(int runTimes) {
        // ScopeCallback receives this ViewModel, unlike the plain ApiCallback above. The flag is
        // written only on success, so a failed report leaves it unset and failures are silently
        // ignored.
        mainHttpApi.postActivationAccessLog ( runTimes, new ScopeCallback<String> (this) {
            @Override
            public void onSuccess(String result) {

                SpUtil.putBoolean ( "ACTIVATION_ACCESS_LOG", true );
            }

            @Override
            public void onFailed(int httpCode, String errorMsg) {

            }
        } );
    }


}
