/*
 * Supplies the paged match list for a selection screen and the league filter options for it.
 * getMatchFilter turns the server's league list into a MaterialFilterGroup of all leagues plus
 * three flagged subsets and posts it to filterData. load, called by the LoadMoreVM base, reads the
 * filter and sport type set through the setters and adds them to the base's request parameters.
 * fixData fills each match's date hint for display.
 */
package com.velvirex.android.ltty2.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.ltty2.entity.MaterialMatch;
import com.velvirex.android.ltty2.model.api.MaterialApi;
import com.velvirex.android.ltty2.model.entity.MaterialFilter;
import com.velvirex.android.ltty2.model.entity.MaterialFilterGroup;
import com.velvirex.android.ltty2.model.entity.SelectorFilter;
import com.velvirex.android.ltty2.model.entity.TempFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MaterialFootballSelectVM extends LoadMoreVM<MaterialMatch> {

    private MaterialApi materialApi = new MaterialApi();

    public MaterialFootballSelectVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Sets each match's date hint to the match date in "MM月dd日" form, a slash, then the day label
     * from TimeUtils; the label is replaced by a fixed today label when DateUtil reports the time
     * is today. A null list or null entries are skipped, and both parts pass through
     * DefaultV.defaultString before joining.
     */
    public void fixData(List<MaterialMatch> list) {
        if(list == null || list.isEmpty()) return;
        for(MaterialMatch matchBean: list) {
            if(matchBean == null) continue;
            String date = TimeUtils.getDayLabel(matchBean.getMatchTime());
            if(com.velvirex.android.baselib.utils.DateUtil.isToday(matchBean.getMatchTime())) {
                date = "今天";
            }
            String matchDate = com.velvirex.android.baselib.utils.DateUtil.formatDate(matchBean.getMatchTime(),"MM月dd日");
            matchDate = com.velvirex.android.baselib.utils.DefaultV.defaultString(matchDate);
            date = com.velvirex.android.baselib.utils.DefaultV.defaultString(date);
            matchBean.setDateHint(matchDate + "/" +date);
        }
    }

    public MutableLiveData<LiveDataResult<MaterialFilterGroup>> filterData = new MutableLiveData<>();

    /**
     * Loads leagues for the sport type, parsed to int with StringParser. Every league appears in
     * all, and also in jc, hot or five when its matching flag is exactly "1"; a league with all
     * three flags appears in four lists.
     */
    public void getMatchFilter(String sportType){
        onScopeStart(materialApi.getMaterialMatchFilter(
                StringParser.toInt(sportType),
                new ApiCallback<List<TempFilter>>() {
                    // Always reports -1 as the code, dropping the server's code but keeping its
                    // message.
                    @Override
                    public void onFailed(int code, String message) {
                        LiveDataResult<MaterialFilterGroup> error = new LiveDataResult<>();
                        error.setError(-1, message);
                        filterData.setValue(error);
                    }

                    @Override
                    public void onSuccess(List<TempFilter> result) {
                        if (result != null){
                            List<MaterialFilter> all = new ArrayList<>();
                            List<MaterialFilter> jcFilters = new ArrayList<>();
                            List<MaterialFilter> hotFilters = new ArrayList<>();
                            List<MaterialFilter> fiveFilters = new ArrayList<>();
                            // Null entries are skipped. Each league starts selected and
                            // last-selected, so the filter opens with everything chosen.
                            for (TempFilter item : result) {
                                if (item != null) {
                                    MaterialFilter normalItem = new MaterialFilter(item.getCnAlias());
                                    normalItem.setLeagueId(item.getId());
                                    normalItem.setLastSelected(true);
                                    normalItem.setSelected(true);
                                    all.add(normalItem);

                                    if ("1".equals(item.getIsJc())) {
                                        // Subsets get separate copies, so toggling a league in one
                                        // list leaves the same league in the other lists
                                        // unchanged.
                                        jcFilters.add(MaterialFootballSelectVM.this.clone(normalItem));
                                    }
                                    if ("1".equals(item.getIsHot())) {
                                        hotFilters.add(MaterialFootballSelectVM.this.clone(normalItem));
                                    }
                                    if ("1".equals(item.getIsFive())) {
                                        fiveFilters.add(MaterialFootballSelectVM.this.clone(normalItem));
                                    }
                                }
                            }

                            MaterialFilterGroup group = new MaterialFilterGroup();
                            group.setAll(all);
                            group.setJc(jcFilters);
                            group.setHot(hotFilters);
                            group.setFive(fiveFilters);
                            LiveDataResult<MaterialFilterGroup> groupResult = new LiveDataResult<>();
                            groupResult.setSuccessData(group);
                            filterData.setValue(groupResult);
                        }else {
                            // A null list is treated as a failure with an empty message.
                            onFailed(-1, "");
                        }
                    }
                }
        ));
    }

    /**
     * Copies league name, id and sport type into a new filter and marks it selected and
     * last-selected regardless of the source's state.
     */
    private MaterialFilter clone(MaterialFilter normal) {
        MaterialFilter jcItem = new MaterialFilter(normal.getLeagueName());
        jcItem.setLeagueId(normal.getLeagueId());
        jcItem.setLastSelected(true);
        jcItem.setSelected(true);
        jcItem.setLeagueName(normal.getLeagueName());
        jcItem.setSportType(normal.getSportType());
        return jcItem;
    }

    /**
     * Current filter choice; null means no filter is applied.
     */
    private SelectorFilter filter;

    public void setFilter(SelectorFilter filter) {
        this.filter = filter;
    }

    private String sportType;

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    /**
     * Reads filter and sportType at each load, so setter changes apply from the next page request.
     * Without a filter both filter and leagueIds are sent as empty strings; otherwise the play
     * type and the filter's league string are sent as they are.
     */
    @Override
    protected void load() {
        Map<String, String> params = getParams();
        String filterState = "";
        String leagueIds = "";
        if(filter != null) {
            filterState = filter.getPlayType();
            leagueIds = filter.getFilters();
        }
        params.put("filter",  filterState);
        params.put("leagueIds", leagueIds);
        params.put("sportType", sportType);
        onScopeStart(materialApi.getSelectMatchList3(params, getScopeCallback()));
    }
}
