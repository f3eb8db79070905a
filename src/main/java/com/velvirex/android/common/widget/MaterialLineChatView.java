/*
 * setData converts MaterialLineChatViewData into two separate lists, the date labels and clamped
 * percentages. onDraw draws a five-line grid, spaces the points evenly between side margins, joins
 * the values into one stroked path and writes each value and date. The two lists may differ in
 * length. The longer one sets the spacing, and each index draws only the parts it has.
 */
package com.velvirex.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.velvirex.android.ltty2.entity.MaterialLineChatViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>走势折线图</p>
 * The trend of one rate (0 to 100) over the dates of MaterialLineChatViewData: the win rates for
 * type "win", the response rates for type "RES"; each point carries its value and each date sits
 * under its point.
 */
public class MaterialLineChatView extends View {
    private static final int LINE_COLOR = 0xFF9676FF;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used only for the straight horizontal grid lines, so it has no anti-aliasing flag.
     */
    private final Paint gridPaint = new Paint();
    private List<String> dates = new ArrayList<>();
    private List<Float> values = new ArrayList<>();

    public MaterialLineChatView(Context context) {
        this(context, null);
    }

    public MaterialLineChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(LINE_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.GRAY);
        gridPaint.setColor(0xFFEEEEEE);
    }

    public void setData(MaterialLineChatViewData data) {
        // Fresh lists on every call, so passing null clears the chart.
        dates = new ArrayList<>();
        values = new ArrayList<>();
        if (data != null) {
            // Any type other than SHOW_TYPE_RESPONSE, including null, falls back to the win list.
            List<String> source = MaterialLineChatViewData.SHOW_TYPE_RESPONSE.equals(data.getType())
                    ? data.getResponseList() : data.getWinList();
            if (data.getDateList() != null) {
                dates.addAll(data.getDateList());
            }
            if (source != null) {
                for (String value : source) {
                    float parsed;
                    try {
                        parsed = Float.parseFloat(value);
                    } catch (NumberFormatException | NullPointerException e) {
                        parsed = 0;
                    }
                    // Clamped to 0 to 100, so "120" plots on the top grid line and "-5" on the
                    // bottom one.
                    values.add(Math.max(0, Math.min(100, parsed)));
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        // Top and bottom reserve 1.5 text lines each, for the value labels above points and the
        // dates under the chart. Left and right reserve one line so the centred labels at the end
        // points are not clipped.
        float top = getPaddingTop() + lineHeight * 1.5f;
        float bottom = getHeight() - getPaddingBottom() - lineHeight * 1.5f;
        float left = getPaddingLeft() + lineHeight;
        float right = getWidth() - getPaddingRight() - lineHeight;
        // i from 0 to 4 gives five lines, at 0, 25, 50, 75 and 100 percent of the chart height.
        for (int i = 0; i <= 4; i++) {
            float y = bottom - (bottom - top) * i / 4f;
            canvas.drawLine(left, y, right, y, gridPaint);
        }
        // The grid is drawn even with no data; only the points and labels need a count.
        int count = Math.max(values.size(), dates.size());
        if (count == 0) {
            return;
        }
        // Example: left 20, right 320 and 4 entries give a step of 100, with points at 20, 120,
        // 220 and 320. A single entry is placed at the centre, 170.
        float step = count > 1 ? (right - left) / (count - 1) : 0;
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            float x = count > 1 ? left + step * i : (left + right) / 2;
            // These bounds checks let a date with no value, or a value with no date, still draw
            // its own half.
            if (i < dates.size()) {
                canvas.drawText(dates.get(i), x, bottom + lineHeight * 1.2f, textPaint);
            }
            if (i < values.size()) {
                // Example: value 75 with top 20 and bottom 220 gives y = 220 - 200 * 0.75 = 70.
                float y = bottom - (bottom - top) * values.get(i) / 100f;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                // The label shows the clamped value rounded, so 66.6 reads "67%".
                canvas.drawText(Math.round(values.get(i)) + "%", x, y - lineHeight * 0.4f, textPaint);
            }
        }
        // The path is stroked only, never filled.
        canvas.drawPath(path, linePaint);
    }
}
