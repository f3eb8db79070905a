/*
 * Tennis live-score page. It requests the match detail by numeric id, and on success it stores
 * matchItem and calls setupTabs, which uses this addTabs. addTabs adds up to three tabs in order:
 * outs, live and index. Each tab depends on its own MatchTennisballConfig flag. The live tab takes
 * its title from a string resource rather than a literal.
 */
package com.velvirex.android.ltty.ui.detail.fragment.live;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.config.match.MatchTennisballConfig;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.IndexParams;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.ltty.ui.detail.fragment.AnchorThisFragment;
import com.velvirex.android.ltty.ui.detail.fragment.IndexFragment;
import com.velvirex.android.ltty.ui.detail.fragment.TennisMatchOutsFragment;

/**
 * 直播比分-网球
 */
@Route(path = "/SCORE/LiveScoreTennisBallFragment")
public class LiveScoreTennisBallFragment extends LiveScoreBaseFragment {

    @Override
    protected void addTabs() {
        // Clearing first means a repeated success rebuilds the tabs rather than appending to them.
        tabTitles.clear();
        tabFragments.clear();
        if (MatchTennisballConfig.isTennisballFeature10Enabled()) {
            tabTitles.add(AppUtils.getString(R.string.qg));
            tabFragments.add(TennisMatchOutsFragment.newInstance(matchItem));
        }
        //1.直播
        if (MatchTennisballConfig.isTennisballFeature1Enabled()) {
            tabTitles.add(AppUtils.getString(R.string.ag));
            // getMatchIdInt gives 0 for a non-numeric matchId.
            tabFragments.add(AnchorThisFragment.newInstance(getMatchIdInt(), anchorId));
        }
        //2.指数
        if (MatchTennisballConfig.isTennisballFeature4Enabled()) {
            tabTitles.add(StringChartConstant.INDEX_TAB);
            IndexParams params = new IndexParams();
            params.setMatchId(matchId + "");
            // Tennis uses index type 5.
            params.setMatchType(5);
            if (matchItem != null) {
                // Skipped until the detail has loaded, leaving the params' default match time.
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
