/*
 * Routable provider that sends follow and unfollow requests for an integer author id through one
 * InforMationHttpApi instance, passing the caller's ScopeCallback straight through.
 */
package com.velvirex.android.ltty1.ui.community.presenter;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.ltty1.http.InforMationHttpApi;
import com.velvirex.android.routerApi.IInfoHttpAPIProvider;

@Route(path = "/INFORMATION/info_http_api_provider")
public class InfoHttpAPIProvider implements IInfoHttpAPIProvider {
    private InforMationHttpApi informationApi = new InforMationHttpApi();
    private Context context;

    @Override
    public void init(Context context) {
        // Kept from init; neither request method reads it.
        this.context = context;
    }

    @Override
    public void requestInfo(int authorId, ScopeCallback callback) {
        // Sends attendAuthor for the id; the outcome arrives only through the given callback.
        informationApi.attendAuthor(authorId, callback);
    }

    @Override
    public void requestDetail(int authorId, ScopeCallback callback) {
        // Sends cancelAttendAuthor for the id, with the same callback pass-through as requestInfo.
        informationApi.cancelAttendAuthor(authorId, callback);
    }
}
