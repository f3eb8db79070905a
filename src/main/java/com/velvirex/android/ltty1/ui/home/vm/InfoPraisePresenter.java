/*
 * Sends a like for a news item and reports the outcome to a PraiseResultListener as a plain
 * success or failure.
 */
package com.velvirex.android.ltty1.ui.home.vm;

import android.app.Activity;

import com.velvirex.android.common.callback.OnUICallback;
import com.velvirex.android.ltty1.http.InfoHttpApi;
import com.velvirex.android.ltty1.ui.home.listener.PraiseResultListener;

import rxhttp.wrapper.entity.Response;

public class InfoPraisePresenter implements InfoPraiseContract.IInfoPraisePresenter {

    private Activity activity;
    private InfoHttpApi infoApi = new InfoHttpApi();

    public InfoPraisePresenter(Activity activity) {
        this.activity = activity;
    }

    public void praise(String newsId, PraiseResultListener listener) {
        // Success requires a delivered response with code 200. Any other code, or a failed
        // request, calls onFailed, so the listener never sees the code or the message.
        infoApi.praiseNews(newsId,
                new OnUICallback<Response>() {
                    @Override
                    public void onUISuccess(Response data) {
                        if (data.getCode() == 200) listener.onSuccess();
                        else listener.onFailed();
                    }

                    @Override
                    public void onUIFailed(int errCode, String errMsg) {
                        listener.onFailed();
                    }
                });
    }
}
