/*
 * Shows a football season's statistics: summary counts, win/draw/loss and handicap percentages
 * with two ring charts, a paged bar graph, and a team-stat list. One call to
 * viewModel.loadAllMatchLibData(seasonId) drives three LiveData streams, and each observer handles
 * its own section. Each observer records its outcome in matchInfoState, graphState or
 * teamStatState, and updateLoadState combines the three to choose between content, a page error
 * and a page-empty state. The season id comes from the fragment arguments and is replaced when a
 * season is picked on the event bus; initial load, pull-to-refresh, retry and season change all
 * reload through that same call.
 */
package com.velvirex.android.ltty.ui.s.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.baselib.api.data.MatchLibInfo;
import com.velvirex.android.baselib.api.data.MatchLibInfoSeasonTeamStatItem;
import com.velvirex.android.baselib.api.data.MatchLibSeason;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.BaseRefreshFragment;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.widget.MultTextView;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.adapter.FootballTeamAnalysisAdapter;
import com.velvirex.android.ltty.ui.s.presenter.MatchLibInfoFootballVM;
import com.velvirex.android.ltty2.entity.BarInfo;
import com.velvirex.android.ltty2.widget.MatchLibGraphView;
import com.velvirex.android7.chartlib.view.bean.PieChartBean;
import com.velvirex.android7.chartlib.view.piechart.PieChart;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料库-足彩
 *      已赛
 *      赔率
 */
public class MatchLibInfoFootballFragment extends BaseRefreshFragment {
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    private ViewGroup contentLayout;
    private TextView totalNumText;//已赛
    private TextView goalNumText;//进球
    private TextView avgGoalText;//场均进球
    private MultTextView summaryTabTexts;//已赛、进球、场均进球
    private TextView homeWinText;//主队胜
    private TextView drawText;//平局
    private TextView guestWinText;//客队胜
    private TextView titleText;
    private ImageView helpIcon;//问号
    private TextView overAsiaText;//亚大
    private TextView underAsiaText;//亚小
    private TextView drawAsiaText;//亚走
    private TextView overDxText;//欧大
    private TextView underDxText;//欧小
    private TextView drawDxText;//欧走
    private TextView chartTitle;//图标标题
    private ViewGroup toggleLayout;//进球时间，进球，角球切换
    private ViewGroup graphLayout;//内容
    private MatchLibGraphView<List<BarInfo>> barGraph;//柱形图
    private PieChart asiaPieChart;//亚赔
    private View chartContainer;//亚赔、欧赔view
    private PieChart dxPieChart;//欧赔
    private TextView teamStatTitle;//赛事总结标题
    private FootballTeamAnalysisAdapter teamAnalysisAdapter;

    private MatchLibInfoFootballVM viewModel;
    private String seasonId;

    /**
     * Per-section outcome shared by the three observers: -1 means failed or null result, 0 means
     * success with no data, 1 means data was shown.
     */
    private int matchInfoState;
    private int graphState;
    private int teamStatState;

    /**
     * Bar-graph page the user last selected; it survives reloads so new data and its title open on
     * that page.
     */
    private int currentPage = 0;

    /**
     * The bundle key written here must match the one getIntentData reads, or seasonId stays null.
     */
    public static MatchLibInfoFootballFragment newInstance(String seasonId) {
        MatchLibInfoFootballFragment fragment = new MatchLibInfoFootballFragment();
        Bundle args = new Bundle();
        args.putString("MATCH_SEASON_ID", seasonId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.en0;
    }

    @Override
    protected void getIntentData() {
        // Without arguments seasonId stays null, and that null is what later load calls pass to
        // the view model.
        if (getArguments() == null) {
            return;
        }
        seasonId = getArguments().getString("MATCH_SEASON_ID");
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchLibInfoFootballVM.class);
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initView() {
        // Only the home and guest headers are null-checked here; the score header is used
        // directly.
        TextView tvScore = (TextView) findView(R.id.tzf);
        TextView tvHome = (TextView) findView(R.id.tzb);
        TextView tvGuest = (TextView) findView(R.id.tnv);
        if(tvHome != null){
            tvHome.setText(StringChartConstant.HOME_TITLE);
        }
        if(tvGuest != null){
            tvGuest.setText(StringChartConstant.GUEST_TITLE);
        }
        tvScore.setText(StringChartConstant.SCORE_TITLE);
        refreshLayout = (SmartRefreshLayout) findView(R.id.evq);
        placeholderView = (PlaceholderView) findView(R.id.r5);
        contentLayout = (ViewGroup) findView(R.id.eof);
        totalNumText = (TextView) findView(R.id.tzh);
        goalNumText = (TextView) findView(R.id.tze);
        avgGoalText = (TextView) findView(R.id.tzi);
        summaryTabTexts = (MultTextView) findView(R.id.tzy);
        homeWinText = (TextView) findView(R.id.roj);
        drawText = (TextView) findView(R.id.rtr);
        guestWinText = (TextView) findView(R.id.rto);
        titleText = (TextView) findView(R.id.tzd);
        helpIcon = (ImageView) findView(R.id.tzj);
        overAsiaText = (TextView) findView(R.id.tnc);
        underAsiaText = (TextView) findView(R.id.tnz);
        drawAsiaText = (TextView) findView(R.id.tnn);
        overDxText = (TextView) findView(R.id.tn2);
        underDxText = (TextView) findView(R.id.tn6);
        drawDxText = (TextView) findView(R.id.tno);
        chartTitle = (TextView) findView(R.id.tns);
        toggleLayout = (ViewGroup) findView(R.id.tnq);
        graphLayout = (ViewGroup) findView(R.id.tnp);
        // Unchecked generic cast; the layout view must really hold per-page lists of BarInfo for
        // setData2 to accept the data.
        barGraph = (MatchLibGraphView<List<BarInfo>>) findView(R.id.tnw);
        asiaPieChart = (PieChart) findView(R.id.tnr);
        chartContainer = findView(R.id.tnk);
        dxPieChart = (PieChart) findView(R.id.tnt);
        setupPieChart(asiaPieChart);
        setupPieChart(dxPieChart);
        teamStatTitle = (TextView) findView(R.id.tnl);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.tng);
        // Vertical divider between team-stat rows, drawn with the app's own drawable instead of
        // the default divider.
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getContext().getResources().getDrawable(R.drawable.rr2));
        recyclerView.addItemDecoration(decoration);
        // The adapter starts with an empty list; clearTeamStats and showTeamStats later replace it
        // through setNewData.
        List<MatchLibInfoSeasonTeamStatItem> data = new ArrayList<>();
        teamAnalysisAdapter = new FootballTeamAnalysisAdapter(data);
        recyclerView.setAdapter(teamAnalysisAdapter);
        initRefreshLayout();
    }

    @Override
    protected void initData() {
        // The first load shows the full-page loader. refreshData requests without it.
        showPageLoading();
        viewModel.loadAllMatchLibData(seasonId);
    }

    /**
     * Pull-to-refresh reload without the full-page loader; updateLoadState ends the refresh
     * animation when results arrive.
     */
    @Override
    protected void refreshData() {
        viewModel.loadAllMatchLibData(seasonId);
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener(v -> onRetry(v));
        toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Help text built from shared string constants, shown as a long toast when the
                // question-mark icon is tapped.
                showToastMsgLong("数据统计均以"+StringChartConstant.STAT_BASIS_PREFIX+StringChartConstant.STAT_BASIS_SUFFIX+"为准，让\n球"+StringChartConstant.HANDICAP_REFERENCE_TEXT+"参照主队。");
            }
        });
        barGraph.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 页面被选中
                currentPage = position;
                // Keeps the chart title in sync with the swiped page and remembers the page for
                // the next data load.
                updateChartTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 页面滚动状态改变
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 页面正在滚动
            }
        });

        viewModel.matchLibInfoLiveData.observe(this, new Observer<LiveDataResult<MatchLibInfo>>() {
            @Override
            public void onChanged(@Nullable LiveDataResult<MatchLibInfo> result) {
                // Starts as failed, so a null or unsuccessful result leaves -1 for
                // updateLoadState.
                matchInfoState = -1;
                // Clears old text and charts before every result, so a failed reload does not keep
                // showing the previous season's numbers.
                resetViews();
                if (result != null && result.isSuccess()) {
                    matchInfoState = 0;
                    //成功
                    if (result.getData() != null) {
                        matchInfoState = 1;
                        contentLayout.setVisibility(View.VISIBLE);
                        showMatchInfo(result.getData());
                    }
                }
                // Runs on every outcome, including failure, so loaders are always dismissed.
                updateLoadState();
            }
        });
        viewModel.barInfoLiveData.observe(this, new Observer<LiveDataResult<List<List<BarInfo>>>>() {
            @Override
            public void onChanged(@Nullable LiveDataResult<List<List<BarInfo>>> result) {
                // Same -1/0/1 scheme as the match info observer; an empty list counts as 0, not 1.
                graphState = -1;
                clearGraph();
                if(result != null && result.isSuccess()){
                    graphState = 0;
                    if(result.getData() != null && !result.getData().isEmpty()){
                        graphState = 1;
                        graphLayout.setVisibility(View.VISIBLE);
                        barGraph.setVisibility(View.VISIBLE);
                        // Passing currentPage keeps the graph on the page the user was viewing;
                        // the title is then set for that same page.
                        barGraph.setData2(result.getData(),currentPage);
                        updateChartTitle(currentPage);
                    }
                }
                updateLoadState();
            }
        });
        viewModel.seasonTeamStatLiveData.observe(this, new Observer<LiveDataResult<List<MatchLibInfoSeasonTeamStatItem>>>() {
            @Override
            public void onChanged(@Nullable LiveDataResult<List<MatchLibInfoSeasonTeamStatItem>> result) {
                teamStatState = -1;
                // Any exception while filling the list is only printed, and updateLoadState below
                // still runs so the page never stays loading.
                try {
                    clearTeamStats();
                    if (result != null && result.isSuccess()) {
                        teamStatState = 0;
                        //成功
                        if (result.getData() != null && !result.getData().isEmpty()) {
                            teamStatState = 1;
                            teamStatTitle.setVisibility(View.VISIBLE);
                            showTeamStats(result.getData());
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                updateLoadState();
            }
        });

        // Lifecycle-bound subscription to season picks posted elsewhere under this key.
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(this, new Observer<MatchLibSeason>() {
            @Override
            public void onChanged(@Nullable MatchLibSeason rank) {
                onSeasonSelected(rank);
            }
        });
    }

    /**
     * 清空柱形图
     */
    private void clearGraph(){
        // An empty list with page -1 clears the bar graph; the graph observer calls this before
        // applying a new result.
        barGraph.setData2(new ArrayList<>(), -1);
    }

    /**
     * 重置控件
     */
    private void resetViews(){
        // Puts every label back to its prefix with an empty coloured part; the colour ints are the
        // same ARGB values showMatchInfo uses for each label.
        totalNumText.setText("");
        goalNumText.setText("");
        avgGoalText.setText("");
        summaryTabTexts.setTexts("已赛", "进球", "场均进球");
        homeWinText.setText(buildColoredText("主胜 ", "", -64251));
        drawText.setText(buildColoredText("平局 ", "", -16738048));
        guestWinText.setText(buildColoredText("客胜 ", "", -12483073));
        overAsiaText.setText(buildColoredText(StringChartConstant.ASIA_OVER_LABEL, "", -41635));
        underAsiaText.setText(buildColoredText(StringChartConstant.ASIA_UNDER_LABEL, "", -9592321));
        drawAsiaText.setText(buildColoredText(StringChartConstant.DRAW_LABEL, "", -10235769));
        overDxText.setText(buildColoredText(StringChartConstant.DX_OVER_LABEL, "", -41635));
        underDxText.setText(buildColoredText(StringChartConstant.DX_UNDER_LABEL, "", -9592321));
        drawDxText.setText(buildColoredText(StringChartConstant.DRAW_LABEL, "", -10235769));
        // Three colours here, while showMatchInfo passes six with white rows between them.
        int[][] arrColorRgb = {
                {255, 93, 93},
                {109, 161, 255},
                {99, 208, 135},
        };
        //亚盘
        List<PieChartBean> arrAsia = new ArrayList<>();
        asiaPieChart.setArrColorRgb(arrColorRgb);
        // Null data empties both rings, and the container is hidden until showMatchInfo finds
        // nonzero counts.
        asiaPieChart.setChartData(null, null);
        //欧赔
        dxPieChart.setArrColorRgb(arrColorRgb);
        dxPieChart.setChartData(null, null);
        chartContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * 清空统计
     */
    private void clearTeamStats(){
        // A fresh list is passed so the adapter does not keep the list from the previous load.
        List<MatchLibInfoSeasonTeamStatItem> data = new ArrayList<>();
        teamAnalysisAdapter.setNewData(data);
    }

    /**
     * 颜色赋值
     * @param prefix
     * @param suffix
     * @param color
     * @return
     */
    private SpannableString buildColoredText(String prefix, String suffix, int color) {
        // Only the suffix gets coloured: for prefix "主胜 " (length 3) and suffix "45%", the span
        // covers indexes 3 to 6, so the label keeps its default colour. An empty suffix gives a
        // zero-length span, and a null suffix is joined as the text "null".
        int start = prefix.length();
        int end = (prefix + suffix).length();
        SpannableString ss = new SpannableString(prefix+suffix);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        ss.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 饼图
     * @param pieChart
     */
    private void setupPieChart(PieChart pieChart){
        // Skips a chart view the layout does not contain; otherwise sets the shared ring style,
        // including zero-value parts and the ring width.
        if(pieChart==null){
            return;
        }
        pieChart.setLoading(false);
        pieChart.setDebug(false);
        pieChart.setShowZeroPart(true);
        pieChart.setStartAngle(-90);
        //设置圆环的宽
        pieChart.setRingWidth((int)AppUtils.getDimension(R.dimen.dp_12));
    }

    /**
     * 打印赛事总结
     * @param items
     */
    private void showTeamStats(List<MatchLibInfoSeasonTeamStatItem> items){
        // Replaces the adapter's whole list with the loaded items.
        teamAnalysisAdapter.setNewData(items);
    }

    /**
     * 页面状态处理
     */
    private void updateLoadState(){
        // Hides both loaders on every section result, whichever section answers first.
        hidePageLoading();
        hideDialogLoading();
        // The combined state is judged only when viewModel.canRequest() returns true; otherwise
        // only the loaders are hidden.
        if(viewModel.canRequest()){
            finishRefresh();
            // The error page needs all three sections to fail, and the empty page needs all three
            // to succeed with no data. Any mix leaves the content showing; for example states 1,
            // -1, 0 show just the loaded section.
            if(matchInfoState==-1 && graphState==-1 && teamStatState==-1){
                showPageError("");
            } else if(matchInfoState==0 && graphState==0 && teamStatState==0){
                showPageEmpty("");
            }
        }
    }

    /**
     * 打印
     * @param result
     */
    private void showMatchInfo(MatchLibInfo result){
        // The counts are set as text directly, and the percentages become the coloured suffixes of
        // the labels.
        totalNumText.setText(result.getTotalNum());
        goalNumText.setText(result.getGoalNum());
        avgGoalText.setText(result.getAvgGoal());
        summaryTabTexts.setTexts("已赛", "进球", "场均进球");
        homeWinText.setText(buildColoredText("主胜 ", result.getHomeWinPercent(), -64251));
        drawText.setText(buildColoredText("平局 ", result.getDrawPercent(), -16738048));
        guestWinText.setText(buildColoredText("客胜 ", result.getGuestWinPercent(), -12483073));
        overAsiaText.setText(buildColoredText(StringChartConstant.ASIA_OVER_LABEL, result.getOverAsiaPercent(), -41635));
        underAsiaText.setText(buildColoredText(StringChartConstant.ASIA_UNDER_LABEL, result.getUnderAsiaPercent(), -9592321));
        drawAsiaText.setText(buildColoredText(StringChartConstant.DRAW_LABEL, result.getDrawAsiaPercent(), -10235769));
        overDxText.setText(buildColoredText(StringChartConstant.DX_OVER_LABEL, result.getOverDxPercent(), -41635));
        underDxText.setText(buildColoredText(StringChartConstant.DX_UNDER_LABEL, result.getUnderDxPercent(), -9592321));
        drawDxText.setText(buildColoredText(StringChartConstant.DRAW_LABEL, result.getDrawDxPercent(), -10235769));

        // Six colour rows alternate with white rows, matching a six-entry slice list when both the
        // under and draw counts are positive.
        int[][] arrColorRgb = {
                {255, 93, 93},
                {255,255,255},
                {109, 161, 255},
                {255,255,255},
                {99, 208, 135},
                {255,255,255},
        };
        //亚盘
        List<PieChartBean> arrAsia = new ArrayList<>();
        float overAsiaNum = StringParser.parseFloat(result.getOverAsiaNum());
        float underAsiaNum = StringParser.parseFloat(result.getUnderAsiaNum());
        float drawAsiaNum = StringParser.parseFloat(result.getDrawAsiaNum());
        //插值
        float asiaSpace = (overAsiaNum+underAsiaNum+drawAsiaNum)*2/360;
        arrAsia.add(new PieChartBean(StringParser.parseFloat(result.getOverAsiaNum()),""));
        // A gap goes in front of the under slice only when there is an under count; the draw slice
        // is followed by a gap as well as preceded by one.
        if (underAsiaNum > 0) {
            arrAsia.add(new PieChartBean(asiaSpace,""));
        }
        arrAsia.add(new PieChartBean(StringParser.parseFloat(result.getUnderAsiaNum()),""));
        if (drawAsiaNum > 0) {
            arrAsia.add(new PieChartBean(asiaSpace,""));
        }
        arrAsia.add(new PieChartBean(StringParser.parseFloat(result.getDrawAsiaNum()),""));
        if (drawAsiaNum > 0) {
            arrAsia.add(new PieChartBean(asiaSpace,""));
        }
        asiaPieChart.setArrColorRgb(arrColorRgb);
        asiaPieChart.setChartData(arrAsia, null);

        if (overAsiaNum<=0 && underAsiaNum<=0 && drawAsiaNum<=0) {

        }

        //欧赔
        List<PieChartBean> arrDx = new ArrayList<>();
        float overDxNum = StringParser.parseFloat(result.getOverDxNum());
        float underDxNum = StringParser.parseFloat(result.getUnderDxNum());
        float drawDxNum = StringParser.parseFloat(result.getDrawDxNum());
        //插值
        float DxSpace = (overDxNum+underDxNum+drawDxNum)*2/360;
        // Built in the same order as the handicap ring: over, optional gap, under, optional gap,
        // draw, optional gap, using the same 2/360 gap rule.
        arrDx.add(new PieChartBean(StringParser.parseFloat(result.getOverDxNum()),""));
        if (underDxNum > 0) {
            arrDx.add(new PieChartBean(DxSpace,""));
        }
        arrDx.add(new PieChartBean(StringParser.parseFloat(result.getUnderDxNum()),""));
        if (drawDxNum > 0) {
            arrDx.add(new PieChartBean(DxSpace,""));
        }
        arrDx.add(new PieChartBean(StringParser.parseFloat(result.getDrawDxNum()),""));
        if (drawDxNum > 0) {
            arrDx.add(new PieChartBean(DxSpace,""));
        }
        dxPieChart.setArrColorRgb(arrColorRgb);
        dxPieChart.setChartData(arrDx, null);
        // The shared chart container shows when any of the three over/under counts parsed here is
        // above zero.
        boolean visible = overDxNum>0 || underDxNum>0 || drawDxNum>0;
        chartContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 重试
     * @param v
     */
    private void onRetry(View v){
        // Retry shows the full-page loader again; the observers' updateLoadState calls hide it.
        showPageLoading();
        viewModel.loadAllMatchLibData(seasonId);
    }

    /**
     * 切换赛季
     * @param season
     */
    private void onSeasonSelected(MatchLibSeason season){
        Log.d("打印赛季选择器消息分发", "收到消息4");
        // A null event is ignored. Otherwise the new id is stored, so later refresh and retry use
        // the chosen season, and the reload runs without the page loader.
        if(season != null){
            seasonId = season.getSeasonId();
            viewModel.loadAllMatchLibData(seasonId);
        }
    }

    /**
     * 标题
     * @param page
     */
    private void updateChartTitle(int page) {
        // Pages 0 to 3 get a title; page 4 or any other value leaves the title empty.
        String title = "";
        switch (page) {
            case 0:
                title = "进球时间分布";
                break;
            case 1:
                title = "进球数分布";
                break;
            case 2:
                title = "角球数分布";
                break;
            // Case 3 falls through into case 4, whose break keeps the title just set.
            case 3:
                title = "热门比分";
            case 4:
                break;
        }
        chartTitle.setText(title);
    }
}
