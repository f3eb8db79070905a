/*
 * The followed-matches page for sport type 3. It loads matches through followedVM, keeps only
 * those in the current league filter and merges in extended data from the MatchExtendsRepository
 * lookup before passing the list to collectMatchList. Success and error results from the view
 * model both finish the refresh and mark the page initialized. When no matches remain, the list is
 * cleared and an empty view is shown that was inflated into the placeholder header in initView.
 * Timer refreshes run only under a stored tab selection of 0 and at most about once per minute.
 */
package com.velvirex.android.ltty.ui.p.ui.baseball;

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

public class CollectionBaseballFragment extends BaseBaseballFragment {
    protected FrameLayout emptyContainer;
    private RelativeLayout headerLayout;
    private TextView attentionButton;

    @Override
    public int getSportType() {
        return 3;
    }

    /**
     * Only the arguments are set here; unlike newInstanceWithLeague, the tabIndex and leagueId
     * fields are not assigned directly.
     */
    public static CollectionBaseballFragment newInstance(int index) {
        final CollectionBaseballFragment fragment = new CollectionBaseballFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    public static CollectionBaseballFragment newInstanceWithLeague(int index,int leagueId, String leagueIds) {
        final CollectionBaseballFragment fragment = new CollectionBaseballFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putInt("league_id", leagueId);
        args.putString("league_ids", leagueIds);
        fragment.setArguments(args);
        fragment.tabIndex = index;
        fragment.leagueId = leagueId;
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        headerLayout = (RelativeLayout) findView(R.id.rl_placeholder);
        // When the placeholder header is absent, the method returns before the empty view and
        // attention button are set up, so both stay null.
        if (headerLayout == null) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.layout_attention_empty, headerLayout);
        emptyContainer = (FrameLayout) findView(R.id.fl_attention_empty);
        attentionButton = (TextView) findView(R.id.tv_add_attention);
        setAttentionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add-attention button posts an event that carries only this fragment's sport
                // type.
                LiveEventBus.get("KEY_MATCH_ATTENTION_EVENT", MatchAttentionEvent.class).post(new MatchAttentionEvent(getSportType()));
            }
        });
    }


    protected void onFollowedMatchesLoaded(List<MatchScheduleListItemBean> data) {
        // The list passed in is filtered in place, keeping only matches whose league id, as a
        // string, is contained in getLeagueIdOrIds().
        if (data != null && hasLeagueFilter()) {
            List<MatchScheduleListItemBean> datas = new ArrayList<>();
            for (MatchScheduleListItemBean item : data) {
                if (getLeagueIdOrIds().contains(String.valueOf(item.getLeagueId())))
                    datas.add(item);
            }
            data.clear();
            data.addAll(datas);
        }
        // A null or empty result clears the adapter's own data list and shows the empty view.
        if (data == null || data.size() == 0) {
            getAdapter().getData().clear();
            getAdapter().notifyDataSetChanged();
            onVisibilityChanged(true);
        } else {
            final List<MatchScheduleListItemBean> _data = data;
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ids.add(i, data.get(i).matchId);
            }

            // On success, each match that has an extended record is merged with it. A failed
            // lookup skips the merge but still passes the same list on, so the matches are shown
            // either way.
            MatchExtendsRepository.queryByMatchIds(ids, new DatabaseManager.DatabaseCallback<HashMap<Integer, MatchExtendsEntity>>() {
                @Override
                public void onSuccess(HashMap<Integer, MatchExtendsEntity> list) {
                    if (list != null && list.size() > 0) {
                        for (int j = 0; j < _data.size(); j++) {
                            MatchExtendsEntity extendsData = list.get(_data.get(j).matchId);
                            if (extendsData != null) {
                                MergeDataUtil.mergeExtends(extendsData, _data.get(j));
                            }
                        }
                    }
                    collectMatchList(_data);
                }

                @Override
                public void onError(Exception e) {
                    collectMatchList(_data);
                }
            });
            // Because of this return, the count event below is only reached on the empty path,
            // where len is always 0.
            return;
        }
        int len = data != null ? data.size() : 0;

        LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT",
                AttentionCountEvent.class).post(new AttentionCountEvent(len, getSportType(),getLeagueId()));
    }

    public void hideEmptyView() {
        emptyContainer.setVisibility(View.GONE);
    }


    public void showEmptyView() {
        emptyContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData(RefreshType refreshType) {
        // Loading goes through followedVM with the default index and league id. Results return
        // through the matchListData observer registered in observeEvent.
        followedVM.loadMatches(getSportType(), getDefaultIndex(), getLeagueId(), refreshType);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // The empty view is only toggled when the placeholder is a HomePlaceholderView. Hiding it
        // also hides the page loading state.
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
    public FilterHeaderView createFilterHeader() {
        return null;
    }

    @Override
    protected boolean isCurrentTabVisible() {
        //关注界面不需要判断当前tab是否显示
        return true;
    }

    @Override
    protected boolean shouldRefreshOnTimer() {
        // The timer refresh needs a stored value of 0 under this key. After that, a first refresh
        // (lastRefreshTime 0) always runs; otherwise more than 59000 ms must have passed, so
        // exactly 59000 ms returns false and 60000 ms returns true.
        if (SpUtil.getInt("KEY_MAIN_TBA_SELECTED", -1) != 0) {
            return false;
        }
        //直到两次刷新间隔大于59秒才刷新
        if (lastRefreshTime == 0) {
            return true;
        } else {
            return System.currentTimeMillis() - lastRefreshTime > 59000;
        }
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        followedVM.matchListData.observe(this, new LiveDataObserver<List<MatchScheduleListItemBean>>() {
            @Override
            public void onError(int code, @Nullable String msg) {
                // The refresh layout may not exist yet, so it is checked before the refresh is
                // finished. The error path then hides the empty view and shows the error message.
                if (getRefreshLayout() != null)
                    getRefreshLayout().finishRefresh();
                hidePageLoading();
                markInitialized();
                onVisibilityChanged(false);
                showPageError(msg);
            }

            @Override
            public void onSuccess(List<MatchScheduleListItemBean> data) {
                if (getRefreshLayout() != null)
                    getRefreshLayout().finishRefresh();
                hidePageLoading();
                markInitialized();
                onFollowedMatchesLoaded(data);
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

    public void setAttentionListener(View.OnClickListener listener){
        attentionButton.setOnClickListener(listener);
    }
}
