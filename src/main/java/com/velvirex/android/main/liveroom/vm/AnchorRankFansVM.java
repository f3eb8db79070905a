/*
 * Loads an anchor ranking list for a given type and always publishes it through rankData, padded
 * to at least ten entries with placeholder beans; a failed load publishes an error instead.
 * followAnchor sends a request through the shared LiveHttpApi, shows a toast with the outcome and,
 * on success, posts a follow-change event for that anchor. isCurrentUser tells whether an anchor
 * id matches the logged-in uid.
 */
package com.velvirex.android.main.liveroom.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.player.util.ToastUtils;
import com.velvirex.android.baselib.data.live.data.anchor.data.AnchorRankBean;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.data.bean.FollowState;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.manager.LoginManager;

import java.util.ArrayList;
import java.util.List;

public class AnchorRankFansVM extends BaseViewModel {

    public LiveDataWrap<List<AnchorRankBean>> rankData = new LiveDataWrap<>();
    private LiveHttpApi api = new LiveHttpApi();

    public AnchorRankFansVM(@NonNull Application application) {
        super(application);
    }

    public void loadRank(int type) {
        api.getAnchorRankList(type, new ScopeCallback<List<AnchorRankBean>>(this) {
            @Override
            public void onFailed(int code, String msg) {
                // The server's code is dropped and -1 is always reported, and a default network
                // message stands in when msg is empty.
                rankData.setError(-1,
                        TextUtils.isEmpty(msg) ? "网络出了小差，连接失败~" : msg);
            }

            @Override
            public void onSuccess(List<AnchorRankBean> list) {
                // Both branches go through fillWithPlaceholders, so a null or empty reply still
                // yields ten placeholder rows rather than an empty list.
                if (list == null || list.isEmpty()) {
                    fillWithPlaceholders(null);
                } else {
                    fillWithPlaceholders(list);
                }
            }
        });
    }

    public void followAnchor(String anchorId) {
        api.cancelFollowProvider(anchorId, new ScopeCallback(this) {
            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.show("关注失败");
            }

            @Override
            public void onSuccess(Object o) {
                ToastUtils.show("关注成功");
                // Other listeners learn of the new follow state through this event, with true and
                // the anchor id.
                FollowState.postFollowChangeEvent(true, anchorId);
            }
        });
    }

    // 补足到 10 条，不足的用占位数据填充
    public void fillWithPlaceholders(List<AnchorRankBean> list) {
        // The list is filled in place, so a list passed in from the callback is the same object
        // that is published.
        if (list == null) {
            list = new ArrayList<>();
        }
        int tagSize = 10;
        if (!list.isEmpty()) {
            // For a list of 3, tagSize becomes 7 and the published list has 10 entries; for a list
            // of 12, tagSize is -2, the loop does not run, and all 12 are published unchanged.
            tagSize -= list.size();
        }
        if (tagSize != 0) {
            for (int i = 0; i < tagSize; i++) {
                // Each placeholder is a new bean built with the same two constructor arguments.
                list.add(new AnchorRankBean("虚位以待", "-100"));
            }
        }
        rankData.setData(list);
    }

    public boolean isCurrentUser(String anchorId) {
        if (TextUtils.isEmpty(anchorId)) {
            return false;
        }
        long uid = LoginManager.getUid2();
        // A uid of 0 never matches, even when anchorId is "0".
        if (uid == 0) {
            return false;
        }
        return String.valueOf(uid).equals(anchorId);
    }
}
