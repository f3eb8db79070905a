/*
 * A RelativeLayout that inflates a pie-chart layout resource into itself. It keeps references to
 * the PieChartView, a legend LinearLayout, and the value and title TextViews. All three
 * constructors call initViews after super, so these references are set before construction
 * returns. The slice and pie-data lists start empty, and nothing shown here fills them.
 */
package com.velvirex.android7.chartlib.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirex.android7.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * 饼状图
 */
public class WrapperPieChartView extends RelativeLayout {

    private PieChartView pieChart;
    private LinearLayout legendLayout;
    private TextView valueView, titleView;
    private List<SliceValue> sliceValues = new ArrayList<>();
    private List<WrapperPieData> pieDataList = new ArrayList<>();

    public WrapperPieChartView(Context context) {
        super(context);
        initViews();
    }

    /**
     * A nested type with no members.
     */
    public static class WrapperPieData {
    }

    private void initViews() {
        // Clears children first so a repeated call does not inflate the layout twice.
        removeAllViews();
        // With a non-null root and no attach flag, inflate attaches the layout to this view and
        // returns this view. The findViewById calls below therefore search this view's own
        // children.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.xe, this);
        pieChart = (PieChartView) contentView.findViewById(R.id.eza);
        legendLayout = (LinearLayout) contentView.findViewById(R.id.ezu);
        valueView = (TextView) contentView.findViewById(R.id.ly);
        titleView = (TextView) contentView.findViewById(R.id.te);
    }

    public WrapperPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WrapperPieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
