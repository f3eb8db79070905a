/*
 * Builds the whole dialog in code and keeps the date range in two Calendar fields, start and end,
 * which bound the wheels through a chain. refreshYears sets the year bounds and calls
 * refreshMonths, which sets month bounds from the current year and calls refreshDays. User scrolls
 * run the same chain through the year and month listeners, while setSelectedDate walks it by hand.
 * getSelectedDate reads the wheels back into a Date for the buttons and for setDateRange.
 */
package com.velvirex.android.baselib.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期滚轮选择对话框
 * A bottom dialog with a title bar (cancel, title, ok) over year / month / day wheels, limited to a
 * date range. Show mode 0 shows the year, 1 year and month, 2 (and above) year, month and day. A
 * button's callback gets the chosen date; when it returns false (or there is no callback) the dialog
 * closes itself.
 */
public class DateTimeWheelDialog extends Dialog {

    public static final int SHOW_YEAR = 0;
    public static final int SHOW_YEAR_MONTH = 1;
    public static final int SHOW_YEAR_MONTH_DAY = 2;

    /**
     * A title-bar button press with the chosen date; true keeps the dialog open.
     */
    public interface OnClickCallBack {
        boolean onClick(View view, Date selectedDate);
    }

    private final TextView cancelView;
    private final TextView titleView;
    private final TextView okView;
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    /**
     * Range bounds; only their year, month and day are read. end keeps the moment the dialog is
     * built, so the default range runs from 1970-01-01 to today.
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();

    public DateTimeWheelDialog(Context context) {
        super(context);
        // A window feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        FrameLayout bar = new FrameLayout(context);
        int pad = dp(16);
        cancelView = new TextView(context);
        cancelView.setPadding(pad, pad, pad, pad);
        bar.addView(cancelView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        bar.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        okView = new TextView(context);
        okView.setPadding(pad, pad, pad, pad);
        bar.addView(okView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        yearWheel = newWheel(context, wheels);
        monthWheel = newWheel(context, wheels);
        dayWheel = newWheel(context, wheels);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // setValue from code does not fire these listeners, so setSelectedDate and setDateRange
        // call the refresh methods themselves.
        yearWheel.setOnValueChangedListener((picker, oldVal, newVal) -> refreshMonths());
        monthWheel.setOnValueChangedListener((picker, oldVal, newVal) -> refreshDays());
        start.set(1970, Calendar.JANUARY, 1);
        setShowMode(SHOW_YEAR_MONTH_DAY);
        // Raising a wheel's minimum lifts its value to it, so the dialog opens on the range start
        // until a date is set.
        refreshYears();
        Window window = getWindow();
        if (window != null) {
            // A transparent window background and bottom gravity at full width put the white root
            // at the bottom edge of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private static NumberPicker newWheel(Context context, LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // tapping a wheel does not open the keyboard.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        // Zero width with weight 1 splits the row evenly among the visible wheels; a GONE wheel
        // takes no share.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * getSelectedDate checks this same visibility, so the mode decides which wheels count toward
     * the chosen date.
     */
    public void setShowMode(int mode) {
        monthWheel.setVisibility(mode >= SHOW_YEAR_MONTH ? View.VISIBLE : View.GONE);
        dayWheel.setVisibility(mode >= SHOW_YEAR_MONTH_DAY ? View.VISIBLE : View.GONE);
    }

    // ---------------- 范围与选中 ----------------

    /**
     * The range the wheels offer; with keepSelected the current choice is kept when it is still
     * inside, else the wheels move to the start.
     */
    public void setDateRange(Date startDate, Date endDate, boolean keepSelected) {
        // Read before the bounds change, since refreshYears clamps the wheels to the new range and
        // the old choice would be lost.
        Date selected = getSelectedDate();
        start.setTime(startDate);
        end.setTime(endDate);
        refreshYears();
        if (keepSelected && !selected.before(startDate) && !selected.after(endDate)) {
            setSelectedDate(selected);
        } else {
            setSelectedDate(startDate);
        }
    }

    public void setDateArea(Date startDate, Date endDate, boolean keepSelected) {
        setDateRange(startDate, endDate, keepSelected);
    }

    public void setSelectedDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Each wheel is set before the next is refreshed, since its bounds depend on the wheels
        // above. E.g. range 2020-03-15 to 2021-02-10 and date 2020-01-05: months 3..12 turn 1 into
        // 3, then days 15..31 turn 5 into 15.
        yearWheel.setValue(clamp(calendar.get(Calendar.YEAR), yearWheel));
        refreshMonths();
        monthWheel.setValue(clamp(calendar.get(Calendar.MONTH) + 1, monthWheel));
        refreshDays();
        dayWheel.setValue(clamp(calendar.get(Calendar.DAY_OF_MONTH), dayWheel));
    }

    public void updateSelectedDate(Date date) {
        setSelectedDate(date);
    }

    private static int clamp(int value, NumberPicker wheel) {
        return Math.max(wheel.getMinValue(), Math.min(wheel.getMaxValue(), value));
    }

    private void refreshYears() {
        yearWheel.setMinValue(start.get(Calendar.YEAR));
        // Math.max keeps the maximum from falling below the minimum when end lies in an earlier
        // year than start.
        yearWheel.setMaxValue(Math.max(start.get(Calendar.YEAR), end.get(Calendar.YEAR)));
        refreshMonths();
    }

    private void refreshMonths() {
        int year = yearWheel.getValue();
        // Only the start and end years cut the months; Calendar.MONTH is 0-based, hence the +1,
        // e.g. a start in May gives a minimum of 5.
        int min = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int max = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        // Math.min keeps the minimum at or below the maximum when end comes before start in the
        // same year.
        monthWheel.setMinValue(Math.min(min, max));
        monthWheel.setMaxValue(max);
        refreshDays();
    }

    private void refreshDays() {
        int year = yearWheel.getValue();
        int month = monthWheel.getValue();
        Calendar calendar = Calendar.getInstance();
        // clear zeros every field so the calendar holds exactly the 1st of that month;
        // getActualMaximum then gives its length, e.g. 29 for February 2024.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Days are cut only in the start or end month; elsewhere they run from 1 to the month's
        // length.
        int min = year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) + 1 ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int max = year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1
                ? end.get(Calendar.DAY_OF_MONTH) : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setMinValue(Math.min(min, max));
        dayWheel.setMaxValue(max);
    }

    /**
     * The chosen date; wheels that are hidden count as their first value (month 1, day 1).
     */
    private Date getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        // clear makes the time 00:00:00.000 in the default time zone, e.g. year 2023 and month 7
        // in mode 1 give 2023-07-01 at midnight.
        calendar.clear();
        int month = monthWheel.getVisibility() == View.VISIBLE ? monthWheel.getValue() : 1;
        int day = dayWheel.getVisibility() == View.VISIBLE ? dayWheel.getValue() : 1;
        calendar.set(yearWheel.getValue(), month - 1, day);
        return calendar.getTime();
    }

    // ---------------- 按钮 ----------------

    private void bind(TextView view, CharSequence text, OnClickCallBack callBack) {
        view.setText(text);
        // Each call replaces the view's listener; the date is read at the moment of the tap, not
        // when the button is set.
        view.setOnClickListener(v -> {
            if (callBack == null || !callBack.onClick(v, getSelectedDate())) {
                dismiss();
            }
        });
    }

    public void setCancelButton(CharSequence text, OnClickCallBack callBack) {
        bind(cancelView, text, callBack);
    }

    public void setOkButton(CharSequence text, OnClickCallBack callBack) {
        bind(okView, text, callBack);
    }

    /**
     * Another name for setOkButton, as is setConfirmButton.
     */
    public void setOKButton(CharSequence text, OnClickCallBack callBack) {
        setOkButton(text, callBack);
    }

    public void setConfirmButton(CharSequence text, OnClickCallBack callBack) {
        setOkButton(text, callBack);
    }

    /**
     * The height of one row, in pixels: the wheels show five rows.
     */
    public void setItemHeight(int height) {
        // Hidden wheels are sized too, so a later mode change keeps all three even; e.g. a height
        // of 40px makes each wheel 200px tall.
        for (NumberPicker wheel : new NumberPicker[]{yearWheel, monthWheel, dayWheel}) {
            ViewGroup.LayoutParams params = wheel.getLayoutParams();
            params.height = height * 5;
            wheel.setLayoutParams(params);
        }
    }

    /**
     * The text size of the title bar, in pixels.
     */
    public void setContentSize(int size) {
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        okView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
