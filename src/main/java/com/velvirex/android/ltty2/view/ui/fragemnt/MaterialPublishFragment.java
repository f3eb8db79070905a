/*
 * Shows a user's published-material analysis: a header view with summary stats, a match-result
 * line, a trend text and a four-page graph, with a child list fragment below it. initVM reads the
 * PersonalInfo argument, initView inflates the header and adds the list fragment, and bindEvent
 * wires the listeners and observers. onLazyLoad asks MaterialAnaVM for the weekly analysis and the
 * recent result. The analysis observer then builds trend, play-type, match and odds-range datasets
 * for graphView, using the shared currentPage and the mode selector's selection. LiveEventBus keys
 * ending in hashCode() scope events to this instance, and the same hashCode is handed to the list
 * fragment through MaterialParams.
 */
package com.velvirex.android.ltty2.view.ui.fragemnt;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.utils.SubStringUtil;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.common.widget.Selector;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.MaterialParams;
import com.velvirex.android.ltty1.data.PersonalInfo;
import com.velvirex.android.ltty2.entity.MaterialLineChatViewData;
import com.velvirex.android.ltty2.entity.MaterialPlayBar;
import com.velvirex.android.ltty2.model.entity.SpaceAnalysisBean;
import com.velvirex.android.ltty2.model.vm.MaterialAnaVM;
import com.velvirex.android.ltty2.view.ui.home.MaterialPublishListFragment;
import com.velvirex.android.ltty2.view.widget.MaterialFilterDialog;
import com.velvirex.android.ltty2.view.widget.MaterialZoneFilterView;
import com.velvirex.android.ltty2.widget.MaterialGraphView;
import com.velvirex.android.manager.VibratorManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/INFORMATION/MaterialPublishFragment")
public class MaterialPublishFragment extends BaseRefreshFragment {

    private SmartRefreshLayout refreshLayout;
    private Selector modeSelector;
    private Selector filterSelector;
    private PersonalInfo personalInfo;
    private MaterialFilterDialog filterDialog;// 筛选弹框
    private MaterialZoneFilterView zoneFilterView;// 筛选view
    private View rootView;
    /**
     * Kept as a field so onDestroy can call remove(listFragment) on the same transaction object
     * that initView used to add it.
     */
    FragmentTransaction transaction;
    /**
     * Child list fragment built by createListFragment; onDestroy clears it and removes it.
     */
    MaterialPublishListFragment listFragment;
    private MaterialAnaVM analysisViewModel;
    private TextView matchResultText;//战绩文本
    private TextView trendText;//走势点睛文本
    private TextView titleText;//顶部Title
    private MaterialGraphView<Object> graphView;//顶部折线图、条形图柱控件
    /**
     * Starts at 0, which matches the page-0 title set in bindEvent. onPageSelected updates it, and
     * it is passed to setData3 and updateType so new data or a mode switch applies to the visible
     * page.
     */
    private int currentPage;//当前所在顶部滑动位置
    private ViewGroup winRankGroup;//胜率排名容器
    private ViewGroup responseRankGroup;//响应排名容器
    private ViewGroup filterTrigger;//筛选触发
    private ViewGroup streakRankGroup;//最大连红容器

    /**
     * Returns the first non-null entry whose play type equals type, so with duplicates the
     * earliest wins. Returns null for a null or empty list or when nothing matches.
     */
    private SpaceAnalysisBean.PlayStatistics findPlayStatistics(int type, List<SpaceAnalysisBean.PlayStatistics> statistics) {
        if (statistics == null || statistics.isEmpty()) return null;
        for (SpaceAnalysisBean.PlayStatistics item : statistics) {
            if (item != null && type == item.getPlayType()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Always marks the result as type "win". With no trend entries it builds a week of zeroed
     * placeholder points, otherwise one point per server entry in server order.
     */
    private MaterialLineChatViewData buildTrendChartData(SpaceAnalysisBean bean) {
        List<SpaceAnalysisBean.TrendStatistics> trends = bean.getTrendStatistics();
        MaterialLineChatViewData chartData = new MaterialLineChatViewData();
        if (trends == null || trends.isEmpty()) {
            //构建本地趋势数据
            List<String> dates = new ArrayList<>();
            List<String> winRates = new ArrayList<>();
            List<String> responseRates = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (int i = 0; i < 7; i++) {
                // Subtracts i whole days from now, so i=0 is today and i=6 is six days back. The
                // int part i*24*60*60 is at most 518400 before the long 1000L factor, so it cannot
                // overflow.
                long itemTime = now - i * 24 * 60 * 60 * 1000L;
                String date = TimeUtil.formatTime(itemTime, "MM-dd");
                dates.add(date);
                winRates.add("0");
                responseRates.add("0");
            }
            // The loop adds dates newest first, so reversing puts the oldest first. Both rate
            // lists are all "0", so only the dates need reordering.
            Collections.reverse(dates);
            chartData.setType("win");
            chartData.setDateList(dates);
            chartData.setWinList(winRates);
            chartData.setResponseList(responseRates);
        } else {
            List<String> dates = new ArrayList<>();
            List<String> winRates = new ArrayList<>();
            List<String> responseRates = new ArrayList<>();
            for (int i = 0, size = trends.size(); i < size; i++) {
                SpaceAnalysisBean.TrendStatistics item = trends.get(i);
                dates.add(item.getDate());
                String winRate = item.getWRate();
                // An empty rate, or one whose int parse is negative, is charted as "0". Any other
                // string is kept as the server sent it.
                if (TextUtils.isEmpty(winRate) || StringParser.toInt(winRate) < 0) {
                    winRates.add("0");
                } else {
                    winRates.add(winRate);
                }
                String responseRate = item.getResponseRate();
                if (TextUtils.isEmpty(responseRate) || StringParser.toInt(responseRate) < 0) {
                    responseRates.add("0");
                } else {
                    responseRates.add(responseRate);
                }
            }

            chartData.setType("win");
            chartData.setDateList(dates);
            chartData.setWinList(winRates);
            chartData.setResponseList(responseRates);
        }
        return chartData;
    }

    /**
     * Always returns five bars in the fixed play-type order 5, 1, 2, 3, 4, with names[i] matching
     * playTypes[i]. A type missing from the server data still gets a bar, with its rates unset.
     */
    private List<MaterialPlayBar> buildPlayBars(SpaceAnalysisBean bean) {
        List<MaterialPlayBar> data = new ArrayList<>();
        List<SpaceAnalysisBean.PlayStatistics> playStatistics = bean.getPlayStatistics();
        if (playStatistics == null) {
            playStatistics = new ArrayList<>();
        }
        String[] names = new String[]{
                StringChartConstant.getPlayType5Name(),
                StringChartConstant.PLAY_TYPE_1_NAME,
                StringChartConstant.PLAY_TYPE_2_NAME,
                StringChartConstant.PLAY_TYPE_3_NAME,
                StringChartConstant.PLAY_TYPE_4_NAME
        };
        int[] playTypes = new int[]{5, 1, 2, 3, 4};
        float[] winRates = new float[5];
        float[] responseRates = new float[5];
        float maxResponseRate = 0f;

        for (int i = 0; i < winRates.length; i++) {
            MaterialPlayBar playBar = new MaterialPlayBar();
            playBar.setWinName(names[i]);
            playBar.setResponseName(names[i]);
            //柱子内部文字颜色白色
            playBar.setContentColor(Color.WHITE);
            playBar.setContentBGColor(new Point(Color.parseColor("#9676FF"), Color.parseColor("#AF96FF")));
            // Looks up by play type, not by position, so the server's list order does not matter.
            SpaceAnalysisBean.PlayStatistics playStatistic = findPlayStatistics(playTypes[i], playStatistics);
            if (playStatistic != null) {
                playBar.setWRate(playStatistic.getWRate());
                playBar.setResponseRate(playStatistic.getResponseRate());
                playBar.setWinCount(playStatistic.getCount());
                playBar.setResponseCount(playStatistic.getCount());
            }
            //胜率和响应率
            float winRate = StringParser.toFloat(playBar.getWRate());
            float responseRate = StringParser.toFloat(playBar.getResponseRate());
            // Negative parsed rates are clamped to 0 so they cannot produce negative bar lengths.
            if (winRate < 0) {
                winRate = 0;
            }
            winRates[i] = winRate;
            if (responseRate < 0) {
                responseRate = 0;
            }
            responseRates[i] = responseRate;
            maxResponseRate = Math.max(maxResponseRate, responseRate);
            data.add(playBar);
        }
        // Runs as a second pass because the response percent needs the maximum over all five bars
        // first. Example: win rate "60" gives 0.6 of full length, and response rates 20, 50, 0
        // give max 50 and percents 0.4, 1.0, 0.
        for (int i = 0; i < data.size(); i++) {
            MaterialPlayBar playBar = data.get(i);
            //柱形 百分比计算
            playBar.setWinPercent(winRates[i] / 100f);
            // When every response rate is 0, max stays 0 and every bar gets 0 instead of dividing
            // by zero.
            playBar.setResponsePercent(maxResponseRate <= 0f ? 0f : responseRates[i] / maxResponseRate);
        }
        return data;
    }

    /**
     * Pairs entries by position: bar i takes the i-th win-rate entry and the i-th response-rate
     * entry, which may name different items. The two lists can differ in length, and at most the
     * first five of each are shown.
     */
    private List<MaterialPlayBar> buildMatchBars(SpaceAnalysisBean bean) {
        List<MaterialPlayBar> data = new ArrayList<>();
        List<SpaceAnalysisBean.MatchStatistics> homeStatistics = bean.getMatchWRateStatistics();
        List<SpaceAnalysisBean.MatchStatistics> awayStatistics = bean.getMatchResponseRateStatistics();
        // nonNullList lets findMatchStatistics index the lists without separate null checks here.
        List<SpaceAnalysisBean.MatchStatistics> winRankList = DefaultV.nonNullList(homeStatistics);
        List<SpaceAnalysisBean.MatchStatistics> responseRankList = DefaultV.nonNullList(awayStatistics);
        float[] winRates = new float[5];
        float[] responseRates = new float[5];
        float maxResponseRate = 0f;
        //柱子背景色，内部文字颜色白色
        Point contentBgColor[] = new Point[]{new Point(Color.parseColor("#9676FF"), Color.parseColor("#AF96FF")), new Point(Color.parseColor("#FF7D7D"), Color.parseColor("#EC6868")),
                new Point(Color.parseColor("#8F95FF"), Color.parseColor("#6E75E5")), new Point(Color.parseColor("#D778FF"), Color.parseColor("#9B59E0")),
                new Point(Color.parseColor("#90BDFF"), Color.parseColor("#54A3FF"))};
        // Indexed in step with contentBgColor, so bar i gets the i-th colour pair and white text.
        int[] contentColor = new int[]{Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE};

        for (int i = 0; i < 5; i++) {
            MaterialPlayBar playBar = new MaterialPlayBar();
            SpaceAnalysisBean.MatchStatistics homeStatistic = findMatchStatistics(winRankList, i);
            SpaceAnalysisBean.MatchStatistics awayStatistic = findMatchStatistics(responseRankList, i);
            if (homeStatistic != null) {
                String winName = TextUtils.isEmpty(homeStatistic.getName()) ? "" : homeStatistic.getName();
                //名字超过4个字显示省略号
                String newWinName = winName.length() > 4 ? SubStringUtil.subString(winName, 4) + "..." : winName;
                playBar.setWinName(newWinName);
                playBar.setWRate(homeStatistic.getWRate());
                playBar.setWinCount(homeStatistic.getCount());
            }
            if (awayStatistic != null) {
                String responseName = TextUtils.isEmpty(awayStatistic.getName()) ? "" : awayStatistic.getName();
                //超过4个字变省略号
                String newResponseName = responseName.length() > 4 ? SubStringUtil.subString(responseName, 4) + "..." : responseName;
                playBar.setResponseName(newResponseName);
                playBar.setResponseRate(awayStatistic.getResponseRate());
                playBar.setResponseCount(awayStatistic.getCount());
            }
            // A side with no entry, or one with an empty name, shows "-" as its label.
            if (TextUtils.isEmpty(playBar.getWinName())) {
                playBar.setWinName("-");
            }
            if (TextUtils.isEmpty(playBar.getResponseName())) {
                playBar.setResponseName("-");
            }
            playBar.setContentColor(contentColor[i]);
            playBar.setContentBGColor(contentBgColor[i]);

            //胜率和响应率
            float winRate = StringParser.toFloat(playBar.getWRate());
            float responseRate = StringParser.toFloat(playBar.getResponseRate());
            if (winRate < 0) {
                winRate = 0;
            }
            winRates[i] = winRate;
            if (responseRate < 0) {
                responseRate = 0;
            }
            responseRates[i] = responseRate;
            maxResponseRate = Math.max(maxResponseRate, responseRate);
            data.add(playBar);
        }
        for (int i = 0; i < data.size(); i++) {
            MaterialPlayBar playBar = data.get(i);
            //柱形 百分比计算
            playBar.setWinPercent(winRates[i] / 100f);
            playBar.setResponsePercent(maxResponseRate <= 0f ? 0f : responseRates[i] / maxResponseRate);
        }
        return data;
    }

    /**
     * Returns null for a null list or an out-of-range position. Otherwise it returns the element
     * as stored, which may itself be null.
     */
    private SpaceAnalysisBean.MatchStatistics findMatchStatistics(List<SpaceAnalysisBean.MatchStatistics> statistics, int position) {
        if (statistics == null || position < 0 || statistics.size() <= position) {
            return null;
        }
        return statistics.get(position);
    }

    /**
     * Matches by exact string equality on the name. Callers pass only the fixed range labels, so
     * name is never null here.
     */
    private SpaceAnalysisBean.OdsDistributions findOdsDistribution(List<SpaceAnalysisBean.OdsDistributions> odsDistributions, String name) {
        if (odsDistributions == null || odsDistributions.isEmpty()) return null;
        for (SpaceAnalysisBean.OdsDistributions item : odsDistributions) {
            if (item != null && name.equals(item.getName())) {
                return item;
            }
        }
        return null;
    }

    /**
     * The five range labels are both the bar names and the lookup keys. A server entry whose name
     * differs in any character from a label is not found, and that bar keeps unset rates.
     */
    private List<MaterialPlayBar> buildOdsBars(SpaceAnalysisBean bean) {
        //盘口柱
        List<MaterialPlayBar> data = new ArrayList<>();
        List<SpaceAnalysisBean.OdsDistributions> odsDistributions = bean.getOdsStatistics();
        if (odsDistributions == null) {
            odsDistributions = new ArrayList<>();
        }
        String[] valueRangeList = new String[]{"≤1.50", "1.51~1.80", "1.81~2.00", "2.01~2.20", "≥2.21"};
        float[] winRates = new float[5];
        float[] responseRates = new float[5];
        float maxResponseRate = 0f;
        for (int i = 0; i < winRates.length; i++) {
            MaterialPlayBar playBar = new MaterialPlayBar();
            playBar.setWinName(valueRangeList[i]);
            playBar.setResponseName(valueRangeList[i]);
            //柱子内部文字颜色白色
            playBar.setContentColor(Color.WHITE);
            playBar.setContentBGColor(new Point(Color.parseColor("#9676FF"), Color.parseColor("#AF96FF")));
            SpaceAnalysisBean.OdsDistributions oddsDistribution = findOdsDistribution(odsDistributions, valueRangeList[i]);
            if (oddsDistribution != null) {
                playBar.setWRate(oddsDistribution.getWRate());
                playBar.setResponseRate(oddsDistribution.getResponseRate());
                playBar.setWinCount(oddsDistribution.getCount());
                playBar.setResponseCount(oddsDistribution.getCount());
            }
            //胜率和响应率
            float winRate = StringParser.toFloat(playBar.getWRate());
            float responseRate = StringParser.toFloat(playBar.getResponseRate());
            if (winRate < 0) {
                winRate = 0;
            }
            winRates[i] = winRate;
            if (responseRate < 0) {
                responseRate = 0;
            }
            responseRates[i] = responseRate;
            maxResponseRate = Math.max(maxResponseRate, responseRate);
            data.add(playBar);
        }
        for (int i = 0; i < data.size(); i++) {
            MaterialPlayBar playBar = data.get(i);
            //柱形 百分比计算
            playBar.setWinPercent(winRates[i] / 100f);
            playBar.setResponsePercent(maxResponseRate <= 0f ? 0f : responseRates[i] / maxResponseRate);
        }
        return data;
    }

    //创建MaterialPublishFragment实例
    public static MaterialPublishFragment newInstance(PersonalInfo info) {
        // Stores info under "personalInfo", the key initVM reads back.
        MaterialPublishFragment fragment = new MaterialPublishFragment();
        Bundle args = new Bundle();
        args.putSerializable("personalInfo", info);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The three groups share one inner layout, so each uses the same child ids ie (value) and e9f
     * (rank label). An empty rate shows "0%", an empty streak "0", and an empty rank "-".
     */
    private void updateStatsViews(SpaceAnalysisBean bean) {

        String winRate = TextUtils.isEmpty(bean.getWRate()) ? "0%" : (bean.getWRate() + "%");
        String winRank = TextUtils.isEmpty(bean.getWinRank()) ? "-" : bean.getWinRank();

        String responseRate = TextUtils.isEmpty(bean.getResponseRate()) ? "0%" : (bean.getResponseRate() + "%");
        String responseRank = TextUtils.isEmpty(bean.getResponseRank()) ? "-" : bean.getResponseRank();

        String continuousRed = TextUtils.isEmpty(bean.getContinuousRed()) ? "0" : bean.getContinuousRed();
        String maxStreakRank = TextUtils.isEmpty(bean.getMaxStreakRank()) ? "-" : bean.getMaxStreakRank();

        ((TextView) winRankGroup.findViewById(R.id.ie)).setText(winRate);
        ((TextView) winRankGroup.findViewById(R.id.e9f)).setText(StringChartConstant.WIN_RATE + "榜[" + winRank + getString(R.string.vf));

        ((TextView) responseRankGroup.findViewById(R.id.ie)).setText(responseRate);
        ((TextView) responseRankGroup.findViewById(R.id.e9f)).setText(StringChartConstant.RESPONSE_RATE + "榜[" + responseRank + getString(R.string.vf));

        ((TextView) streakRankGroup.findViewById(R.id.ie)).setText(continuousRed);
        ((TextView) streakRankGroup.findViewById(R.id.e9f)).setText(StringChartConstant.MAX_STREAK + "榜[" + maxStreakRank + getString(R.string.vf));
    }

    private void updateMatchResult(SpaceAnalysisBean bean) {
        // Formatting of the win, draw and lost counts is left to the view model's
        // setMatchchReuslt.
        matchResultText.setText(analysisViewModel.setMatchchReuslt(bean.getWinCount(), bean.getDrawCount(), bean.getLostCount()));
    }


    /**
     * Returns null until initView has assigned the field.
     */
    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }


    @Override
    protected void onLazyLoad() {
        // Loads data, then posts 0 on this instance's tab-switch key so observers reset to the
        // first tab.
        initData();
        //选中重置
        LiveEventBus.get("KEY_MATERIAL_ZONE_MATCH_TAB_SWITCH" + hashCode(), Integer.class).post(0);
    }

    /**
     * 注册监听
     */
    @Override
    protected void bindEvent() {
        // Forwards the tapped filter position on the instance-scoped key so observers switch tabs.
        filterSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LiveEventBus.get("KEY_MATERIAL_ZONE_MATCH_TAB_SWITCH" + MaterialPublishFragment.this.hashCode(), Integer.class).post(position);
            }
        });
        // Any selection closes the dialog, and a date selection also resets the tab to index 0.
        zoneFilterView.setListener(new MaterialZoneFilterView.OnDismissListener() {
            @Override
            public void onFilterSelected(boolean isDate) {
                if (filterDialog != null) {
                    filterDialog.dismiss();
                }
                if (isDate) {
                    LiveEventBus.get("KEY_MATERIAL_ZONE_MATCH_TAB_SWITCH" + MaterialPublishFragment.this.hashCode(), Integer.class).post(0);
                }
            }
        });
        filterTrigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterDialog != null) {
                    filterDialog.show();
                }
            }
        });
        LiveEventBus.get("KEY_EVENT_MATERIAL_TAB_INDEXKEY_EVENT_MATERIAL_TAB_INDEX_", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer index) {

                    }
                });
        // The end of a refresh is signalled on an instance-scoped key, and this observer stops the
        // pull-to-refresh animation.
        LiveEventBus.get("KEY_ANCHOR_REFRESH_END____" + hashCode(), Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer s) {
                        refreshLayout.finishRefresh();
                    }
                });
        // Attaches the header view to the list on a true value. It assumes the first child
        // fragment is the list fragment added in initView.
        LiveEventBus.get("KEY_FINISH_REFRESH", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean finish) {
                if (finish) {
                    MaterialPublishListFragment fragment = (MaterialPublishListFragment) getChildFragmentManager().getFragments().get(0);
                    fragment.addListHeader(rootView);
                }
            }
        });
        // A null payload is replaced by an empty bean, so every builder still produces its default
        // bars and placeholder trend.
        analysisViewModel.analysisData.observe(this, new Observer<LiveDataResult<SpaceAnalysisBean>>() {
            @Override
            public void onChanged(LiveDataResult<SpaceAnalysisBean> spaceAnalysisBeanLiveDataResult) {
                SpaceAnalysisBean bean = spaceAnalysisBeanLiveDataResult.getData();
                if (bean == null) {
                    bean = new SpaceAnalysisBean();
                }
                updateMatchResult(bean);
                updateStatsViews(bean);

                // The order of entries is the page order: trend (page 0), play types (1), matches
                // (2), odds ranges (3). onPageSelected's titles follow the same order.
                List<Object> data = new ArrayList<>();
                MaterialLineChatViewData lineChatViewData = buildTrendChartData(bean);
                data.add(lineChatViewData);
                List<MaterialPlayBar> playBars = buildPlayBars(bean);
                data.add(playBars);
                List<MaterialPlayBar> homeBars = buildMatchBars(bean);
                data.add(homeBars);
                List<MaterialPlayBar> handicapBars = buildOdsBars(bean);
                data.add(handicapBars);
                graphView.setData3(data, modeSelector.getCurrentSelected(), currentPage);
            }
        });
        //当类型切换时 更新图表
        modeSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Redraws the current page in win or response mode, the mode selector's item
                // order.
                graphView.updateType(position, currentPage);
            }
        });

        // Initial title matches page 0, since onPageSelected does not fire for the starting page.
        titleText.setText(getString(R.string.ve));
        graphView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored so later data loads and mode switches target this page. Positions outside
                // 0 to 3 set an empty title.
                currentPage = position;
                String title = "";
                if (position == 0) {
                    title = getString(R.string.ve);
                } else if (position == 1) {
                    title = StringChartConstant.PLAY_CHART_TITLE;
                } else if (position == 2) {
                    title = getString(R.string.vi);
                } else if (position == 3) {
                    title = StringChartConstant.ODDS_CHART_TITLE;
                }
                titleText.setText(title);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        analysisViewModel.trendData.observe(this, new Observer<LiveDataResult<SpannableStringBuilder>>() {
            @Override
            public void onChanged(LiveDataResult<SpannableStringBuilder> data) {
                // Null results are ignored, so the previous trend text stays on screen.
                if (data == null || data.getData() == null) return;
                trendText.setText(data.getData());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a7;
    }

    @Override
    protected void initData() {
        // Requests the "WEEK" period for this user, then the recent result. Both answers come back
        // through the view model's LiveData observed in bindEvent.
        analysisViewModel.getAnalysisData(DefaultV.nonNullString(String.valueOf(personalInfo.getUserId())), "WEEK");
        analysisViewModel.getRecentResult(String.valueOf(personalInfo.getUserId()));
    }

    @Override
    public void initVM() {
        // createListFragment and initData read personalInfo, so this must run before them. Missing
        // arguments or a missing entry fall back to an empty PersonalInfo rather than null.
        analysisViewModel = getViewModel(MaterialAnaVM.class);
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        personalInfo = (PersonalInfo) bundle.getSerializable("personalInfo");
        if (personalInfo == null) {
            personalInfo = new PersonalInfo();
        }
    }

    @Override
    protected void initView() {
        // The header is inflated with no parent and is not attached here. It only reaches the
        // screen when the KEY_FINISH_REFRESH observer adds it to the list.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.z5, null);
        matchResultText = rootView.findViewById(R.id.rpy);
        trendText = rootView.findViewById(R.id.rpf);
        titleText = rootView.findViewById(R.id.lq);
        modeSelector = rootView.findViewById(R.id.rpd);
        winRankGroup = rootView.findViewById(R.id.rph);
        responseRankGroup = rootView.findViewById(R.id.rpe);
        zoneFilterView = new MaterialZoneFilterView(getActivity());
        filterDialog = new MaterialFilterDialog(getActivity(), zoneFilterView);
        streakRankGroup = rootView.findViewById(R.id.rpi);
        // Only the streak group makes its rmh child visible; the other two groups leave it as the
        // layout sets it.
        streakRankGroup.findViewById(R.id.rmh).setVisibility(View.VISIBLE);
        // Unlike the header views, the refresh layout comes from the fragment's own layout through
        // findView.
        refreshLayout = (SmartRefreshLayout) findView(R.id.r8);
        filterSelector = rootView.findViewById(R.id.rpb);
        filterTrigger = rootView.findViewById(R.id.rvt);
        initRefreshLayout();
        setEnableRefresh(true);
        setEnableLoadMore(false);
        modeSelector.setItems("按" + StringChartConstant.WIN_RATE, "按" + StringChartConstant.RESPONSE_RATE);
        // Selects the first item without triggering the click listener bound later in bindEvent.
        modeSelector.setSelectItemNoAction(0);
        filterSelector.setItems(getString(R.string.vg), getString(R.string.v4));
        filterSelector.setSelectItemNoAction(0);
        // Binds vibration feedback to the filter selector through the VibratorManager singleton.
        VibratorManager.INSTANCE.bindVibrate(filterSelector);
        graphView = rootView.findViewById(R.id.rpj);
        FragmentManager fragmentManager = getChildFragmentManager();
        listFragment = createListFragment();
        transaction = fragmentManager.beginTransaction();
        // Adds the list fragment to container rki in the fragment's own layout.
        transaction.add(R.id.rki, listFragment).commit();
    }


    @Override
    protected void processClick(View view) {

    }

    /**
     * Returns -1 before initView has created the filter view, otherwise its current selection.
     */
    public int getZoneFilterIndex() {
        if (zoneFilterView == null) {
            return -1;
        } else {
            return zoneFilterView.getCurrentSelect();
        }
    }

    /**
     * Returns -1 before initView has assigned the selector, otherwise its selected index.
     */
    public int getFilterSelected() {
        if (filterSelector == null) {
            return -1;
        } else {
            return filterSelector.getCurrentSelected();
        }
    }

    /**
     * Protected so a subclass can supply its own list fragment. Passes this fragment's hashCode,
     * the same value suffixed to the instance-scoped LiveEventBus keys here.
     */
    protected MaterialPublishListFragment createListFragment() {
        MaterialParams materialParams = new MaterialParams();
        materialParams.setUserId(String.valueOf(personalInfo.getUserId()));
        materialParams.setParentHashCode(hashCode());
        return MaterialPublishListFragment.newInstance(materialParams);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog only if it is showing, then empties the list and removes the list
        // fragment on the stored transaction.
        super.onDestroy();
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
        }
        if (listFragment != null) {
            listFragment.clearList();
            transaction.remove(listFragment);
        }
    }
}
