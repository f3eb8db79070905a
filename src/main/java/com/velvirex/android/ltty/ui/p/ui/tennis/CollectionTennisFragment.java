/*
 * Followed-matches tennis tab that loads through followedVM rather than the schedule flow. Results
 * arrive on followedVM.matchListData. They are optionally narrowed to the configured league ids,
 * merged with locally stored extension data by match id, and passed to collectMatchList. An empty
 * result clears the list, shows the attention placeholder and posts an AttentionCountEvent of 0.
 * The placeholder's add button posts a MatchAttentionEvent.
 */
package com.velvirex.android.ltty.ui.p.ui.tennis;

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

public class CollectionTennisFragment extends BaseTennisFragment {
    private RelativeLayout headerLayout;
    protected FrameLayout placeholderContainer;
    private TextView attentionButton;

    public static CollectionTennisFragment newInstance(int tabIndex) {
        // Unlike newInstanceWithLeague, only the bundle is filled. The tabIndex and leagueId
        // fields are not assigned.
        CollectionTennisFragment fragment = new CollectionTennisFragment();
        Bundle args = new Bundle();
        args.putInt("index", tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    public static CollectionTennisFragment newInstanceWithLeague(int tabIndex, int leagueId, String ids) {
        CollectionTennisFragment fragment = new CollectionTennisFragment();
        Bundle args = new Bundle();
        args.putInt("index", tabIndex);
        args.putInt("league_id", leagueId);
        args.putString("league_ids", ids);
        fragment.setArguments(args);
        fragment.tabIndex = tabIndex;
        fragment.leagueId = leagueId;
        return fragment;
    }

    @Override
    protected boolean shouldRefreshOnTimer() {
        if (SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1) != 0) {
            return false;
        }
        if (lastRefreshTime == 0L) {
            return true;
        }
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis - lastRefreshTime > 59000L;
    }

    @Override
    protected boolean isCurrentTabVisible() {
        return true;
    }

    @Override
    protected void loadData(RefreshType refreshType) {
        followedVM.loadMatches(getSportType(), getDefaultIndex(), getLeagueId(), refreshType);
    }


    /**
     * Filtering happens in place: the given list is cleared and refilled with the matches whose
     * league id string is contained in getLeagueIdOrIds(). Any other holder of that list sees the
     * narrowed result.
     */
    protected void handleMatchList(List<MatchScheduleListItemBean> matchs) {
        if (matchs != null && hasLeagueFilter()) {
            List<MatchScheduleListItemBean> filteredMatchs = new ArrayList<>();
            for (MatchScheduleListItemBean bean : matchs) {
                if (getLeagueIdOrIds().contains(String.valueOf(bean.getLeagueId()))) {
                    filteredMatchs.add(bean);
                }
            }
            matchs.clear();
            matchs.addAll(filteredMatchs);
        }
        // A null or empty result clears the adapter, shows the placeholder and posts a count of 0
        // for this sport and league. The ternary only guards against null, because the size here
        // is always 0.
        if (matchs == null || matchs.size() == 0) {
            getAdapter().getData().clear();
            getAdapter().notifyDataSetChanged();
            onVisibilityChanged(true);
            int attentionCount = matchs != null ? matchs.size() : 0;
            LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class)
                    .post(new AttentionCountEvent(attentionCount, getSportType(), getLeagueId()));
            return;
        }
        // Ids are collected in list order. The database callback then merges any stored extension
        // entity into the match with the same id.
        List<Integer> matchIds = new ArrayList();
        for (int index = 0; index < matchs.size(); index++) {
            matchIds.add(index, matchs.get(index).matchId);
        }
        MatchExtendsRepository.queryByMatchIds(matchIds, new DatabaseManager.DatabaseCallback<HashMap<Integer, MatchExtendsEntity>>() {
            @Override
            public void onSuccess(HashMap<Integer, MatchExtendsEntity> hashMap) {
                if (hashMap != null && hashMap.size() > 0) {
                    for (int j = 0; j < matchs.size(); j++) {
                        MatchExtendsEntity matchextends = hashMap.get(matchs.get(j).matchId);
                        if (matchextends != null) {
                            MergeDataUtil.mergeExtends(matchextends, matchs.get(j));
                        }
                    }
                }
                collectMatchList(matchs);
            }

            @Override
            public void onError(Exception ex) {
                // On a database error the matches are still shown, just without merged extensions.
                collectMatchList(matchs);
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (getPlaceholderView() instanceof HomePlaceholderView) {
            if (isVisible) {
                showContainer();
            } else {
                hideContainer();
                hidePageLoading();
            }
        }
    }

    public void hideContainer() {
        placeholderContainer.setVisibility(View.GONE);
    }

    public void showContainer() {
        placeholderContainer.setVisibility(View.VISIBLE);
    }


    @Override
    protected void initView() {
        super.initView();
        headerLayout = (RelativeLayout) findView(R.id.layout_attention_header);
        // The header, placeholderContainer and attentionButton are set up only when the layout
        // contains layout_attention_header.
        if (null != headerLayout) {
            LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_attention_placeholder, headerLayout);
            placeholderContainer = (FrameLayout) findView(R.id.fl_attention_placeholder);
            attentionButton = (TextView) findView(R.id.tv_add_attention);
            // 设置点击事件
            setAttentionListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveEventBus.get("KEY_MATCH_ATTENTION_EVENT", MatchAttentionEvent.class)
                            .post(new MatchAttentionEvent(getSportType()));

                }
            });
        }
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();

        // Both callbacks finish the refresh, hide page loading and mark the fragment initialized.
        // An error also hides the placeholder and shows the error text. A success hands the list
        // to handleMatchList.
        followedVM.matchListData.observe(this, new LiveDataObserver<List<MatchScheduleListItemBean>>() {
            @Override
            public void onError(int errorNo, @Nullable String errorMsg) {
                super.onError(errorNo, errorMsg);
                if (null != getRefreshLayout()) {
                    getRefreshLayout().finishRefresh();
                }
                hidePageLoading();
                markInitialized();
                onVisibilityChanged(false);
                showPageError(errorMsg);
            }

            @Override
            public void onSuccess(List<MatchScheduleListItemBean> matchs) {
                if (null != getRefreshLayout()) {
                    getRefreshLayout().finishRefresh();
                }
                hidePageLoading();
                markInitialized();
                handleMatchList(matchs);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    //*************************************自定义的代码
    public void setAttentionListener(View.OnClickListener listener) {
        // attentionButton is looked up in initView, so this works only after the header has been
        // inflated there.
        attentionButton.setOnClickListener(listener);
    }
}
