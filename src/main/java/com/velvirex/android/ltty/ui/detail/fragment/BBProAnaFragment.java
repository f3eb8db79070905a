/*
 * Shows a basketball match analysis page with four table sections, each with a toggle and a 10/20
 * count selector that drive one load call on BBProAnalysisVM. initVM reads the match info from the
 * arguments and hands it to the view model. initView finds each section's views and attaches its
 * adapter, and it reads teamInfo, so initVM must already have run. bindEvent subscribes the
 * adapters to the view model's LiveData and wires every control to reload only its own section.
 * initData and pull-to-refresh both go through resetAndLoad, which puts all controls back to their
 * defaults and loads all four sections.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.velvirex.android.base.utils.launcher.ActivityLauncher;
import com.velvirex.android.base.utils.launcher.entity.MatchLibDetailParams;
import com.velvirex.android.baselib.api.data.HotScoreBottomData;
import com.velvirex.android.baselib.api.entity.BasketFenChaBean;
import com.velvirex.android.baselib.api.entity.MatchTeamInfo;
import com.velvirex.android.baselib.api.entity.SingleScoreBean;
import com.velvirex.android.baselib.api.entity.Trend;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.common.widget.Selector;
import com.velvirex.android.common.widget.SelectorView;
import com.velvirex.android.common.widget.TableList;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.detail.adapter.BasKetFenChaAdapter;
import com.velvirex.android.ltty.ui.detail.adapter.PanLuAdapter;
import com.velvirex.android.ltty.ui.detail.adapter.SingleScoreAdapter;
import com.velvirex.android.ltty.ui.detail.adapter.TechnicalAdapter;
import com.velvirex.android.ltty.ui.detail.vm.BBProAnalysisVM;
import com.velvirex.android.ltty.ui.match.manager.BasketballDataManager;
import com.velvirex.android.manager.VibratorManager;

import java.util.ArrayList;
import java.util.List;

public class BBProAnaFragment extends BaseAnaSubFragment {
    /**
     * Owns the four load methods and the LiveData that the observers in bindEvent subscribe to.
     */
    private BBProAnalysisVM viewModel;
    /**
     * Set in initVM from the "data" argument, or an empty MatchTeamInfo when that is absent; used
     * for the header team names, PanLuAdapter and the detail launch.
     */
    private MatchTeamInfo teamInfo;

    /**
     * In every section, selector index 0 maps to the request count "10" and any other index maps
     * to "20".
     */
    private SelectorView scoreToggleView;
    private Selector scoreCountSelector;
    private SingleScoreAdapter singleScoreAdapter;

    private SelectorView handicapToggleView;
    private Selector handicapCountSelector;

    private TechnicalAdapter technicalAdapter;

    private SelectorView totalToggleView;
    private Selector totalCountSelector;
    private BasKetFenChaAdapter basketFenChaAdapter;

    private SelectorView halfToggleView;
    private Selector halfCountSelector;

    private PanLuAdapter panLuAdapter;

    /**
     * Retry goes through initData rather than resetAndLoad, so the full-page loading state shows
     * again before the reload.
     */
    private void retryLoad(View v) {
        initData();
    }

    /**
     * Pull-to-refresh skips the page loading state; hideDialogLoading closes the refresh indicator
     * once any observer fires.
     */
    private void onRefreshLoad(RefreshLayout layout) {
        resetAndLoad();
    }

    //重置参数加载
    private void resetAndLoad() {
        // setSelectItemNoAction changes the selection without firing the item listeners from
        // bindEvent, so the reset itself triggers no extra loads before the four explicit ones
        // below.
        scoreToggleView.setSelected(false);
        scoreCountSelector.setSelectItemNoAction(0);
        handicapToggleView.setSelected(false);
        handicapCountSelector.setSelectItemNoAction(0);
        totalToggleView.setSelected(false);
        totalCountSelector.setSelectItemNoAction(0);
        halfToggleView.setSelected(false);
        halfCountSelector.setSelectItemNoAction(0);
        // These calls read back the state just reset, so each request uses "10" and false.
        // Argument order differs: loadSingleScores and loadTrend take the count first, while
        // loadHotScores and loadFenCha take the flag first.
        viewModel.loadSingleScores(scoreCountSelector.getCurrentSelected() == 0 ? "10" : "20", scoreToggleView.isSelected());
        viewModel.loadHotScores(handicapToggleView.isSelected(), handicapCountSelector.getCurrentSelected() == 0 ? "10" : "20");
        viewModel.loadFenCha(totalToggleView.isSelected(), totalCountSelector.getCurrentSelected() == 0 ? "10" : "20");
        // The third loadTrend argument is false on every call in this class.
        viewModel.loadTrend(halfCountSelector.getCurrentSelected() == 0 ? "10" : "20", halfToggleView.isSelected(), false);
    }

    public static BBProAnaFragment newInstance(MatchTeamInfo info) {
        BBProAnaFragment fragment = new BBProAnaFragment();

        Bundle args = new Bundle();
        // Stored under "data", the key initVM reads it back from.
        args.putSerializable("data", info);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        // BaseAnaSubFragment inflates this layout into its scroll view because the id is non-zero.
        return R.layout.enz;
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void bindEvent() {
        detailEntryButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Builds the detail params from the literal 2 and the match's league and season
                // ids, then sets BasketballDataManager's last update time to 0 after starting the
                // launch.
                ActivityLauncher.launchLiveSeActivity(getActivity(), new MatchLibDetailParams(2, teamInfo.getLeagueId(), teamInfo.getSeasonId()));
                BasketballDataManager.getInstance().setLastUpdateTime(0L);
            }
        });

        placeholderView.setPageErrorRetryListener(this::retryLoad);
        refreshLayout.setOnRefreshListener(this::onRefreshLoad);

        // Each observer follows the same path: hideDialogLoading ends all loading indicators, and
        // non-null data fills the table. On null, offline shows the page error and online clears
        // the table with an empty list.
        viewModel.hotScoreData.observe(this, new Observer<List<HotScoreBottomData>>() {
            @Override
            public void onChanged(List<HotScoreBottomData> v) {
                hideDialogLoading();
                if (v != null) {
                    technicalAdapter.update(v);
                } else {
                    if (!NetWorkUtils.isNetworkAvailable()) {
                        showPageError(AppUtils.getString(R.string.gg));
                    } else {
                        technicalAdapter.update(new ArrayList<HotScoreBottomData>());
                    }
                }
            }
        });

        viewModel.basketFenChaData.observe(this, new Observer<List<BasketFenChaBean>>() {
            @Override
            public void onChanged(List<BasketFenChaBean> v) {
                hideDialogLoading();
                if (v != null) {
                    basketFenChaAdapter.update(v);
                } else {
                    if (!NetWorkUtils.isNetworkAvailable()) {
                        showPageError(AppUtils.getString(R.string.gg));
                    } else {
                        basketFenChaAdapter.update(new ArrayList<BasketFenChaBean>());
                    }
                }
            }
        });
        viewModel.singleScoreData.observe(this, new Observer<List<SingleScoreBean>>() {
            @Override
            public void onChanged(List<SingleScoreBean> v) {
                hideDialogLoading();
                if (v != null) {
                    singleScoreAdapter.update(v);
                } else {
                    if (!NetWorkUtils.isNetworkAvailable()) {
                        showPageError(AppUtils.getString(R.string.gg));
                    } else {
                        singleScoreAdapter.update(new ArrayList<SingleScoreBean>());
                    }
                }
            }
        });

        // Trend results fill the PanLuAdapter table under the trend title section.
        viewModel.trendData.observe(this, new Observer<List<Trend>>() {
            @Override
            public void onChanged(List<Trend> trends) {
                hideDialogLoading();
                panLuAdapter.update(trends);
                if (trends != null) {
                    panLuAdapter.update(trends);
                } else {
                    if (!NetWorkUtils.isNetworkAvailable()) {
                        showPageError(AppUtils.getString(R.string.gg));
                    } else {
                        panLuAdapter.update(new ArrayList<Trend>());
                    }
                }
            }
        });

        // Reads the flag back from scoreToggleView.isSelected() rather than from the callback
        // parameter, which the other three toggles use.
        scoreToggleView.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean selected) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                viewModel.loadSingleScores(scoreCountSelector.getCurrentSelected() == 0 ? "10" : "20", scoreToggleView.isSelected());
            }
        });
        // Uses the clicked index i directly, since the selector's current selection is not read
        // here.
        scoreCountSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                viewModel.loadSingleScores(i == 0 ? "10" : "20", scoreToggleView.isSelected());
            }
        });

        // Handicap section: a toggle or count change reloads only the hot score data.
        handicapToggleView.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean selected) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                viewModel.loadHotScores(selected, handicapCountSelector.getCurrentSelected() == 0 ? "10" : "20");
            }
        });
        handicapCountSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                viewModel.loadHotScores(handicapToggleView.isSelected(), i == 0 ? "10" : "20");
            }
        });

        // Total section: a toggle or count change reloads only the FenCha data.
        totalToggleView.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean selected) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                viewModel.loadFenCha(selected, totalCountSelector.getCurrentSelected() == 0 ? "10" : "20");
            }
        });
        totalCountSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                viewModel.loadFenCha(totalToggleView.isSelected(), i == 0 ? "10" : "20");
            }
        });

        // Half section: a toggle or count change reloads only the trend data.
        halfToggleView.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean selected) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                viewModel.loadTrend(halfCountSelector.getCurrentSelected() == 0 ? "10" : "20", selected, false);
            }
        });
        halfCountSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                VibratorManager.INSTANCE.vibrate();
                showDialogLoading();
                viewModel.loadTrend(i == 0 ? "10" : "20", halfToggleView.isSelected(), false);
            }
        });
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // Overrides the base's solid background with transparent for this page.
        placeholderView.setBackgroundResource(R.color.transparent);
        return placeholderView;
    }

    @Override
    public void hideDialogLoading() {
        super.hideDialogLoading();
        hidePageLoading();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    protected void initData() {
        // Shows the full-page loading state, which hideDialogLoading clears when the first
        // observer fires.
        showPageLoading();
        resetAndLoad();
    }

    @Override
    public void initVM() {
        // The fallback keeps teamInfo non-null for initView and the detail button, which call its
        // getters without checks.
        teamInfo = (MatchTeamInfo) getArguments().get("data");
        if (teamInfo == null) {
            teamInfo = new MatchTeamInfo();
        }

        viewModel = getViewModel(BBProAnalysisVM.class);
        // Passes the match to the view model before any load so its requests carry this match's
        // data.
        viewModel.setMatchInfo(teamInfo);
    }

    @Override
    protected void initView() {
        // super.initView must run first: it assigns detailEntryButton and the other base fields
        // and inflates the content layout, and the lookups below depend on both.
        super.initView();
        detailEntryButton.setVisibility(View.VISIBLE);
        headerView = findView(R.id.rfa);

        ((TextView) findView(R.id.rfu).findViewById(R.id.exe)).setText(AppUtils.getString(R.string.au));
        // Every section container reuses the same child ids for title, toggle and selector, so
        // each lookup is scoped through its container.
        scoreToggleView = ((SelectorView) findView(R.id.rfu).findViewById(R.id.ruf));
        scoreCountSelector = ((Selector) findView(R.id.rfu).findViewById(R.id.rud));

        ((TableList) findViewById(R.id.rf7)).setAdapter(singleScoreAdapter = new SingleScoreAdapter());

        // Index 0 ("10场") matches the "10" count that resetAndLoad requests.
        scoreCountSelector.setItems(R.layout.e26, "10场", "20场");
        scoreCountSelector.setSelectItem(0);

        ((TextView) findView(R.id.rfh).findViewById(R.id.exe)).setText(AppUtils.getString(R.string.a7));
        handicapCountSelector = ((Selector) findView(R.id.rfh).findViewById(R.id.rud));
        handicapToggleView = ((SelectorView) findView(R.id.rfh).findViewById(R.id.ruf));

        // Header row showing the host and guest names in their shortened form.
        LinearLayout llTopHostGuest = (LinearLayout) findViewById(R.id.rfe);
        ((TextView) llTopHostGuest.findViewById(R.id.t5o)).setText(teamInfo.getHostTeamNameLen4());
        ((TextView) llTopHostGuest.findViewById(R.id.t5t)).setText(teamInfo.getGuestTeamNameLen4());

        ((TableList) findViewById(R.id.rfi)).setAdapter(technicalAdapter = new TechnicalAdapter());

        handicapCountSelector.setItems(R.layout.e26, "10场", "20场");
        handicapCountSelector.setSelectItem(0);

        ((TextView) findView(R.id.rfy).findViewById(R.id.exe)).setText(AppUtils.getString(R.string.ah));
        totalCountSelector = ((Selector) findView(R.id.rfy).findViewById(R.id.rud));
        totalToggleView = ((SelectorView) findView(R.id.rfy).findViewById(R.id.ruf));

        ((TableList) findView(R.id.rff)).setAdapter(basketFenChaAdapter = new BasKetFenChaAdapter());

        totalCountSelector.setItems(R.layout.e26, "10场", "20场");
        totalCountSelector.setSelectItem(0);

        ((TextView) findView(R.id.rfd).findViewById(R.id.exe)).setText(StringChartConstant.TREND_TITLE);
        halfCountSelector = ((Selector) findView(R.id.rfd).findViewById(R.id.rud));
        halfToggleView = ((SelectorView) findView(R.id.rfd).findViewById(R.id.ruf));

        ((TableList) findView(R.id.rfj)).setAdapter(panLuAdapter = new PanLuAdapter(teamInfo.getHostTeamName(), teamInfo.getGuestTeamName()));

        halfCountSelector.setItems(R.layout.e26, "10场", "20场");
        halfCountSelector.setSelectItem(0);
    }
}
