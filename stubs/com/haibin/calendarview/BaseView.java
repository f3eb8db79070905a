/*
 * Stand-in for CalendarView (com.haibin:calendarview), which no registry here serves (JitPack
 * only): a month calendar whose day cells are drawn by a MonthView subclass named in the layout
 * (app:month_view). Only the members the app calls, written from its callers.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

/**
 * Shared state of the day views: the paints a subclass draws with, the cell size and the text
 * baseline within a cell. The owning CalendarView sets the colours.
 */
public abstract class BaseView extends View {

    CalendarView mDelegate;
    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mSchemePaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectedTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected int mItemHeight;
    protected int mItemWidth;
    protected float mTextBaseLine;

    public BaseView(Context context) {
        super(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mSelectedTextPaint, mCurDayTextPaint}) {
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(textSize);
            paint.setFakeBoldText(true);
        }
        mCurMonthTextPaint.setColor(0xFF111111);
        mOtherMonthTextPaint.setColor(0xFFE1E1E1);
        mSchemeTextPaint.setColor(0xFF111111);
        mSelectedTextPaint.setColor(Color.WHITE);
        mCurDayTextPaint.setColor(Color.RED);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(0xFFEFEFEF);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0x80CFCFCF);
    }

    void setup(CalendarView delegate) {
        mDelegate = delegate;
        mSelectedPaint.setColor(delegate.selectedThemeColor);
        mSelectedTextPaint.setColor(delegate.selectedTextColor);
        invalidate();
    }

    /** Sizes the cells for {@code rows} rows of 7 and places the text baseline in the middle. */
    void measureItems(int width, int height, int rows) {
        mItemWidth = width / 7;
        mItemHeight = rows == 0 ? 0 : height / rows;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
    }

    /** Whether the interceptor set on the CalendarView blocks {@code calendar} (it cannot be selected). */
    protected final boolean onCalendarIntercept(Calendar calendar) {
        return mDelegate != null && mDelegate.interceptListener != null
                && mDelegate.interceptListener.onCalendarIntercept(calendar);
    }

    /** Whether {@code calendar} lies in the CalendarView's range. */
    protected final boolean isInRange(Calendar calendar) {
        return mDelegate == null || mDelegate.isInRange(calendar);
    }
}
