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
    protected void onPreviewHook() {
        // Integer division comes before the multiply: min 53 gives 53 / 5 = 10, then 20. The
        // marker square then spans 40, about four fifths of the smaller value.
        markerRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        //初始化画笔
        mSchemeTextPaint.setFakeBoldText(false);
        // Fake bold is cleared on mSchemeTextPaint, mCurDayTextPaint, mCurMonthTextPaint and mOtherMonthTextPaint only;
        // mSelectedTextPaint keeps its setting.
        mCurDayTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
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
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // The marker is centred in the cell that starts at (x, y), with 2 dp corners; v and w
        // differ only in the paint used, mSchemePaint or mSelectedPaint.
        final int cx = x + mItemWidth / 2;
        final int cy = y + mItemHeight / 2;
        final RectF rectF = new RectF(cx - markerRadius, cy - markerRadius, cx + markerRadius, cy + markerRadius);
        canvas.drawRoundRect(rectF, DisplayUtil.dpToPx(2.0F), DisplayUtil.dpToPx(2.0F), mSchemePaint);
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
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        final int cx = x + mItemWidth / 2;
        final int cy = y + mItemHeight / 2;
        final RectF rectF = new RectF(cx - markerRadius, cy - markerRadius, cx + markerRadius, cy + markerRadius);
        canvas.drawRoundRect(rectF, DisplayUtil.dpToPx(2.0F), DisplayUtil.dpToPx(2.0F), mSelectedPaint);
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
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // The text baseline is mTextBaseLine below the cell's top edge, and cx centres it horizontally.
        float baselineY = y + mTextBaseLine;
        int cx = x + mItemWidth / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectedTextPaint);
        } else if (hasScheme) {
            // A marked day's paint is chosen from mCurDayTextPaint, mSchemeTextPaint, then mOtherMonthTextPaint; only the unmarked branch below
            // also checks onCalendarIntercept(calendar).
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            // When onCalendarIntercept(calendar) is true, it takes precedence over the current-day and current-month
            // checks and yields mOtherMonthTextPaint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, onCalendarIntercept(calendar) ? mOtherMonthTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    @Override
    protected void onLoopStart(int x, int y) {

    }
}
