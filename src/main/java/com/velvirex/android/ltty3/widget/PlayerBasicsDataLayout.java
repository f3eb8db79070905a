/*
 * Shows a player's summary statistics in one of two panels chosen by match type: a CS panel with
 * KD, rating, ADR, a headshot ring and a KPR-versus-DPR bar, or a default panel with KDA,
 * win/loss, two percentage rings, a three-part KPR/DPR/APR bar and a win bar. initView inflates
 * the layout, looks up every child view and styles the three pie charts once. setData then fills
 * whichever panel matches the type. Both panels share the seven title and value rows, which
 * setData relabels and refills per mode. updatePieChart turns a single rate into a two-part ring
 * with thin separators.
 */
package com.velvirex.android.ltty3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.utils.DefaultV;
import com.velvirex.android.common.utils.SpannableStringBuilderUtils;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.model.PieInfo;
import com.velvirex.android.ltty3.model.PlayerDetailInfoData;
import com.velvirex.android7.chartlib.view.bean.PieChartBean;
import com.velvirex.android7.chartlib.view.piechart.PieChart;

import java.util.ArrayList;
import java.util.List;

public class PlayerBasicsDataLayout extends FrameLayout {

    private PercentThreeColorLayout percentThreeColorLayout;//数据图形
    private HistoryPercentLayout historyPercentLayout;//数据图形
    private TextView kdaText;//默认信息区域
    private TextView kprDprAprText;
    private TextView winLoseText;
    private TextView adWrText;
    private TextView warRateText;
    private PieChart warRatePieChart;
    private PieChart adWrPieChart;
    /**
     * Shown by setData for every match type other than CS; the CS branch leaves its visibility as
     * the layout set it.
     */
    private ConstraintLayout defaultGroupLayout;

    /**
     * Title labels of the seven shared rows; only the CS branch and the LOL case rewrite them, so
     * other types keep the text from the layout.
     */
    private TextView mapTitleText;
    private TextView roundTitleText;
    private TextView killTitleText;
    private TextView deathTitleText;
    private TextView assistTitleText;
    private TextView kastTitleText;
    private TextView impactTitleText;
    /**
     * The seven value slots are reused by both modes: for CS they hold map, round, kill, death,
     * assist, KAST and impact figures; otherwise kills, deaths, assists, then the gold, damage,
     * bearDamage and soldier figures.
     */
    private TextView firstValueText;//地图
    private TextView secondValueText;//回合
    private TextView thirdValueText;//击杀
    private TextView fourthValueText;//死亡
    private TextView fifthValueText;//助攻
    private TextView sixthValueText;//KAST
    private TextView seventhValueText;//影响力


    private ConstraintLayout csGroupLayout;//CS信息区域
    private PieChart csHeadShotPieChart;
    private HistoryPercentLayout csHistoryPercentLayout;
    private TextView csKdText;
    private TextView csKprDprText;
    private TextView csRatingText;
    private TextView csAdrText;
    private TextView csHeadShotText;


    /**
     * Each constructor inflates and binds the children immediately, so the view is usable right
     * after construction from code or XML.
     */
    public PlayerBasicsDataLayout(Context context) {
        super(context);
        initView();
    }

    public PlayerBasicsDataLayout(Context context, AttributeSet set) {
        super(context, set);
        initView();
    }

    public PlayerBasicsDataLayout(Context context, AttributeSet set, int i) {
        super(context, set, i);
        initView();
    }

    /**
     * Inflates the layout into this view and caches its children; every id looked up must exist in
     * R.layout.se, since the pie-chart calls below dereference the results without null checks.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.se, this);
        percentThreeColorLayout = findViewById(R.id.e0o);
        historyPercentLayout = findViewById(R.id.ea9);


        kdaText = findViewById(R.id.e9e);
        kprDprAprText = findViewById(R.id.e9i);
        winLoseText = findViewById(R.id.e9h);
        adWrText = findViewById(R.id.e97);
        warRateText = findViewById(R.id.eaa);
        warRatePieChart = findViewById(R.id.ea0);
        defaultGroupLayout = findViewById(R.id.ea5);
        adWrPieChart = findViewById(R.id.eau);

        mapTitleText = findViewById(R.id.eae);
        roundTitleText = findViewById(R.id.esn);
        killTitleText = findViewById(R.id.esr);
        deathTitleText = findViewById(R.id.ead);
        assistTitleText = findViewById(R.id.eab);
        kastTitleText = findViewById(R.id.euz);
        impactTitleText = findViewById(R.id.eur);

        firstValueText = findViewById(R.id.eai);
        secondValueText = findViewById(R.id.eay);
        thirdValueText = findViewById(R.id.eaf);
        fourthValueText = findViewById(R.id.eaj);
        fifthValueText = findViewById(R.id.euc);
        sixthValueText = findViewById(R.id.eun);
        seventhValueText = findViewById(R.id.eu1);


        csGroupLayout = findViewById(R.id.e0k);
        csHeadShotPieChart = findViewById(R.id.ea7);
        csHistoryPercentLayout = findViewById(R.id.e04);
        csKdText = findViewById(R.id.e0m);
        csKprDprText = findViewById(R.id.e08);
        csRatingText = findViewById(R.id.e0g);
        csAdrText = findViewById(R.id.e0w);
        csHeadShotText = findViewById(R.id.eah);

        // The ring background colour is read from the skin resources once, here at construction.
        warRatePieChart.setBackColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_252326));
        adWrPieChart.setBackColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_252326));
        csHeadShotPieChart.setBackColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_252326));

        setupPieChart(warRatePieChart);
        setupPieChart(adWrPieChart);
        setupPieChart(csHeadShotPieChart);

        // The basic-data title comes from a shared constant rather than from the layout text.
        TextView basicTitleText = findViewById(R.id.e9y);
        basicTitleText.setText(StringChartConstant.RATE_LABEL);

    }

    /**
     * Applies the settings shared by all three rings: no loading or debug state, zero-sized parts
     * still drawn, a start angle of -90 degrees and a ring width of dp_6 cast down to whole
     * pixels.
     */
    private void setupPieChart(PieChart pieChart) {
        pieChart.setLoading(false);
        pieChart.setDebug(false);
        pieChart.setShowZeroPart(true);
        pieChart.setStartAngle(-90);
        pieChart.setRingWidth((int) AppUtils.getDimension(R.dimen.dp_6));
    }

    /**
     * Builds a ring from pieInfo's left and right values; if either argument is null the chart is
     * left unchanged.
     */
    private void updatePieChart(PieChart pieChart, PieInfo pieInfo) {
        if (pieChart == null || pieInfo == null) {
            return;
        }
        // Colour rows are RGB triples listed in the same positions as the beans built below (right
        // value, gap, left value, gap): pieInfo's colour, white, the zero colour, white.
        int[] zeroColor = new int[]{246, 247, 249};
        int[][] arrColorRgb = new int[][]{
                pieInfo.getColor(),
                {255, 255, 255},
                zeroColor,
                {255, 255, 255},
                zeroColor,
                {255, 255, 255}
        };

        String leftValue = pieInfo.getLeftValue();
        String rightValue = pieInfo.getRightValue();
        // When both values parse to 0 the ring is forced to left 1, right 0, so the chart still
        // has a non-zero total to draw instead of nothing.
        if (StringParser.parseFloat(leftValue) == 0 && StringParser.parseFloat(rightValue) == 0) {
            leftValue = "1";
            rightValue = "0";
        }
        // A zero left value is derived as the complement to 100, treating both as percentages:
        // right 35 gives left 65. If right is exactly 100 the left stays 0.
        if (StringParser.parseFloat(leftValue) == 0 && StringParser.parseFloat(rightValue) != 0) {
            leftValue = String.valueOf(100 - StringParser.parseFloat(rightValue));
        }

        List<PieChartBean> pieChartBeans = new ArrayList<>();
        // white gaps between the two parts of the ring
        float whiteDegree = (StringParser.parseFloat(leftValue) + StringParser.parseFloat(rightValue)) * 2 / 360f;
        // Each gap is (left + right) * 2 / 360, which makes it about 2 degrees of the ring
        // whatever the total: with left 60 and right 40 each gap is 0.56, and 0.56 of the 101.1
        // total is roughly 2 of 360 degrees.
        pieChartBeans.add(new PieChartBean(StringParser.parseFloat(rightValue), ""));
        // Gaps are added only when the left part is positive, so a 100 percent right value draws
        // as one arc with no separators.
        if (StringParser.parseFloat(leftValue) > 0) {
            pieChartBeans.add(new PieChartBean(whiteDegree, ""));
        }
        pieChartBeans.add(new PieChartBean(StringParser.parseFloat(leftValue), ""));
        if (StringParser.parseFloat(leftValue) > 0) {
            pieChartBeans.add(new PieChartBean(whiteDegree, ""));
        }
        pieChart.setArrColorRgb(arrColorRgb);
        pieChart.setChartData(pieChartBeans, null);
    }

    /**
     * Fills the panel for matchType; a null data is replaced by a new PlayerDetailInfoData, so
     * every field read below comes from that object's default values.
     */
    public void setData(PlayerDetailInfoData data, int matchType) {
        if (null == data) {
            data = new PlayerDetailInfoData();
        }
        // CS gets its own panel and relabels the shared rows; every other code, LOL included,
        // takes the default panel.
        if (matchType == MatchEnum.CS.code) {
            //CS
            csGroupLayout.setVisibility(VISIBLE);
            csKdText.setText("KD " + DefaultV.formatDecimal(data.kda));
            csKprDprText.setText(DefaultV.formatDecimal(data.kpr) + "/" + DefaultV.formatDecimal(data.dpr));
            csRatingText.setText(DefaultV.formatPrecise(data.rating));
            csAdrText.setText(DefaultV.formatDecimal(data.adr));
            csHeadShotText.setText(DefaultV.formatDecimal(data.headShotRate) + "%");
            // The headshot rate drives the CS ring, in the same colour the default panel uses for
            // the warRate ring.
            updatePieChart(csHeadShotPieChart, new PieInfo("", data.headShotRate, new int[]{56, 183, 173}));

            // The CS bar shows both sides, KPR against DPR, each with its own two-stop gradient;
            // invalidate forces a redraw with the new values.
            csHistoryPercentLayout.setShowAll(true);
            csHistoryPercentLayout.setLeftValue(DefaultV.formatDecimal(data.kpr));
            csHistoryPercentLayout.setRightValue(DefaultV.formatDecimal(data.dpr));
            csHistoryPercentLayout.setGradientColors(0xFFF6B32D, 0xFFF6B32D, 0xFF477ED8, 0xFF477ED8);
            csHistoryPercentLayout.invalidate();

            // Titles are rewritten because the same TextViews carry other labels for non-CS types;
            // each value is a total with a bracketed rate or per-round figure passed to
            // buildWithSuffix as the suffix.
            mapTitleText.setText("地图总数（地图" + StringChartConstant.RATE_LABEL + "）");
            firstValueText.setText(SpannableStringBuilderUtils.buildWithSuffix(
                    DefaultV.formatCount(data.mapCount),
                    "（" + DefaultV.formatDecimal(data.mapRate) + "%）",
                    R.color.txt_secondary
            ));
            roundTitleText.setText("回合总数（场均回合）");
            secondValueText.setText(SpannableStringBuilderUtils.buildWithSuffix(
                    DefaultV.formatCount(data.roundCount),
                    "（" + DefaultV.formatPrecise(data.pround) + "）",
                    R.color.txt_secondary
            ));
            killTitleText.setText("总击杀数（回合平均）");
            thirdValueText.setText(SpannableStringBuilderUtils.buildWithSuffix(DefaultV.formatCount(data.killCount),
                    "（" + DefaultV.formatPrecise(data.killRound) + "）",
                    R.color.txt_secondary
            ));
            deathTitleText.setText("总死亡数（回合平均）");
            fourthValueText.setText(SpannableStringBuilderUtils.buildWithSuffix(
                    DefaultV.formatCount(data.deathCount),
                    "（" + DefaultV.formatPrecise(data.deathRound) + "）",
                    R.color.txt_secondary
            ));
            assistTitleText.setText("总助攻数（回合平均）");
            fifthValueText.setText(SpannableStringBuilderUtils.buildWithSuffix(
                    DefaultV.formatCount(data.assistsCount),
                    "（" + DefaultV.formatPrecise(data.assistsRound) + "）",
                    R.color.txt_secondary
            ));
            // KAST and IMPACT are single values with no bracketed suffix, and only KAST gets a
            // percent sign.
            kastTitleText.setText("KAST");
            sixthValueText.setText(DefaultV.formatDecimal(data.kast) + "%");
            impactTitleText.setText("IMPACT");
            seventhValueText.setText(DefaultV.formatDecimal(data.impact));
        } else {
            // The default panel keeps the row titles from the layout, except the seventh, which is
            // rewritten for LOL below.
            defaultGroupLayout.setVisibility(VISIBLE);
            kdaText.setText("KDA " + DefaultV.formatDecimal(data.kda));
            kprDprAprText.setText(DefaultV.formatDecimal(data.kpr) + "/" + DefaultV.formatDecimal(data.dpr) + "/" + DefaultV.formatDecimal(data.apr));
            // Win and loss counts are joined with the Chinese win and loss markers, e.g. counts
            // shown as 12 and 5 give "12胜  5负".
            winLoseText.setText(DefaultV.formatCount(data.win) + "胜  " + DefaultV.formatCount(data.lose) + "负");
            adWrText.setText(DefaultV.formatDecimal(data.adWR) + "%");
            warRateText.setText(DefaultV.formatDecimal(data.warRate) + "%");
            // adWR and warRate each drive their own ring, in the colour passed here.
            updatePieChart(adWrPieChart, new PieInfo("", data.adWR, new int[]{71, 126, 216}));
            updatePieChart(warRatePieChart, new PieInfo("", data.warRate, new int[]{56, 183, 173}));

            // KPR, DPR and APR go to the three-part bar as raw values, and invalidate triggers its
            // redraw.
            percentThreeColorLayout.setValues(data.kpr, data.dpr, data.apr);
            percentThreeColorLayout.invalidate();

            // The win bar shows only its left side; its right-hand gradient stop 0xFFF6F7F9 is the
            // same RGB as the pie chart's zero colour.
            historyPercentLayout.setOnlyShowLeft(true);
            historyPercentLayout.setLeftValue(DefaultV.formatDecimal(data.win));
            historyPercentLayout.setRightValue(DefaultV.formatDecimal(data.lose));
            historyPercentLayout.setGradientColors(0xFFF6B32D, 0xFFF6B32D, 0xFFF6F7F9, 0xFFF6F7F9);
            historyPercentLayout.invalidate();

            // Rows one to three pair a total with kpr, dpr and apr respectively in brackets; rows
            // four to six pair each Avg value with its matching Min value.
            firstValueText.setText(SpannableStringBuilderUtils.buildWithSuffix(
                    DefaultV.formatCount(data.kills),
                    "（" + DefaultV.formatDecimal(data.kpr) + "）",
                    R.color.txt_secondary
            ));
            secondValueText.setText(SpannableStringBuilderUtils.buildWithSuffix(DefaultV.formatCount(data.death),
                    "（" + DefaultV.formatDecimal(data.dpr) + "）",
                    R.color.txt_secondary
            ));
            thirdValueText.setText(SpannableStringBuilderUtils.buildWithSuffix(
                    DefaultV.formatCount(data.assists),
                    "（" + DefaultV.formatDecimal(data.apr) + "）",
                    R.color.txt_secondary
            ));
            fourthValueText.setText(SpannableStringBuilderUtils.buildWithSuffix(
                    DefaultV.formatDecimal(data.goldPerAvg),
                    "（" + DefaultV.formatDecimal(data.goldPerMin) + "）",
                    R.color.txt_secondary
            ));
            fifthValueText.setText(SpannableStringBuilderUtils.buildWithSuffix(
                    DefaultV.formatDecimal(data.damageAvg),
                    "（" + DefaultV.formatDecimal(data.damageMin) + "）",
                    R.color.txt_secondary
            ));
            sixthValueText.setText(SpannableStringBuilderUtils.buildWithSuffix(
                    DefaultV.formatDecimal(data.bearDamageAvg),
                    "（" + DefaultV.formatDecimal(data.bearDamageMin) + "）",
                    R.color.txt_secondary
            ));
            // Only LOL relabels the seventh title and shows a single soldier pair; other non-CS
            // types show soldierAvg/soldierSelfAvg with soldierMin/soldierSelfMin in brackets
            // under the layout's own title.
            if (matchType == MatchEnum.LOL.code) {
                impactTitleText.setText("场均补刀（分均）");
                seventhValueText.setText(SpannableStringBuilderUtils.buildWithSuffix(
                        DefaultV.formatDecimal(data.soldierAvg),
                        "（" + DefaultV.formatDecimal(data.soldierMin) + "）",
                        R.color.txt_secondary
                ));
            } else {
                seventhValueText.setText(SpannableStringBuilderUtils.buildWithSuffix(
                        DefaultV.formatDecimal(data.soldierAvg) + "/" + DefaultV.formatDecimal(data.soldierSelfAvg) ,
                        "（" + DefaultV.formatDecimal(data.soldierMin) + "/" + DefaultV.formatDecimal(data.soldierSelfMin) + "）",
                        R.color.txt_secondary
                ));
            }
        }
    }
}
