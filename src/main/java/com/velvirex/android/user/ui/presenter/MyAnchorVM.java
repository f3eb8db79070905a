/*
 * View model for anchor follow actions and the attention lists shown beside a room. Each public
 * method starts one LiveHttpApi request. The callback for that request writes the outcome, success
 * data or an error code and message, into one LiveDataWrap. Observers read the results through
 * those wraps.
 */
package com.velvirex.android.user.ui.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.data.entity.AttentionEntity;
import com.velvirex.android.baselib.data.live.data.entity.AttentionLivingEntity;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;

import java.util.List;

public class MyAnchorVM extends BaseViewModel {
    private LiveHttpApi api = new LiveHttpApi();

    /**
     * Filled by loadAttentionList. It is exposed read-only through getAttentionList.
     */
    private LiveDataWrap<List<AttentionEntity>> attentionList = new LiveDataWrap<>();
    /**
     * Filled by loadAttentionLiving. It is public, so observers read it directly.
     */
    public LiveDataWrap<AttentionLivingEntity> attentionLiving = new LiveDataWrap<>();

    /**
     * Shared by follow and unfollow. An observer can only tell which action finished from the
     * message text or the error code.
     */
    private LiveDataWrap<String> followResult = new LiveDataWrap<>();

    public MyAnchorVM(@NonNull Application application) {
        super(application);
    }

    /**
     * roomID is not used. Only userID is sent with the request.
     */
    public void follow(long roomID, String userID) {
        api.cancelFollowProvider(userID, new ScopeCallback<Object>(this) {
            @Override
            public void onFailed(int errCode, String errMsg) {
                // When the server gives no message, a fixed failure text for this action is used
                // instead, so the observer always gets some text.
                followResult.setError(errCode, TextUtils.isEmpty(errMsg)?"关注失败":errMsg);
            }

            @Override
            public void onSuccess(Object data) {
                followResult.setData("关注成功");
            }
        });
    }

    public LiveDataWrap<String> getFollowResult() {
        return followResult;
    }

    /**
     * roomID is not used here either. On failure with an empty message, a fixed failure text for
     * unfollowing replaces it.
     */
    public void unfollow(long roomID, String userID) {
        api.cancelAttention(userID, new ScopeCallback<Object>(this) {
            @Override
            public void onFailed(int errCode, String errMsg) {
                followResult.setError(errCode, TextUtils.isEmpty(errMsg)?"取消关注失败":errMsg);
            }

            @Override
            public void onSuccess(Object data) {
                followResult.setData("取消关注成功");
            }
        });
    }

    public void loadAttentionLiving() {
        // Registered with onScopeStart. On failure, the server's message is passed through
        // unchanged, with no fallback text.
        onScopeStart(api.getAttentionLiving(new ScopeCallback<AttentionLivingEntity>(this) {
            @Override
            public void onSuccess(AttentionLivingEntity data) {
                attentionLiving.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                attentionLiving.setError(errCode, errMsg);
            }
        }));
    }

    public LiveDataWrap<List<AttentionEntity>> getAttentionList() {
        return attentionList;
    }

    /**
     * The room id is sent with the request. The resulting list, or the error, goes into
     * attentionList.
     */
    public void loadAttentionList(long roomID) {
        onScopeStart(api.getAttentions(roomID, new ScopeCallback<List<AttentionEntity>>(this) {
            @Override
            public void onFailed(int errCode, String errMsg) {
                attentionList.setError(errCode, errMsg);
            }

            @Override
            public void onSuccess(List<AttentionEntity> data) {
                attentionList.setData(data);
            }
        }));
    }
}
