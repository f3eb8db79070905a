/*
 * Shows the professional-analysis tab of a football match detail page. It has four sections:
 * goal-time distribution, handicap trend, bdan lists, and goal totals with two pie charts. Each
 * section has a 10/20-match selector and a toggle. The match passed through newInstance is handed
 * to FBProAnaVM in initVM, initView binds every section's widgets, and bindEvent wires each
 * control to the matching view-model loader. Results come back through LiveData observers
 * registered in observeEvent, which route each section to its show method or its error handler. A
 * first load, a retry and a pull-to-refresh all end in requestData, which fires the section loads
 * independently.
 */
package com.velvirex.android.ltty.ui.detail.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.skin.support.content.res.SkinCompatResources;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velvirex.android.base.utils.TextTinter;
import com.velvirex.android.base.utils.launcher.ActivityLauncher;
import com.velvirex.android.base.utils.launcher.entity.MatchLibDetailParams;
import com.velvirex.android.baselib.api.data.HotScoreBottomData;
import com.velvirex.android.baselib.api.entity.BaseGoalInfo;
import com.velvirex.android.baselib.api.entity.Bdan;
import com.velvirex.android.baselib.api.entity.Distribution;
import com.velvirex.android.baselib.api.entity.MatchTeamInfo;
import com.velvirex.android.baselib.api.entity.Trend;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.widget.Selector;
import com.velvirex.android.common.widget.SelectorView;
import com.velvirex.android.common.widget.TableList;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.detail.adapter.AnaBdanAdapter;
import com.velvirex.android.ltty.ui.detail.adapter.AnaBdanAdapterTop;
import com.velvirex.android.ltty.ui.detail.adapter.AnaGoalNumAdapter;
import com.velvirex.android.ltty.ui.detail.adapter.AnaGoalTimeAdapter;
import com.velvirex.android.ltty.ui.detail.adapter.AnaGoalTrendAdapter;
import com.velvirex.android.ltty.ui.detail.vm.FBProAnaVM;
import com.velvirex.android.ltty.ui.match.manager.FootballDataManager;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android7.chartlib.view.bean.PieChartBean;
import com.velvirex.android7.chartlib.view.piechart.PieChart;
import com.velvirex.android7.chartlib.view.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Section widgets are kept in fields so that each listener can read the other control's current
 * state when it issues a reload. Each section has its own adapter, and the bdan section has two: a
 * top summary list and a lower list.
 */
public class FBProAnaFragment extends BaseAnaSubFragment {
   /**
    * The match being analysed; it is never null after initVM, which substitutes an empty instance.
    */
   private MatchTeamInfo matchInfo;

   private FBProAnaVM viewModel;

   //进球时间
   private TextView timeTitle;
   private Selector timeSelector;
   private SelectorView timeCheck;
   private TableList timeList;
   private AnaGoalTimeAdapter timeAdapter;

   //让球走势
   private TextView trendTitle;
   private Selector trendSelector;
   private SelectorView trendCheck;
   private TableList trendList;
   private AnaGoalTrendAdapter trendAdapter;

   //必发
   private TextView bdanTitle;
   private Selector bdanSelector;
   private SelectorView bdanCheck;
   private TableList bdanTopList;
   private TableList bdanList;
   private AnaBdanAdapterTop bdanTopAdapter;
   private AnaBdanAdapter bdanAdapter;

   //进球统计
   private TextView hostTotalText, guestTotalText, hostScoreText, guestScoreText;
   private PieChart hostChart, guestChart;
   private TextView goalNumTitle;
   private Selector goalNumSelector;
   private SelectorView goalNumCheck;
   private AnaGoalNumAdapter goalNumAdapter;
   private TableList goalNumList;

   @Override
   public void initVM() {
      // Reads back the object that newInstance stored under "data". A missing key yields null, and
      // the empty fallback then keeps later getters such as getHostTeamName from running on null.
      matchInfo = (MatchTeamInfo) getArguments().get("data");
      if (matchInfo == null) matchInfo = new MatchTeamInfo();
      viewModel = getViewModel(FBProAnaVM.class);
      viewModel.setMatchInfo(matchInfo);
   }

   public static FBProAnaFragment newInstance(MatchTeamInfo item) {
      FBProAnaFragment fragment = new FBProAnaFragment();
      Bundle bundle = new Bundle();
      // Stored under the same "data" key that initVM reads; if the key changed on one side only,
      // initVM would always fall back to an empty match.
      bundle.putSerializable("data", item);
      fragment.setArguments(bundle);
      return fragment;
   }

   @Override
   protected int getContentLayoutId() {
      return R.layout.env;
   }

   @Override
   protected void processClick(View view) {

   }

   @Override
   protected void bindEvent() {
      // Opens the league library screen for this match's league and season, with the first
      // argument fixed at 1, then zeroes the last-update time held by FootballDataManager.
      detailEntryButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ActivityLauncher.launchLiveSeActivity(getActivity(), new MatchLibDetailParams(1, matchInfo.getLeagueId(), matchInfo.getSeasonId()));
            FootballDataManager.getInstance().setLastUpdateTime(0L);
         }
      });
      // Retry after a page error puts every selector back on its first item and clears every
      // toggle before initData runs. requestData reads only selector positions and always sends
      // false for both flags, so this reset keeps the controls in line with what is actually
      // reloaded.
      placeholderView.setPageErrorRetryListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            timeSelector.setSelectItemNoAction(0);
            timeCheck.setSelected(false);
            goalNumSelector.setSelectItemNoAction(0);
            goalNumCheck.setSelected(false);
            bdanSelector.setSelectItemNoAction(0);
            bdanCheck.setSelected(false);
            trendSelector.setSelectItemNoAction(0);
            trendCheck.setSelected(false);
            initData();
         }
      });
      // Pull-to-refresh does the same reset but calls requestData directly, so no full-page
      // loading view appears; the refresh indicator is closed later by the distribution callbacks.
      refreshLayout.setOnRefreshListener(new OnRefreshListener() {
         @Override
         public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            timeSelector.setSelectItemNoAction(0);
            timeCheck.setSelected(false);
            goalNumSelector.setSelectItemNoAction(0);
            goalNumCheck.setSelected(false);
            bdanSelector.setSelectItemNoAction(0);
            bdanCheck.setSelected(false);
            trendSelector.setSelectItemNoAction(0);
            trendCheck.setSelected(false);
            requestData();
         }
      });
      // Selector position 0 maps to "10" and any other position maps to "20", matching the
      // "10场"/"20场" items. The toggle's current state is passed along; the same mapping is used by
      // every selector below.
      timeSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
         @Override
         public void onItemClick(int position) {
            VibratorManager.INSTANCE.vibrate();
            showDialogLoading();
            // For distributions the toggle state is the third argument, while the goal, trend and
            // bdan loaders take it as the second.
            viewModel.loadDistributions(position == 0 ? "10" : "20", false, timeCheck.isSelected());
         }
      });
      // A toggle change reloads using the selector's current position, so the two controls
      // together decide the request. For example, second item plus toggle on gives
      // loadDistributions("20", false, true).
      timeCheck.addSelectedListener(new SelectorView.OnSelectedListener() {
         @Override
         public void onSelected(boolean isSelected) {
            VibratorManager.INSTANCE.vibrate();
            showDialogLoading();
            viewModel.loadDistributions(timeSelector.getCurrentSelected() == 0 ? "10" : "20", false, isSelected);
         }
      });
      goalNumSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
         @Override
         public void onItemClick(int position) {
            VibratorManager.INSTANCE.vibrate();
            showDialogLoading();
            viewModel.loadGoalInfo(position == 0 ? "10" : "20", goalNumCheck.isSelected(), false);
         }
      });
      goalNumCheck.addSelectedListener(new SelectorView.OnSelectedListener() {
         @Override
         public void onSelected(boolean isSelected) {
            VibratorManager.INSTANCE.vibrate();
            showDialogLoading();
            viewModel.loadGoalInfo(goalNumSelector.getCurrentSelected() == 0 ? "10" : "20", isSelected, false);
         }
      });
      trendSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
         @Override
         public void onItemClick(int position) {
            VibratorManager.INSTANCE.vibrate();
            showDialogLoading();
                viewModel.loadTrends(position == 0 ? "10" : "20", trendCheck.isSelected(), false);
         }
      });
      trendCheck.addSelectedListener(new SelectorView.OnSelectedListener() {
         @Override
         public void onSelected(boolean isSelected) {
            VibratorManager.INSTANCE.vibrate();
            showDialogLoading();
            viewModel.loadTrends(trendSelector.getCurrentSelected() == 0 ? "10" : "20", isSelected, false);
         }
      });
      bdanSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
         @Override
         public void onItemClick(int position) {
            VibratorManager.INSTANCE.vibrate();
            showDialogLoading();
            // The bdan section reloads through loadAll rather than a section-specific loader.
            viewModel.loadAll(position == 0 ? "10" : "20", bdanCheck.isSelected(), false);
         }
      });
      bdanCheck.addSelectedListener(new SelectorView.OnSelectedListener() {
         @Override
         public void onSelected(boolean isSelected) {
            VibratorManager.INSTANCE.vibrate();
            showDialogLoading();
                viewModel.loadAll(bdanSelector.getCurrentSelected() == 0 ? "10" : "20", isSelected, false);
         }
      });
   }

   /**
    * Starts every section load at once without waiting on any of them. Each result is handled by
    * its own observer, so sections fill in any order and fail independently. Both flags are always
    * false here, whatever the toggles show.
    */
   private void requestData() {
      //进球时间
      viewModel.loadDistributions(timeSelector.getCurrentSelected() == 0 ? "10" : "20", false, false);
      //进球统计
      viewModel.loadGoalInfo(goalNumSelector.getCurrentSelected() == 0 ? "10" : "20", false, false);
      //让球数据
      viewModel.loadTrends(trendSelector.getCurrentSelected() == 0 ? "10" : "20", false, false);
      //必发
      viewModel.loadAll(bdanSelector.getCurrentSelected() == 0 ? "10" : "20", false, false);
        }

   @Override
   public PlaceholderView getPlaceholderView() {
      // Sets a transparent background each time the placeholder is fetched, so loading and error
      // pages show what lies behind the fragment.
      placeholderView.setBackgroundResource(R.color.transparent);
      return placeholderView;
   }

   @Override
   protected void initData() {
      // The full-page loader is hidden by whichever section callback arrives first, since every
      // show and error method calls hidePageLoading.
      showPageLoading();
      requestData();
        }

   @Override
   protected void initView() {
      // super.initView runs first; detailEntryButton, made visible just below, is a field of the
      // base class.
      super.initView();
      detailEntryButton.setVisibility(View.VISIBLE);
      //进球时间
      timeTitle = findView(R.id.rjt).findViewById(R.id.exe);
      timeList = findView(R.id.rjk);
      timeCheck = findView(R.id.rjt).findViewById(R.id.ruf);
      timeSelector = findView(R.id.rjt).findViewById(R.id.rud);
      timeSelector.setItems(R.layout.e2o, "10场", "20场");
      // Position 0 is the initial selection that requestData reads on the first load.
      timeSelector.setSelectItem(0);
      timeTitle.setText(AppUtils.getString(R.string.ab));
      timeAdapter = new AnaGoalTimeAdapter();
      timeList.setAdapter(timeAdapter);

      //让球走势
      trendTitle = findView(R.id.rjg).findViewById(R.id.exe);
      trendSelector = findView(R.id.rjg).findViewById(R.id.rud);
      trendCheck = findView(R.id.rjg).findViewById(R.id.ruf);
      trendList = findView(R.id.rj4);
      trendTitle.setText(StringChartConstant.TREND_TITLE);
      trendSelector.setItems(R.layout.e2o, "10场", "20场");
      trendSelector.setSelectItem(0);
      // The trend, bdan and goal-count adapters receive the team names at construction, so they
      // use the names present when the view is built.
      trendAdapter = new AnaGoalTrendAdapter(matchInfo.getHostTeamName(), matchInfo.getGuestTeamName());
      trendList.setAdapter(trendAdapter);

      //必发
      bdanTitle = findView(R.id.rjm).findViewById(R.id.exe);
      bdanSelector = findView(R.id.rjm).findViewById(R.id.rud);
      bdanCheck = findView(R.id.rjm).findViewById(R.id.ruf);
      ((TextView) findView(R.id.rj8).findViewById(R.id.tt7)).setText(matchInfo.getHostTeamName());
      ((TextView) findView(R.id.rj8).findViewById(R.id.tth)).setText(matchInfo.getGuestTeamName());
      bdanTopList = findView(R.id.rj3);
      bdanList = findView(R.id.rjx);
      bdanTitle.setText(AppUtils.getString(R.string.zz));
      bdanSelector.setItems(R.layout.e2o, "10场", "20场");
      bdanSelector.setSelectItem(0);
      bdanTopAdapter = new AnaBdanAdapterTop();
      bdanTopList.setAdapter(bdanTopAdapter);
      bdanAdapter = new AnaBdanAdapter(matchInfo.getHostTeamName(), matchInfo.getGuestTeamName());
      bdanList.setAdapter(bdanAdapter);

      //进球统计
      initPieChart(hostChart = findView(R.id.rjs).findViewById(R.id.r77));
      hostTotalText = findView(R.id.rjs).findViewById(R.id.rg0);
      hostScoreText = findView(R.id.rjs).findViewById(R.id.r7h);
      initPieChart(guestChart = findView(R.id.rjq).findViewById(R.id.r77));
      guestTotalText = findView(R.id.rjq).findViewById(R.id.rg0);
      guestScoreText = findView(R.id.rjq).findViewById(R.id.r7h);

      ((TextView) findView(R.id.rjw).findViewById(R.id.tt7)).setText(matchInfo.getHostTeamName());
      ((TextView) findView(R.id.rjw).findViewById(R.id.tth)).setText(matchInfo.getGuestTeamName());
      goalNumTitle = findView(R.id.rjp).findViewById(R.id.exe);
      goalNumSelector = findView(R.id.rjp).findViewById(R.id.rud);
      goalNumCheck = findView(R.id.rjp).findViewById(R.id.ruf);
      goalNumList = findView(R.id.rjl);
      goalNumTitle.setText(AppUtils.getString(R.string.zn));
      // This selector uses different labels but the same two positions, so the 10/20 mapping in
      // bindEvent still applies.
      goalNumSelector.setItems(R.layout.e2o, "近10场", "近20场");
      goalNumSelector.setSelectItem(0);
      goalNumAdapter = new AnaGoalNumAdapter(matchInfo.getHostTeamName(), matchInfo.getGuestTeamName());
      goalNumList.setAdapter(goalNumAdapter);
   }

   /**
    * Shared chart setup. setShowZeroPart(true) keeps zero-valued parts, such as those bound by
    * onGoalInfoError, in the chart; the background colour is taken from the current skin.
    */
   private void initPieChart(PieChart pieChart) {
      pieChart.setLoading(false);
      pieChart.setDebug(false);
      pieChart.setShowZeroPart(true);
      pieChart.setBackColor(SkinCompatResources.getColor(getContext(), R.color.skin_bg_FFFFFF_181920));
      pieChart.setRingWidth(DensityUtil.dip2px(mContext, 10.0f));
   }

   /**
    * Fills one team's pie chart and two labels from goals scored and conceded, both passed as
    * strings. The conceded slice is added before the scored one, and two RGB triples are set in
    * that same order. scoreText shows both counts in separate colours; percentText shows their sum
    * above a small caption. For example, "3" and "2" give the labels 进3 and 失2 and a total of 5.
    */
   private void bindScoreChart(TextView scoreText, TextView percentText, PieChart pieChart,
                               String enterOne, String loseOne) {
      List<PieChartBean> list = new ArrayList<>();
      PieChartBean enterBean = new PieChartBean(StringParser.parseNumber(enterOne), "");
      PieChartBean loseBean = new PieChartBean(StringParser.parseNumber(loseOne), "");
      list.add(loseBean);
      list.add(enterBean);
      pieChart.setArrColorRgb(new int[][]{{65, 133, 255}, {255, 96, 96}});
      pieChart.setData(list, null);
      SpannableStringBuilder builder = new SpannableStringBuilder();
      builder.append(TextTinter.colorText("进" + enterOne, -48317)).append("    ")
          .append(TextTinter.colorText("失" + loseOne, -12483073));
      scoreText.setText(builder);
      // The total uses parseInt while the chart slices use parseNumber, both reading the same two
      // strings.
      int total = StringParser.parseInt(enterOne) + StringParser.parseInt(loseOne);
      //总数
      SpannableStringBuilder numBuilder = new SpannableStringBuilder();
      numBuilder.append(TextTinter.colorText(total + "", -892575)).append("\n")
          .append(TextTinter.sizeText("" + AppUtils.getString(R.string.zr), DisplayUtil.dp2px(8f)));
      percentText.setText(numBuilder);
   }

   /**
    * Binds the host chart and then the guest chart from the four totals, then passes the per-item
    * rate list to the goal-count table.
    */
   public void showGoalInfo(BaseGoalInfo goalInfo) {
      hideDialogLoading();
      hidePageLoading();
      //主队进球统计
      bindScoreChart(hostScoreText, hostTotalText, hostChart, goalInfo.getHostScoreTotal(), goalInfo.getHostLostScoreTotal());
      //客队进球统计
      bindScoreChart(guestScoreText, guestTotalText, guestChart, goalInfo.getGuestScoreTotal(), goalInfo.getGuestLostScoreTotal());
      goalNumAdapter.update(goalInfo.getGoalStatRateVOS());
   }

   @Override
   protected void observeEvent() {
      // Each observer is bound to this fragment's lifecycle. onSuccess goes to the section's show
      // method and onError to its error handler.
      viewModel.distributions.observe(this, new LiveDataObserver<List<Distribution>>() {
         @Override
         public void onError(int code, String msg) {
            onDistributionError(code, msg);
         }

         @Override
            public void onSuccess(List<Distribution> data) {
            showDistribution(data);
           }
      });
      viewModel.goalInfo.observe(this, new LiveDataObserver<BaseGoalInfo>() {
         @Override
            public void onError(int code, String msg) {
            onGoalInfoError(code, msg);
           }

         @Override
            public void onSuccess(BaseGoalInfo data) {
           showGoalInfo(data);
           }
      });
      viewModel.trends.observe(this, new LiveDataObserver<List<Trend>>() {
         @Override
            public void onError(int code, String msg) {
             onTrendError(code, msg);
           }

         @Override
            public void onSuccess(List<Trend> data) {
           showTrend(data);
           }
      });
      viewModel.bdanLists.observe(this, new LiveDataObserver<List<List<Bdan>>>() {
         @Override
            public void onError(int code, String msg) {
            // An ArrayList attached as the result tag is treated as cached bdan data and shown
            // in place of an empty list.
            if (getTag() != null && getTag() instanceof ArrayList) {
               onBdanCachedError(code, msg, (ArrayList<List<Bdan>>) getTag());
            } else {
               onBdanError(code, msg);
            }
        }

         @Override
            public void onSuccess(List<List<Bdan>> data) {
           showBdan(data);
           }
      });
      // Hot scores fill bdanAdapter, the lower bdan list, while bdanLists fill bdanTopAdapter.
      viewModel.hotScores.observe(this, new LiveDataObserver<List<HotScoreBottomData>>() {
         @Override
            public void onError(int code, String msg) {
            onHotScoreError(code, msg);
      }

         @Override
            public void onSuccess(List<HotScoreBottomData> data) {
            showHotScore(data);
         }
      });
      }

   /**
    * The error handlers share one rule. With no network the whole page switches to the error view,
    * whose retry resets the controls and reloads; otherwise only the affected section is emptied.
    * Here that is the lower bdan list.
    */
   public void onHotScoreError(int code, String msg) {
      hideDialogLoading();
      hidePageLoading();
      if (!NetWorkUtils.isNetworkAvailable()) {
         showPageError(msg);
      } else {
         bdanAdapter.update(new ArrayList<>());
      }
   }

   /**
    * When the network is available, this leaves the top bdan list as it was instead of emptying
    * it.
    */
   public void onBdanError(int code, String msg) {
      hideDialogLoading();
      hidePageLoading();
      if (!NetWorkUtils.isNetworkAvailable()) {
         showPageError(msg);
      }
   }

   /**
    * Online, the supplied cached lists are shown in the top bdan list.
    */
   public void onBdanCachedError(int code, String msg, List<List<Bdan>> data) {
      hideDialogLoading();
      hidePageLoading();
      if (!NetWorkUtils.isNetworkAvailable()) {
         showPageError(msg);
      } else {
         bdanTopAdapter.update(data);
      }
   }

   public void onGoalInfoError(int code, String msg) {
      hideDialogLoading();
      hidePageLoading();
      if (!NetWorkUtils.isNetworkAvailable()) {
         showPageError(msg);
      } else {
         // Zeros reset both charts and their labels, each showing a total of 0.
         bindScoreChart(hostScoreText, hostTotalText, hostChart, "0", "0");
         bindScoreChart(guestScoreText, guestTotalText, guestChart, "0", "0");
         goalNumAdapter.update(new ArrayList<>());
      }
   }

   public void onDistributionError(int code, String msg) {
      hideDialogLoading();
      hidePageLoading();
      // Only the distribution callbacks call refreshLayout.finishRefresh(). Results from the other sections
      // never touch refreshLayout.
      refreshLayout.finishRefresh();
      if (!NetWorkUtils.isNetworkAvailable()) {
         showPageError(msg);
      } else {
         timeAdapter.update(new ArrayList<>());
      }
   }

   public void onTrendError(int code, String msg) {
      hideDialogLoading();
      hidePageLoading();
      if (!NetWorkUtils.isNetworkAvailable()) {
         showPageError(msg);
      } else {
         trendAdapter.update(new ArrayList<>());
      }
   }

   /**
    * Each show method clears both loading states and passes the data straight to its section's
    * adapter.
    */
   public void showTrend(List<Trend> trends) {
      hideDialogLoading();
      hidePageLoading();
      trendAdapter.update(trends);
   }

   public void showHotScore(List<HotScoreBottomData> df) {
      hideDialogLoading();
      hidePageLoading();
      bdanAdapter.update(df);
   }

   public void showBdan(List<List<Bdan>> df) {
      hideDialogLoading();
      hidePageLoading();
      bdanTopAdapter.update(df);
   }

   public void showDistribution(List<Distribution> distributions) {
      hideDialogLoading();
      hidePageLoading();
      refreshLayout.finishRefresh();
      timeAdapter.update(distributions);
   }

}
