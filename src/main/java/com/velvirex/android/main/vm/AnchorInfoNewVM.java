/*
 * Holds an anchor's detail, a follow action result and a separate detail-update result as three
 * LiveDataWrap streams that screens read through getters. loadAnchorDetail uses the anchorId
 * stored by setAnchorId, so that setter has to be called first. updateDetail and followAnchor take
 * their ids as arguments and send only anchorUserId to the server.
 */
package com.velvirex.android.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.data.live.data.entity.LiveDetailEntity;
import com.velvirex.android.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.LoginManager;

public class AnchorInfoNewVM extends BaseViewModel {
    private LiveHttpApi httpApi = new LiveHttpApi();
    /**
     * Stored by setAnchorUserId; no method shown here reads it.
     */
    private String anchorUserId;
    private String anchorId;
    /**
     * Filled only by loadAnchorDetail.
     */
    private LiveDataWrap<LiveDetailEntityV4> detailV4Data = new LiveDataWrap<>();
    private LiveDataWrap<LiveDetailEntity> detailData = new LiveDataWrap<>();
    private LiveDataWrap<String> followResult = new LiveDataWrap<>();

    public AnchorInfoNewVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Calls cancelFollowProvider for anchorUserId; the anchorId argument is not used. On success
     * it publishes a new, empty LiveDetailEntity rather than data from the reply.
     */
    public void updateDetail(String anchorId, String anchorUserId) {
        httpApi.cancelFollowProvider(anchorUserId, new ScopeCallback<Object>(this) {

            @Override
            public void onSuccess(Object data) {
                LiveDetailEntity entity = new LiveDetailEntity();
                detailData.setData(entity);
            }

            @Override
            public void onFailed(int code, String msg) {
                detailData.setError(code, msg);
            }

        });
    }

    /**
     * Calls cancelAttention for anchorUserId; the anchorId argument is not used. Success is
     * reported as an empty string, so observers can only tell success from failure, not read any
     * payload.
     */
    public void followAnchor(String anchorId, String anchorUserId) {
        httpApi.cancelAttention(anchorUserId, new ScopeCallback<Object>(this) {

            @Override
            public void onSuccess(Object data) {
                followResult.setData("");
            }

            @Override
            public void onFailed(int code, String msg) {
                followResult.setError(code, msg);
            }

        });
    }

    public LiveDataWrap<LiveDetailEntity> getDetailData() {
        return detailData;
    }

    public LiveDataWrap<String> getFollowResult() {
        return followResult;
    }

    public LiveDataWrap<LiveDetailEntityV4> getDetailV4Data() {
        return detailV4Data;
    }

    /**
     * Sends the stored anchorId with the signed-in user's uid; when no user is logged in the uid
     * is null.
     */
    public void loadAnchorDetail() {
        UserInfo userInfo = LoginManager.getUserInfo();
        Long uid = userInfo != null ? userInfo.getUid() : null;
        // Called before the detail request; its return value is not kept.
        httpApi.loadUserResources();
        // Only this request is registered through onScopeStart; the empty string goes as the third
        // argument.
        onScopeStart(httpApi.getLiveDetail(anchorId, uid, "", new ScopeCallback<LiveDetailEntityV4>(this) {
            @Override
            public void onSuccess(LiveDetailEntityV4 liveDetail) {
                detailV4Data.setData(liveDetail);
            }

            @Override
            public void onFailed(int code, String msg) {
                detailV4Data.setError(code, msg);
            }
        }));
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setAnchorUserId(String anchorUserId) {
        this.anchorUserId = anchorUserId;
    }
}
