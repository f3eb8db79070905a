package com.velvirex.android.ltty.ui.match.filter.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.data.match.MatchFilterConfig;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty.common.MatchFilterConstants;
import com.velvirex.android.ltty.data.MatchEventFilterResponse;
import com.velvirex.android.ltty.data.MatchFilterDataLeagueBean;
import com.velvirex.android.ltty.data.MatchFilterDataTitleListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 联赛筛选的状态: the leagues of one filter tab, which of them are selected (saved under category
 * 1, keyed by league id) and the choices made since the last load.
 */
public class MatchFilterSubVM extends BaseViewModel {
    private final MatchHttpApi matchApi = new MatchHttpApi();
    private String date;
    private int filterType = 1;
    private int status;
    private int filterId;
    private String filterName;
    /**
     * The groups last built by parseFilterList or parseIndexFilterList; getFilterConfig reads them.
     */
    private List<MatchFilterDataTitleListBean> dataList = new ArrayList<>();

    /**
     * Selections made by the user, by league id. They override the saved filter when a list is
     * built.
     */
    public HashMap<String, Boolean> selectedCache = new HashMap<>();
    /** Flat league list of a filter tab; the tag is the isRefresh flag of the load. */
    public LiveDataWrap<MatchEventFilterResponse> filterData = new LiveDataWrap<>();
    /** League list grouped by initial letter (联赛筛选); the tag is the isRefresh flag of the load. */
    public LiveDataWrap<MatchEventFilterResponse> indexFilterData = new LiveDataWrap<>();

    public MatchFilterSubVM(@NonNull Application application) {
        super(application);
    }

    public void loadFilterData(boolean isRefresh) {
        load(filterData, isRefresh);
    }

    public void loadIndexFilterData(boolean isRefresh) {
        load(indexFilterData, isRefresh);
    }

    private void load(LiveDataWrap<MatchEventFilterResponse> target, boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>();
        params.put("date", date == null ? "" : date);
        params.put("status", status == 0 ? "" : String.valueOf(status));
        params.put("type", String.valueOf(filterType));
        params.put("filterId", String.valueOf(filterId));
        onScopeStart(matchApi.getMatchEventFilter(params, new ScopeCallback<MatchEventFilterResponse>(this) {
            @Override
            public void onSuccess(MatchEventFilterResponse data) {
                target.setDataWithTag(data, isRefresh);
            }

            @Override
            public void onFailed(int code, String msg) {
                target.setErrorWithTag(code, msg, isRefresh);
            }
        }));
    }

    /**
     * One untitled group holding every league of the answer once, hot leagues first.
     */
    public List<MatchFilterDataTitleListBean> parseFilterList(MatchEventFilterResponse response) {
        List<MatchFilterDataTitleListBean> groups = new ArrayList<>();
        if (response != null) {
            Set<String> seen = new LinkedHashSet<>();
            List<MatchFilterDataLeagueBean> leagues = new ArrayList<>();
            addLeagues(response.getHotLeague(), leagues, seen);
            if (response.getLeagueLetter() != null) {
                for (MatchFilterDataTitleListBean group : response.getLeagueLetter()) {
                    if (group != null) {
                        addLeagues(group.getResultList(), leagues, seen);
                    }
                }
            }
            if (!leagues.isEmpty()) {
                groups.add(new MatchFilterDataTitleListBean("", leagues));
            }
        }
        return applySaved(groups);
    }

    /**
     * The hot leagues as the group "热", then the letter groups as the server sends them.
     */
    public List<MatchFilterDataTitleListBean> parseIndexFilterList(MatchEventFilterResponse response) {
        List<MatchFilterDataTitleListBean> groups = new ArrayList<>();
        if (response != null) {
            if (response.getHotLeague() != null && !response.getHotLeague().isEmpty()) {
                groups.add(new MatchFilterDataTitleListBean("热", response.getHotLeague()));
            }
            if (response.getLeagueLetter() != null) {
                for (MatchFilterDataTitleListBean group : response.getLeagueLetter()) {
                    if (group != null && group.getResultList() != null && !group.getResultList().isEmpty()) {
                        groups.add(group);
                    }
                }
            }
        }
        return applySaved(groups);
    }

    private void addLeagues(List<MatchFilterDataLeagueBean> from, List<MatchFilterDataLeagueBean> to, Set<String> seen) {
        if (from == null) {
            return;
        }
        for (MatchFilterDataLeagueBean bean : from) {
            if (bean != null && seen.add(bean.getId())) {
                to.add(bean);
            }
        }
    }

    /**
     * Marks each league selected as the user chose it since the last load, else as the saved
     * filter says; with nothing saved every league starts selected.
     */
    private List<MatchFilterDataTitleListBean> applySaved(List<MatchFilterDataTitleListBean> groups) {
        ArrayList<String> savedIds = MatchFilterConstants.getSelectedIds(filterType, status, date, filterId, 1);
        for (MatchFilterDataTitleListBean group : groups) {
            for (MatchFilterDataLeagueBean bean : group.getResultList()) {
                Boolean chosen = selectedCache.get(bean.getId());
                if (chosen != null) {
                    bean.setSelected(chosen);
                } else {
                    bean.setSelected(savedIds.isEmpty() || savedIds.contains(bean.getId()));
                }
            }
        }
        dataList = groups;
        return groups;
    }

    /**
     * Records a league chosen in the grid (the page has already set every entry of that league,
     * which may sit under several titles), so a reload keeps the choice.
     */
    public void updateSelection(boolean isSelected, String id, int size) {
        selectedCache.put(id, isSelected);
    }

    public void selectAll(List<MatchFilterDataTitleListBean> list) {
        setAll(list, true);
    }

    /**
     * 重置: nothing selected.
     */
    public void resetSelection(List<MatchFilterDataTitleListBean> list) {
        setAll(list, false);
    }

    private void setAll(List<MatchFilterDataTitleListBean> list, boolean selected) {
        if (list == null) {
            return;
        }
        for (MatchFilterDataTitleListBean group : list) {
            for (MatchFilterDataLeagueBean bean : group.getResultList()) {
                bean.setSelected(selected);
                selectedCache.put(bean.getId(), selected);
            }
        }
    }

    /**
     * 反选. A league listed twice is flipped once.
     */
    public void invertSelection(List<MatchFilterDataTitleListBean> list) {
        if (list == null) {
            return;
        }
        HashMap<String, Boolean> flipped = new HashMap<>();
        for (MatchFilterDataTitleListBean group : list) {
            for (MatchFilterDataLeagueBean bean : group.getResultList()) {
                Boolean state = flipped.get(bean.getId());
                if (state == null) {
                    state = !bean.isSelected();
                    flipped.put(bean.getId(), state);
                }
                bean.setSelected(state);
                selectedCache.put(bean.getId(), state);
            }
        }
    }

    /**
     * Saves the selected league ids of the loaded list and returns the saved filter; null before
     * a list is loaded.
     */
    public MatchFilterConfig getFilterConfig() {
        if (dataList == null || dataList.isEmpty()) {
            return null;
        }
        Set<String> selected = new LinkedHashSet<>();
        boolean isAll = true;
        for (MatchFilterDataTitleListBean group : dataList) {
            for (MatchFilterDataLeagueBean bean : group.getResultList()) {
                if (bean.isSelected()) {
                    selected.add(bean.getId());
                } else {
                    isAll = false;
                }
            }
        }
        return MatchFilterConstants.saveNewFilter(filterType, status, date, filterId,
                TextUtils.isEmpty(filterName) ? "" : filterName, isAll,
                new ArrayList<>(selected), new ArrayList<>(), 1);
    }

    /**
     * The name of the filter tab, as shown on its tab.
     */
    public String getFilterLabel() {
        return filterName;
    }

    /**
     * How many leagues of the loaded list are not selected (a league listed twice counts once).
     */
    public int getUnselectedCount() {
        Set<String> unselected = new LinkedHashSet<>();
        for (MatchFilterDataTitleListBean group : dataList) {
            for (MatchFilterDataLeagueBean bean : group.getResultList()) {
                if (!bean.isSelected()) {
                    unselected.add(bean.getId());
                }
            }
        }
        return unselected.size();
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

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFilterId() {
        return filterId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }
}
