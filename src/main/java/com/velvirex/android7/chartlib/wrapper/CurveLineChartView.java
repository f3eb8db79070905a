/*
 * Extends the hellocharts LineChartView with state for a curve chart. It keeps lists for points,
 * cached points, X and Y axis values, and raw and cached CurveLineData entries, a scroll flag, a
 * visible count, a value range and a number format. The constructors only pass through to the
 * parent. No code shown here reads or changes these fields.
 */
package com.velvirex.android7.chartlib.wrapper;

import android.content.Context;
import android.util.AttributeSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

public class CurveLineChartView extends LineChartView {

    private List<PointValue> pointValues = new ArrayList<>();
    private List<PointValue> cachedPointValues = new ArrayList<>();
    private List<AxisValue> axisXValues = new ArrayList<>();
    private List<AxisValue> axisYValues = new ArrayList<>();
    private List<CurveLineData> dataList = new ArrayList<>();
    private List<CurveLineData> cachedDataList = new ArrayList<>();

    private boolean scrollable = false;

    /**
     * Defaults to 7 items; the value range defaults to 0 through 100.
     */
    private int visibleCount = 7;
    private float minValue = 0;
    private float maxValue = 100;

    /**
     * Prints at most one decimal digit and always at least one integer digit. For example, 12.34
     * formats as "12.3" and 7.0 as "7".
     */
    private DecimalFormat valueFormat = new DecimalFormat("##0.#");

    public CurveLineChartView(Context context) {
        super(context);
    }

    public CurveLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurveLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * One raw entry: a day string and an integer value.
     */
    public static class CurveLineData {
        public String dayStr;
        public int value;

        @Override
        public String toString() {
            // For dayStr "Mon" and value 5 this returns CurveLineData{dayStr='Mon', value=5}.
            return "CurveLineData{" +
                    "dayStr='" + dayStr + '\'' +
                    ", value=" + value +
                    '}';
        }
    }

}
