package com.velvirex.android.ltty.ui.detail.fragment;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvirex.android.base.event.TimeToRefreshScoreDataEvent;
import com.velvirex.android.ltty.data.MatchItemBean;

/**
 * 网球赛况. The tennis event, score and stat beans of the api (TennisMatchEventBean,
 * TennisMatchScore, TennisStat) carry no fields in this code, so the page shows what the code does
 * define for a tennis match: the per-set technical statistics, reloaded on every refresh tick while
 * the match is live.
 */
public class TennisMatchOutsFragment extends TennisMatchStatisticsFragment {

    private MatchItemBean matchItem;

    public static TennisMatchOutsFragment newInstance(MatchItemBean item) {
        TennisMatchOutsFragment fragment = new TennisMatchOutsFragment();
        fragment.setMatchItem(item);
        return fragment;
    }

    @Override
    public void setMatchItem(MatchItemBean item) {
        super.setMatchItem(item);
        matchItem = item;
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        LiveEventBus.get("KEY_REFRESH_RATE_10S", TimeToRefreshScoreDataEvent.class)
                .observe(this, event -> {
                    if (matchItem != null && matchItem.isMatchLiving()) {
                        refreshData();
                    }
                });
    }
}
