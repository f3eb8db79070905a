/*
 * Shared base for the tennis score tabs. It builds the filter config, creates the
 * ScoreTennisballAdapter and registers LiveEventBus observers that keep the list in step with
 * settings, followed matches, single-row updates, global refresh requests and pushed score popups.
 * Subclasses choose the filter type and how loaded data reaches the list, and they toggle the
 * resumed flag. Observers added with observe(this, …) follow the fragment lifecycle. The three
 * observeForever ones are removed by hand in onDestroyView, so registration and removal must stay
 * paired.
 */
package com.velvirex.android.ltty.ui.p.ui.tennis;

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

public abstract class BaseTennisFragment extends BaseScoreListFragment {

    /**
     * Current filter. buildFilterConfig replaces it in initView and createRequestParams.
     * onLeagueConfigChanged replaces it when isCurrentTabVisible() returns false.
     */
    protected MatchFilterConfig filterConfig;
    /**
     * Subclasses set this in onResume and onPause. The KEY_DataRefresh observer acts only while it
     * is true, so tabs that are not resumed ignore global refresh requests.
     */
    protected boolean resumed = false;
    private Observer<MatchSettingEvent> settingObserver = event -> {
        onSettingEvent(event);
    };
    private Observer<AttentionMatchsEvent> attentionObserver = event -> {
        onAttentionEvent(event);
    };
    /**
     * Kept in a field so onDestroyView can remove the observeForever registration. It stays null
     * until observeEvent runs, which is why the removal is null-checked.
     */
    private Observer<Boolean> dataRefreshObserver;
    private MatchStateUpdateHelper stateHelper;
    /**
     * Events for another sport type are skipped, and so are rows that are not
     * MatchScheduleScoreBean. For each row whose match id equals the event's, the match is swapped
     * for the event's bean and that row is redrawn. A status event also passes the new status to
     * stateHelper. Exceptions are printed per row, so the loop goes on to later rows.
     */
    Observer<NotifyItemChangedEvent> notifyChangedObserver = new Observer<NotifyItemChangedEvent>() {
        @Override
        public void onChanged(NotifyItemChangedEvent event) {
            if (event == null || event.getSportType() != getSportType() || getDataList() == null) {
                return;
            }
            for (int j = 0; j < getDataList().size(); j++) {
                MultiItemEntity mte = getDataList().get(j);
                if (!(mte instanceof MatchScheduleScoreBean)) {
                    continue;
                }
                MatchScheduleScoreBean bean = ((MatchScheduleScoreBean) mte);
                if (bean != null && bean.match != null && event.getMatchId() == bean.match.matchId) {
                    try {
                        MatchScheduleListItemBean b = event.getMatchListItemBean();
                        bean.match = b;
                        getAdapter().notifyItemChanged(j);
                        if (event.isStatus()) {
                            stateHelper.changeMatchStatus(j, b.getStatus());
                        }
                        bean.match.getStatus();
                        b.getStatus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Created on the first score popup and reused afterwards. Its matchScores entry for a match id
     * is removed when that popup is dismissed.
     */
    ScoreAnimationHelper animationHelper = null;

    /**
     * Used by the delayed auto-dismiss. It takes the same two steps as the close button: remove
     * the view, then drop the match id from matchScores.
     */
    private void dismissAnimationView(View rootView, PsScoreTennis entity) {
        animationHelper.dismissView(rootView);
        animationHelper.matchScores.remove(Integer.valueOf(entity.pushScore.getMatchId()));
    }

    /**
     * Reads the saved filter for this sport and filter type. On the default tab (filter type 0), a
     * missing filter or one whose date differs from getTimeString() is replaced with a fresh
     * filter for today. Other tabs get the saved config as is, which may be null.
     */
    private MatchFilterConfig buildFilterConfig() {
        MatchFilterConfig config = MatchFilterConstants.getOrCreateFilter(getSportType(), getFilterType());
        if (config == null && isDefaultTab()) {
            return defaultFilterConfig();
        }
        if (config != null && !config.getDate().equals(getTimeString()) && isDefaultTab()) {
            return defaultFilterConfig();
        }
        return config;
    }

    @Override
    protected void processClick(View v) {
    }

    /**
     * Inflates a popup for a pushed score, binds the score and chapter text, and pushes it through
     * the helper. The popup removes itself after 5000 ms unless it is closed first. Tapping its
     * content opens the match page for entity.matchId with the given sport type.
     */
    private void showScoreAnimation(PsScoreTennis entity, int sportType) {

        final PsScoreTennis tennis = entity;

        if (animationHelper == null) {
            animationHelper = new ScoreAnimationHelper(getActivity());
        }

        View rootView = getActivity().getLayoutInflater().inflate(R.layout.view_tennis_score_push, null);

        View rootLayout = rootView.findViewById(R.id.layout_push_root);
        rootLayout.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.bg_score_push));

        TextView tvSummary = (TextView) rootView.findViewById(R.id.tv_chapter_desc);
        // Concatenating with an empty string turns a null chapterDes into the text "null" instead
        // of throwing.
        tvSummary.setText("" + entity.chapterDes);

        animationHelper.bindScoreView(entity.pushScore, rootView);

        AppUtils.postOnMainThreadDelayed(() -> dismissAnimationView(rootView, tennis), 5000L); // 5秒后移除

        // 展示
        animationHelper.pushAnimatedView(rootView);

        // 点击进入详情
        rootView.findViewById(R.id.layout_push_content).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                RouterIntent.startMatchActivity(getContext(), entity.matchId, sportType);
            }
        });

        // 点击关闭
        rootView.findViewById(R.id.iv_push_close).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                animationHelper.dismissView(rootView);
                animationHelper.matchScores.remove(Integer.valueOf(entity.pushScore.getMatchId()));
            }
        });
    }

    private MatchFilterConfig defaultFilterConfig() {
        // Fallback filter dated TimeUtils.getTodayDate() with an empty league list. It is used
        // whenever no usable saved filter exists.
        return new MatchFilterConfig(true, "", TimeUtils.getTodayDate(), 0, "网球-全部", new ArrayList<String>());
    }

    @Override
    protected BaseQuickAdapter<MultiItemEntity, BaseViewHolder> createAdapter() {
        return new ScoreTennisballAdapter(tabIndex, getDataList());
    }


    /**
     * Overrides must call through, or none of these observers get registered.
     */
    @CallSuper
    @Override
    protected void observeEvent() {
        super.observeEvent();
        // The observe(this, …) registrations end with the fragment's lifecycle. The observeForever
        // ones below outlive it and are removed in onDestroyView.
        LiveEventBus.get("key_MatchEventFilterLeagueConfig", MatchEventFilterLeagueConfig.class)
                .observe(this, leagueFilterObserver);
        LiveEventBus.get("key_setting_event_tennisball", MatchSettingEvent.class)
                .observe(this, settingObserver);
        LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class)
                .observeForever(attentionObserver);
        LiveEventBus.get("key_notifyItemChanged", NotifyItemChangedEvent.class).observeForever(notifyChangedObserver);

        LiveEventBus.get("KEY_DataRefresh", Boolean.class).observeForever(dataRefreshObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean dataRefreshEvent) {
                // Scrolls to the top only if the list can still scroll upward
                // (canScrollVertically(-1)), then starts the refresh layout's auto refresh. Any
                // exception is printed and swallowed.
                if (resumed && getRecyclerView() != null) {
                    //网球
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
        });


        LiveEventBus.get("KEY_LIVE_DETAIL_ORIENTATION_CHANGED_TENNIS", PsScoreTennis.class)
                .observe(this, new Observer<PsScoreTennis>() {
                    @Override
                    public void onChanged(PsScoreTennis entity) {

                        // expiryCache is keyed by the match id as a string, so a match shows no
                        // popup while its key is present. The first event for a match stores the
                        // key and goes on.
                        if (ScoreAnimationHelper.expiryCache.containsKey(entity.getMatchId() + "")) {
                            return;
                        } else {
                            ScoreAnimationHelper.expiryCache.put(entity.getMatchId() + "", "");
                        }

                        // The match counts as followed when its id string equals an id in the
                        // collection list for sport type 5. canShow then decides, using that flag,
                        // whether the popup appears.
                        List<MatchItem> list = MatchListManager.getInstance().getCollectionList(5);
                        boolean isAttention = false;
                        for (MatchItem item : list) {
                            if (item.getMatchId().equals(String.valueOf(entity.getMatchId()))) {
                                isAttention = true;
                            }
                        }
                        if (!ScoreAnimationHelper.canShow(entity.getMatchId(), 5, isAttention, getActivity())) {
                            return;
                        }

                        showScoreAnimation(entity, 5);
                    }

                });
    }

    /**
     * Null events and events for other sport types are ignored. The language key only redraws the
     * rows, the sort key reloads without a loading page, and any other key does nothing.
     */
    private void onSettingEvent(MatchSettingEvent event) {
        if (event == null) {
            return;
        }
        if (event.getSportType() != getSportType()) {
            return;
        }
        String field = event.getKey();
        switch (field) {
            case "t_language_tenis":
                getAdapter().notifyDataSetChanged();
                break;
            case "t_matchSort_tenis":
                refreshData(RefreshType.NO_LOADING);
                break;
        }
    }

    /**
     * Sets each row's focus to 1 when its matchId is in event.matchIds, otherwise to 0, and then
     * redraws the whole list. It returns early when isCurrentTabVisible() is true, so the update
     * runs only when that check is false.
     */
    private void onAttentionEvent(AttentionMatchsEvent event) {
        if (event == null || event.sportType != getSportType()) {
            return;
        }
        if (isCurrentTabVisible()) {
            return;
        }
        for (MultiItemEntity entity : getAdapter().getData()) {
            if (entity instanceof MatchScheduleScoreBean) {
                MatchScheduleScoreBean bean = (MatchScheduleScoreBean) entity;
                bean.getMatch().focus = event.matchIds.contains(bean.getMatch().matchId) ? 1 : 0;
            }
        }
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onLeagueConfigChanged(MatchEventFilterLeagueConfig config, boolean needToRefresh) {
        super.onLeagueConfigChanged(config, needToRefresh);
        if (getSportType() == config.getSportType()) {
            ScoreListUtil.saveTabIndex(getLeagueId3());
            ScoreListUtil.saveFilterStatus(config.getMacthFilterConfig().getStatus());
            if (!isCurrentTabVisible()) {
                filterConfig = config.getMacthFilterConfig();
                MatchFilterConstants.saveFilter(getSportType(), getFilterType(), filterConfig);
                loadData(RefreshType.FILTER_LOADING);
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // buildFilterConfig can return null on a non-default tab, in which case the default filter
        // is used. The name is overwritten in every case.
        filterConfig = buildFilterConfig();
        if (filterConfig == null) {
            filterConfig = defaultFilterConfig();
        }
        filterConfig.setName("网球-全部");
        // stateHelper is created here from the adapter, so status forwarding in
        // notifyChangedObserver needs initView to have run.
        stateHelper = new MatchStateUpdateHelper(getAdapter());
    }

    @Override
    protected Map<String, Object> createRequestParams() {
        // Rebuilding the filter here means each request picks up the latest saved filter,
        // including the daily reset on the default tab. The isAll key produced by
        // buildRequestParams is dropped.
        filterConfig = buildFilterConfig();
        Map<String, Object> params = ScoreListUtil.buildRequestParams(this, filterConfig);
        params.remove("isAll");
        return params;
    }

    @Override
    public int getSportType() {
        return 5;
    }

    protected int getLeagueId3() {
        // Returns the tab index, not a league id. This value is saved as the tab index and passed
        // to the cached-match load.
        return tabIndex;
    }

    //是否是默认tab的为true
    protected boolean isDefaultTab() {
        return getFilterType() == 0;
    }

    @Override
    public int getDefaultIndex() {
        // Returns 1 when Constants.ScoreTennisballSet reports enabled, otherwise 2.
        return Constants.ScoreTennisballSet.Companion.getEnabled() ? 1 : 2;
    }

    @Override
    public int getFilterType() {
        return 0;
    }

    @Override
    public void onDestroyView() {
        // Removes the three observeForever registrations before the super call. Without this, the
        // bus keeps this fragment referenced after its view is gone.
        LiveEventBus.get("KEY_MatchAttDatas", AttentionMatchsEvent.class).removeObserver(attentionObserver);
        LiveEventBus.get("key_notifyItemChanged", NotifyItemChangedEvent.class).removeObserver(notifyChangedObserver);
        if (dataRefreshObserver != null) {
            LiveEventBus.get("KEY_DataRefresh", Boolean.class).removeObserver(dataRefreshObserver);
        }
        super.onDestroyView();
    }
}
