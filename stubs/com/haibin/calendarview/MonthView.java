/*
 * Stand-in for CalendarView (com.haibin:calendarview), which no registry here serves (JitPack
 * only): a month calendar whose day cells are drawn by a MonthView subclass named in the layout
 * (app:month_view). Only the members the app calls, written from its callers.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * A month as 6 rows of 7 days (Sunday first), days of the neighbouring months included. For each
 * cell, onLoopStart is called, then onDrawSelected for the selected day, then onDrawText. A tap
 * selects a day through the CalendarView.
 */
public abstract class MonthView extends BaseView {

    private final List<Calendar> items = new ArrayList<>();
    private float downX;
    private float downY;

    public MonthView(Context context) {
        super(context);
    }

    /** Called before each drawing pass, after the cell size is known. */
    protected abstract void onPreviewHook();

    /** Called for each cell before it is drawn, with its top-left corner. */
    protected abstract void onLoopStart(int x, int y);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    /** Draws the selection behind the selected day; the result is not used. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /** Shows {@code year}-{@code month}. */
    void setMonth(int year, int month) {
        items.clear();
        Calendar first = Calendar.of(year, month, 1);
        for (int i = -first.getWeek(); i < 42 - first.getWeek(); i++) {
            Calendar day = Calendar.of(year, month, 1 + i);
            day.setCurrentMonth(day.getYear() == year && day.getMonth() == month);
            items.add(day);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        measureItems(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight(), 6);
        onPreviewHook();
        Calendar selected = mDelegate == null ? null : mDelegate.selected;
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.get(i);
            int x = getPaddingLeft() + (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            onLoopStart(x, y);
            boolean isSelected = calendar.equals(selected);
            if (isSelected) {
                onDrawSelected(canvas, calendar, x, y, false);
            }
            onDrawText(canvas, calendar, x, y, false, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0
                && Math.abs(event.getX() - downX) < mItemWidth && Math.abs(event.getY() - downY) < mItemHeight) {
            int column = (int) ((event.getX() - getPaddingLeft()) / mItemWidth);
            int row = (int) (event.getY() / mItemHeight);
            int index = row * 7 + column;
            if (column >= 0 && column < 7 && index >= 0 && index < items.size() && mDelegate != null) {
                mDelegate.onDayClick(items.get(index));
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
