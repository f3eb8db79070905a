/*
 * Stand-in for CalendarView (com.haibin:calendarview), which no registry here serves (JitPack
 * only): a month calendar whose day cells are drawn by a MonthView subclass named in the layout
 * (app:month_view). Only the members the app calls, written from its callers.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A week-day bar over one month of days. Months change with scrollToPre / scrollToNext /
 * scrollToCurrent within the range set by setRange; a tapped day is selected unless it is out of
 * range or the intercept listener blocks it. The selected day starts as today.
 */
public class CalendarView extends FrameLayout {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final LinearLayout weekBar;
    private final MonthView monthView;
    private int shownYear;
    private int shownMonth;
    private Calendar minDate = Calendar.of(1971, 1, 1);
    private Calendar maxDate = Calendar.of(2055, 12, 31);
    Calendar selected;
    int selectedThemeColor = 0x80CFCFCF;
    int selectedTextColor = 0xFFFFFFFF;

    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener selectListener;
    OnCalendarInterceptListener interceptListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        weekBar = new LinearLayout(context);
        weekBar.setOrientation(LinearLayout.HORIZONTAL);
        for (String name : WEEK_NAMES) {
            TextView label = new TextView(context);
            label.setText(name);
            label.setGravity(Gravity.CENTER);
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            label.setPadding(0, padding, 0, padding);
            weekBar.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        column.addView(weekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        monthView = createMonthView(context, attrs == null ? null : attrs.getAttributeValue(APP_NS, "month_view"));
        monthView.setup(this);
        column.addView(monthView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Calendar today = today();
        selected = today;
        showMonth(today.getYear(), today.getMonth(), false);
    }

    private static MonthView createMonthView(Context context, String className) {
        if (!TextUtils.isEmpty(className)) {
            try {
                return (MonthView) Class.forName(className).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalArgumentException("month_view " + className + " is not a MonthView", e);
            }
        }
        return new DefaultMonthView(context);
    }

    private static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return Calendar.of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** The first day of the month shown. */
    Calendar getCurrentShown() {
        return Calendar.of(shownYear, shownMonth, 1);
    }

    boolean isInRange(Calendar calendar) {
        return calendar.compareTo(minDate) >= 0 && calendar.compareTo(maxDate) <= 0;
    }

    private boolean isMonthInRange(int year, int month) {
        int value = year * 100 + month;
        return value >= minDate.getYear() * 100 + minDate.getMonth() && value <= maxDate.getYear() * 100 + maxDate.getMonth();
    }

    private void showMonth(int year, int month, boolean notify) {
        shownYear = year;
        shownMonth = month;
        monthView.setMonth(year, month);
        if (notify && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    void onDayClick(Calendar calendar) {
        if (!isInRange(calendar)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        if (interceptListener != null && interceptListener.onCalendarIntercept(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        selected = calendar;
        if (calendar.getYear() != shownYear || calendar.getMonth() != shownMonth) {
            showMonth(calendar.getYear(), calendar.getMonth(), true);
        }
        monthView.invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, true);
        }
    }

    // ---- colours and range ----

    /** Colours of the selected day: its background, its text, and its lunar text (not shown here). */
    public void setSelectedColor(int selectedThemeColor, int selectedTextColor, int selectedLunarTextColor) {
        this.selectedThemeColor = selectedThemeColor;
        this.selectedTextColor = selectedTextColor;
        monthView.setup(this);
    }

    /** Background and text colour of the week-day bar. */
    public void setWeekColor(int weekBackground, int weekTextColor) {
        weekBar.setBackgroundColor(weekBackground);
        for (int i = 0; i < weekBar.getChildCount(); i++) {
            ((TextView) weekBar.getChildAt(i)).setTextColor(weekTextColor);
        }
    }

    /** Limits the calendar to the days from min to max, both included; the shown month moves into it. */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minDate = Calendar.of(minYear, minYearMonth, minYearDay);
        maxDate = Calendar.of(maxYear, maxYearMonth, maxYearDay);
        if (selected != null && !isInRange(selected)) {
            selected = selected.compareTo(minDate) < 0 ? minDate : maxDate;
        }
        if (!isMonthInRange(shownYear, shownMonth)) {
            showMonth(selected.getYear(), selected.getMonth(), true);
        }
        monthView.invalidate();
    }

    // ---- months ----

    /** Shows the previous month, if it is in range. */
    public void scrollToPre(boolean smoothScroll) {
        int year = shownMonth == 1 ? shownYear - 1 : shownYear;
        int month = shownMonth == 1 ? 12 : shownMonth - 1;
        if (isMonthInRange(year, month)) {
            showMonth(year, month, true);
        }
    }

    /** Shows the next month, if it is in range. */
    public void scrollToNext(boolean smoothScroll) {
        int year = shownMonth == 12 ? shownYear + 1 : shownYear;
        int month = shownMonth == 12 ? 1 : shownMonth + 1;
        if (isMonthInRange(year, month)) {
            showMonth(year, month, true);
        }
    }

    /** Shows today's month and selects today, when it is in range and not intercepted. */
    public void scrollToCurrent() {
        Calendar today = today();
        if (!isInRange(today)) {
            return;
        }
        showMonth(today.getYear(), today.getMonth(), true);
        if (interceptListener != null && interceptListener.onCalendarIntercept(today)) {
            return;
        }
        selected = today;
        monthView.invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(today, false);
        }
    }

    // ---- listeners ----

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    /** Sets the listener and reports the day already selected to it. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
        if (listener != null && selected != null && isInRange(selected)) {
            listener.onCalendarSelect(selected, false);
        }
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        this.interceptListener = listener;
        monthView.invalidate();
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {

        /** A tap on a day outside the range. */
        void onCalendarOutOfRange(Calendar calendar);

        /** A day was selected; {@code isClick} when by a tap. */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {

        /** Whether {@code calendar} is blocked: it cannot be selected. */
        boolean onCalendarIntercept(Calendar calendar);

        /** A tap on a blocked day. */
        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    /** Day numbers only, used when the layout names no month_view. */
    private static final class DefaultMonthView extends MonthView {

        DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected void onPreviewHook() {
            mSelectedTextPaint.setFakeBoldText(true);
        }

        @Override
        protected void onLoopStart(int x, int y) {
            mCurMonthTextPaint.setAlpha(255);
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 3f, mSchemePaint);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 3f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            boolean blocked = !isInRange(calendar) || onCalendarIntercept(calendar);
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                    isSelected ? mSelectedTextPaint : blocked || !calendar.isCurrentMonth() ? mOtherMonthTextPaint
                            : calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);
        }
    }
}
