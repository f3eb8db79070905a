/*
 * Fetches the online users of a live room for a room record id and uid, and publishes them through
 * audiences. The request returned by the api is handed to the base class's onScopeStart. A failure
 * sets an error with the server's code and message unchanged; a success sets the list as received,
 * with no check for null or empty.
 */
package com.velvirex.android.main.liveroom.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.data.entity.Audience;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;

import java.util.List;

public class LiveAudienceVM extends BaseViewModel {

    public LiveDataWrap<List<Audience>> audiences = new LiveDataWrap<>();
    private LiveHttpApi api = new LiveHttpApi();

    public LiveAudienceVM(@NonNull Application application) {
        super(application);
    }

    public void loadAudiences(String roomRecordId, String uid) {
        onScopeStart(api.getRoomOnlineUsers(roomRecordId, uid, new ScopeCallback<List<Audience>>(this) {
            @Override
            public void onFailed(int code, String msg) {
                audiences.setError(code, msg);
            }

            @Override
            public void onSuccess(List<Audience> list) {
                audiences.setData(list);
            }
        }));
    }
}
