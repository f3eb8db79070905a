/*
 * Runs a keyword search for material specials and posts the matching author entries to searchData,
 * and lets the screen follow or unfollow an author. Both kinds of request are handed to
 * onScopeStart.
 */
package com.velvirex.android.ltty2.model.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty1.http.InforMationHttpApi;
import com.velvirex.android.ltty2.model.api.MaterialApi;
import com.velvirex.android.ltty2.model.entity.FocusListBean;

import java.util.List;

public class MaterialSpecialSearchResultVM extends BaseViewModel {

    private InforMationHttpApi inforMationHttpApi = new InforMationHttpApi();
    private MaterialApi api = new MaterialApi();

    public MutableLiveData<LiveDataResult<List<FocusListBean.FocusBean>>> searchData = new MutableLiveData<>();

    public MaterialSpecialSearchResultVM(@NonNull Application application) {
        super(application);
    }

    /**
     * isAttention is the current state: true sends the unfollow request and false sends the follow
     * request. The caller's callback receives the outcome directly, and nothing is posted here.
     */
    public void attentionAction(int userId, boolean isAttention, ApiCallback apiCallback) {
        if (isAttention) {
            onScopeStart(inforMationHttpApi.cancelAttendAuthor(userId, apiCallback));
        } else {
            onScopeStart(inforMationHttpApi.attendAuthor(userId, apiCallback));
        }
    }


    public void search(String keyword) {
        onScopeStart(api.getMaterialSpecialSearch(keyword, new ApiCallback<List<FocusListBean.FocusBean>>() {
            @Override
            public void onFailed(int i, String s) {
                LiveDataResult dataResult = new LiveDataResult();
                // The server's error code is dropped and -1 is always posted; an empty message
                // falls back to a fixed text.
                dataResult.setError(-1, TextUtils.isEmpty(s) ? "网络出了小差，连接失败~" : s);
                searchData.setValue(dataResult);
            }

            @Override
            public void onSuccess(List<FocusListBean.FocusBean> list) {
                // A null body is routed to onFailed, so observers see the same error shape. An
                // empty list is posted as a success.
                if (list != null) {
                    LiveDataResult dataResult = new LiveDataResult();
                    dataResult.setSuccessData(list);
                    searchData.setValue(dataResult);
                } else {
                    this.onFailed(-1, "网络出了小差，连接失败~");
                }
            }
        }));
    }
}
