/*
 * Stand-in for CalendarView (com.haibin:calendarview), which no registry here serves (JitPack
 * only): a month calendar whose day cells are drawn by a MonthView subclass named in the layout
 * (app:month_view). Only the members the app calls, written from its callers.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * One week (Sunday first) as a single row: the week of the CalendarView's selected day. For each
 * day, onDrawSelected is called for the selected one, then onDrawText.
 */
public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    /** Called before each drawing pass, after the cell size is known. */
    protected abstract void onPreviewHook();

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    /** Draws the selection behind the selected day; the result is not used. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    private List<Calendar> week(Calendar day) {
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Calendar calendar = Calendar.of(day.getYear(), day.getMonth(), day.getDay() - day.getWeek() + i);
            calendar.setCurrentMonth(calendar.getMonth() == day.getMonth());
            days.add(calendar);
        }
        return days;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDelegate == null) {
            return;
        }
        Calendar selected = mDelegate.selected;
        Calendar anchor = selected != null ? selected : mDelegate.getCurrentShown();
        measureItems(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight(), 1);
        onPreviewHook();
        List<Calendar> days = week(anchor);
        for (int i = 0; i < days.size(); i++) {
            Calendar calendar = days.get(i);
            int x = getPaddingLeft() + i * mItemWidth;
            boolean isSelected = calendar.equals(selected);
            if (isSelected) {
                onDrawSelected(canvas, calendar, x, false);
            }
            onDrawText(canvas, calendar, x, false, isSelected);
        }
    }
}
