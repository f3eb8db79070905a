/*
 * Shows a basketball match's live detail: per-period scores, foul and scoring bars, and an
 * optional trend web page, above a list that switches between one period's play-by-play phrases
 * and team statistics. Data arrives through the view model's LiveData streams, whose observers
 * store it in fields and call updateViews to re-render the shared adapter. Event-bus pushes and
 * the ten-second refresh key only trigger new view-model loads. initView must run before bindEvent
 * and initData, since they use the adapter, tab group and header views it creates. Score pushes
 * pass through a two-second throttle, and status pushes start the loads once a match begins.
 */
package com.velvirex.android.ltty.ui.detail.fragment.basketball;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.base.event.TimeToRefreshScoreDataEvent;
import com.velvirex.android.baselib.api.data.BasketballMatchStatistics;
import com.velvirex.android.baselib.api.data.MatchPhraseBean;
import com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodItemBean;
import com.velvirex.android.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.base.LifecycleHandler;
import com.velvirex.android.common.im.ImPsParser;
import com.velvirex.android.common.im.entity.BasketballScore;
import com.velvirex.android.common.im.entity.BasketballStatic;
import com.velvirex.android.common.im.entity.EventPhraseBean;
import com.velvirex.android.common.im.entity.PsScore;
import com.velvirex.android.common.im.entity.PsStatus;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.widget.MultTextView;
import com.velvirex.android.common.widget.StyleString;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.DispatchMatchBean;
import com.velvirex.android.ltty.data.MatchItemBean;
import com.velvirex.android.ltty.ui.detail.activity.UMyPubActivity;
import com.velvirex.android.ltty.ui.detail.adapter.BasketballMatchPhraseAdapter;
import com.velvirex.android.ltty.ui.detail.vm.BasketballMatchOutsVM;
import com.velvirex.android.ltty.ui.detail.widget.FootballMatchArcView;
import com.velvirex.android.ltty.ui.detail.widget.LeftRightProgressView;
import com.velvirex.android.skin.SkinUpdateManager;
import com.velvirex.android7.loglib.Logan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BasketballMatchOutsLiveFragment extends BaseRefreshFragment {

    /**
     * Created in initVM, so every load call here needs initVM to have run first.
     */
    private BasketballMatchOutsVM viewModel;

    /**
     * Read from the "matchItem" argument in initData; every push handler compares incoming match
     * ids against it.
     */
    private int matchId;
    /**
     * Zero means only the initial loads run; any other value also starts phrase refreshes and sets
     * the started flag.
     */
    private int matchStatusCode;
    private String hostTeamName;
    private String guestTeamName;
    private String hostTeamLogo;
    private String guestTeamLogo;

    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BasketballMatchPhraseAdapter phraseAdapter;
    private View headerView;
    private View footerView;
    private View footerEmptyView;
    private View headerStatusView;
    /**
     * Set true on the first non-empty phrase or statistics result and never reset here; together
     * they decide whether headerStatusView is shown.
     */
    private boolean hasPhrases;
    private boolean hasStatistics;

    private TextView hostNameView;
    private TextView guestNameView;
    private MultTextView periodLabelView;
    private MultTextView guestScoreView;
    private MultTextView hostScoreView;
    private RadioGroup tabGroup;

    private FootballMatchArcView arcView1;
    private FootballMatchArcView arcView2;
    private FootballMatchArcView arcView3;

    /**
     * Makes sure the first status push of 2 or 3 runs the start-of-match loads only once.
     */
    private boolean matchStarted = false;
    private String trendAnimUrl;
    /**
     * A value of 1 keeps the trend web view hidden, both at setup and on each page start.
     */
    private int matchStatus;
    /**
     * Full phrase list across all periods; selectPeriod filters it into displayedPhrases, which
     * the adapter shows on the phrase tab.
     */
    private List<MatchPhraseBean> phrases;
    private List<MultiItemEntity> displayedPhrases = new ArrayList<>();
    /**
     * Kept so that applyPhrases can rebuild the filtered list for the same period after new data
     * arrives.
     */
    private int selectedPeriod = 0;
    private boolean isLive = false;
    /**
     * Filled in place by the statistics observer; updateViews keeps one generated header row of
     * type 4 at index 0.
     */
    private List<MultiItemEntity> statisticsItems = new ArrayList<>();
    /**
     * Starts on the phrase tab; updateViews only renders the list for t0a and t0u.
     */
    private int currentTabId = R.id.t0a;
    private WebView webView;
    /**
     * Counts web retries actually run; retries are only posted while it is below 2.
     */
    private int webRetryCount = 0;
    /**
     * Set by onPageFinished; once true, later load errors no longer schedule retries.
     */
    private boolean webPageLoaded = false;
    private LifecycleHandler lifecycleHandler = null;

    public BasketballMatchOutsLiveFragment() {
        // The list is non-null from the start, so selectPeriod and updateViews can call size()
        // before any data arrives.
        phrases = new ArrayList<>();
    }

    @Override
    public void initVM() {
        lifecycleHandler = new LifecycleHandler(this);
        viewModel = getViewModel(BasketballMatchOutsVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.en3;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findView(R.id.tzl);
        placeholderView = (PlaceholderView) findView(R.id.r5);
        refreshLayout = (SmartRefreshLayout) findView(R.id.evq);
        initRefreshLayout();
        setRefreshEnabled(true);
        setLoadMoreEnabled(false);
        phraseAdapter = new BasketballMatchPhraseAdapter(new LinkedList<>());
        recyclerView.setAdapter(phraseAdapter);
        // A tap on the period selector row rebuilds displayedPhrases for the tapped period and
        // hands the new list to the adapter; the null return fits the listener's callback type.
        phraseAdapter.setItemClickListener(index -> {
            selectPeriod(index);
            phraseAdapter.setNewData(displayedPhrases);
            return null;
        });
        // The header must exist before bindEvent, which attaches a listener to the tab group found
        // inside it.
        initHeader(recyclerView);
        initFooter(recyclerView);
    }

    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener(this::onRetryClick);
        // Each score result hides the loading and refresh indicators before binding, so a null
        // score still ends the spinner.
        viewModel.getScore().observe(this, new LiveDataObserver<BasketballScore>() {
            @Override
            public void onSuccess(BasketballScore score) {
                hideLoadingState();
                if (score != null) {
                    bindScore(score);
                }
                updateViews();
            }

            @Override
            public void onError(int code, String error) {
                hideLoadingState();
                // Only a score failure shows the page error; failures of the other streams just
                // stop the loading state.
                showPageError("");
            }
        });
        viewModel.getPhrases().observe(this, new LiveDataObserver<List<MatchPhraseBean>>() {
            @Override
            public void onSuccess(List<MatchPhraseBean> data) {
                hideLoadingState();
                // A null result becomes an empty list, so later size() and isEmpty() calls on
                // phrases are safe.
                phrases = data != null ? data : new ArrayList<>();
                if (data != null && data.size() > 0) {
                    hasPhrases = true;
                    // The first phrase's period becomes the selection; for example, if the list
                    // starts with a period-3 phrase, only period-3 phrases are shown with the
                    // selector row on top.
                    selectedPeriod = data.get(0).getPeriod();
                    selectPeriod(selectedPeriod);
                }
                // Skips re-rendering while the host activity is missing or finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    updateViews();
                }
            }

            @Override
            public void onError(int code, String error) {
                hideLoadingState();
            }
        });
        viewModel.phrasesByPeriod.observe(this, new LiveDataObserver<List<MatchPhraseBean>>() {
            @Override
            public void onSuccess(List<MatchPhraseBean> data) {
                // An empty or null per-period result is ignored, so a poll that returns nothing
                // keeps the list already shown.
                if (data != null && !data.isEmpty() && phrases != null) {
                    applyPhrases(data);
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        updateViews();
                    }
                }
            }
        });
        viewModel.statisticsData.observe(this, new LiveDataObserver<List<BasketballMatchStatistics>>() {
            @Override
            public void onSuccess(List<BasketballMatchStatistics> data) {
                hideLoadingState();
                // Empty results keep the previous items; a non-empty result replaces the contents
                // while keeping the same list object.
                if (data != null && !data.isEmpty()) {
                    hasStatistics = true;
                    if (statisticsItems != null && !statisticsItems.isEmpty()) {
                        statisticsItems.clear();
                    }
                    statisticsItems.addAll(data);
                }
                updateViews();
            }

            @Override
            public void onError(int code, String error) {
                hideLoadingState();
            }
        });
        viewModel.getStaticData().observe(this, new LiveDataObserver<BasketballStatic>() {
            @Override
            public void onSuccess(BasketballStatic stat) {
                hideLoadingState();
                if (stat != null) {
                    bindStatistics(stat);
                }
                updateViews();
            }

            @Override
            public void onError(int code, String error) {
                hideLoadingState();
            }
        });
        // Remembers the checked tab so later data updates render into the tab the user is viewing.
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            currentTabId = checkedId;
            updateViews();
        });
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        // Both handlers listen on the same key, so every refresh tick reloads the score directly
        // and also runs refreshPhrases.
        LiveEventBus.get("KEY_REFRESH_RATE_10S", TimeToRefreshScoreDataEvent.class)
                .observe(this, this::onRefreshScoreEvent);
        LiveEventBus.get("KEY_REFRESH_RATE_10S", TimeToRefreshScoreDataEvent.class)
                .observe(this, this::onRefreshPhrasesEvent);
    }

    @Override
    protected void initData() {
        placeholderView.showLoading();
        Bundle args = getArguments();
        if (args != null) {
            // The key must match the one written by newInstance.
            MatchItemBean matchItemBean = args.getParcelable("matchItem");
            if (matchItemBean != null) {
                matchId = matchItemBean.getMatchId();
                matchStatusCode = matchItemBean.getMatchStatusCode();
                hostTeamName = matchItemBean.getHostTeamName();
                guestTeamName = matchItemBean.getGuestTeamName();
                hostTeamLogo = matchItemBean.getHostTeamLogo();
                guestTeamLogo = matchItemBean.getGuestTeamLogo();
                trendAnimUrl = matchItemBean.getTrendAnim();
                matchStatus = matchItemBean.getMatchStatus();
                Logan.debug(" 进入详情页面传入数据 ==>> " + matchItemBean.toString());
            }
        }
        // Codes 100 and 40 to 43 leave isLive false even though loading starts; any other non-zero
        // code marks the match live.
        if (matchStatusCode == 0) {
            loadAllData();
        } else {
            matchStarted = true;
            loadAllData();
            refreshPhrases();
            if (matchStatusCode != 100 && matchStatusCode != 40
                    && matchStatusCode != 41 && matchStatusCode != 42
                    && matchStatusCode != 43) {
                isLive = true;
            }
        }
        // Push observers are registered after matchId is set, because their handlers filter by it.
        observeLiveEvents();
        // Runs last because it needs trendAnimUrl from the arguments and the inflated header.
        initWebView();
    }

    /**
     * Held in fields so the same observer instances are registered with the bus, bound to the
     * fragment's lifecycle.
     */
    private Observer scoreObserver = (Observer<PsScore>) this::onScoreEvent;

    private Observer dispatchObserver = (Observer<DispatchMatchBean>) this::onDispatchEvent;

    private Observer<PsStatus> statusObserver = status -> {
        this.onStatusEvent(status);
    };

    /**
     * Inflates the score header into the adapter and caches the name, score, period label, tab and
     * arc views that the bind methods update later.
     */
    private void initHeader(RecyclerView recyclerView) {
        if (headerView != null) {
            recyclerView.removeView(headerView);
        }
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.eko, recyclerView, false);
        if (headerView != null) {
            phraseAdapter.removeHeaderView(headerView);
        }
        // setHeaderView places the header above every list the adapter receives, so it stays
        // visible on both tabs.
        phraseAdapter.setHeaderView(headerView);
        guestNameView = headerView.findViewById(R.id.t0s);
        hostNameView = headerView.findViewById(R.id.t0t);
        periodLabelView = headerView.findViewById(R.id.t0o);
        guestScoreView = headerView.findViewById(R.id.t0q);
        hostScoreView = headerView.findViewById(R.id.t0k);
        tabGroup = headerView.findViewById(R.id.t00);
        arcView1 = headerView.findViewById(R.id.t0l);
        arcView2 = headerView.findViewById(R.id.t0w);
        arcView3 = headerView.findViewById(R.id.t0g);
        headerStatusView = headerView.findViewById(R.id.t09);
    }

    /**
     * The footer carries footerEmptyView, whose presence lets updateViews run at all.
     */
    private void initFooter(RecyclerView recyclerView) {
        if (footerView != null) {
            recyclerView.removeView(footerView);
        }
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.ek6, recyclerView, false);
        if (footerView != null) {
            phraseAdapter.removeFooterView(footerView);
        }
        phraseAdapter.setFooterView(footerView);
        footerEmptyView = footerView.findViewById(R.id.t0v);
    }

    /**
     * Starts the three base loads; the per-period phrase load is not part of it and only runs from
     * refreshPhrases.
     */
    private void loadAllData() {
        viewModel.loadScore(matchId);
        viewModel.loadPhrases(matchId, 1, 20);
        viewModel.loadStatic(matchId);
    }

    private static final long REFRESH_INTERVAL_MS = 2000L;
    private long lastRefreshTime = 0;

    /**
     * 节流刷新
     */
    private void refreshScoreThrottled() {
        long now = System.currentTimeMillis();
        if (now - lastRefreshTime >= REFRESH_INTERVAL_MS) {
            lastRefreshTime = now;
            viewModel.loadScore(matchId);
        }
    }

    /**
     * Reloads statistics and score, then asks for new phrases of the period taken from the first
     * non-selector phrase.
     */
    private void refreshPhrases() {
        if (viewModel == null) return;
        viewModel.loadStatic(matchId);
        refreshScoreThrottled();
        // Without phrases there is no period to ask for, so only the statistics and score are
        // refreshed.
        if (phrases == null || phrases.isEmpty()) {
            return;
        }
        int period;
        for (MultiItemEntity item : phrases) {
            if (item instanceof MatchPhraseBean) {
                MatchPhraseBean phraseItem = (MatchPhraseBean) item;
                // Type 1 marks a period selector row, which has no period id of its own.
                if (phraseItem.getItemType() == 1) {
                    continue;
                }
                // The phrase id is passed as the period argument, and the loop stops after the
                // first match, so only one request is made.
                period = phraseItem.getId();
                viewModel.loadPhrasesByPeriod(matchId, period);
                return;
            }
        }
    }

    /**
     * 根据当前节次进行过滤 比赛动态
     *
     * @param data
     */
    private void applyPhrases(List<MatchPhraseBean> data) {
        List<MatchPhraseBean> list = new ArrayList<>();
        // Walking from the end means remove(i) never shifts an index still to be visited.
        for (int i = phrases.size() - 1; i >= 0; i--) {
            MultiItemEntity obj = phrases.get(i);
            if (obj instanceof MatchPhraseBean) {
                MatchPhraseBean phrase = (MatchPhraseBean) obj;
                if (phrase.getItemType() != 1) {
                    list.add(phrase);
                } else {
                    phrases.remove(i);
                }
            }
        }
        // The backward walk collected items in reverse, so reversing restores their order; with
        // phrases [S, A, B] and data [N], the result is [N, A, B].
        Collections.reverse(list);
        list.addAll(0, data);
        phrases = list;
        // Rebuilds displayedPhrases with a fresh selector row for the period already chosen.
        selectPeriod(selectedPeriod);
        updateViews();
    }

    @Override
    protected void onRefresh() {
        loadAllData();
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        // Hands the base class the layout whose refresh it controls, such as finishRefresh in
        // hideLoadingState.
        return refreshLayout;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * Removes only a leading header row of type 4, as inserted by addHeaderPhrase; lists without
     * one are left untouched.
     */
    private void removeFirstEventPhrase(List<MultiItemEntity> dataList) {
        if (!dataList.isEmpty()) {
            MultiItemEntity data = dataList.get(0);
            if (data instanceof EventPhraseBean) {
                if (4 == ((EventPhraseBean) data).getItemType()) {
                    // 去掉头信息
                    dataList.remove(0);
                }
            }
        }
    }

    /**
     * Renders the list for the current tab into the single adapter and sets the empty footer and
     * status header.
     */
    private void updateViews() {
        // Returns until initFooter has run, so observers firing early do not touch missing views.
        if (footerEmptyView == null) {
            return;
        }
        if (R.id.t0a == currentTabId) {
            // The empty check uses the full phrase list, not the filtered one shown.
            footerEmptyView.setVisibility(phrases.isEmpty() ? View.VISIBLE : View.GONE);
            phraseAdapter.setNewData(displayedPhrases);
        } else if (R.id.t0u == currentTabId) {
            footerEmptyView.setVisibility(statisticsItems.isEmpty() ? View.VISIBLE : View.GONE);
            if (!statisticsItems.isEmpty()) {
                // 去掉原始的头信息
                removeFirstEventPhrase(statisticsItems);
                addHeaderPhrase(statisticsItems);
            }
            phraseAdapter.setNewData(statisticsItems);
        }
        // Before any phrase or statistics data has arrived, the status header is hidden and the
        // empty footer is forced on, whatever the tab.
        headerStatusView.setVisibility(!hasPhrases && !hasStatistics ? View.GONE : View.VISIBLE);
        if (headerStatusView.getVisibility() == View.GONE) {
            footerEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the foul and timeout counts and four left/right bars from one statistics object.
     */
    private void bindStatistics(BasketballStatic s) {
        // Any exception here stops the remaining fields from being set and is swallowed, so the
        // rest of the screen still updates.
        try {
            ((TextView) findView(R.id.fc)).setText(s.getHostThisFoul() == null ? "-" : s.getHostThisFoul() + "");
            ((TextView) findView(R.id.f1)).setText(s.getGuestThisFoul() == null ? "-" : s.getGuestThisFoul() + "");
            ((TextView) findView(R.id.t03)).setText(s.getHostRemainingPause() == null ? "-" : s.getHostRemainingPause() + "");
            ((TextView) findView(R.id.t05)).setText(s.getGuestRemainingPause() == null ? "-" : s.getGuestRemainingPause() + "");
            // The width read from the t04 bar at call time is reused for all four bars.
            int totalW = ((LeftRightProgressView) findView(R.id.t04)).getWidth();
            ((LeftRightProgressView) findView(R.id.t04)).setValues(totalW, "3分得分", s.getHostThrPntMade() * 3, s.getGuestThrPntMade() * 3);
            ((LeftRightProgressView) findView(R.id.t0m)).setValues(totalW, "2分得分", s.getHostTwoPointMade() * 2, s.getGuestTwoPointMade() * 2);
            ((LeftRightProgressView) findView(R.id.t08)).setValues(totalW, "罚球得分", s.getHostPnltyPoint(), s.getGuestPnltyPoint());
            // With no free throws on either side, the bar is set to 0 and 0 without percentage
            // text.
            if (s.getGuestPnlty() == 0 && s.getHostPnlty() == 0) {
                ((LeftRightProgressView) findView(R.id.t0x)).setValues(totalW, "罚球命中%", 0, 0);
            } else {
                int hostPntPnlt = 0, gustPntPult = 0;
                if (s.getHostPnlty() != 0) {
                    // The hit rate is kept in tenths of a percent as an integer: 7 points from 9
                    // attempts gives 7 * 1000 / 9 = 777, shown as "77.7". A side with zero
                    // attempts stays 0, so it is never divided by zero.
                    hostPntPnlt = s.getHostPnltyPoint() * 1000 / s.getHostPnlty();
                }
                if (s.getGuestPnlty() != 0) {
                    gustPntPult = s.getGuestPnltyPoint() * 1000 / s.getGuestPnlty();
                }
                ((LeftRightProgressView) findView(R.id.t0x)).setValuesWithText(totalW, "罚球命中%", hostPntPnlt, gustPntPult, String.valueOf((hostPntPnlt / 10f)), String.valueOf((gustPntPult / 10f)));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds parallel host and guest score rows: periods 1 and 2, then periods 3 and 4 only when
     * the period type is 4, overtime only if present, and the current total always last. A missing
     * period is shown as "-", so rows hold 3 or 4 entries, or 5 or 6 with type 4.
     */
    private void bindScore(BasketballScore s) {
        List<String> MHscore = new ArrayList<>();
        List<String> VGscore = new ArrayList<>();
        MatchScheduleTodayPeriodItemBean one = s.getPeriod1();
        if (null != one) {
            // Team 1 goes into the host row and team 2 into the guest row, matching the names
            // passed to bindScoreTexts.
            String mhS = "" + one.getTeam1();
            String agS = "" + one.getTeam2();
            MHscore.add(mhS);
            VGscore.add(agS);
        } else {
            MHscore.add("-");
            VGscore.add("-");
        }
        one = s.getPeriod2();
        if (null != one) {
            String mhS = "" + one.getTeam1();
            String agS = "" + one.getTeam2();
            MHscore.add(mhS);
            VGscore.add(agS);
        } else {
            MHscore.add("-");
            VGscore.add("-");
        }
        if (4 == s.getPeriodType()) {
            one = s.getPeriod3();
            if (null != one) {
                String mhS = "" + one.getTeam1();
                String agS = "" + one.getTeam2();
                MHscore.add(mhS);
                VGscore.add(agS);
            } else {
                MHscore.add("-");
                VGscore.add("-");
            }
            one = s.getPeriod4();
            if (null != one) {
                String mhS = "" + one.getTeam1();
                String agS = "" + one.getTeam2();
                MHscore.add(mhS);
                VGscore.add(agS);
            } else {
                MHscore.add("-");
                VGscore.add("-");
            }
        }
        MatchScheduleTodayPeriodItemScoreBean perS = s.getOvertime();
        if (null != perS) {
            String mhS = "" + perS.getTeam1();
            String agS = "" + perS.getTeam2();
            MHscore.add(mhS);
            VGscore.add(agS);
        }
        // The total is always appended, even as "-", so the last entry is always the total that
        // buildStyleStrings colors separately.
        perS = s.getCurrent();
        if (null != perS) {
            String mhS = "" + perS.getTeam1();
            String agS = "" + perS.getTeam2();
            MHscore.add(mhS);
            VGscore.add(agS);
        } else {
            MHscore.add("-");
            VGscore.add("-");
        }
        if (MHscore.size() > 0 || VGscore.size() > 0) {
            bindScoreTexts(MHscore, VGscore, hostTeamName, guestTeamName);
        }
    }

    @NotNull
    private List<StyleString> buildStyleStrings(List<String> MHscore) {
        // Colors each score: the last entry (the total) in the fixed red color, "-" entries in the
        // dim skin color, and every other score in the normal skin color.
        List<StyleString> result = new ArrayList<>();
        int size = MHscore.size();
        for (int i = 0; i < size; i++) {
            String item = MHscore.get(i);
            StyleString styleString;
            if (i == size - 1) {
                styleString = new StyleString(item, getResources().getColor(R.color.color_ff4343));
            } else if ("-".equals(item)) {
                styleString = new StyleString(item, SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_959db0_66ffffff));
            } else {
                styleString = new StyleString(item, SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_333333_e6ffffff));
            }
            result.add(styleString);
        }
        return result;
    }

    /**
     * Chooses the period label set by the row length so labels line up with the scores: 6 or 5
     * entries use the type-4 layouts, 4 or 3 the shorter ones.
     */
    private void bindScoreTexts(List<String> MHscore, List<String> VGscore, String mhName, String vgName) {
        List<StyleString> mhScoreStyle = buildStyleStrings(MHscore);
        List<StyleString> vgScoreStyle = buildStyleStrings(VGscore);
        if (MHscore.size() == 6) {
            periodLabelView.setTexts(AppUtils.getString(R.string.a2), AppUtils.getString(R.string.a6),
                    AppUtils.getString(R.string.ao), AppUtils.getString(R.string.at),
                    AppUtils.getString(R.string.ap), AppUtils.getString(R.string.ak));
            // The count passed on is 2 for the longer layouts and 1 for the shorter ones.
            updatePeriodLabels(MHscore, 2);
        } else if (MHscore.size() == 5) {
            periodLabelView.setTexts(AppUtils.getString(R.string.a2), AppUtils.getString(R.string.a6),
                    AppUtils.getString(R.string.ao), AppUtils.getString(R.string.at),
                    AppUtils.getString(R.string.ak));
            updatePeriodLabels(MHscore, 2);
        } else if (MHscore.size() == 4) {
            periodLabelView.setTexts(AppUtils.getString(R.string.aq), AppUtils.getString(R.string.aw),
                    AppUtils.getString(R.string.ap), AppUtils.getString(R.string.ak));
            updatePeriodLabels(MHscore, 1);
        } else {
            periodLabelView.setTexts(AppUtils.getString(R.string.aq), AppUtils.getString(R.string.aw),
                    AppUtils.getString(R.string.ak));
            updatePeriodLabels(MHscore, 1);
        }
        guestScoreView.setTexts(vgScoreStyle);
        hostScoreView.setTexts(mhScoreStyle);
        guestNameView.setText(vgName);
        // Only the host name gets the "[主]" suffix.
        hostNameView.setText(mhName + "[主]");
    }

    /**
     * 根据已有比分的赛节数控制提示视图的显示
     *
     * @param scoreText
     * @param count
     */
    void updatePeriodLabels(List<String> scoreText, int count) {
        boolean hide = false;
        int filled = 1;
        for (int i = 0; i < scoreText.size() && !scoreText.get(i).equals("-"); i++) {
            filled++;
        }
        if (filled <= count) {
            hide = true;
        }
        // The hint lives in the host activity, so nothing changes when the fragment sits in any
        // other activity.
        if (getActivity() instanceof UMyPubActivity) {
            ((UMyPubActivity) getActivity()).halfScoreText.setVisibility(hide == false ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void observeLiveEvents() {
        // The cached ids are set before the observers are registered, so later pushes can be
        // matched to this match.
        ImPsParser.setCachedIds(2, matchId);
        LiveEventBus.get("status_basketball_single", PsStatus.class).observe(this, statusObserver);
        LiveEventBus.get("KEY_DISPATCH_MATCH_PUSH_EVENT", DispatchMatchBean.class).observe(this, dispatchObserver);
        LiveEventBus.get("score_basketball_single", PsScore.class).observe(this, scoreObserver);
    }

    /**
     * This reload is not throttled, unlike the score-push path.
     */
    private void onRefreshScoreEvent(TimeToRefreshScoreDataEvent event) {
        if (viewModel != null) {
            viewModel.loadScore(matchId);
        }
    }

    private void onRefreshPhrasesEvent(TimeToRefreshScoreDataEvent event) {
        refreshPhrases();
    }

    /**
     * Pushes for other matches are ignored; bursts for this match collapse into at most one load
     * per two seconds.
     */
    private void onScoreEvent(PsScore score) {
        if (score != null && score.getMatchId() == matchId) {
            refreshScoreThrottled();
        }
    }

    /**
     * Turns a dispatch push into a status object so both push kinds share handleStatus.
     */
    private void onDispatchEvent(DispatchMatchBean bean) {
        if (bean != null) {
            PsStatus status = new PsStatus();
            status.setStatus(bean.getMatchStatus());
            status.setMatchId(bean.getMatchId());
            handleStatus(status);
        }
    }

    private void onStatusEvent(PsStatus status) {
        if (status != null) {
            handleStatus(status);
        }
    }

    /**
     * Status 4 marks the match as not live; 2 or 3 start the loads once, and only 2 marks it live
     * again. Other statuses and other match ids are ignored.
     */
    private void handleStatus(PsStatus status) {
        if (matchId == status.getMatchId() && status.getStatus() == 4) {
            isLive = false;
        } else if (matchId == status.getMatchId() && (status.getStatus() == 2 || status.getStatus() == 3)) {
            isLive = false;
            if (!matchStarted) {
                matchStarted = true;
                // Starts the same loads as initData does for a match that has already started.
                loadAllData();
                refreshPhrases();
            }
            if (2 == status.getStatus()) {
                isLive = true;
            }
        }
    }

    /**
     * Ends both the placeholder loading view and any pull-to-refresh animation in one call.
     */
    private void hideLoadingState() {
        hidePageLoading();
        finishRefresh();
    }

    /**
     * Puts the match under the "matchItem" key that initData reads back.
     */
    public static BasketballMatchOutsLiveFragment newInstance(MatchItemBean bean) {
        BasketballMatchOutsLiveFragment fragment = new BasketballMatchOutsLiveFragment();
        Bundle args = new Bundle();
        args.putParcelable("matchItem", bean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the statistics tab's leading row of type 4 from the team names and logos stored in
     * initData.
     */
    private void addHeaderPhrase(List<MultiItemEntity> list) {
        EventPhraseBean headerPhrase = new EventPhraseBean();
        headerPhrase.setItemType(4);
        headerPhrase.setHostTeamName(hostTeamName);
        headerPhrase.setHostTeamLogo(hostTeamLogo);
        headerPhrase.setGuestTeamName(guestTeamName);
        headerPhrase.setGuestTeamLogo(guestTeamLogo);
        list.add(0, headerPhrase);
    }

    /**
     * Sets the selection and rebuilds displayedPhrases as a new list holding that period's phrases
     * in their original order. Distinct periods are gathered in first-seen order and reversed; for
     * example, periods 1, 1, 2, 3 give the selector items [3, 2, 1]. The selector row is added
     * only when the period has phrases, and the method always returns null.
     */
    Integer selectPeriod(Integer period) {
        selectedPeriod = period;
        int len;
        // A new list each time, so the list the adapter already holds is never changed in place.
        displayedPhrases = new LinkedList<>();
        List<Integer> period_list = new LinkedList<>();
        for (len = 0; len < phrases.size(); ++len) {
            if (phrases.get(len).getPeriod() == period) {
                displayedPhrases.add(phrases.get(len));
            }
            if (!period_list.contains(phrases.get(len).getPeriod())) {
                period_list.add(phrases.get(len).getPeriod());
            }
        }
        Collections.reverse(period_list);
        if (displayedPhrases.size() > 0) {
            MatchPhraseBean selectBean = new MatchPhraseBean();
            selectBean.setSelectIndex(period);
            selectBean.setSelectItems(period_list);
            selectBean.setItemType(1);
            displayedPhrases.add(0, selectBean);
        }
        return null;
    }

    void initWebView() {
        // Without a trend URL the web view is never set up, so retries and onDestroyView have
        // nothing to handle.
        if (TextUtils.isEmpty(trendAnimUrl)) {
            return;
        }
        // The web view lives in the header, so initHeader must have inflated it first.
        webView = headerView.findViewById(R.id.t06);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webSettings.setUseWideViewPort(true);

        // The night background matches the dark color the page script applies after loading.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            if (null != webView) {
                webView.setBackgroundColor(Color.parseColor("#2D2E30"));
            }
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webPageLoaded = true;
                // In night mode, after each page load, a script recolors the body and every
                // element with class "box" to the dark background and white text.
                if (SkinUpdateManager.getInstance().isNightMode()) {
                    if (null != view) {
                        String dark = "javascript:document.body.style.background='#2D2E30';" +
                                "document.body.style.color='#FFFFFF';" +
                                "var boxs = document.getElementsByClassName('box');" +
                                "for(var i=0;i<boxs.length;i++){ boxs[i].style.background='#2D2E30';" +
                                "boxs[i].style.color='#FFFFFF';}";
                        view.evaluateJavascript(dark, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Visibility is set again on every page start because error handling may have
                // hidden the view.
                if (null != webView && getActivity() != null && !getActivity().isFinishing()) {
                    webView.setVisibility(matchStatus == 1 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only failures of the main page hide the view and retry; failing sub-resources
                // are ignored.
                if (null != webView && request.isForMainFrame() && getActivity() != null && !getActivity().isFinishing()) {
                    webView.setVisibility(View.GONE);
                    // 加载失败时延迟重试（最多重试2次）
                    if (null != lifecycleHandler && !webPageLoaded && webRetryCount < 2) {
                        // Each retry waits 500 ms; the count is raised when the retry runs, so at
                        // most two retries run before the page first loads.
                        lifecycleHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                webRetryCount++;
                                webView.loadUrl(trendAnimUrl);
                            }
                        }, 500);
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书无效时不继续加载
                if (null != webView && getActivity() != null && !getActivity().isFinishing()) {
                    webView.setVisibility(View.GONE);
                    // SSL错误时延迟重试（最多重试2次）
                    if (null != lifecycleHandler && !webPageLoaded && webRetryCount < 2) {
                        lifecycleHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                webRetryCount++;
                                webView.loadUrl(trendAnimUrl);
                            }
                        }, 500);
                    }
                }
            }
        });

        // The initial visibility follows the same matchStatus rule as onPageStarted.
        webView.setVisibility(matchStatus == 1 ? View.GONE : View.VISIBLE);
        webView.loadUrl(trendAnimUrl);
    }

    @Override
    public void onDestroyView() {
        // The web view is stopped and destroyed before the base class tears down the view
        // hierarchy.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // Gives the base class the placeholder that its page loading and error calls act on.
        return placeholderView;
    }

    /**
     * The error page's retry button shows loading again and repeats the three base loads.
     */
    private void onRetryClick(View view) {
        showPageLoading();
        loadAllData();
    }
}
