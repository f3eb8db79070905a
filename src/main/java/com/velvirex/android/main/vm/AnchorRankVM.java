/*
 * Loads an anchor's contribution ranking into a LiveDataWrap, and forwards two per-provider HTTP
 * actions to a caller's callback. loadRank picks the daily or the weekly request by type. It pads
 * the returned list to ten rows with placeholder entries, then publishes the list, or the error,
 * through contributions, which the UI reads via getContributions.
 */
package com.velvirex.android.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.data.AnchorContribution;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;

import java.util.ArrayList;
import java.util.List;

public class AnchorRankVM extends BaseViewModel {
    /**
     * One API client per view model instance, shared by every request below.
     */
    private LiveHttpApi httpApi = new LiveHttpApi();

    /**
     * Holds the latest list or error from loadRank; getContributions returns this same instance,
     * so observers also see later loads.
     */
    private LiveDataWrap<List<AnchorContribution>> contributions = new LiveDataWrap<>();

    public AnchorRankVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Calls httpApi.cancelAttention with the provider id and relays the failure code and message,
     * or the success payload, unchanged to the given callback; the ScopeCallback is bound to this
     * view model.
     */
    public void requestRank(String providerId, LifecycleCallback callback) {
        httpApi.cancelAttention(providerId, new ScopeCallback<Object>(this) {
            @Override
            public void onFailed(int code, String msg) {
                callback.onFailed(code, msg);
            }

            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Same relay as requestRank, but through httpApi.cancelFollowProvider.
     */
    public void requestOtherRank(String providerId, LifecycleCallback callback) {
        httpApi.cancelFollowProvider(providerId, new ScopeCallback<Object>(this) {
            @Override
            public void onFailed(int code, String msg) {
                callback.onFailed(code, msg);
            }

            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }
        });
    }

    public LiveDataWrap<List<AnchorContribution>> getContributions() {
        return contributions;
    }

    /**
     * type 0 requests the daily ranking and any other value requests the weekly one; both branches
     * handle the response identically and pass the request's return value to onScopeStart.
     */
    public void loadRank(String anchorId, int type) {
        if (type == 0) {
            ScopeCallback<List<AnchorContribution>> contriCallback = new ScopeCallback<List<AnchorContribution>>(this) {
                @Override
                public void onSuccess(List<AnchorContribution> data) {
                    // 排行榜显示固定10人
                    int fixedSize = 10;
                    // A null response is treated as an empty list, so it can still be padded to
                    // ten placeholder rows.
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    // Pads short lists to exactly ten: with 7 entries, i = 3 placeholders are
                    // appended; lists of ten or more are published unchanged, never trimmed.
                    if (data.size() < fixedSize) {
                        int i = fixedSize - data.size();
                        for (int j = 0; j < i; j++) {
                            AnchorContribution contribution = new AnchorContribution();
                            // Placeholder rows carry only this fixed user id, which marks them as
                            // empty slots rather than real contributors.
                            contribution.setUserId("没有用户,占位置用的");
                            data.add(contribution);
                        }
                    }
                    contributions.setData(data);
                }

                @Override
                public void onFailed(int code, String msg) {
                    // A failure replaces the list with an error state; no padding is applied.
                    contributions.setError(code, msg);
                }
            };
            onScopeStart(httpApi.getDayRankContribution(anchorId, contriCallback));
        } else {
            ScopeCallback<List<AnchorContribution>> contriCallback = new ScopeCallback<List<AnchorContribution>>(this) {
                @Override
                public void onSuccess(List<AnchorContribution> data) {
                    // 排行榜显示固定10人
                    int fixedSize = 10;
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    // Same ten-row padding as the daily branch; a null response becomes ten
                    // placeholders.
                    if (data.size() < fixedSize) {
                        int i = fixedSize - data.size();
                        for (int j = 0; j < i; j++) {
                            AnchorContribution contribution = new AnchorContribution();
                            contribution.setUserId("没有用户,占位置用的");
                            data.add(contribution);
                        }
                    }
                    contributions.setData(data);
                }

                @Override
                public void onFailed(int code, String msg) {
                    contributions.setError(code, msg);
                }
            };
            onScopeStart(httpApi.getWeekRankContribution(anchorId, contriCallback));
        }

    }
}
