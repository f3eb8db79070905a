/*
 * Keeps the query values set by the page (date, match type, status, filter id and name) and loads
 * the day's countries through MatchHttpApi into countryData. Selection lives on the country beans
 * themselves. buildTitleList stores the groups it returns in titleList, and updateSelection and
 * getFilterConfig read that list. selectAll, resetSelection and invertSelection act on whatever
 * list they are given. After every change, count recomputes selectedCount and totalCount.
 * getFilterConfig writes the selection through MatchFilterConstants under category 3.
 */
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
import com.velvirex.android.ltty.data.MatchCountryResponse;
import com.velvirex.android.ltty.data.MatchFilterDataLeagueBean;
import com.velvirex.android.ltty.data.MatchFilterDataTitleListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 国家筛选的状态: the countries grouped by letter, which of them are selected (saved under category
 * 3, keyed by category id) and the match counts of the selected and of all countries.
 */
public class MatchFilterCountryVM extends BaseViewModel {
    private final MatchHttpApi matchApi = new MatchHttpApi();
    private String date;
    /**
     * Sent as the "type" parameter and used as the type key when reading and saving the filter.
     */
    private int matchType = 1;
    private int status;
    private int filterId;
    private String filterName;
    /**
     * These two hold sums of the countries' match counts, not numbers of countries.
     */
    private int selectedCount;
    private int totalCount;
    /** The groups last built by buildTitleList. */
    private List<MatchFilterDataTitleListBean> titleList = new ArrayList<>();

    /** The countries of the day; the tag is the isRefresh flag of the load. */
    public LiveDataWrap<MatchCountryResponse> countryData = new LiveDataWrap<>();

    public MatchFilterCountryVM(@NonNull Application application) {
        super(application);
    }

    public void loadCountryList(boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>();
        params.put("date", date == null ? "" : date);
        // A null date goes out as "", and status 0 goes out as an empty value rather than "0".
        params.put("status", status == 0 ? "" : String.valueOf(status));
        params.put("type", String.valueOf(matchType));
        onScopeStart(matchApi.getCountryList(params, new ScopeCallback<MatchCountryResponse>(this) {
            @Override
            public void onSuccess(MatchCountryResponse data) {
                // isRefresh travels as the tag, so observers get it back with the data or with the
                // error.
                countryData.setDataWithTag(data, isRefresh);
            }

            @Override
            public void onFailed(int code, String msg) {
                countryData.setErrorWithTag(code, msg, isRefresh);
            }
        }));
    }

    /**
     * Keeps the letter groups that hold countries and marks each country selected as the saved
     * filter says (all of them when nothing is saved); the counts are taken afresh.
     */
    public List<MatchFilterDataTitleListBean> buildTitleList(List<MatchFilterDataTitleListBean> letters) {
        // The saved entries are category ids for this type, status, date and filter id, so beans
        // are matched by getCategoryId. An empty saved list means every country starts selected.
        ArrayList<String> savedIds = MatchFilterConstants.getSelectedIds(matchType, status, date, filterId, 3);
        List<MatchFilterDataTitleListBean> groups = new ArrayList<>();
        if (letters != null) {
            for (MatchFilterDataTitleListBean group : letters) {
                // Null groups and groups without countries are dropped. As a result, the later
                // loops over titleList can call getResultList without checking it.
                if (group == null || group.getResultList() == null || group.getResultList().isEmpty()) {
                    continue;
                }
                for (MatchFilterDataLeagueBean bean : group.getResultList()) {
                    bean.setSelected(savedIds.isEmpty() || savedIds.contains(bean.getCategoryId()));
                }
                groups.add(group);
            }
        }
        // titleList now holds the same bean objects returned to the page, so later changes and
        // getFilterConfig see the page's selection.
        titleList = groups;
        count(groups);
        return groups;
    }

    /**
     * A country chosen in the grid, by category id.
     */
    public void updateSelection(boolean isSelected, String id, int size) {
        for (MatchFilterDataTitleListBean group : titleList) {
            for (MatchFilterDataLeagueBean bean : group.getResultList()) {
                // Every bean with this category id is updated, not just the first one found.
                if (TextUtils.equals(bean.getCategoryId(), id)) {
                    bean.setSelected(isSelected);
                }
            }
        }
        // Recounts titleList, so the counts match the loaded list after a single change.
        count(titleList);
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
            }
        }
        // Recounts the list that was passed in, so the counts follow the last list acted on.
        count(list);
    }

    public void invertSelection(List<MatchFilterDataTitleListBean> list) {
        if (list == null) {
            return;
        }
        for (MatchFilterDataTitleListBean group : list) {
            for (MatchFilterDataLeagueBean bean : group.getResultList()) {
                // Each bean is flipped on its own: selected countries become unselected and the
                // rest become selected.
                bean.setSelected(!bean.isSelected());
            }
        }
        count(list);
    }

    /**
     * Worked example: three countries with 5, 3 and 2 matches, where the first and third are
     * selected, give selectedCount 7 and totalCount 10.
     */
    private void count(List<MatchFilterDataTitleListBean> list) {
        int selected = 0;
        int total = 0;
        for (MatchFilterDataTitleListBean group : list) {
            for (MatchFilterDataLeagueBean bean : group.getResultList()) {
                total += bean.getMatchCount();
                if (bean.isSelected()) {
                    selected += bean.getMatchCount();
                }
            }
        }
        selectedCount = selected;
        totalCount = total;
    }

    /**
     * Saves the selected countries (their category ids as the tab list, their ids as the league
     * list) and returns the saved filter; null before a list is loaded.
     */
    public MatchFilterConfig getFilterConfig() {
        // Returns null when buildTitleList has not run or kept no groups. Otherwise every group
        // holds at least one country.
        if (titleList == null || titleList.isEmpty()) {
            return null;
        }
        ArrayList<String> categoryIds = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        // Stays true only if every country is selected.
        boolean isAll = true;
        for (MatchFilterDataTitleListBean group : titleList) {
            for (MatchFilterDataLeagueBean bean : group.getResultList()) {
                if (bean.isSelected()) {
                    // Both lists grow together, so position i in categoryIds and in ids belongs to
                    // the same country.
                    categoryIds.add(bean.getCategoryId());
                    ids.add(bean.getId());
                } else {
                    isAll = false;
                }
            }
        }
        // A null or empty filter name is saved as "".
        return MatchFilterConstants.saveNewFilter(matchType, status, date, filterId,
                TextUtils.isEmpty(filterName) ? "" : filterName, isAll, ids, categoryIds, 3);
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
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

    public int getSelectedCount() {
        return selectedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
