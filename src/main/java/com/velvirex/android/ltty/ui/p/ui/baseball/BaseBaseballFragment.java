/*
 * A base fragment for sport type 3 score lists that keeps a filter config, builds request
 * parameters from it and reacts to app-wide LiveEventBus events. The filter config is read from
 * MatchFilterConstants when the view is built and again on every request, so a saved change is
 * picked up on the next load. Settings, attention, item-change, data-refresh and live-score events
 * each update the adapter or trigger a reload, but only for matches of this sport. A live score
 * push can show a floating score card that closes itself after five seconds. Three observers use
 * observeForever, so they must be removed in onDestroyView. initView must run before an
 * item-change event can reach statusHelper.
 */
package com.velvirex.android.ltty.ui.p.ui.baseball;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.api.data.NotifyItemChangedEvent;
import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.data.MatchItem;
import com.velvirex.android.baselib.data.match.MatchFilterConfig;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.common.im.entity.PsScoreTennis;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.MatchFilterConstants;
import com.velvirex.android.ltty.common.event.AttentionMatchsEvent;
import com.velvirex.android.ltty.common.event.MatchSettingEvent;
import com.velvirex.android.ltty.component.manager.ScoreAnimationHelper;
import com.velvirex.android.ltty.data.MatchEventFilterLeagueConfig;
import com.velvirex.android.ltty.data.MatchScheduleScoreBean;
import com.velvirex.android.ltty.ui.p.ui.BaseScoreListFragment;
import com.velvirex.android.ltty.ui.p.ui.MatchStateUpdateHelper;
import com.velvirex.android.ltty.ui.p.vm.RefreshType;
import com.velvirex.android.ltty.ui.p.vm.ScoreListUtil;
import com.velvirex.android.ltty.utils.Constants;
import com.velvirex.android.manager.MatchListManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseBaseballFragment extends BaseScoreListFragment {

    protected MatchFilterConfig filterConfig;
    /**
     * Only subclasses set this flag, from their onResume and onPause. It gates the refresh
     * observer.
     */
    protected boolean resumed = false;

    private MatchStateUpdateHelper statusHelper;
    /**
     * The refresh observer is held in a field so that the same instance can be removed in
     * onDestroyView.
     */
    private Observer<Boolean> refreshObserver;

    /**
     * The settings and attention lambdas are kept as fields so that each subscription uses one
     * stable instance, which the attention subscription needs for removal.
     */
    private Observer<MatchSettingEvent> settingObserver = event -> {
        onSettingEvent(event);
    };
    private Observer<AttentionMatchsEvent> attentionObserver = event -> {
        onAttentionEvent(event);
    };

    @Override
    public int getSportType() {
        return 3;
    }

    @Override
    protected void processClick(View v) {
    }

    private void onSettingEvent(MatchSettingEvent event) {
        if (event == null) {
            return;
        }
        if (event.getSportType() != getSportType()) {
            return;
        }
        String operationKey = event.getKey();
        // Only two keys have an effect. A sort change reloads the list without a loading
        // indicator, and a language change redraws the rows already shown. Any other key is
        // ignored.
        switch (operationKey) {
            case "base_t_matchSort_Base": {
                refreshData(RefreshType.NO_LOADING);
                break;
            }
            case "base_t_language_Base": {
                getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

    private void onAttentionEvent(AttentionMatchsEvent event) {
        if (event == null) {
            return;
        }
        if (event.sportType != getSportType()) {
            return;
        }
        // Each match's focus flag is rebuilt from the event's id set. For example, with matchIds
        // {5, 7}, match 7 gets focus 1 and match 9 gets focus 0. The update only runs when
        // isCurrentTabVisible returns false.
        if (!isCurrentTabVisible()) {
            //更新每场比赛的关注状态
            for (MultiItemEntity bean : getAdapter().getData()) {
                if (bean instanceof MatchScheduleScoreBean) {
                    MatchScheduleScoreBean item = (MatchScheduleScoreBean) bean;
                    item.getMatch().focus = event.matchIds.contains(item.getMatch().matchId) ? 1 : 0;
                }
            }
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onLeagueConfigChanged(MatchEventFilterLeagueConfig eventFilterConfig, boolean fromUser) {
        // The parent is notified for every sport before the sport check. The tab index and filter
        // status are saved for this sport even when the reload branch below is skipped.
        super.onLeagueConfigChanged(eventFilterConfig, fromUser);
        if (getSportType() != eventFilterConfig.getSportType()) {
            return;
        }
        ScoreListUtil.saveTabIndex(getLeagueId2());
        ScoreListUtil.saveFilterStatus(eventFilterConfig.getMacthFilterConfig().getStatus());
        if (!isCurrentTabVisible()) {
            // The new config is adopted and saved under this sport and filter type before the
            // reload. Because loadData rebuilds its parameters through loadFilterConfig, it reads
            // the config that was just saved.
            filterConfig = eventFilterConfig.getMacthFilterConfig();
            MatchFilterConstants.saveFilter(getSportType(), getFilterType(), filterConfig);
            loadData(RefreshType.FILTER_LOADING);
        }
    }

    /**
     * Returns the tab index, not a league id. This value is what is saved as the tab index.
     */
    protected int getLeagueId2() {
        return tabIndex;
    }

    @Override
    protected void initView() {
        super.initView();
        filterConfig = loadFilterConfig();
        // loadFilterConfig returns null when nothing is saved and the filter type is not the
        // default. A fresh default config is used in that case.
        if (filterConfig == null) {
            filterConfig = createDefaultFilterConfig();
        }
        filterConfig.setName("棒球-全部");
        //状态更新帮助类
        statusHelper = new MatchStateUpdateHelper(getAdapter());
    }

    private MatchFilterConfig loadFilterConfig() {
        MatchFilterConfig filterConfig = MatchFilterConstants.getOrCreateFilter(getSportType(), getFilterType());
        // There are three cases. When nothing is saved and this is the default filter, a new
        // default is returned. When a config is saved but its date differs from getTimeString()
        // and this is the default filter, a new default replaces it. Otherwise the saved config,
        // possibly null, is returned.
        if (filterConfig == null && isDefaultFilter()) {
            return createDefaultFilterConfig();
        } else if (filterConfig != null) {
            //设置赛程的名字
            filterConfig.setName("棒球-全部");
            if (!filterConfig.getDate().equals(getTimeString()) && isDefaultFilter()) {
                return createDefaultFilterConfig();
            }
        }
        return filterConfig;
    }

    private MatchFilterConfig createDefaultFilterConfig() {
        // The new config has isAll set to true, today's date and an empty list. Its remaining
        // fields are the empty string and 0 shown here.
        return new MatchFilterConfig(true, "", TimeUtils.getCurrentDate(), 0, "棒球-全部", new ArrayList<String>());
    }

    protected boolean isDefaultFilter() {
        return getFilterType() == 0;
    }

    @Override
    protected BaseQuickAdapter<MultiItemEntity, BaseViewHolder> createAdapter() {
        // The adapter is given tabIndex and the shared data list, so that list must already exist
        // when the adapter is created.
        return new ScoreBaseballAdapter(tabIndex, getDataList());
    }

    @Override
    @CallSuper
    protected void observeEvent() {
        super.observeEvent();
        // The league filter, settings and live-detail subscriptions are tied to this fragment's
        // lifecycle. The attention, item-change and refresh subscriptions use observeForever and
        // keep firing until onDestroyView removes them.
        LiveEventBus.get("key_MatchEventFilterLeagueConfig", MatchEventFilterLeagueConfig.class).observe(this, leagueFilterObserver);
        LiveEventBus.get("key_setting_event_baseball", MatchSettingEvent.class).observe(this, settingObserver);
        LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class).observeForever(attentionObserver);
        LiveEventBus.get("key_notifyItemChanged", NotifyItemChangedEvent.class).observeForever(notifyItemObserver);
        LiveEventBus.get("KEY_DataRefresh", Boolean.class).observeForever(refreshObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean refresh) {
                // Refresh broadcasts are dropped while the fragment is paused or before its
                // RecyclerView exists. Otherwise the list is scrolled to the top, if it can still
                // scroll up, before the refresh starts.
                if (!resumed) {
                    return;
                }
                if (getRecyclerView() == null) {
                    return;
                }
                try {
                    if (getRecyclerView().canScrollVertically(-1)) {
                        getRecyclerView().scrollToPosition(0);
                    }
                    getRefreshLayout().autoRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        LiveEventBus.get("KEY_LIVE_DETAIL_ORIENTATION_CHANGED_BASE", PsScoreTennis.class).observe(this, new Observer<PsScoreTennis>() {
            @Override
            public void onChanged(PsScoreTennis psScoreTennis) {
                //同一场比赛只处理一次
                if (ScoreAnimationHelper.expiryCache.containsKey(psScoreTennis.getMatchId() + ""))
                    return;
                ScoreAnimationHelper.expiryCache.put(psScoreTennis.getMatchId() + "", "");
                // The match counts as followed when its id matches an entry in collection list 3.
                // The comparison is done on strings.
                List<MatchItem> collectionList = MatchListManager.getInstance().getCollectionList(3);
                boolean isAttended = false;
                for (MatchItem item : collectionList) {
                    if (item.getMatchId().equals(String.valueOf(psScoreTennis.getMatchId())))
                        isAttended = true;
                }
                if (!ScoreAnimationHelper.canShow(psScoreTennis.getMatchId(), 3, isAttended, getActivity())) {
                    return;
                }
                showScoreAnimation(psScoreTennis, 3);
            }
        });
    }

    @Override
    public void onDestroyView() {
        LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class).removeObserver(attentionObserver);
        LiveEventBus.get("key_notifyItemChanged", NotifyItemChangedEvent.class).removeObserver(notifyItemObserver);
        if (refreshObserver != null) {
            LiveEventBus.get("KEY_DataRefresh", Boolean.class).removeObserver(refreshObserver);
            refreshObserver = null;
        }
        super.onDestroyView();
    }

    /**
     * The animation helper is created on first use and kept for later cards. Each push inflates
     * its own card with no parent, schedules a dismissal after 5000 ms and then hands the card to
     * the helper.
     */
    private void showScoreAnimation(PsScoreTennis psScoreTennis, int sportType) {
        if (animationHelper == null)
            animationHelper = new ScoreAnimationHelper(getActivity());
        View animaContainer = getActivity().getLayoutInflater().inflate(R.layout.score_animation_view, null);
        animaContainer.findViewById(R.id.score_animation_bg).setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.bg_score_animation));
        ((TextView) animaContainer.findViewById(R.id.tv_chapter)).setText(psScoreTennis.chapterDes + "");
        animationHelper.bindScoreView(psScoreTennis.pushScore, animaContainer);
        AppUtils.postOnMainThreadDelayed(() -> dismissAnimation(animaContainer, psScoreTennis), 5000);
        animationHelper.pushAnimatedView(animaContainer);
        animaContainer.findViewById(R.id.score_animation_content).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                RouterIntent.startMatchActivity(getContext(), psScoreTennis.matchId, sportType);
            }
        });
        animaContainer.findViewById(R.id.iv_close).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                animationHelper.dismissView(animaContainer);
                // The close button does the same as the timed dismissal: it removes the view and
                // drops the match's entry from matchScores.
                animationHelper.matchScores.remove(Integer.valueOf(psScoreTennis.pushScore.getMatchId()));
            }
        });
    }

    private void dismissAnimation(View animaContainer, PsScoreTennis psScoreTennis) {
        animationHelper.dismissView(animaContainer);
        animationHelper.matchScores.remove(Integer.valueOf(psScoreTennis.pushScore.getMatchId()));
    }

    /**
     * The animation helper is created lazily by showScoreAnimation and shared by every card this
     * fragment shows.
     */
    ScoreAnimationHelper animationHelper = null;

    @Override
    protected Map<String, Object> createRequestParams() {
        // The config is reloaded before each request, so a filter saved by another tab or by
        // onLeagueConfigChanged takes effect here. The "isAll" key built from the config is always
        // removed from the request.
        filterConfig = loadFilterConfig();
        Map<String, Object> params = ScoreListUtil.buildRequestParams(this, filterConfig);
        params.remove("isAll");
        return params;
    }

    @Override
    public int getDefaultIndex() {
        // Returns 1 when the Constants.ScoreBaseballSet flag is enabled and 2 otherwise.
        return Constants.ScoreBaseballSet.Companion.getEnabled() ? 1 : 2;
    }
    
    @Override
    public int getFilterType() {
        return 0;
    }

    Observer<NotifyItemChangedEvent> notifyItemObserver = new Observer<NotifyItemChangedEvent>() {
        @Override
        public void onChanged(NotifyItemChangedEvent event) {
            if (event == null) {
                return;
            }
            if (event.getSportType() != getSportType()) {
                return;
            }
            if (getDataList() == null) {
                return;
            }
            // Every row whose match id equals the event's id is replaced with the event's bean and
            // redrawn. If the event carries a status change, statusHelper also receives the row
            // position and the new status. Failures are logged per row, so one bad row does not
            // stop the loop.
            for (int i = 0; i < getDataList().size(); ++i) {
                MultiItemEntity bean = getDataList().get(i);
                if (bean instanceof MatchScheduleScoreBean) {
                    MatchScheduleScoreBean item = (MatchScheduleScoreBean) bean;
                    if (item == null || item.match == null) {
                        continue;
                    }
                    if (event.getMatchId() != item.match.matchId) {
                        continue;
                    }
                    try {
                        MatchScheduleListItemBean itemBean = event.getMatchListItemBean();
                        item.match = itemBean;
                        getAdapter().notifyItemChanged(i);
                        //是否需要修改Match状态
                        if (event.isStatus()) {
                            statusHelper.changeMatchStatus(i, itemBean.getStatus());
                        }
                        item.match.getStatus();
                        itemBean.getStatus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
}
