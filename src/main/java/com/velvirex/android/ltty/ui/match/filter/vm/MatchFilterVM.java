package com.velvirex.android.ltty.ui.match.filter.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty.data.FilterConfig;

import java.util.List;

/**
 * 筛选页面的状态: the sport (filterType 1 足球, 2 篮球, 3 棒球, 5 网球), the status and date the
 * filter applies to, the id of the selected tab and the tab configs loaded from the server.
 */
public class MatchFilterVM extends BaseViewModel {
    private final MatchHttpApi matchApi = new MatchHttpApi();
    private String date;
    private int filterType = 1;
    private int status;
    private int selectedFilterId;

    /**
     * The filter tabs of the sport. The tag is the hashCode passed to loadFilterConfigs.
     */
    public LiveDataWrap<List<FilterConfig>> filterConfigs = new LiveDataWrap<>();

    public MatchFilterVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载筛选分类
     *
     * @param tag handed back with the result, so the page can tell its own answer apart
     */
    public void loadFilterConfigs(int tag) {
        onScopeStart(matchApi.getFilterConfigs(filterType, new ScopeCallback<List<FilterConfig>>(this) {
            @Override
            public void onSuccess(List<FilterConfig> data) {
                filterConfigs.setDataWithTag(data, tag);
            }

            @Override
            public void onFailed(int code, String msg) {
                filterConfigs.setErrorWithTag(code, msg, tag);
            }
        }));
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSelectedFilterId() {
        return selectedFilterId;
    }

    public void setSelectedFilterId(int selectedFilterId) {
        this.selectedFilterId = selectedFilterId;
    }
}
