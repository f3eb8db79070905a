/*
 * Holds the state behind an anchor ranking screen. loadRankList fetches a ranking through
 * LiveHttpApi and passes it to padRankList, which tops it up to ten rows of placeholder entries
 * and publishes it on rankLiveData; on failure an error is published instead. isCurrentUser
 * compares an id with the logged-in uid.
 */
package com.velvirex.android.main.vm;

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

public class AnchorRankRechargeVM extends BaseViewModel {
    private LiveHttpApi httpApi = new LiveHttpApi();
    /** 榜单 */
    public LiveDataWrap<List<AnchorRankBean>> rankLiveData = new LiveDataWrap<>();
    public AnchorRankRechargeVM(@NonNull Application application) {
        super(application);
    }

    /** 填充空数据 */
    public void padRankList(List<AnchorRankBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Target row count: a list of 3 gets 7 placeholders to reach 10, while a list of 10 or
        // more gets none because the loop does not run when count is zero or negative.
        int count = 10;
        if (!list.isEmpty()) {
            count = count - list.size();
        }
        if (count != 0) {
            for (int i = 0; i < count; i++) {
                // Appends to the list that was passed in, so the caller's list is changed in
                // place.
                list.add(new AnchorRankBean("虚位以待", "-100"));
            }
        }
        rankLiveData.setData(list);
    }

    /** 关注 */
    public void followAnchor(String providerId) {
        httpApi.cancelFollowProvider(providerId, new ScopeCallback(this) {
            @Override
            public void onFailed(int i, String msg) {
                ToastUtils.show("关注失败");
            }

            @Override
            public void onSuccess(Object o) {
                ToastUtils.show("关注成功");
                FollowState.postFollowChangeEvent(true, providerId);
            }
        });
    }

    /** 查询榜单 */
    public void loadRankList(int type) {
        httpApi.getAnchorRank(type, new ScopeCallback<List<AnchorRankBean>>(this) {
            @Override
            public void onFailed(int code, String msg) {
                // The error code is always -1 here, whatever code the request failed with, and an
                // empty message falls back to a default text.
                rankLiveData.setError(-1, TextUtils.isEmpty(msg) ? "网络出了小差，连接失败~" : msg);
            }

            @Override
            public void onSuccess(List<AnchorRankBean> data) {
                if (data != null && !data.isEmpty()) {
                    padRankList(data);
                } else {
                    // A null or empty response becomes ten placeholder rows rather than an empty
                    // list.
                    padRankList(null);
                }
            }
        });
    }

    public boolean isCurrentUser(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        long uid = LoginManager.getUid2();
        // A uid of 0 never matches any id.
        if (uid == 0) {
            return false;
        }
        // Compares as a decimal string, so uid 42 matches "42" but not "042".
        return String.valueOf(uid).equals(userId);
    }
}
