/*
 * Manages the match-search history and the hot-search list for a search screen. History is a JSON
 * array of HotSearch stored under one SpUtil key. Reads and writes run in the onSubThread listener
 * passed to RxScheduler, and onMainThread turns the result into a LiveDataResult on
 * historyLiveData. Saving moves the entry to the front, drops older entries with the same name and
 * keeps at most 10. Hot searches come from the API as plain strings and are wrapped into HotSearch
 * objects on hotLiveData.
 */
package com.velvirex.android.ltty.ui.s.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.api.data.HotSearch;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.baserx.OnRxMainListener;
import com.velvirex.android.common.baserx.OnRxSubListener;
import com.velvirex.android.common.baserx.RxScheduler;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.SpUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MatchSearchHistoryVM extends BaseViewModel {
    private MatchHttpApi api;

    public MutableLiveData<LiveDataResult<List<HotSearch>>> historyLiveData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<HotSearch>>> hotLiveData = new MutableLiveData<>();

    public MatchSearchHistoryVM(@NonNull Application application) {
        super(application);
        api = new MatchHttpApi();
    }

    /**
     * 清空搜索历史
     */
    public void clearHistory() {
        // Writing an empty string makes getLocalHistory return an empty list afterwards.
        SpUtil.putString("KEY_SEARCH_MATCH_HISTORY__", "");
        LiveDataResult<List<HotSearch>> result = new LiveDataResult<List<HotSearch>>();
        // An empty history is published as an error result with code -1, the same shape getHistory
        // and saveHistory use when the list is empty.
        result.setError(-1, "网络异常,请稍后再试");
        historyLiveData.setValue(result);
    }

    /**
     * 保存搜索历史
     */
    public void saveHistory(HotSearch search) {
        // Null searches and ones without a name are ignored, so no blank entries are stored and
        // nothing is published.
        if (search == null || TextUtils.isEmpty(search.getName())) {
            return;
        }
        RxScheduler.execute(
                new OnRxSubListener<List<HotSearch>>() {
                    @Override
                    public List<HotSearch> onSubThread() {
                        List<HotSearch> list = getLocalHistory();
                        try {
                            Iterator<HotSearch> iterator = list.iterator();
                            while (iterator.hasNext()) {
                                HotSearch hotSearch = iterator.next();
                                // Every stored entry with the same name is removed, not just the
                                // first. Null entries are skipped by this check and stay in the
                                // list. Example: [A, B, C] saving B becomes [A, C], then [B, A, C]
                                // after the insert below.
                                if (hotSearch != null && search.getName().equals(hotSearch.getName())) {
                                    iterator.remove();
                                }
                            }
                            list.add(0, search);
                            // Keeps the 10 newest entries: with 11 after the insert, subList drops
                            // the last, oldest one.
                            if (list.size() > 10) {
                                list = list.subList(0, 10);
                            }
                            String json = new Gson().toJson(list);
                            SpUtil.putString("KEY_SEARCH_MATCH_HISTORY__", json);
                        } catch (Exception e) {
                            // If anything above throws, the exception is printed and the list is
                            // returned in whatever state it reached, possibly without being
                            // stored.
                            e.printStackTrace();
                        }
                        return list;
                    }
                },
                new OnRxMainListener<List<HotSearch>>() {
                    @Override
                    public void onMainThread(@NonNull List<HotSearch> searches) {
                        LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
                        // After a normal save the list holds at least the new entry, so the error
                        // branch is taken only for an empty list.
                        if (searches != null && !searches.isEmpty()) {
                            result.setSuccessData(searches);
                        } else {
                            result.setError(-1, "网络异常,请稍后再试");
                        }
                        historyLiveData.setValue(result);
                    }
                }
        );
    }

    /**
     * 获取搜索历史
     */
    public void getHistory() {
        RxScheduler.execute(
                new OnRxSubListener<List<HotSearch>>() {
                    @Override
                    public List<HotSearch> onSubThread() {
                        return getLocalHistory();
                    }
                },
                new OnRxMainListener<List<HotSearch>>() {
                    @Override
                    public void onMainThread(@NonNull List<HotSearch> list) {
                        LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
                        // Nothing stored, or stored JSON that failed to parse, gives an empty list
                        // and therefore the code -1 error result.
                        if (list != null && !list.isEmpty()) {
                            result.setSuccessData(list);
                        } else {
                            result.setError(-1, "网络异常,请稍后再试");
                        }
                        historyLiveData.setValue(result);
                    }
                }
        );
    }

    public void getHot() {
        api.getHotSearch(new ScopeCallback<List<String>>(this) {
            @Override
            public void onFailed(int errorCode, String errMsg) {
                LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
                // The server's errorCode is not passed on; every failure is reported as -1, with
                // the fallback message when errMsg is empty.
                result.setError(-1, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                hotLiveData.setValue(result);
            }

            @Override
            public void onSuccess(List<String> list) {
                LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
                // An empty list is a success with an empty result, while a null list is treated as
                // a failure.
                if (list != null) {
                    if (list.isEmpty()) {
                        result.setSuccessData(new ArrayList<>());
                    } else {
                        List<HotSearch> searches = new ArrayList<>();
                        for (String name : list) {
                            // Blank names are dropped, so the result can be shorter than the
                            // server list, or even empty.
                            if (!TextUtils.isEmpty(name)) {
                                searches.add(new HotSearch(name));
                            }
                        }
                        result.setSuccessData(searches);
                    }
                    hotLiveData.setValue(result);
                } else {
                    // The empty message makes onFailed use its fallback text.
                    onFailed(-1, "");// 返回结果为空,按失败处理
                }
            }
        });
    }

    private List<HotSearch> getLocalHistory() {
        // Always returns a fresh mutable ArrayList, never null, so saveHistory can remove and
        // insert entries in it.
        List<HotSearch> list = new ArrayList<>();
        String json = SpUtil.getString("KEY_SEARCH_MATCH_HISTORY__", "");
        if (!TextUtils.isEmpty(json)) {
            try {
                List<HotSearch> temp = new Gson().fromJson(json, new TypeToken<List<HotSearch>>() {
                }.getType());
                if (temp != null) {
                    list.addAll(temp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
