/*
 * Basketball live-score page. It loads the match detail the same way as the other sport pages, and
 * on success it stores matchItem and rebuilds the tabs through setupTabs. addTabs adds up to six
 * tabs, in this order: outs, live, lineup, index, analysis and material. Each tab depends on a
 * config flag, and the lineup tab also depends on the loaded match data. The material fragment is
 * created by an ARouter path lookup rather than a direct constructor.
 */
package com.velvirex.android.ltty.ui.detail.fragment.live;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.config.match.MatchBasketballConfig;
import com.velvirex.android.config.match.MatchFootballConfig;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.IndexParams;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.ltty.ui.detail.fragment.AnchorThisFragment;
import com.velvirex.android.ltty.ui.detail.fragment.BasketballAnalysisFragment;
import com.velvirex.android.ltty.ui.detail.fragment.IndexFragment;
import com.velvirex.android.ltty.ui.detail.fragment.basketball.BasketballMatchBattleArrayFragment;
import com.velvirex.android.ltty.ui.detail.fragment.basketball.BasketballMatchOutsLiveFragment;
import com.velvirex.android.ltty1.data.MaterialParams;

/**
 * 直播比分-篮球
 */
@Route(path = "/SCORE/LiveScoreBasketballFragment")
public class LiveScoreBasketballFragment extends LiveScoreBaseFragment {

    @Override
    protected void addTabs() {
        tabTitles.clear();
        tabFragments.clear();
        // Outs tab, placed first when its flag is on.
        if (MatchBasketballConfig.isBasketballFeature14Enabled()) {
            tabTitles.add(AppUtils.getString(R.string.qg));
            tabFragments.add(BasketballMatchOutsLiveFragment.newInstance(matchItem));
        }
        //2.直播
        if (MatchBasketballConfig.isBasketballFeature2Enabled()) {
            tabTitles.add("直播");
            tabFragments.add(AnchorThisFragment.newInstance(getMatchIdInt(), anchorId));
        }

        //3.阵容
        if (MatchBasketballConfig.isBasketballFeature4Enabled()) {
            // The lineup tab needs both a loaded match and a hasPlayerStat value of exactly "1";
            // null or any other value leaves it out.
            if (matchItem != null) {
                if ("1".equals(matchItem.getHasPlayerStat())) {
                    tabTitles.add(AppUtils.getString(R.string.q4));
                    tabFragments.add(BasketballMatchBattleArrayFragment.newInstance(matchItem));
                }
            }
        }

        //4.指数
        if (MatchBasketballConfig.isBasketballFeature6Enabled()) {
            tabTitles.add(StringChartConstant.INDEX_TAB);
            IndexParams params = new IndexParams();
            params.setMatchId(matchId + "");
            // Basketball uses index type 2.
            params.setMatchType(2);
            if (matchItem != null) {
                params.setMatchTime(matchItem.matchTime);
            }
            tabFragments.add(IndexFragment.newInstance(params, matchItem));
        }
        //5.分析
        if (MatchBasketballConfig.isBasketballFeature1Enabled()) {
            tabTitles.add(AppUtils.getString(R.string.qu));
            tabFragments.add(BasketballAnalysisFragment.newInstance(matchItem));
        }

        //6.有料
        if (MatchFootballConfig.isFootballFeature20Enabled()) {
            long time = 0;
            if (matchItem != null) {
                // The time stays 0 when no match detail has loaded.
                time = matchItem.getMatchTime();
            }
            tabTitles.add(AppUtils.getString(R.string.ql));
            MaterialParams params = new MaterialParams();
            // Built from the parsed id, so a non-numeric matchId is sent as "0".
            params.setMatchId("" + getMatchIdInt());
            params.setSportType("2");
            params.setMatchTime("" + time);
            // ARouter creates the fragment registered at this path and hands it the params as a
            // serializable argument; the result is cast to BaseFragment before it is added.
            BaseFragment materialFragment = (BaseFragment) ARouter.getInstance()
                    .build("/MATERIAL/MaterialMatchFragment")
                    .withSerializable("params", params).navigation();
            tabFragments.add(materialFragment);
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
