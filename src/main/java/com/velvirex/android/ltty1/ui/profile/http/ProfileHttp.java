/*
 * Holds the profile endpoint paths and two request helpers built on BaseHttpApi. getListRequest
 * sends a GET with the given query parameters, parses the body as a list of cls, and delivers the
 * result to a ScopeCallback on the main thread, bound by RxLife to the callback's owner.
 * uploadFile posts a multipart form with the file, the logged-in uid and a type, then parses a
 * FileDataBean and delivers it on the main thread. It has no lifecycle binding, so the returned
 * Disposable is the caller's to dispose.
 */
package com.velvirex.android.ltty1.ui.profile.http;

import capture.utils.SchedulersUtils;

import com.velvirex.android.common.api.BaseHttpApi;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty.data.FileDataBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.Map;

import com.rxjava.rxlife.RxLife;

import rxhttp.RxHttp;

/**
 * 球员/球队资料页的请求路径，以及列表请求和文件上传
 */
public class ProfileHttp extends BaseHttpApi {

    /**
     * Every path appends to StringChartConstant.SERVICE_PREFIX plus "-score", so all six share one
     * path root.
     */
    public static final String PLAYER_INFO = StringChartConstant.SERVICE_PREFIX + "-score/app/player/info";//球员资料
    public static final String PLAYER_SUB_TOTAL = StringChartConstant.SERVICE_PREFIX + "-score/app/player/subtotal";//球员数据小计
    public static final String TEAM_SEASON = StringChartConstant.SERVICE_PREFIX + "-score/app/team/season";//球队当前赛季
    public static final String TEAM_BASICS = StringChartConstant.SERVICE_PREFIX + "-score/app/team/basics";//球队基本信息
    public static final String TEAM_AGENDA = StringChartConstant.SERVICE_PREFIX + "-score/app/team/agenda";//球队赛程
    public static final String TEAM_PLAYERS = StringChartConstant.SERVICE_PREFIX + "-score/app/team/players";//球队阵容

    /**
     * 返回列表的 GET 请求
     */
    public <T> Disposable getListRequest(String url, Map<String, String> params, Class<T> cls, ScopeCallback<List<T>> callback) {
        return getApi(RxHttp.get(url))
                .addAll(params)
                .asResponseList(cls)
                .as(RxLife.asOnMain(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 上传图片等文件，type 为文件用途
     */
    public Disposable uploadFile(File file, String type, ApiCallback<FileDataBean> callback) {
        return getUpApi(RxHttp.postForm(getUpBaseUrl()))
                .addFile("file", file)
                .add("uid", LoginManager.getUid2())
                .add("type", type)
                .asResponse(FileDataBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) error -> callback.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }
}
