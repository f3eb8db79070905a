package com.velvirex.android.common.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.velvirex.android.common.utils.DisplayUtil;

/**
 * 简单绘制的月视图布局
 * <pre>
 *     实现描述：重写MonthView方法，实现简单布局，绘制日历
 * </pre>
 */
public class SimpleMonthView extends MonthView {

    private int markerRadius;

    public SimpleMonthView(Context context) {
        super(context);
    }

    @Override
    protected void r() {
        // Integer division comes before the multiply: min 53 gives 53 / 5 = 10, then 20. The
        // marker square then spans 40, about four fifths of the smaller value.
        markerRadius = Math.min(q, p) / 5 * 2;
        //初始化画笔
        j.setFakeBoldText(false);
        // Fake bold is cleared on j, l, b and c only; k keeps its setting.
        l.setFakeBoldText(false);
        b.setFakeBoldText(false);
        c.setFakeBoldText(false);
    }

    /**
     * 用画笔 h 绘制圆角方块
     *
     * @param canvas    canvas
     * @param calendar  日历calendar
     * @param x         日历Card x起点坐标
     * @param y         日历Card y起点坐标
     */
    @Override
    protected void v(Canvas canvas, Calendar calendar, int x, int y) {
        // The marker is centred in the cell that starts at (x, y), with 2 dp corners; v and w
        // differ only in the paint used, h or i.
        final int cx = x + q / 2;
        final int cy = y + p / 2;
        final RectF rectF = new RectF(cx - markerRadius, cy - markerRadius, cx + markerRadius, cy + markerRadius);
        canvas.drawRoundRect(rectF, DisplayUtil.dpToPx(2.0F), DisplayUtil.dpToPx(2.0F), h);
    }


    /**
     * 用画笔 i 绘制圆角方块
     *
     * @param canvas    canvas
     * @param calendar  日历calendar
     * @param x         日历Card x起点坐标
     * @param y         日历Card y起点坐标
     * @param hasScheme 是否有标记
     * @return 总是 false
     */
    @Override
    protected boolean w(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        final int cx = x + q / 2;
        final int cy = y + p / 2;
        final RectF rectF = new RectF(cx - markerRadius, cy - markerRadius, cx + markerRadius, cy + markerRadius);
        canvas.drawRoundRect(rectF, DisplayUtil.dpToPx(2.0F), DisplayUtil.dpToPx(2.0F), i);
        return false;
    }

    /**
     * 绘制文本
     *
     * @param canvas            canvas
     * @param calendar          日历calendar
     * @param x                 日历Card x起点坐标
     * @param y                 日历Card y起点坐标
     * @param hasScheme         是否有标记
     * @param isSelected        是否选中
     */
    @Override
    protected void x(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // The text baseline is r below the cell's top edge, and cx centres it horizontally.
        float baselineY = y + r;
        int cx = x + q / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, k);
        } else if (hasScheme) {
            // A marked day's paint is chosen from l, j, then c; only the unmarked branch below
            // also checks f(calendar).
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? l : calendar.isCurrentMonth() ? j : c);
        } else {
            // When f(calendar) is true, it takes precedence over the current-day and current-month
            // checks and yields c.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, f(calendar) ? c : calendar.isCurrentDay() ? l : calendar.isCurrentMonth() ? b : c);
        }
    }

    @Override
    protected void q(int w, int h) {

    }
}
