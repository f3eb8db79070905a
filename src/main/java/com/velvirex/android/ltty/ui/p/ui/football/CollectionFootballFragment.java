/*
 * Football list of followed matches. Loading goes through followedVM instead of the base schedule
 * request, and results arrive on matchListData, which observeEvent routes to bindMatchData. That
 * method narrows the list to the fragment's leagues when a league filter is set and shows the
 * empty layout for an empty result. Otherwise it merges locally stored match extras before handing
 * the list to collectMatchList. initView inflates the empty layout into the attention container,
 * and its attention button posts an event for the sport.
 */
package com.velvirex.android.ltty.ui.p.ui.football;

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
import com.velvirex.android.common.widget.FilterHeaderView;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.event.AttentionCountEvent;
import com.velvirex.android.ltty.common.event.MatchAttentionEvent;
import com.velvirex.android.ltty.ui.p.vm.MergeDataUtil;
import com.velvirex.android.ltty.ui.p.vm.RefreshType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectionFootballFragment extends BaseFootballFragment {

    public static CollectionFootballFragment newInstanceWithLeagues(int tabIndex, int leagueId, String ids) {
        CollectionFootballFragment fragment = new CollectionFootballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", tabIndex);
        bundle.putInt("league_id", leagueId);
        bundle.putString("league_ids", ids);
        fragment.setArguments(bundle);
        fragment.tabIndex = tabIndex;
        fragment.leagueId = leagueId;
        return fragment;
    }

    /**
     * Only the bundle is filled here; unlike newInstanceWithLeagues, the tabIndex and leagueId
     * fields are not set directly.
     */
    public static CollectionFootballFragment newInstanceWithFilter(int tabIndex, boolean needLeagueFilter) {
        CollectionFootballFragment fragment = new CollectionFootballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", tabIndex);
        bundle.putBoolean("isNeedLeagueFilter", needLeagueFilter);
        fragment.setArguments(bundle);
        return fragment;
    }


    private RelativeLayout container;
    private TextView attentionView;
    protected FrameLayout emptyLayout;

    @Override
    protected void loadData(RefreshType refreshType) {
        // Only filter reloads show the full-page loading view; other refresh types load without
        // it.
        if (refreshType == RefreshType.FILTER_LOADING) {
            showPageLoading();
        }
        followedVM.loadMatches(getSportType(), getDefaultIndex(), getLeagueId(), refreshType);
    }

    @Override
    protected boolean shouldRefreshOnTimer() {
        // Timer refresh runs only while the stored main tab selection is 0. It always runs on the
        // first pass, when lastRefreshTime is 0, and afterwards only once more than 59 seconds
        // have passed: 60000 ms elapsed refreshes, 59000 ms does not.
        if (SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1) != 0) {
            return false;
        }
        if (lastRefreshTime == 0) {
            return true;
        }
        return System.currentTimeMillis() - lastRefreshTime > 59 * 1000L;
    }

    @Override
    protected boolean isCurrentTabVisible() {
        // Always returning true means the base attention observer never updates this list and
        // onLeagueConfigChanged never adopts a config here.
        return true;
    }

    protected void bindMatchData(List<MatchScheduleListItemBean> matches) {
        // 足球单独对包含联赛id进行筛选
        if (matches != null && hasLeagueFilter()) {
            // Keeps only matches whose league id, as a string, is contained in getLeagueIdOrIds.
            // It then rewrites the passed list in place, so the caller's list is changed too.
            List<MatchScheduleListItemBean> filterList = new ArrayList<>();
            for (MatchScheduleListItemBean t : matches) {
                if (getLeagueIdOrIds().contains(String.valueOf(t.getLeagueId()))) {
                    filterList.add(t);
                }
            }
            matches.clear();
            matches.addAll(filterList);
        }
        if (matches == null || matches.size() == 0) {
            // A null or empty result clears the adapter data, redraws it and shows the empty view
            // through onVisibilityChanged(true).
            getAdapter().getData().clear();
            getAdapter().notifyDataSetChanged();
            onVisibilityChanged(true);
        } else {
            List<Integer> gidList = new ArrayList<>();
            // Match ids are gathered in list order to look up stored extras.
            for (int i = 0; i < matches.size(); i++) {
                gidList.add(i, matches.get(i).matchId);
            }
            // The database lookup is asynchronous, and both outcomes end in collectMatchList, so
            // the list is shown either way. An error just skips the merge, and rows with no stored
            // extras are left unchanged.
            MatchExtendsRepository.queryMatchExtends(gidList, new DatabaseManager.DatabaseCallback<HashMap<Integer, MatchExtendsEntity>>() {
                @Override
                public void onSuccess(HashMap<Integer, MatchExtendsEntity> result) {
                    if (result != null && result.size() > 0) {
                        for (int i = 0; i < matches.size(); i++) {
                            MatchExtendsEntity bd = result.get(matches.get(i).matchId);
                            if (bd != null) {
                                MergeDataUtil.mergeExtends(bd, matches.get(i));
                            }
                        }
                    }
                    collectMatchList(matches);
                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    collectMatchList(matches);
                }
            });
            // Returning here means the count event below is posted only for a null or empty
            // result, with a size of 0.
            return;
        }
        int size = matches == null ? 0 : matches.size();
        LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class).post(new AttentionCountEvent(size, getSportType(), getLeagueId()));
    }

    public void hideEmptyView() {
        emptyLayout.setVisibility(View.GONE);
    }

    public void showEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Acts only when the placeholder is a HomePlaceholderView. Hiding the empty view also
        // hides page loading.
        if (getPlaceholderView() instanceof HomePlaceholderView) {
            if (visible) {
                showEmptyView();
            } else {
                hideEmptyView();
                hidePageLoading();
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        container = (RelativeLayout) findView(R.id.attention_container);
        // The empty layout is inflated into the attention container first, so the empty frame and
        // attention button can be looked up afterwards.
        if (container != null) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_attention_empty, container);
            emptyLayout = (FrameLayout) findView(R.id.fl_empty);

            attentionView = (TextView) findView(R.id.tv_attention);
            setAttentionListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveEventBus.get("KEY_MATCH_ATTENTION_EVENT", MatchAttentionEvent.class).post(new MatchAttentionEvent(getSportType()));
                }
            });

        }
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        // Both branches stop the refresh animation, hide loading and mark the page initialized.
        // Errors hide the empty view and show the message, while successes go to bindMatchData.
        followedVM.matchListData.observe(this, new LiveDataObserver<List<MatchScheduleListItemBean>>() {
            @Override
            public void onError(int code, @Nullable String message) {
                if (getRefreshLayout() != null)
                    getRefreshLayout().finishRefresh();
                hidePageLoading();
                markInitialized();
                onVisibilityChanged(false);
                showPageError(message);
            }

            @Override
            public void onSuccess(List<MatchScheduleListItemBean> data) {
                if (getRefreshLayout() != null)
                    getRefreshLayout().finishRefresh();
                hidePageLoading();
                markInitialized();
                bindMatchData(data);
            }
        });
    }

    @Override
    public FilterHeaderView createFilterHeader() {
        // This list has no filter header.
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed3 = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed3 = true;
    }

    public void setAttentionListener(View.OnClickListener listener) {
        attentionView.setOnClickListener(listener);
    }


}
