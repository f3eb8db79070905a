/*
 * Feeds the search screen two lists of LiveSearchPopular items, each published on its own LiveData
 * inside a LiveDataResult. One list is past search terms, kept as a JSON string array in SpUtil
 * under one key; the other is popular terms fetched from the server. getHistory runs loadHistory
 * through RxScheduler.executeAsync and hands its list to postHistory. clearHistory publishes an
 * empty list and blanks the stored value at once.
 */
package com.velvirex.android.main.search.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvirex.android.baselib.data.live.data.entity.LiveSearchPopular;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.baserx.RxScheduler;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveSearchVM extends BaseViewModel {

    private LiveHttpApi httpApi;
    public MutableLiveData<LiveDataResult<List<LiveSearchPopular>>> history;
    public MutableLiveData<LiveDataResult<List<LiveSearchPopular>>> hot;

    public LiveSearchVM(@NonNull Application application) {
        super(application);
        httpApi = new LiveHttpApi();
        history = new MutableLiveData<>();
        hot = new MutableLiveData<>();
    }

    /**
     * Decodes the stored JSON into strings with Gson and wraps each one, in stored order, as the
     * content of a new LiveSearchPopular; for example ["a","b"] yields two items, a then b. A
     * blank value, JSON that fails to parse (the exception is only printed), a JSON null or an
     * empty array all return a new empty list, never null.
     */
    private List loadHistory() throws Exception {
        String json = SpUtil.getString("key_live_search_history", "");
        List<String> des = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                des = new Gson().fromJson(json,
                        new TypeToken<List<String>>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (des != null && des.size() > 0) {
            List<LiveSearchPopular> popularList = new ArrayList<>();
            for (int i = 0, size = des.size(); i < size; i++) {
                LiveSearchPopular popular = new LiveSearchPopular();
                popular.setContent(des.get(i));
                popularList.add(popular);
            }
            return popularList;
        }

        return new ArrayList();
    }

    /**
     * Always publishes a success result, even for an empty list.
     */
    private void postHistory(List result) {
        LiveDataResult<List<LiveSearchPopular>> response = new LiveDataResult<>();
        response.setSuccessData(result);
        history.setValue(response);
    }

    public void clearHistory() {
        LiveDataResult<List<LiveSearchPopular>> response = new LiveDataResult<>();
        response.setSuccessData(new ArrayList<>());
        history.setValue(response);
        // An empty string is what loadHistory reads as no history.
        SpUtil.putString("key_live_search_history", "");
    }

    public void getHistory() {
        RxScheduler.executeAsync(() -> loadHistory(), (List result) -> postHistory(result));
    }

    public void getHot() {
        onScopeStart(httpApi.getPopularSearch(new ScopeCallback<List<LiveSearchPopular>>(this) {
            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult<List<LiveSearchPopular>> result = new LiveDataResult<>();
                result.setError(code, msg);
                hot.setValue(result);
            }

            @Override
            public void onSuccess(List<LiveSearchPopular> data) {
                LiveDataResult<List<LiveSearchPopular>> result = new LiveDataResult<>();
                // The server list is published as given, without a null check.
                result.setSuccessData(data);
                hot.setValue(result);
            }
        }));
    }
}
