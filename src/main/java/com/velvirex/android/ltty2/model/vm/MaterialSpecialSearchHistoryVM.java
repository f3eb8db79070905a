/*
 * Keeps a recent-search list for special material searches in shared preferences as Gson JSON, and
 * loads a hot list from the server. getHistory and updateHistory read or rewrite the stored list
 * on a worker thread through RxScheduler, then post the outcome to historyData on the main thread.
 * clearHistory blanks the stored string and posts at once. getHot feeds hotData through a request
 * handed to onScopeStart. Both LiveData fields carry LiveDataResult values, and an empty list or a
 * failure arrives as an error code.
 */
package com.velvirex.android.ltty2.model.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.baserx.OnRxMainListener;
import com.velvirex.android.common.baserx.OnRxSubListener;
import com.velvirex.android.common.baserx.RxScheduler;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty2.model.api.MaterialApi;
import com.velvirex.android.ltty2.model.entity.MaterialSpecialSearch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MaterialSpecialSearchHistoryVM extends BaseViewModel {

    private MaterialApi api = new MaterialApi();

    /**
     * Preferences key under which the whole history list is saved as one JSON string; an empty
     * string means there is no history.
     */
    private final static String KEY_SEARCH_MATERIAL_SPECIAL_HISTORY = "KEY_SEARCH_MATERIAL_SPECIAL_HISTORY";

    public MutableLiveData<LiveDataResult<List<MaterialSpecialSearch>>> historyData = new MutableLiveData<>();

    public MutableLiveData<LiveDataResult<List<MaterialSpecialSearch>>> hotData = new MutableLiveData<>();

    public MaterialSpecialSearchHistoryVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Always returns a new mutable list, never null: an empty stored string, a parse failure or a
     * null parse result all give an empty list, so callers can add and remove freely.
     */
    private List<MaterialSpecialSearch> getLocalHistory() {
        List<MaterialSpecialSearch> history = new ArrayList<>();
        String localHistory = SpUtil.getString(KEY_SEARCH_MATERIAL_SPECIAL_HISTORY, "");
        if (!TextUtils.isEmpty(localHistory)) {
            try {
                List<MaterialSpecialSearch> list = new Gson().fromJson(localHistory, new TypeToken<List<MaterialSpecialSearch>>() {
                }.getType());
                if (list != null) {
                    history.addAll(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return history;
    }

    /**
     * Runs synchronously on the calling thread, so it must be called where LiveData.setValue is
     * allowed, the main thread. Observers see an error result with code -1 and an empty message,
     * not an empty success list.
     */
    public void clearHistory() {
        SpUtil.putString(KEY_SEARCH_MATERIAL_SPECIAL_HISTORY, "");
        LiveDataResult result = new LiveDataResult();
        result.setError(-1, "");
        historyData.setValue(result);
    }

    public void getHistory() {
        RxScheduler.executeAsync(new OnRxSubListener<List<MaterialSpecialSearch>>() {
            @Override
            public List<MaterialSpecialSearch> onSubThread() {
                return getLocalHistory();
            }
        }, new OnRxMainListener<List<MaterialSpecialSearch>>() {
            @Override
            public void onMainThread(@NonNull List<MaterialSpecialSearch> list) {
                LiveDataResult result = new LiveDataResult();
                // An empty stored history is reported as an error with code -1 and a fixed
                // message, not as a success with an empty list.
                if (list != null && !list.isEmpty()) {
                    result.setSuccessData(list);
                } else {
                    result.setError(-1, "网络异常,请稍后再试");
                }
                historyData.setValue(result);
            }
        });
    }

    public void getHot() {
        // The request object returned by MaterialApi is handed to onScopeStart so that it belongs
        // to this ViewModel's scope.
        onScopeStart(api.getMaterialHotSpecial(new ApiCallback<List<MaterialSpecialSearch>>() {
            @Override
            public void onFailed(int i, String s) {
                LiveDataResult result = new LiveDataResult();
                // The server's code is kept, and an empty server message is replaced by a fixed
                // fallback text.
                result.setError(i, TextUtils.isEmpty(s) ? "网络出小差，连接失败～" : s);
                hotData.setValue(result);
            }

            @Override
            public void onSuccess(List<MaterialSpecialSearch> list) {
                LiveDataResult result = new LiveDataResult();
                if (list != null) {
                    result.setSuccessData(list);
                    hotData.setValue(result);
                } else {
                    // A null body is treated as a failure with code -1, and because the message is
                    // empty the fallback text is used. An empty but non-null list still counts as
                    // success.
                    this.onFailed(-1, "");
                }
            }
        }));
    }

    public void updateHistory(MaterialSpecialSearch item) {
        // Items without a nickname are ignored entirely, because the nickname is the key used to
        // find duplicates.
        if (item != null && !TextUtils.isEmpty(item.getNickname())) {
            RxScheduler.executeAsync(new OnRxSubListener<List<MaterialSpecialSearch>>() {
                @Override
                public List<MaterialSpecialSearch> onSubThread() {
                    List<MaterialSpecialSearch> history = getLocalHistory();
                    try {
                        // Drops every stored entry with the same nickname, so a repeated search
                        // moves to the front instead of appearing twice; null entries are skipped
                        // and stay in the list.
                        Iterator<MaterialSpecialSearch> it = history.iterator();
                        while (it.hasNext()) {
                            MaterialSpecialSearch listItem = it.next();
                            if (listItem != null && item.getNickname().equals(listItem.getNickname())) {
                                it.remove();
                            }
                        }
                        // Newest search goes first: stored [A, B, C] updated with B becomes [B, A,
                        // C].
                        history.add(0, item);
                        // Caps the history at ten entries and keeps the newest. For example, ten
                        // stored entries plus one new distinct item make eleven, and the oldest is
                        // cut off.
                        if (history.size() > 10) {
                            history = history.subList(0, 10);
                        }
                        SpUtil.putString(MaterialSpecialSearchHistoryVM.KEY_SEARCH_MATERIAL_SPECIAL_HISTORY, new Gson().toJson(history));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return history;
                }
            }, new OnRxMainListener<List<MaterialSpecialSearch>>() {
                @Override
                public void onMainThread(@NonNull List<MaterialSpecialSearch> list) {
                    LiveDataResult result = new LiveDataResult();
                    if (list != null && !list.isEmpty()) {
                        result.setSuccessData(list);
                    } else {
                        result.setError(-1, "");
                    }
                    historyData.setValue(result);
                }
            });
        }
    }

}
