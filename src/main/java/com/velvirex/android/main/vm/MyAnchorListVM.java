/*
 * Manages the followed-anchor list and the follow actions. loadAttentions posts the list or its
 * error to anchorList. unfollowAnchor and followAnchor both report through the single message
 * LiveDataWrap, so an observer can tell them apart only by the text posted. Only the list
 * request's return value is handed to onScopeStart.
 */
package com.velvirex.android.main.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.data.entity.AttentionEntity;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;

import java.util.List;

public class MyAnchorListVM extends BaseViewModel {
    private LiveHttpApi liveApi;
    /**
     * Exposed only through getAnchorList. The list is posted as delivered, with no null check.
     */
    private LiveDataWrap<List<AttentionEntity>> anchorList;
    private LiveDataWrap<String> message;


    public LiveDataWrap<String> getMessage() {
        return message;
    }

    public LiveDataWrap<List<AttentionEntity>> getAnchorList() {
        return anchorList;
    }

    public MyAnchorListVM(@NonNull Application application) {
        super(application);
        liveApi = new LiveHttpApi();
        anchorList = new LiveDataWrap<>();
        message = new LiveDataWrap<>();
    }

    public void loadAttentions(long roomId) {
        onScopeStart(liveApi.getAttentions(roomId, new ScopeCallback<List<AttentionEntity>>(this) {
            @Override
            public void onSuccess(List<AttentionEntity> list) {
                anchorList.setData(list);
            }

            @Override
            public void onFailed(int errorCode, String error) {
                // The server's error text is forwarded as it is, unlike the follow actions, which
                // substitute a default for an empty message.
                anchorList.setError(errorCode, error);
            }
        }));
    }

    public void unfollowAnchor(long userId, String providerId) {
        // The raw ScopeCallback type gives onSuccess an untyped Object, which is not read; success
        // is reported with fixed text.
        liveApi.cancelAttention(providerId, new ScopeCallback(this) {
            @Override
            public void onSuccess(Object o) {
                message.setData("取消关注成功");
            }

            @Override
            public void onFailed(int errorCode, String error) {
                message.setError(errorCode, TextUtils.isEmpty(error) ? "取消关注失败" : error);
            }


        });
    }

    public void followAnchor(long userId, String providerId) {
        liveApi.cancelFollowProvider(providerId, new ScopeCallback(this) {
            @Override
            public void onSuccess(Object o) {
                message.setData("关注成功");
            }

            @Override
            public void onFailed(int errorCode, String error) {
                // An empty or null error is replaced by a default failure text, so any error
                // posted to message is never empty.
                message.setError(errorCode, TextUtils.isEmpty(error) ? "关注失败" : error);
            }


        });
    }

}
