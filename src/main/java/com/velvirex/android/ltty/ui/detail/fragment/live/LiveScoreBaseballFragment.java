/*
 * Baseball live-score page. loadData asks the shared view model for the match detail by numeric
 * id. The observer set up in bindEvent stores the result in matchItem and calls setupTabs, which
 * calls addTabs here. addTabs builds up to three tabs, each gated by its own MatchBaseballConfig
 * flag, in a fixed order: the outs tab, then the live tab, then the index tab.
 */
package com.velvirex.android.ltty.ui.detail.fragment.live;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.config.match.MatchBaseballConfig;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.IndexParams;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.ltty.ui.detail.fragment.AnchorThisFragment;
import com.velvirex.android.ltty.ui.detail.fragment.BaseballMatchOutsFragment;
import com.velvirex.android.ltty.ui.detail.fragment.IndexFragment;

/**
 * 直播比分-棒球
 */
@Route(path = "/SCORE/LiveScoreBaseballFragment")
public class LiveScoreBaseballFragment extends LiveScoreBaseFragment {

    @Override
    protected void addTabs() {
        // Clearing first lets a repeated success rebuild the tabs without keeping earlier entries.
        tabTitles.clear();
        tabFragments.clear();
        if (MatchBaseballConfig.isBaseballFeature10Enabled()) {
            tabTitles.add(AppUtils.getString(R.string.qg));
            tabFragments.add(BaseballMatchOutsFragment.newInstance(matchItem));
        }
        //1.直播
        if (MatchBaseballConfig.isBaseballFeature1Enabled()) {
            tabTitles.add("直播");
            // The id comes from getMatchIdInt, so a non-numeric matchId gives 0 here.
            tabFragments.add(AnchorThisFragment.newInstance(getMatchIdInt(), anchorId));
        }
        //2.指数
        if (MatchBaseballConfig.isBaseballFeature4Enabled()) {
            tabTitles.add(StringChartConstant.INDEX_TAB);
            IndexParams params = new IndexParams();
            params.setMatchId(matchId + "");
            // Each sport page passes its own type: 1 for football, 2 for basketball, 3 here, and 5
            // for tennis.
            params.setMatchType(3);
            if (matchItem != null) {
                // The match time is set only when the detail has loaded; otherwise IndexParams
                // keeps its default.
                params.setMatchTime(matchItem.matchTime);
            }
            tabFragments.add(IndexFragment.newInstance(params, matchItem));
        }

    }

    @Override
    protected void loadData() {
        viewModel.requestMatchDetail(getMatchIdInt());
    }

    @Override
    protected void bindEvent() {
        /**
         * 1、观察获取比赛信息结果
         */
        viewModel.matchDetailData.observe(this, new LiveDataObserver<MatchItemBean>() {
            @Override
            public void onError(int code, String msg) {
                showLoadError(code, msg);
            }

            @Override
            public void onSuccess(MatchItemBean data) {
                //绑定数据
                matchItem = data;
                setupTabs();
            }
        });

    }
}
