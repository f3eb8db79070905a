/*
 * Builds a side-by-side host-versus-guest statistics page for one match from three view-model
 * requests: goal distribution, league standing records and recent-match records. initVM takes the
 * MatchTeamInfo passed to newInstance and hands it to FBComparatorVM, and initContent inflates the
 * binding. initView, which reads matchInfo and the binding, then fills team names, logos and fixed
 * labels, and bindEvent wires the filter selectors, pull-to-refresh and error retry to new
 * requests. Every request shows a loading indicator. Each LiveData observer in observeEvent, and
 * the shared error path, hides those indicators and ends the refresh before the rows are updated.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velvirex.android.base.utils.launcher.ActivityLauncher;
import com.velvirex.android.base.utils.launcher.entity.MatchLibDetailParams;
import com.velvirex.android.baselib.api.entity.GoalDistributeResult;
import com.velvirex.android.baselib.api.entity.MatchTeamInfo;
import com.velvirex.android.baselib.api.entity.TeamIntegralRank;
import com.velvirex.android.baselib.api.entity.TeamIntegralRecord;
import com.velvirex.android.baselib.api.entity.TeamRecentRecord;
import com.velvirex.android.baselib.api.entity.TeamRecentRecordData;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.utils.CommondUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.widget.PointsView;
import com.velvirex.android.common.widget.RateBarView;
import com.velvirex.android.common.widget.SelectorView;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.databinding.En1Binding;
import com.velvirex.android.ltty.ui.detail.vm.FBComparatorVM;
import com.velvirex.android.ltty.ui.match.manager.FootballDataManager;
import com.velvirex.android.widget.PowerTextView;
import com.velvirex.android.widget.RangeSeekBar;
import com.velvirex.android.widget.TeamLogoLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FBComparatorFragment extends BaseAnaSubFragment {

    /**
     * Created in initContent and used for all view access afterwards, so initContent has to run
     * before initView, bindEvent and any observer callback.
     */
    private En1Binding binding;
    /**
     * Obtained in initVM and given the team info there; its three load methods report back only
     * through the LiveData fields observed in observeEvent.
     */
    private FBComparatorVM viewModel;

    /**
     * Read from the fragment arguments in initVM; supplies the team names and logos used in
     * initView and the league and season ids used by the detail button.
     */
    private MatchTeamInfo matchInfo;

    /**
     * Retry handler for the page-error placeholder: clears all three toggle selectors and puts the
     * count selector back on its first item before reloading. The UI then matches the defaults
     * that loadAllData sends, which are 6 matches with both recent-record flags off and a false
     * goal-distribution flag.
     */
    private void resetAndReload(View view) {
        this.binding.selectorView3.setSelected(false);
        this.binding.selectorView1.setSelected(false);
        this.binding.selectorView2.setSelected(false);
        this.binding.selector.setSelectItemNoAction(0);
        initData();
    }

    /**
     * Listener for selectorView3: its new selected state is forwarded unchanged as the
     * goal-distribution flag; the dialog loader is hidden by the goalDistributeResult observer or
     * by onRequestError.
     */
    private void loadGoalDistribution(boolean loadLast7d) {
        showDialogLoading();
        viewModel.loadGoalDistribution(loadLast7d);
    }

    /**
     * Maps the count selector index to a match count in the same order as the items set in
     * initView. Index 1 gives 10 and index 2 gives 20; index 0 and any other value fall back to 6.
     */
    private int mapRecentCount(int index) {
        if (index == 1) return 10;
        if (index == 2) return 20;
        return 6; // 默认
    }

    /**
     * Item-click handler for the count selector. It rewrites the tip with the selected item's
     * name, so index 1 shows "（近10场，由远及近）", and then reloads recent records with the current
     * states of both toggles.
     */
    private void onRecentCountSelected(int index) {
        showDialogLoading();
        int count = mapRecentCount(index);
        this.binding.recordDetails1.setTipText(String.format("（近%s，由远及近）", this.binding.selector.getCurrentSelectedName()));
        viewModel.loadRecentRecords(
                count,
                binding.selectorView1.isSelected(),
                binding.selectorView2.isSelected()
        );
    }

    /**
     * Listener for selectorView1: its new state becomes the first boolean filter, while the second
     * comes from selectorView2's current state and the count from the count selector's current
     * index.
     */
    private void loadRecentRecords(boolean isOnlyHome) {
        showDialogLoading();
        int count = mapRecentCount(this.binding.selector.getCurrentSelected());
        viewModel.loadRecentRecords(
                count,
                isOnlyHome,
                binding.selectorView2.isSelected());
    }

    /**
     * One loader instance shared by all six PowerTextView factories below, so every team-name
     * label loads its logo through the same object.
     */
    private final TeamLogoLoader logoLoader = new TeamLogoLoader();

    /**
     * Each of these factory methods returns the shared logoLoader; they exist to be passed as
     * method references to setImageLoaderFactory in initView.
     */
    private PowerTextView.ImageLoader hostLogoLoader1() {
        return logoLoader;
    }

    private PowerTextView.ImageLoader hostLogoLoader2() {
        return logoLoader;
    }


    private PowerTextView.ImageLoader hostLogoLoader3() {
        return logoLoader;
    }

    private PowerTextView.ImageLoader guestLogoLoader1() {
        return logoLoader;
    }


    private PowerTextView.ImageLoader guestLogoLoader2() {
        return logoLoader;
    }

    private PowerTextView.ImageLoader guestLogoLoader3() {
        return logoLoader;
    }

    /**
     * Fires all three requests back to back with default filters; they complete independently, and
     * whichever result arrives first hides the page loader, because each observer calls
     * hidePageLoading.
     */
    private void loadAllData() {
        viewModel.loadGoalDistribution(false);
        viewModel.loadIntegralRecords();
        viewModel.loadRecentRecords(6, false, false);
    }

    /**
     * Stores the match info as a Serializable under the key "data", which initVM reads back.
     */
    public static FBComparatorFragment newInstance(MatchTeamInfo data) {
        FBComparatorFragment fragment = new FBComparatorFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns 0; this fragment's content comes from the binding inflated in initContent instead.
     */
    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected void initContent(NestedScrollView parent) {
        // With attachToParent set to true, the inflated root is added directly to the
        // NestedScrollView supplied by the base class.
        binding = En1Binding.inflate(LayoutInflater.from(parent.getContext()), parent, true);
    }

    @Override
    protected void bindEvent() {
        // Opens the league detail screen with type 1 and this match's league and season ids, then
        // sets the FootballDataManager last-update time to 0; matchInfo must be non-null when the
        // button is clicked.
        detailEntryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.launchLiveSeActivity(getActivity(), new MatchLibDetailParams(1, matchInfo.getLeagueId(), matchInfo.getSeasonId()));
                FootballDataManager.getInstance().setLastUpdateTime(0L);
            }
        });
        placeholderView.setPageErrorRetryListener(this::resetAndReload);
        // Pull-to-refresh performs the same selector reset as resetAndReload before calling
        // initData; every observer and onRequestError calls finishRefresh to stop the spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                binding.selectorView3.setSelected(false);
                binding.selectorView1.setSelected(false);
                binding.selectorView2.setSelected(false);
                binding.selector.setSelectItemNoAction(0);
                initData();
            }
        });
        // The boolean each SelectorView listener receives is that selector's new selected state.
        binding.selectorView3.addSelectedListener(this::loadGoalDistribution);
        binding.selector.setOnItemClickListener(this::onRecentCountSelected);
        binding.selectorView1.addSelectedListener(this::loadRecentRecords);
        // selectorView2's new state fills the second boolean filter, and selectorView1's current
        // state fills the first; the parameter name isOnlyHome is used here for the second slot.
        binding.selectorView2.addSelectedListener(new SelectorView.OnSelectedListener() {
            @Override
            public void onSelected(boolean isOnlyHome) {
                showDialogLoading();
                int count = mapRecentCount(binding.selector.getCurrentSelected());
                viewModel.loadRecentRecords(count, binding.selectorView1.isSelected(), isOnlyHome);
            }
        });
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // Makes the placeholder background transparent each time the placeholder is fetched,
        // before returning it.
        placeholderView.setBackgroundResource(R.color.transparent);
        return placeholderView;
    }

    @Override
    protected void initData() {
        // Shows the full-page loader first; it stays until the first of the three results or an
        // error arrives.
        showPageLoading();
        loadAllData();
    }

    @Override
    protected void initVM() {
        // When arguments exist, a missing "data" entry is replaced by an empty MatchTeamInfo, so
        // the view model receives a non-null team info.
        viewModel = getViewModel(FBComparatorVM.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            matchInfo = (MatchTeamInfo) bundle.get("data");
            if (matchInfo == null) matchInfo = new MatchTeamInfo();
            viewModel.setTeamInfo(matchInfo);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Row titles for the win-rate row and the handicap row; the handicap title lists the rate
        // and the lost rate in brackets, matching the bracket format used for that row's values.
        binding.pointsView10.getTvName().setText(StringChartConstant.WIN_RATE + "%");
        binding.pointsView11.getTvName().setText(StringChartConstant.ASIA_RATE + "（" + StringChartConstant.ASIA_LOST_RATE + "）" + "%");
        // Host name labels powerText6, powerText3 and powerText4 get the host logo on their left
        // side.
        binding.powerText6.setImageLoaderFactory(this::hostLogoLoader1);
        binding.powerText3.setImageLoaderFactory(this::hostLogoLoader2);
        binding.powerText4.setImageLoaderFactory(this::hostLogoLoader3);
        binding.powerText6.setDrawableLeft(matchInfo.getHostTeamLogo());
        binding.powerText3.setDrawableLeft(matchInfo.getHostTeamLogo());
        binding.powerText4.setDrawableLeft(matchInfo.getHostTeamLogo());
        ImgLoadUtil.loadImageWithMipmap(getContext(), matchInfo.getHostTeamLogo(), this.binding.recordDetails1.getHomeLogo());
        ImgLoadUtil.loadImageWithMipmap(getContext(), matchInfo.getHostTeamLogo(), this.binding.recordDetails2.getHomeLogo());
        ImgLoadUtil.loadImageWithMipmap(getContext(), matchInfo.getHostTeamLogo(), this.binding.recordDetails3.getHomeLogo());

        // Guest logo goes on the left of powerText5 but on the right of powerText7 and powerText9.
        binding.powerText5.setImageLoaderFactory(this::guestLogoLoader1);
        binding.powerText7.setImageLoaderFactory(this::guestLogoLoader2);
        binding.powerText9.setImageLoaderFactory(this::guestLogoLoader3);
        binding.powerText5.setDrawableLeft(matchInfo.getGuestTeamLogo());
        binding.powerText7.setDrawableRight(matchInfo.getGuestTeamLogo());
        binding.powerText9.setDrawableRight(matchInfo.getGuestTeamLogo());
        ImgLoadUtil.loadImageWithMipmap(getContext(), matchInfo.getGuestTeamLogo(), this.binding.recordDetails2.getAwayLogo());
        ImgLoadUtil.loadImageWithMipmap(getContext(), matchInfo.getGuestTeamLogo(), this.binding.recordDetails1.getAwayLogo());
        ImgLoadUtil.loadImageWithMipmap(getContext(), matchInfo.getGuestTeamLogo(), this.binding.recordDetails3.getAwayLogo());

        binding.powerText6.setText(matchInfo.getHostTeamName());
        binding.powerText3.setText(matchInfo.getHostTeamName());
        binding.powerText4.setText(matchInfo.getHostTeamName());

        binding.powerText5.setText(matchInfo.getGuestTeamName());
        binding.powerText7.setText(matchInfo.getGuestTeamName());
        binding.powerText9.setText(matchInfo.getGuestTeamName());

        // Item order here must stay aligned with mapRecentCount's index-to-count mapping.
        binding.selector.setItems("6场", "10场", "20场");
        binding.selector.setSelectItem(0);
        this.binding.recordDetails1.showTip();
        // Initial tip matches the default 6-match selection at index 0; onRecentCountSelected
        // rewrites it on later selections.
        this.binding.recordDetails1.setTipText("（近6场，由远及近）");
        // Each of the three record detail views maps result keys 1, -1 and 0 to their own
        // drawables; the string lists set later are drawn through these mappings.
        this.binding.recordDetails1.setResultIcon(1, R.drawable.evh);
        this.binding.recordDetails2.setResultIcon(1, R.drawable.evh);
        this.binding.recordDetails3.setResultIcon(1, R.drawable.evh);
        this.binding.recordDetails1.setResultIcon(-1, R.drawable.eva);
        this.binding.recordDetails2.setResultIcon(-1, R.drawable.eva);
        this.binding.recordDetails3.setResultIcon(-1, R.drawable.eva);
        this.binding.recordDetails1.setResultIcon(0, R.drawable.evu);
        this.binding.recordDetails2.setResultIcon(0, R.drawable.evu);
        this.binding.recordDetails3.setResultIcon(0, R.drawable.evu);


    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        // On success, textView3 and periodResultView2 receive the host values, while textView1 and
        // periodResultView1 receive the guest values.
        viewModel.goalDistributeResult.observe(this, new LiveDataObserver<GoalDistributeResult>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                // All three observers send errors to onRequestError, so loaders are cleared even
                // when a request fails.
                onRequestError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(GoalDistributeResult result) {
                hideDialogLoading();
                hidePageLoading();
                refreshLayout.finishRefresh();
                showMostGoalPeriod(result.getMostGoalPeriod());
                binding.textView3.setText(result.getHostTeamTotalGoal());
                binding.textView1.setText(result.getGuestTeamTotalGoal());
                binding.periodResultView2.setHighText(result.getHostTeamGoalDistribute().getMaxPart());
                binding.periodResultView1.setHighText(result.getGuestTeamGoalDistribute().getMaxPart());
                binding.periodResultView2.setTickMarkTextArray(result.getHostTeamGoalDistribute().toArray());
                binding.periodResultView1.setTickMarkTextArray(result.getGuestTeamGoalDistribute().toArray());
            }
        });


        // Binds the recent-record rows for the selected count and filters, plus the three
        // result-icon strips.
        viewModel.recentRecordResult.observe(this, new LiveDataObserver<TeamRecentRecord>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                onRequestError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(TeamRecentRecord result) {
                hideDialogLoading();
                hidePageLoading();
                refreshLayout.finishRefresh();

                TeamRecentRecordData home = result.getHomeTeamRecord();
                TeamRecentRecordData guest = result.getAwayTeamRecord();

                // These two rows use format pairs that mirror each other toward the center: a home
                // total of "12" with "2.0" per game shows "12(2.0)", while the guest's "9" and
                // "1.5" shows "(1.5)9". Because the last argument is false, these rows stay
                // visible even when both sides are "-".
                bindPointsView(binding.pointsView9, home.getHostGoalsRate(), guest.getHostGoalsRate(), formatBracketPair(home.getTotalGoals(), home.getPointsGetPerGame()), formatReversedPair(guest.getTotalGoals(), guest.getPointsGetPerGame()), false);
                bindPointsView(binding.pointsView5, home.getHostLoseGoalsRate(), guest.getHostLoseGoalsRate(), formatBracketPair(home.getTotalLoseGoals(), home.getPointsLostPerGame()), formatReversedPair(guest.getTotalLoseGoals(), guest.getPointsLostPerGame()), false);
                // Rate strings are shown as text, with null or empty shown as "-". The bar
                // progress comes from CommondUtil.parseIntSafe divided by 100f, so "65" becomes
                // 0.65.
                String hwrActual = home.getWRate(), awr = guest.getWRate();
                String hwr = isBlank(hwrActual) ? "-" : hwrActual;
                awr = isBlank(awr) ? "-" : awr;
                bindPointsView(binding.pointsView10, CommondUtil.parseIntSafe(home.getWRate()) / 100f, CommondUtil.parseIntSafe(guest.getWRate()) / 100f, hwr, awr, false);
                bindPointsView(binding.pointsView11, CommondUtil.parseIntSafe(home.getAsiaRate()) / 100f, CommondUtil.parseIntSafe(guest.getAsiaRate()) / 100f, formatBracketPair(home.getAsiaRate(), home.getAsiaLostRate()), formatReversedPair(guest.getAsiaRate(), guest.getAsiaLostRate()), false);
                // The home streak label is shown only when the status is non-empty. Text
                // containing "胜" is colored win_red and any other text gets the skin color, while
                // an empty status uses GONE so the label takes no space.
                if (!isBlank(home.getContinuousStatus())) {
                    binding.pointsView11.getTvDuplicateSeqLeft().setVisibility(View.VISIBLE);
                    binding.pointsView11.getTvDuplicateSeqLeft().setText(home.getContinuousStatus());
                    if (home.getContinuousStatus().contains("胜")) {
                        binding.pointsView11.getTvDuplicateSeqLeft().setTextColor(getResources().getColor(R.color.win_red));
                    } else {
                        binding.pointsView11.getTvDuplicateSeqLeft().setTextColor(getResources().getColor(R.color.skin_74829B_66FFFFFF));
                    }
                } else {
                    binding.pointsView11.getTvDuplicateSeqLeft().setVisibility(View.GONE);
                }
                // Same streak handling for the guest side, on the right-hand label.
                if (!isBlank(guest.getContinuousStatus())) {
                    binding.pointsView11.getTvDuplicateSeqRight().setVisibility(View.VISIBLE);
                    binding.pointsView11.getTvDuplicateSeqRight().setText(guest.getContinuousStatus());
                    if (guest.getContinuousStatus().contains("胜")) {
                        binding.pointsView11.getTvDuplicateSeqRight().setTextColor(getResources().getColor(R.color.win_red));
                    } else {
                        binding.pointsView11.getTvDuplicateSeqRight().setTextColor(getResources().getColor(R.color.skin_74829B_66FFFFFF));
                    }
                } else {
                    binding.pointsView11.getTvDuplicateSeqRight().setVisibility(View.GONE);
                }
                // The dx rate row follows the same pattern as the win-rate row: "-" for missing
                // text and parseIntSafe / 100 for the bar.
                String hdx = home.getDxRate(), adx = guest.getDxRate();
                hdx = isBlank(hdx) ? "-" : hdx;
                adx = isBlank(adx) ? "-" : adx;
                bindPointsView(binding.pointsView8, CommondUtil.parseIntSafe(home.getDxRate()) / 100f, CommondUtil.parseIntSafe(guest.getDxRate()) / 100f, hdx, adx, false);
                // Only the home lists go through reverseEveryTen; the guest lists are shown in
                // their received order. reverseEveryTen also reorders the home list held by result
                // in place.
                List<String> winList = FBComparatorFragment.reverseEveryTen(home.getWinList());
                binding.recordDetails1.getHomeChat().setStringIcons(winList);
                binding.recordDetails1.getAwayChat().setStringIcons(guest.getWinList());
                List<String> asiaList = FBComparatorFragment.reverseEveryTen(home.getAsiaList());
                binding.recordDetails2.getHomeChat().setStringIcons(asiaList);
                binding.recordDetails2.getAwayChat().setStringIcons(guest.getAsiaList());
                List<String> dxList = FBComparatorFragment.reverseEveryTen(home.getDxList());
                binding.recordDetails3.getHomeChat().setStringIcons(dxList);
                binding.recordDetails3.getAwayChat().setStringIcons(guest.getDxList());
            }
        });


        // Standing rows use the hiding variant, so a row whose two sides both format to "-" is
        // removed. The rates are passed as progress directly, without the divide-by-100 used for
        // recent records.
        viewModel.integralRecordResult.observe(this, new LiveDataObserver<TeamIntegralRecord>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                onRequestError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(TeamIntegralRecord result) {
                hideDialogLoading();
                hidePageLoading();
                refreshLayout.finishRefresh();
                TeamIntegralRank home = result.getHomeTeamRecord();
                TeamIntegralRank away = result.getAwayTeamRecord();
                // The score and rank are combined with FORMAT_SLASH2: a score of "30" with an
                // empty rank gives "30/-", and both empty gives "-", which can hide the row.
                bindPointsViewHidingEmpty(binding.pointsView1, home.getHostScoreRate(), away.getHostScoreRate(), formatScoreRank(home.getScore(), home.getRank()), formatScoreRank(away.getScore(), away.getRank()));

                bindPointsViewHidingEmpty(binding.pointsView4, home.getWRate(), away.getWRate(), formatWinLoseDraw(home.getWinNum(), home.getLoseNum(), home.getDrawNum()), formatWinLoseDraw(away.getWinNum(), away.getLoseNum(), away.getDrawNum()));
                bindPointsViewHidingEmpty(binding.pointsView2, home.getHostGoalsRate(), away.getHostGoalsRate(), formatBracketPair(home.getTotalGoals(), home.getAvgGoals()), formatReversedPair(away.getTotalGoals(), away.getAvgGoals()));
                bindPointsViewHidingEmpty(binding.pointsView7, home.getHostLoseGoalsRate(), away.getHostLoseGoalsRate(), formatBracketPair(home.getLoseGoals(), home.getAvgLoseGoals()), formatReversedPair(away.getLoseGoals(), away.getAvgLoseGoals()));
                bindPointsViewHidingEmpty(binding.pointsView3, home.getHostPenaltiesRate(), away.getHostPenaltiesRate(), formatBracketPair(home.getPenalties(), home.getAvgPenalties()), formatReversedPair(away.getPenalties(), away.getAvgPenalties()));
                bindPointsViewHidingEmpty(binding.pointsView6, home.getHostGoalKicksRate(), away.getHostGoalKicksRate(), formatBracketPair(home.getGoalKicks(), home.getAvgGoalKicks()), formatReversedPair(away.getGoalKicks(), away.getAvgGoalKicks()));
                bindPointsViewHidingEmpty(binding.pointsView12, home.getHostShotsOnGoalRate(), away.getHostShotsOnGoalRate(), formatBracketPair(home.getShotsOnGoal(), home.getAvgShotsOnGoal()), formatReversedPair(away.getShotsOnGoal(), away.getAvgShotsOnGoal()));
            }
        });
    }

    /**
     * Same as bindPointsView with hiding enabled, for rows that should disappear when neither team
     * has data.
     */
    private void bindPointsViewHidingEmpty(PointsView view, float homeProgress, float guestProgress, String homeDesc, String guestDesc) {
        bindPointsView(view, homeProgress, guestProgress, homeDesc, guestDesc, true);
    }

    private void bindPointsView(PointsView v,
                                float hostProgress,
                                float guestProgress,
                                String hostDesc,
                                String guestDesc,
                                boolean hideIfBothEmpty) {

        // The row is hidden only when both descriptions are exactly "-" and hiding is enabled.
        // Otherwise it is made visible again, because a row hidden by an earlier result would stay
        // gone.
        if ("-".equals(hostDesc) && "-".equals(guestDesc) && hideIfBothEmpty) {
            v.setVisibility(View.GONE);
            return;
        } else {
            v.setVisibility(View.VISIBLE);
        }
        // The highlight drawables depend only on which progress value is larger, not on the
        // description text.
        setRateBarHighlights(v.getHomeRateBar(), v.getAwayRateBar(), hostProgress, guestProgress);
        v.getHomeRateBar().setRate(hostProgress);
        v.getAwayRateBar().setRate(guestProgress);
        v.getTvHome().setText(hostDesc);
        v.getTvAway().setText(guestDesc);
    }


    /**
     * Host higher, for example 0.6 against 0.4, gives r3 and r4. Guest higher gives rg and r8. A
     * tie gives rg and r4, so both sides use the drawables they would use when not leading.
     */
    private void setRateBarHighlights(RateBarView home, RateBarView away, float hostProgress, float guestProgress) {
        if (hostProgress > guestProgress) {
            home.setHigh(R.drawable.r3);
            away.setHigh(R.drawable.r4);
        } else if (hostProgress < guestProgress) {
            home.setHigh(R.drawable.rg);
            away.setHigh(R.drawable.r8);
        } else {
            home.setHigh(R.drawable.rg);
            away.setHigh(R.drawable.r4);
        }
    }

    private String formatScoreRank(String score, String rank) {
        // Returns a single "-" when both parts are missing, so bindPointsView can recognise an
        // empty side; if only one part is missing, "-" fills that slot.
        if (isBlank(score) && isBlank(rank)) return "-";
        if (isBlank(score)) score = "-";
        if (isBlank(rank)) rank = "-";
        return String.format(FORMAT_SLASH2, score, rank);
    }

    private String formatWinLoseDraw(String win, String lose, String draw) {
        // Only when win, lose and draw are all missing is the result a single "-"; otherwise
        // missing counts become "-", as in "3/1/-".
        if (isBlank(win) && isBlank(lose) && isBlank(draw)) return "-";
        if (isBlank(win)) win = "-";
        if (isBlank(lose)) lose = "-";
        if (isBlank(draw)) draw = "-";
        return String.format(FORMAT_SLASH3, win, lose, draw);
    }

    /**
     * Host-side format "value(avg)"; both missing gives "-", and one missing gives for example
     * "12(-)".
     */
    private String formatBracketPair(String value, String avg) {
        if (isBlank(value) && isBlank(avg)) return "-";
        if (isBlank(value)) value = "-";
        if (isBlank(avg)) avg = "-";
        return String.format(FORMAT_PAREN, value, avg);
    }

    /**
     * Guest-side mirror of formatBracketPair: the arguments are swapped into "(avg)value", so "9"
     * and "1.5" become "(1.5)9".
     */
    private String formatReversedPair(String value, String avg) {
        if (isBlank(value) && isBlank(avg)) return "-";
        if (isBlank(value)) value = "-";
        if (isBlank(avg)) avg = "-";
        return String.format(FORMAT_PAREN2, avg, value);
    }

    /**
     * Only null and the empty string count as blank; a whitespace-only string is treated as having
     * content.
     */
    public boolean isBlank(String text) {
        return text == null || text.length() == 0;
    }


    /**
     * Clears both loaders and the refresh spinner on any error. The page error view is shown only
     * when the network is unavailable; otherwise nothing more is done here.
     */
    public void onRequestError(int errorCode, String errorMsg) {
        hideDialogLoading();
        hidePageLoading();
        refreshLayout.finishRefresh();
        if (!NetWorkUtils.isNetworkAvailable()) {
            showPageError(errorMsg);
        }
    }

    /**
     * Reverses the order inside each consecutive block of 10, so 12 items a..l become j..a
     * followed by l, k. A list of 10 or fewer, including an empty one, is reversed in place and
     * the same list object is returned; the list must be non-null.
     */
    public static List<String> reverseEveryTen(List<String> list) {
        if (list.size() <= 10) {
            Collections.reverse(list);
            return list;
        }
        // 每 10 个一组
        List<List<String>> chunks = partition(list, 10);

        // 遍历分组，局部反转每组内元素顺序
        for (List<String> part : chunks) {
            // Each part is a subList view, so reversing it also reorders the matching section of
            // the input list.
            Collections.reverse(part);
        }

        // Joins the reversed blocks into a new list; the input keeps the same block-reversed order
        // because of the view writes above.
        List<String> tempList = new ArrayList<>();
        for (List<String> strings : chunks) {
            tempList.addAll(strings);
        }
        return tempList;
    }

    /**
     * Splits the list into consecutive views of the given size, with a shorter final view when the
     * size does not divide the length (25 items with size 10 gives 10, 10 and 5). The views are
     * backed by the input, not copied, and size must be positive or i never advances.
     */
    public static List<List<String>> partition(List<String> list, int size) {
        List<List<String>> parts = new ArrayList<>();
        int n = list.size();
        for (int i = 0; i < n; i += size) {
            parts.add(list.subList(i, Math.min(i + size, n)));
        }
        return parts;
    }

    private static final String FORMAT_SLASH2 = "%s/%s";       // 得分/排名
    private static final String FORMAT_SLASH3 = "%s/%s/%s";    // 胜/负/平
    /**
     * Host-side value-then-average format used by formatBracketPair.
     */
    private static final String FORMAT_PAREN = "%s(%s)";
    /**
     * Guest-side average-then-value format used by formatReversedPair, mirroring FORMAT_PAREN.
     */
    private static final String FORMAT_PAREN2 = "(%s)%s";

    /**
     * Each entry is a 1-based 15-minute segment number: segment m covers (m-1)*15 to m*15 minutes.
     * For example, [1, 6] produces the ranges (0,15) and (75,90) and the text "…00'-15'，75'-90'".
     * A null or empty list clears the seek bar and shows the fixed 00-00 text.
     */
    private void showMostGoalPeriod(List<Integer> mins) {
        if (mins == null || mins.size() == 0) {
            binding.rangeSeekBar.setProgress(null);
            binding.textView2.setText("两队最易进球时间段为00‘-00’");
            return;
        }
        StringBuilder period = new StringBuilder("两队最易进球时间段为");
        List<RangeSeekBar.Range> rangeList = new ArrayList<>(mins.size());
        boolean first = true;
        for (Integer min : mins) {
            if (!first) {
                period.append("，");
            }
            // 每个时间段为 15 分钟
            int progress1 = min > 0 ? min - 1: 0;
            int start = progress1 * 15;
            int end = min * 15;
            progress1 *= 15;
            // progress1 now equals start, so a zero start is printed as "00" instead of "0".
            if (progress1 == 0) {
                period.append("00");
            } else {
                period.append(start);
            }
            period.append("'-");
            period.append(end);
            period.append("'");
            rangeList.add(new RangeSeekBar.Range(start, end));
            first = false;
        }
        // The seek bar ranges and the text are built in the same loop, so both show the same
        // periods in the same order.
        binding.rangeSeekBar.setProgress(rangeList);
        binding.textView2.setText(period.toString());
    }
}
