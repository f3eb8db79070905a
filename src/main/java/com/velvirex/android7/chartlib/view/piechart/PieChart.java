package com.velvirex.android7.chartlib.view.piechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velvirex.android7.chartlib.view.bean.PieChartBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼状图 / 圆环图
 * <p>
 * Draws one slice per {@link PieChartBean}, clockwise from the start angle, each slice's sweep
 * being its share of the sum of all values. Slice i takes colour row i of {@link #setArrColorRgb}
 * (rows repeat when there are more slices than rows). With a ring width above 0 the middle is
 * covered with the back colour, so the slices form a ring of that width.
 */
public class PieChart extends View {

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint debugPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private final List<PieChartBean> dataList = new ArrayList<>();
    private int[][] arrColorRgb = new int[0][];

    private int backColor = Color.WHITE;
    private int ringWidth;
    private float startAngle;
    private boolean showZeroPart;
    private boolean loading;
    private boolean debug;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        slicePaint.setStyle(Paint.Style.FILL);
        backPaint.setStyle(Paint.Style.FILL);
        debugPaint.setStyle(Paint.Style.STROKE);
        debugPaint.setColor(Color.RED);
        debugPaint.setStrokeWidth(1f);
    }

    /**
     * While loading, only the back circle is drawn.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        invalidate();
    }

    /**
     * Debug mode outlines the view bounds and the pie's square.
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
        invalidate();
    }

    /**
     * When false, slices with a value of 0 or less are dropped before colours are handed out, so
     * the next slice takes their colour. When true they keep their place (and colour row) and
     * simply draw nothing.
     */
    public void setShowZeroPart(boolean showZeroPart) {
        this.showZeroPart = showZeroPart;
        invalidate();
    }

    /**
     * Colour behind the pie and inside the ring.
     */
    public void setBackColor(int backColor) {
        this.backColor = backColor;
        invalidate();
    }

    /**
     * Width of the ring in px; 0 draws a full pie.
     */
    public void setRingWidth(int ringWidth) {
        this.ringWidth = ringWidth;
        invalidate();
    }

    /**
     * Angle of the first slice's start, in degrees clockwise from 3 o'clock (-90 starts at 12
     * o'clock).
     */
    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    /**
     * Slice colours as {r, g, b} rows, in slice order.
     */
    public void setArrColorRgb(int[][] arrColorRgb) {
        this.arrColorRgb = arrColorRgb == null ? new int[0][] : arrColorRgb;
        invalidate();
    }

    /**
     * Sets the slices; null clears them. tableList holds legend entries, which this view does
     * not draw (callers show their own labels beside it).
     */
    public void setChartData(List<PieChartBean> dataList, List<PieChartBean> tableList) {
        this.dataList.clear();
        if (dataList != null) {
            for (PieChartBean bean : dataList) {
                if (bean != null) {
                    this.dataList.add(bean);
                }
            }
        }
        invalidate();
    }

    /**
     * Same as {@link #setChartData(List, List)}.
     */
    public void setData(List<PieChartBean> dataList, List<PieChartBean> tableList) {
        setChartData(dataList, tableList);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - top - getPaddingBottom();
        float diameter = Math.min(width, height);
        if (diameter <= 0) {
            return;
        }
        float radius = diameter / 2f;
        float centerX = left + width / 2f;
        float centerY = top + height / 2f;
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        backPaint.setColor(backColor);
        canvas.drawCircle(centerX, centerY, radius, backPaint);

        if (!loading) {
            drawSlices(canvas);
            if (ringWidth > 0 && ringWidth < radius) {
                canvas.drawCircle(centerX, centerY, radius - ringWidth, backPaint);
            }
        }

        if (debug) {
            canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, debugPaint);
            canvas.drawRect(oval, debugPaint);
        }
    }

    private void drawSlices(Canvas canvas) {
        float total = 0;
        for (PieChartBean bean : dataList) {
            if (bean.getValue() > 0) {
                total += bean.getValue();
            }
        }
        if (total <= 0) {
            return;
        }
        float angle = startAngle;
        int colorIndex = 0;
        for (int i = 0; i < dataList.size(); i++) {
            float value = dataList.get(i).getValue();
            if (value <= 0) {
                if (showZeroPart) {
                    colorIndex++;
                }
                continue;
            }
            float sweep = value / total * 360f;
            slicePaint.setColor(colorAt(colorIndex++));
            canvas.drawArc(oval, angle, sweep, true, slicePaint);
            angle += sweep;
        }
    }

    private int colorAt(int index) {
        if (arrColorRgb.length == 0) {
            return Color.GRAY;
        }
        int[] rgb = arrColorRgb[index % arrColorRgb.length];
        if (rgb == null || rgb.length < 3) {
            return Color.GRAY;
        }
        return Color.rgb(rgb[0], rgb[1], rgb[2]);
    }
}
