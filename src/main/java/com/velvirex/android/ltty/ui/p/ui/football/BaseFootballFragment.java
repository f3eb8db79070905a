/*
 * Shared base for football score lists, with the sport type fixed to 1. The filter config is
 * loaded from and saved to MatchFilterConstants per sport and filter type, and it is also pushed
 * into MatchHomeDataManager, which createRequestParams prefers when building requests. Tab changes
 * and league-config changes rewrite the config, map its id to a filter-type code through
 * onFilterTypeChanged, and reload with FILTER_LOADING. Event-bus observers update follow flags,
 * live scores, setting-driven redraws and pull-to-refresh. The forever observers are registered in
 * observeEvent and removed in onDestroyView.
 */
package com.velvirex.android.ltty.ui.p.ui.football;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.api.data.NotifyItemChangedEvent;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.baselib.data.match.MatchFilterConfig;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.widget.FilterHeaderView;
import com.velvirex.android.ltty.common.MatchFilterConstants;
import com.velvirex.android.ltty.common.event.AttentionMatchsEvent;
import com.velvirex.android.ltty.common.event.MatchSettingEvent;
import com.velvirex.android.ltty.data.MatchEventFilterLeagueConfig;
import com.velvirex.android.ltty.data.MatchScheduleScoreBean;
import com.velvirex.android.ltty.ui.match.manager.MatchHomeDataManager;
import com.velvirex.android.ltty.ui.p.ui.BaseScoreListFragment;
import com.velvirex.android.ltty.ui.p.ui.FilterHandlerHelper;
import com.velvirex.android.ltty.ui.p.vm.RefreshType;
import com.velvirex.android.ltty.ui.p.vm.ScoreListUtil;
import com.velvirex.android.ltty.util.ScoreTabUtil;
import com.velvirex.android.ltty.utils.Constants;
import com.velvirex.android.manager.MatchListManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseFootballFragment extends BaseScoreListFragment {

    @Override
    public int getFilterType() {
        return 0;
    }

    /**
     * Set by subclasses in onResume and onPause. The refresh observer only acts while it is true.
     */
    protected boolean isResumed3 = false;
    private FilterHeaderView filterHeaderView3;
    /**
     * Null until initView, initFilterConfig or createRequestParams assigns it, which is why
     * onTabChanged returns early on null.
     */
    protected MatchFilterConfig filterConfig;


    @Override
    public FilterHeaderView createFilterHeader() {
        // Built once on first call, started hidden, and the same instance is returned afterwards.
        if (filterHeaderView3 == null) {
            filterHeaderView3 = new FilterHeaderView(getContext());
            filterHeaderView3.init();
            filterHeaderView3.setVisibility(View.GONE);
        }
        return filterHeaderView3;

    }

    public MatchFilterConfig initFilterConfig() {
        filterConfig = loadFilterConfig();
        return filterConfig;
    }

    private MatchFilterConfig loadFilterConfig() {
        return MatchFilterConstants.getOrCreateFilter(getSportType(), getFilterType());
    }

    @Override
    public void onLeagueConfigChanged(MatchEventFilterLeagueConfig t, boolean fromFilter) {
        super.onLeagueConfigChanged(t, fromFilter);
        // Only football configs are handled. When the config's status maps to this fragment's tab
        // key and the tab is not the visible one, the config is adopted. It is shared only for
        // filter types 0 and 2, then saved, reloaded and its id mapped to a code: isAll or other
        // ids give 1, id 9 gives 2 and id 6 gives 3. A tab whose key is "going" reloads without
        // adopting the config.
        if (getSportType() == t.getSportType()) {
            String key1 = ScoreListUtil.getTabKey(getTabIndex());
            if (key1.equals(ScoreListUtil.getStatusKey(t.getMacthFilterConfig().getStatus())) && !isCurrentTabVisible()) {
                filterConfig = t.getMacthFilterConfig();
                if (getFilterType() == 0 || 2 == getFilterType()) {
                    MatchHomeDataManager.getInstance().setFilterConfig(filterConfig, System.currentTimeMillis());
                }
                MatchFilterConstants.saveFilter(getSportType(), getFilterType(), filterConfig);
                loadData(RefreshType.FILTER_LOADING);
                if (filterConfig.isAll) {
                    onFilterTypeChanged(1);
                } else {
                    if (filterConfig.getId() == 6) {
                        onFilterTypeChanged(3);
                    } else if (filterConfig.getId() == 9) {
                        onFilterTypeChanged(2);
                    } else {
                        onFilterTypeChanged(1);
                    }
                }
            } else if ("going".equals(key1)) {
                loadData(RefreshType.FILTER_LOADING);
            }
        }
    }

    @Override
    protected void onTabChanged(int tabType) {
        if (filterConfig == null) {
            return;
        }
        // Each known tab type sets isAll, id and name. An unknown tab type keeps the old values
        // but still has its tab and league lists cleared below.
        if (tabType == MatchEnum.ALL_FOOTBALL.code) {
            filterConfig.isAll = true;
            filterConfig.id = 0;
            filterConfig.name = "足球-全部";
        } else if (tabType == MatchEnum.HOT_FOOTBALL.code) {
            filterConfig.isAll = false;
            filterConfig.id = 9;
            filterConfig.name = "足球-热门";
        } else if (tabType == MatchEnum.SEARCH.code) {
            filterConfig.isAll = false;
            filterConfig.id = 6;
            filterConfig.name = "足球-" + StringChartConstant.h;
        }
        filterConfig.tabIdList = null;
        filterConfig.leagueIdList = null;
        filterConfig.saveType = 1;
        MatchHomeDataManager.getInstance().setFilterConfig(filterConfig, System.currentTimeMillis());
        MatchFilterConstants.saveFilter(getSportType(), getFilterType(), filterConfig);
        // Here any non-all id other than 6 maps to 2, so id 0 with isAll false gives 2. In
        // initView and onLeagueConfigChanged the same case gives 1.
        if (filterConfig.isAll) {
            onFilterTypeChanged(1);
        } else {
            if (filterConfig.getId() == 6) {
                onFilterTypeChanged(3);
            } else {
                onFilterTypeChanged(2);
            }
        }
        // The shared and saved configs are updated before loadData runs, so createRequestParams
        // reads the new filter.
        showPageLoading();
        loadData(RefreshType.FILTER_LOADING);

        //记录当前筛选器数据
        Map map = (Map) JSON.parse(SpUtil.getString("KEY_SCORE_FILTER"));
        // If nothing can be parsed from storage, a new map is started. The filter name is then
        // stored under key "1" and the whole map is written back as JSON.
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(String.valueOf(1), filterConfig.name);
        SpUtil.putString("KEY_SCORE_FILTER", JSON.toJSONString(map));
    }

    private Observer<Boolean> dataRefreshObserver;

    @Override
    @CallSuper
    protected void observeEvent() {
        super.observeEvent();
        // These first two observers are bound to this fragment's lifecycle. The attention,
        // item-change and refresh observers use observeForever, so onDestroyView has to remove
        // them.
        LiveEventBus.get("key_MatchEventFilterLeagueConfig", MatchEventFilterLeagueConfig.class).observe(this, leagueFilterObserver);
        LiveEventBus.get("key_setting_event_football", MatchSettingEvent.class).observe(this, settingObserver);//观察指数切换
        LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class).observeForever(attentionObserver);//观察关注数据改变
        LiveEventBus.get("key_notifyItemChanged", NotifyItemChangedEvent.class).observeForever(itemChangedObserver);//观察指定match变化

        dataRefreshObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Scrolls to the top only when the list can still scroll upward, then starts the
                // refresh layout's auto refresh. Any exception is printed and swallowed.
                if (isResumed3 && getRecyclerView() != null) {
                    try {
                        if (getRecyclerView().canScrollVertically(-1)) {
                            getRecyclerView().scrollToPosition(0);
                        }
                        getRefreshLayout().autoRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        LiveEventBus.get("KEY_DataRefresh", Boolean.class).observeForever(dataRefreshObserver);
    }

    @Override
    public void onDestroyView() {
        // Removes the forever observers before the view goes away. dataRefreshObserver is nulled
        // so a second call skips it.
        LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class).removeObserver(attentionObserver);
        LiveEventBus.get("key_notifyItemChanged", NotifyItemChangedEvent.class).removeObserver(itemChangedObserver);
        if (dataRefreshObserver != null) {
            LiveEventBus.get("KEY_DataRefresh", Boolean.class).removeObserver(dataRefreshObserver);
            dataRefreshObserver = null;
        }
        super.onDestroyView();
    }

    Observer<AttentionMatchsEvent> attentionObserver = new Observer<AttentionMatchsEvent>() {
        @Override
        public void onChanged(AttentionMatchsEvent event) {
            // Skips null events, other sports, and any fragment where isCurrentTabVisible returns
            // true. Every match row then gets focus 1 if its id is in matchIds and 0 otherwise,
            // and the whole list is redrawn.
            if (event == null) return;
            if (event.sportType != getSportType()) return;
            if (isCurrentTabVisible()) return;
            BaseQuickAdapter adapter = getAdapter();
            if (adapter == null) return;
            List<MultiItemEntity> data = adapter.getData();
            for (MultiItemEntity entity : data) {
                if (entity instanceof MatchScheduleScoreBean) {
                    MatchScheduleScoreBean bean = (MatchScheduleScoreBean) entity;
                    bean.getMatch().focus = event.matchIds.contains(bean.getMatch().matchId) ? 1 : 0;
                }
            }
            adapter.notifyDataSetChanged();
        }
    };

    Observer<NotifyItemChangedEvent> itemChangedObserver = new Observer<NotifyItemChangedEvent>() {

        @Override
        public void onChanged(NotifyItemChangedEvent event) {
            // Copies the scores, normal-time scores, side statuses and injury time from the
            // event's bean onto the matching row through notifyMatchChanged. This happens only
            // when football is the home manager's current match type and the data list exists, and
            // a null bean in the event leaves the row unchanged.
            if (event == null) return;
            // 不是当前tab相同的sportType,return
            if (event.getSportType() != getSportType()) return;
            // 不是当前足球tab,return
            if (getSportType() != MatchHomeDataManager.getInstance().getCurrMatchType())
                return;
            if (getDataList() == null) return;
            notifyMatchChanged(getDataList(), event, (bean, e, position) -> {
                MatchScheduleListItemBean matchListItemBean = event.getMatchListItemBean();
                if (matchListItemBean != null) {
                    bean.match.hostTeamScore = matchListItemBean.hostTeamScore;
                    bean.match.guestTeamScore = matchListItemBean.guestTeamScore;
                    bean.match.homeTeamNormalScore = matchListItemBean.homeTeamNormalScore;
                    bean.match.awayTeamNormalScore = matchListItemBean.awayTeamNormalScore;
                    bean.match.setAwayStatus(matchListItemBean.getAwayStatus());
                    bean.match.setHostStatus(matchListItemBean.getHostStatus());
                    bean.match.setTimeInjuryAdd(matchListItemBean.getTimeInjuryAdd());
                }
            });
        }
    };

    /**
     * 监听设置项变更事件的观察者
     * 用于处理各种UI相关设置变更后的刷新逻辑
     */
    private Observer<MatchSettingEvent> settingObserver = (t) -> {
        // Display-only settings just redraw the list. Odds-company and sort changes refetch with
        // NO_LOADING, and the index-type and odds-company keys only take effect on tabs 0 and 2.
        if (t == null || t.getSportType() != getSportType()) return;
        // 根据不同的设置项进行对应的UI刷新
        switch (t.getKey()) {
            // 语言变更需要刷新
            case "f_language":
            // 排名显示开关变更需要刷新
            case "f_matchRankShow":
            // 红黄牌显示开关变更需要刷新
            case "f_matchRedYellowShow":
                try {
                    getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 指数类型变更需要刷新
            case "f_index_type":
                if ((getTabIndex() == 0 || 2 == getTabIndex())) {
                    try {
                        getAdapter().notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // 赔率公司变更需要重新加载数据
            case "f_odd_company_id":
                if ((getTabIndex() == 0 || 2 == getTabIndex())) {
                    refreshData(RefreshType.NO_LOADING);
                }
                break;
            // 列表排序变更需要刷新
            case "f_matchSort":
                refreshData(RefreshType.NO_LOADING);
                break;
            default:
                break;


        }
    };

    protected FilterHandlerHelper filterHandlerHelper = new FilterHandlerHelper();

    @Override
    protected BaseQuickAdapter<MultiItemEntity, BaseViewHolder> createAdapter() {
        // The adapter receives the tab index, the base data list and the league id.
        return new ScoreFootballAdapter(tabIndex, getDataList(), getContext(), leagueId);
    }


    @Override
    public int getSportType() {
        return 1;
    }

    @Override
    protected void initView() {
        super.initView();
        // Uses the same id-to-code mapping as onLeagueConfigChanged, and a null config is treated
        // like an all config, giving code 1.
        filterConfig = loadFilterConfig();
        if (filterConfig == null || filterConfig.isAll) {
            onFilterTypeChanged(1);
        } else {
            if (filterConfig.getId() == 6) {
                onFilterTypeChanged(3);
            } else if (filterConfig.getId() == 9) {
                onFilterTypeChanged(2);
            } else {
                onFilterTypeChanged(1);
            }
        }
    }

    protected int getTabIndex() {
        return tabIndex;
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected Map<String, Object> createRequestParams() {

        // The config shared through MatchHomeDataManager takes priority over this fragment's
        // stored one for the leagues.
        if (MatchHomeDataManager.getInstance().getFilterConfig() != null) {
            this.filterConfig = MatchHomeDataManager.getInstance().getFilterConfig();
        } else {
            this.filterConfig = initFilterConfig();
        }


        // Leagues come from the chosen config, but the status is re-read from this fragment's own
        // stored filter, with an empty string when it is null. A shared config therefore cannot
        // change which status this tab requests, and league params are appended only when
        // needLeagueFilter is set.
        Map<String, Object> params = ScoreListUtil.buildRequestParams(this, filterConfig);
        // The shared filter gives its leagues; each list asks for its own filter's status.
        String status = loadFilterConfig().status;
        params.put("status", status == null ? "" : status);
        if (needLeagueFilter) {
            ScoreTabUtil.INSTANCE.addFootballLeagueParams(params);
        }
        return params;
    }

    @Override
    protected void onSortModeChanged(int sortMode) {
        // Sets MatchListManager's started flag to true only for sort mode 4, then redraws the list
        // if the adapter exists.
        MatchListManager.getInstance().started = sortMode == 4;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public int getDefaultIndex() {
        // Returns 1 when the score-set setting is enabled and 2 otherwise.
        return Constants.ScoreSetConstant.Companion.getEnabled() ? 1 : 2;
    }
}
