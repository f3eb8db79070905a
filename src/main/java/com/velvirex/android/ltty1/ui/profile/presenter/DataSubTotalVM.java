/*
 * Fetches a player's subtotal rows and posts them on subTotalData, either as data or as an error
 * code and message. setPlayerId must be called before requestSubTotal, since the id is read only
 * when the request is built. The request's Disposable is handed to onScopeStart from
 * BaseViewModel.
 */
package com.velvirex.android.ltty1.ui.profile.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty1.ui.profile.data.DataSubTotalBean;
import com.velvirex.android.ltty1.ui.profile.http.ProfileHttp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 球员各赛季/赛事的数据小计
 */
public class DataSubTotalVM extends BaseViewModel {

    private final ProfileHttp http = new ProfileHttp();
    private String playerId;

    public LiveDataWrap<List<DataSubTotalBean>> subTotalData = new LiveDataWrap<>();

    public DataSubTotalVM(@NonNull Application application) {
        super(application);
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void requestSubTotal() {
        Map<String, String> params = new HashMap<>();
        // If setPlayerId was never called, the map holds null under playerId and the request is
        // still sent.
        params.put("playerId", playerId);
        onScopeStart(http.getListRequest(ProfileHttp.PLAYER_SUB_TOTAL, params, DataSubTotalBean.class,
                new ScopeCallback<List<DataSubTotalBean>>(this) {
                    @Override
                    public void onSuccess(List<DataSubTotalBean> data) {
                        // The list is passed through unchanged, null or empty included, so the
                        // view decides what to show when there are no rows.
                        subTotalData.setData(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        subTotalData.setError(code, msg);
                    }
                }));
    }
}
