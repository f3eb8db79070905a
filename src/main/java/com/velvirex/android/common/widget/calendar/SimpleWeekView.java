/*
 * Draws one week row of the calendar. Selected and marked days get a rounded square with 2 dp
 * corners, centred in their cell, and each day number is drawn with a paint picked from its state.
 * onPreviewHook must run before drawing, because it sets markerRadius, which both square-drawing
 * methods use.
 */
package com.velvirex.android.common.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.skin.support.widget.SkinCompatSupportable;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.velvirex.android.common.utils.DisplayUtil;

/**
 * 简单绘制的周视图布局
 * <pre>
 *     实现描述：重写WeekView方法，实现简单布局，绘制日历
 * </pre>
 */
public class SimpleWeekView extends WeekView implements SkinCompatSupportable {

    private int markerRadius;

    public SimpleWeekView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division truncates: with cells of 100 by 84 px, 84 / 5 is 16, times 2 gives a
        // radius of 32, so the square is 64 px wide.
        markerRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // Only mSchemeTextPaint has fake bold cleared here.
        mSchemeTextPaint.setFakeBoldText(false);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        final int cx = x + mItemWidth / 2;
        // These callbacks get only x, so each marker is centred mItemHeight / 2 from the top of the view.
        final int cy = mItemHeight / 2;
        final RectF rectF = new RectF(cx - markerRadius, cy - markerRadius, cx + markerRadius, cy + markerRadius);
        canvas.drawRoundRect(rectF, DisplayUtil.dpToPx(2.0F), DisplayUtil.dpToPx(2.0F), mSchemePaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean isSelected) {
        // Both methods draw the same square; they differ only in using mSchemePaint or
        // mSelectedPaint.
        final int cx = x + mItemWidth / 2;
        final int cy = mItemHeight / 2;
        final RectF rectF = new RectF(cx - markerRadius, cy - markerRadius, cx + markerRadius, cy + markerRadius);
        canvas.drawRoundRect(rectF, DisplayUtil.dpToPx(2.0F), DisplayUtil.dpToPx(2.0F), mSelectedPaint);
        return false;
    }


    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // No y offset here: the baseline sits mTextBaseLine from the top of the week row.
        float baselineY = mTextBaseLine;
        int cx = x + mItemWidth / 2;
        // A selected day uses mSelectedTextPaint. Otherwise today uses mCurDayTextPaint, and every
        // other day uses mSchemeTextPaint if marked or mCurMonthTextPaint if not. Days of other
        // months get the same paint as days of the current month.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectedTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mSchemeTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mCurMonthTextPaint);
        }
    }

    @Override
    public void applySkin() {

    }
}
