/*
 * Football live-score page. Like the other sport pages, it requests the match detail, stores it on
 * success and rebuilds the tabs through setupTabs. addTabs adds up to seven tabs, in this order:
 * outs, live, lineup, index, analysis, match tips and material. Each tab is gated by a
 * MatchFootballConfig flag. The lineup tab also depends on the match's lineup value, and the tips
 * tab appears only in live mode. bindEvent also registers a page-change listener on the ViewPager.
 */
package com.velvirex.android.ltty.ui.detail.fragment.live;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseFragment;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.config.match.MatchFootballConfig;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.IndexParams;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.ltty.ui.detail.fragment.AnchorThisFragment;
import com.velvirex.android.ltty.ui.detail.fragment.FootballAnalysisFragment;
import com.velvirex.android.ltty.ui.detail.fragment.FootballMatchBattleArrayFragment;
import com.velvirex.android.ltty.ui.detail.fragment.FootballMatchOutsFragment;
import com.velvirex.android.ltty.ui.detail.fragment.IndexFragment;
import com.velvirex.android.ltty.ui.detail.fragment.MatchTipsFragment;
import com.velvirex.android.ltty1.data.MaterialParams;

/**
 * 直播比分-足球
 */
@Route(path = "/SCORE/LiveScoreFootballFragment")
public class LiveScoreFootballFragment extends LiveScoreBaseFragment {

    @Override
    protected void addTabs() {
        tabTitles.clear();
        tabFragments.clear();
        // Outs tab, placed first when its flag is on.
        if (MatchFootballConfig.isFootballFeature18Enabled()) {
            tabTitles.add(AppUtils.getString(R.string.qg));
            tabFragments.add(FootballMatchOutsFragment.newInstance(matchItem));
        }
        //2.直播
        if (MatchFootballConfig.isFootballFeature3Enabled()) {
            tabTitles.add("直播");
            tabFragments.add(AnchorThisFragment.newInstance(getMatchIdInt(), anchorId));
        }

        //4.阵容
        if (MatchFootballConfig.isFootballFeature5Enabled()) {
            if (matchItem != null) {
                // Either "1" or "2" enables the lineup tab; a null lineup value fails both equals
                // checks and skips it.
                if ("1".equals(matchItem.getHasLineup()) || "2".equals(matchItem.getHasLineup())) {
                    tabTitles.add(AppUtils.getString(R.string.qx));
                    // Passes 1 as the second argument to the lineup fragment factory.
                    tabFragments.add(FootballMatchBattleArrayFragment.newInstance(matchItem, 1));
                }
            }
        }
        //5.指数
        if (MatchFootballConfig.isFootballFeature7Enabled()) {
            tabTitles.add(StringChartConstant.INDEX_TAB);
            IndexParams params = new IndexParams();
            params.setMatchId(matchId + "");
            // Football uses index type 1.
            params.setMatchType(1);
            if (matchItem != null) {
                params.setMatchTime(matchItem.matchTime);
            }
            tabFragments.add(IndexFragment.newInstance(params, matchItem));
        }
        //6.分析
        if (MatchFootballConfig.isFootballFeature2Enabled()) {
            tabTitles.add(AppUtils.getString(R.string.qu));
            tabFragments.add(FootballAnalysisFragment.newInstance(matchItem));
        }

        //7.比赛提示，仅直播中显示
        if (MatchFootballConfig.isFootballFeature19Enabled()) {
            // Only added when matchStatus is 1; with the default 0 this tab is skipped.
            if (isLiveMode()) {
                tabTitles.add(AppUtils.getString(R.string.q7));
                // Passes the host and guest team names from the loaded match to the tips fragment.
                tabFragments.add(MatchTipsFragment.newInstance(getMatchIdInt(),
                        matchItem.getHostTeamName(), matchItem.getGuestTeamName()));
            }
        }
        //8.有料
        if (MatchFootballConfig.isFootballFeature20Enabled()) {
            tabTitles.add("有料");
            MaterialParams params = new MaterialParams();
            params.setMatchId("" + getMatchIdInt());
            // Sport type "1" here, against "2" on the basketball page.
            params.setSportType("1");
            // Unlike the basketball page, this reads the match time straight from matchItem with
            // no fallback to 0.
            params.setMatchTime("" + matchItem.getMatchTime());
            // ARouter creates the fragment registered at this path and passes the params as a
            // serializable argument.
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

        // viewPager is assigned in initView, so this registration relies on initView having run
        // first.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
