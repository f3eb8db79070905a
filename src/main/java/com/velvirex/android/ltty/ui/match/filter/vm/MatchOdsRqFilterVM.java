/*
 * Drives an odds filter screen for the getAsiaRate list. loadData fetches all odds filter options
 * for the date, period and match id set beforehand and publishes them through liveData.
 * buildFilterList builds one untitled section, marking each item selected from saved filter ids
 * and from choices already made in this view model. selectionMap remembers each item's state
 * across rebuilds, while totalSize and selectedSize hold summed item sizes that toggleAll,
 * selectAll and updateSelection keep in step. buildFilterConfig saves the selected keys and their
 * match ids through MatchFilterConstants and returns the resulting config.
 */
package com.velvirex.android.ltty.ui.match.filter.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.data.match.MatchFilterConfig;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty.common.MatchFilterConstants;
import com.velvirex.android.ltty.data.FilterOdsAllBean;
import com.velvirex.android.ltty.data.FilterOdsBean;
import com.velvirex.android.ltty.data.MatchFilterOdsTitleListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatchOdsRqFilterVM extends BaseViewModel {
    private String date;
    private int matchId;
    /**
     * Sum of getSize() over every item built since the last reset, so it measures item sizes
     * rather than the number of items.
     */
    private int totalSize;
    /**
     * Sum of the sizes of selected items; buildSection recounts it, and the selection methods
     * adjust it.
     */
    private int selectedSize;
    private int period;
    /**
     * Stays -1 in this class and is passed unchanged to both the saved-filter lookup and the save.
     */
    private int type = -1;
    private String chartType = StringChartConstant.DEFAULT_CHART_TYPE;
    public MatchOdsRqFilterVM(@NonNull Application application) {
        super(application);
    }

    private MatchHttpApi matchApi = new MatchHttpApi();
    /**
     * Saved filter ids filled by addFilterKeys; the list is never cleared here, so each
     * buildFilterList call appends the ids again.
     */
    private ArrayList<String> selectedKeys = new ArrayList<>();
    /**
     * Each item's choice keyed by selectKey; when an item is rebuilt this takes priority over
     * selectedKeys, so changes made here survive a reload.
     */
    private HashMap<String, Boolean> selectionMap = new HashMap<>();
    public LiveDataWrap<FilterOdsAllBean> liveData = new LiveDataWrap<>();

    /**
     * 判断指定标签是否在保存的筛选条件中
     */
    private boolean isKeyAllowed(String key) {
        // An empty or null list means no saved filter, so every key counts as allowed and all
        // items start selected.
        return selectedKeys == null || selectedKeys.isEmpty() || selectedKeys.contains(key);
    }

    /**
     * 添加已保存的筛选关键字到selectedKeys中
     */
    private void addFilterKeys() {
        // The last argument 5 is also the one passed to saveNewFilter, so lookup and save use the
        // same value.
        selectedKeys.addAll(MatchFilterConstants.getSelectedIds(matchId, period, date, type, 5));
    }

    /**
     * 构建分组并统计数量与选中状态
     */
    private void buildSection(String title, List<FilterOdsBean> filterList, List<MatchFilterOdsTitleListBean> ods) {
        // selectedSize is recounted from this section's selected items, discarding any earlier
        // count, even when the list turns out empty.
        setSelectedSize(0);
        if (filterList == null || filterList.isEmpty()){
            return;
        }
        for (FilterOdsBean bean : filterList) {
            addTotalSize(bean.getSize());
            // The key is title + "_" + oValue; with the empty title from buildFilterList, an item
            // whose oValue is "X" gets "_X".
            bean.setSelectKey(title + "_" + bean.getoValue());
            // Saved ids give the first state; applySelection may then override it from
            // selectionMap and counts the size if selected.
            bean.setSelected(isKeyAllowed(bean.getSelectKey()));
            applySelection(title, bean);
        }

        ods.add(new MatchFilterOdsTitleListBean(title, filterList));
    }


    public void putSelection(String tag, boolean isSelected) {
        selectionMap.put(tag, isSelected);
    }


    public void toggleAll(List<MatchFilterOdsTitleListBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (MatchFilterOdsTitleListBean item : list) {
            List<FilterOdsBean> filterList = item.getResultList();
            if (filterList == null || filterList.isEmpty()) {
                continue;
            }
            for (FilterOdsBean filter : filterList) {
                filter.setSelected(!filter.isSelected());
                putSelection(filter.getSelectKey(), filter.isSelected());
            }
        }
        // Flipping every item turns the selected size into its complement: with totalSize 10 and
        // selectedSize 3 the result is 7.
        setSelectedSize(getTotalSize() - getSelectedSize());
    }

    public int remainingCount() {
        // Zero or less means all item sizes are counted as selected; buildFilterConfig passes this
        // as its all-selected flag.
        return getTotalSize() - getSelectedSize();
    }

    public void addTotalSize(int size) {
        this.totalSize += size;
    }

    public void addSelectedSize(int size) {
        this.selectedSize += size;
    }


    public void selectAll(List<MatchFilterOdsTitleListBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (MatchFilterOdsTitleListBean item : list) {
            List<FilterOdsBean> filterList = item.getResultList();
            if (filterList == null || filterList.isEmpty()) {
                continue;
            }
            for (FilterOdsBean filter : filterList) {
                filter.setSelected(true);
                putSelection(filter.getSelectKey(), filter.isSelected());
            }
        }
        // Every item is now selected, so the selected size equals the total.
        setSelectedSize(getTotalSize());
    }

    public String getDate() {
        return date;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public String getChartType() {
        return chartType;
    }

    public int getSelectedSize() {
        return selectedSize;
    }

    public int getPeriod() {
        return period;
    }


    /**
     * date, period and matchId must be set before this call, since they form the request.
     */
    public void loadData(boolean isRefresh) {
        // buildSection adds to totalSize, so it is cleared before new data is delivered to avoid
        // counting an item twice.
        onScopeStart(matchApi.getOdsAllFilter(getDate(), getPeriod(), getMatchId(), new ScopeCallback<FilterOdsAllBean>(this) {
            @Override
            public void onSuccess(FilterOdsAllBean data) {
                totalSize = 0;
                setSelectedSize(0);
                liveData.setDataWithTag(data, isRefresh);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (isRefresh) {
                    totalSize = 0;
                    setSelectedSize(0);
                }
                // Unlike the success path, the error is posted without the isRefresh tag.
                liveData.setError(code, msg);
            }
        }));
    }

    public ArrayList<MatchFilterOdsTitleListBean> buildFilterList(FilterOdsAllBean data){
        // Saved ids are read here from matchId, period and date, so setDate, setMatchId and
        // setPeriod must come first.
        addFilterKeys();
        ArrayList<MatchFilterOdsTitleListBean> listBeans = new ArrayList<>();
        // Only the getAsiaRate list is used, under an empty title.
        buildSection("", data.getAsiaRate(), listBeans);
        return listBeans;
    }

    public void applySelection(String title, FilterOdsBean filterBean) {
        // A recorded choice wins over the saved-id state; a null value keeps the state
        // buildSection set.
        if (selectionMap.containsKey(filterBean.getSelectKey())) {
            Boolean isSelected = selectionMap.get(filterBean.getSelectKey());
            filterBean.setSelected(isSelected == null ? filterBean.isSelected() : isSelected);
            if (filterBean.isSelected()) {
                addSelectedSize(filterBean.getSize());
            }
        } else {
            // The first time a key is seen, its current state is recorded so later updateSelection
            // calls can compare against it.
            putSelection(filterBean.getSelectKey(), filterBean.isSelected());
            if (filterBean.isSelected()) {
                addSelectedSize(filterBean.getSize());
            }
        }
    }

    public MatchFilterConfig buildFilterConfig(List<MatchFilterOdsTitleListBean> list){
        if (list == null || list.isEmpty()) {
            // Returns null without saving anything when there are no sections.
            return null;
        }
        ArrayList<String> matchIds = new ArrayList<>();
        ArrayList<String> selectIds = new ArrayList<>();
        for (MatchFilterOdsTitleListBean item : list) {
            List<FilterOdsBean> filterList = item.getResultList();
            if (filterList == null || filterList.isEmpty()) {
                continue;
            }
            for (FilterOdsBean filter : filterList) {
                if (filter.isSelected()) {
                    selectIds.add(filter.getSelectKey());
                    matchIds.addAll(filter.toMatchIds());
                }
            }
        }
        // remainingCount() <= 0 is passed as the all-selected flag, alongside the selected keys
        // and the match ids of those items.
        return MatchFilterConstants.saveNewFilter(getMatchId(),
                getPeriod(),
                getDate(),
                type,
                getChartType(),
                remainingCount() <= 0,
                selectIds,
                matchIds, 5);
    }

    public void updateSelection(boolean isSelected, String selectKey, int size) {
        // Only a real change moves selectedSize: with the key recorded as true, a call (false,
        // key, 5) subtracts 5, and repeating it does nothing. An unrecorded key always applies the
        // change.
        Boolean selected = selectionMap.get(selectKey);
        if (selected != null) {
            if (selected != isSelected) {
                addSelectedSize(isSelected ? size : -size);
                putSelection(selectKey, isSelected);
            }
        } else {
            addSelectedSize(isSelected ? size : -size);
            putSelection(selectKey, isSelected);
        }
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns this so setMatchId and setPeriod can be chained.
     */
    public MatchOdsRqFilterVM setMatchId(int matchId) {
        this.matchId = matchId;
        return this;
    }

    public void setSelectedSize(int size) {
        this.selectedSize = size;
    }

    public MatchOdsRqFilterVM setPeriod(int period) {
        this.period = period;
        return this;
    }

}
