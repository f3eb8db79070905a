/*
 * Shows the basketball matches the user follows. loadData asks followedVM for the list, and the
 * observer set up in observeEvent ends the refresh and loading state before passing the result to
 * handleScheduleList. That method can narrow the list to the league filter. An empty result clears
 * the adapter and posts an attention count. Otherwise it looks up stored extension data by match
 * id, merges what it finds and calls collectMatchList. Timer refreshes run only while main tab 0
 * is selected and more than 59 seconds have passed since the last one.
 */
package com.velvirex.android.ltty.ui.p.ui.basketball;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.baselib.dao.DatabaseManager;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.entity.MatchExtendsEntity;
import com.velvirex.android.baselib.repository.MatchExtendsRepository;
import com.velvirex.android.baselib.widget.placeholder.HomePlaceholderView;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.event.AttentionCountEvent;
import com.velvirex.android.ltty.common.event.MatchAttentionEvent;
import com.velvirex.android.ltty.ui.p.vm.MergeDataUtil;
import com.velvirex.android.ltty.ui.p.vm.RefreshType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectionBasketballFragment extends BaseBasketballFragment {

    /**
     * These views are assigned only in initView, and only when the container view is found.
     */
    protected FrameLayout contentFrame;
    private TextView attentionView;
    private RelativeLayout container;

    /**
     * Unlike newLeagueInstance, this factory sets only the "index" argument and leaves the
     * tabIndex and leagueId fields unset.
     */
    public static CollectionBasketballFragment newInstance(int defaultIndex) {
        CollectionBasketballFragment fragment = new CollectionBasketballFragment();
        Bundle args = new Bundle();
        args.putInt("index", defaultIndex);
        fragment.setArguments(args);
        return fragment;
    }

    public static CollectionBasketballFragment newLeagueInstance(int index, int leagueId, String leagueIds) {
        CollectionBasketballFragment fragment = new CollectionBasketballFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putInt("league_id", leagueId);
        args.putString("league_ids", leagueIds);
        fragment.setArguments(args);
        fragment.tabIndex = index;
        fragment.leagueId = leagueId;
        return fragment;
    }

    protected void handleScheduleList(List<MatchScheduleListItemBean> list) {
        // Filtering is done in place: matches whose league id, as a string, is not contained in
        // getLeagueIdOrIds() are removed from the caller's list object.
        if(list != null && hasLeagueFilter()){
            List<MatchScheduleListItemBean> filterList = new ArrayList<>();
            for (MatchScheduleListItemBean matchScheduleListItemBean : list) {
                if(getLeagueIdOrIds().contains(String.valueOf(matchScheduleListItemBean.getLeagueId()))){
                    filterList.add(matchScheduleListItemBean);
                }
            }
            list.clear();
            list.addAll(filterList);
        }
        // Both a null list and an empty list clear the adapter, show the content frame and post a
        // count of 0.
        if (list == null || list.size() == 0) {
            //更新关注数字
            getAdapter().getData().clear();
            getAdapter().notifyDataSetChanged();
            onVisibilityChanged(true);
            LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class).post(
                    new AttentionCountEvent(list == null ? 0 : list.size(), getSportType(),getLeagueId()));
        }else {
            // Match ids are collected in list order; add(i, …) with i equal to the current size
            // simply appends.
            List<Integer> matchIds = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                matchIds.add(i, list.get(i).matchId);
            }
            // Both callbacks call collectMatchList, so the list is still shown if the lookup
            // fails, just without the merged extension data.
            MatchExtendsRepository.queryByMatchIds(matchIds, new DatabaseManager.DatabaseCallback<HashMap<Integer, MatchExtendsEntity>>() {
                @Override
                public void onSuccess(HashMap<Integer, MatchExtendsEntity> map) {
                    for (int i = 0; i < list.size(); i++) {
                        // A match with no stored entity keeps its original fields.
                        MatchExtendsEntity entity = map.get(list.get(i).matchId);
                        if (entity != null) {
                            MergeDataUtil.mergeExtends(entity, list.get(i));
                        }
                    }
                    collectMatchList(list);
                }

                @Override
                public void onError(Exception e) {
                    collectMatchList(list);
                }
            });
        }
    }

    public void hideContent() {
        contentFrame.setVisibility(View.GONE);
    }

    public void showContent() {
        contentFrame.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData(RefreshType refreshType) {
        // The league id is passed along, so league-scoped instances load only that league's
        // followed matches.
        followedVM.loadMatches(getSportType(), getDefaultIndex(), getLeagueId(),refreshType);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Nothing happens unless the placeholder is a HomePlaceholderView. When hiding, the page
        // spinner is also dismissed.
        if (getPlaceholderView() instanceof HomePlaceholderView) {
            if (visible) {
                showContent();
            } else {
                hideContent();
                hidePageLoading();
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        container = (RelativeLayout) findView(R.id.ruo);
        if (container != null) {
            // The layout is inflated directly into container, and the views below it are looked up
            // only after that. setAttentionListener is called inside this check because it needs
            // attentionView.
            LayoutInflater.from(getContext()).inflate(R.layout.e2y, container);
            contentFrame = (FrameLayout) findView(R.id.tqb);
            attentionView = (TextView) findView(R.id.twc);

            setAttentionListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping posts a MatchAttentionEvent for this sport type on the event bus,
                    // and the subscribers decide what to do with it.
                    LiveEventBus.get("KEY_MATCH_ATTENTION_EVENT", MatchAttentionEvent.class)
                            .post(new MatchAttentionEvent(getSportType()));
                }
            });
        }
    }

    @Override
    protected boolean shouldRefreshOnTimer() {
        // 只有主Tab选中第0项时才刷新数据
        int currentTabIndex = SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1);
        // When no tab has been stored, the stored value falls back to -1, which also blocks the
        // timer refresh.
        if (currentTabIndex != 0) {
            return false;
        }

        // 防重复刷新：距离上次刷新超过59秒才刷新
        if (lastRefreshTime == 0) {
            // A lastRefreshTime of 0 is treated as "never refreshed", so the first timer tick
            // always refreshes.
            return true;
        }

        long currentTime = System.currentTimeMillis();
        long timeSinceLastRefresh = currentTime - lastRefreshTime;
        // The comparison is strictly greater than. For example, 60000 ms since the last refresh
        // gives true, while exactly 59000 ms gives false.
        return timeSinceLastRefresh > 59 * 1000;
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        // Both branches finish the pull-to-refresh, hide the spinner and mark the fragment
        // initialized. The error branch also hides the content frame before showing the error
        // page.
        followedVM.matchListData.observe(this, new LiveDataObserver<List<MatchScheduleListItemBean>>() {
            @Override
            public void onError(int i, @Nullable String s) {
                if (getRefreshLayout() != null) {
                    getRefreshLayout().finishRefresh();
                }
                hidePageLoading();
                markInitialized();
                onVisibilityChanged(false);
                showPageError(s);
            }

            @Override
            public void onSuccess(List<MatchScheduleListItemBean> list) {
                if (getRefreshLayout() != null) {
                    getRefreshLayout().finishRefresh();
                }
                hidePageLoading();
                markInitialized();
                handleScheduleList(list);

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed2 = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed2 = true;
    }

    @Override
    protected boolean isCurrentTabVisible() {
        // This always reports the tab as visible, regardless of which tab is actually selected.
        return true;
    }

    public void setAttentionListener(View.OnClickListener listener) {
        // This needs attentionView, which is set in initView, to be non-null.
        attentionView.setOnClickListener(listener);
    }
}
