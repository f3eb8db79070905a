/*
 * Pages through the authors the user follows, using the paging flow of LoadMoreVM, and sends
 * follow or unfollow requests for a single author.
 */
package com.velvirex.android.ltty2.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import capture.utils.SchedulersUtils;

import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.api.OnError;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.ltty1.http.InforMationHttpApi;
import com.velvirex.android.ltty2.model.api.MaterialApi;
import com.velvirex.android.ltty2.model.entity.FocusListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import rxhttp.RxHttp;

public class MySubscribeVM extends LoadMoreVM<FocusListBean.FocusBean> {

    private InforMationHttpApi inforMationHttpApi = new InforMationHttpApi();
    private MaterialApi api = new MaterialApi();

    public MySubscribeVM(@NonNull Application application) {
        super(application);

    }

    /**
     * isAttention is the current state: true unfollows and false follows. The result goes only to
     * the given callback.
     */
    public void attentionAction(int userId, boolean isAttention, ApiCallback apiCallback) {
        if (isAttention) {
            onScopeStart(inforMationHttpApi.cancelAttendAuthor(userId, apiCallback));
        } else {
            onScopeStart(inforMationHttpApi.attendAuthor(userId, apiCallback));
        }
    }

    @Override
    protected void load() {
        // The scope callback is captured once before the request, so both the success handler and
        // the error handler report to the same LoadMoreVM callback.
        ApiCallback<FocusListBean> scopeCallback = getScopeCallback();
        // Builds a GET to the focus URL with the params from getParams and parses the body as
        // FocusListBean. The call runs on a background scheduler and results are delivered on the
        // main thread.
        onScopeStart(api.getApi(RxHttp.get(MaterialApi.URL_PROPHECY_FOCUS)).addAll(getParams()).asResponse(FocusListBean.class).subscribeOn(SchedulersUtils.background())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((data) -> {
                    scopeCallback.onSuccess(data);
                }, (OnError) error -> scopeCallback.onFailed(error.getErrorCode(), error.getErrorMsg())));
    }

    /**
     * Forwards an ErrorInfo's code and message to the given instance's scope callback, the same
     * path the inline error handler uses.
     */
    static void handleLoadFailure(MySubscribeVM mySubscribeVM, ErrorInfo error) {
        mySubscribeVM.getScopeCallback().onFailed(error.getErrorCode(), error.getErrorMsg());
    }

}
