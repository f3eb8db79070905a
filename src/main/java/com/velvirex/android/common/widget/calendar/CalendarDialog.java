/*
 * A centred popup around a CalendarView for picking one day inside a min and max range.
 * onContentCreated finds the views, applies skin colours, registers the click and calendar
 * listeners, and then scrolls to the current date. The month-change listener keeps the title and
 * shownYear/shownMonth in step, and updateArrows swaps each arrow to its end-of-range image when
 * the shown month equals the min or max month. A tapped day is stored in the selected* fields and
 * shown in dateText, and confirm passes those fields to the listener. setDateRange uses
 * calendarView, so it must be called after the content view has been created.
 */
package com.velvirex.android.common.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.skin.support.content.res.SkinCompatResources;
import com.haibin.calendarview.CalendarView;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.common.widget.xpopup.core.CenterPopupView;
import com.velvirex.android.common.widget.xpopup.util.XPopupUtils;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.Calendar;
import java.util.Date;

public class CalendarDialog extends CenterPopupView implements View.OnClickListener {

    private TextView cancelButton;
    private TextView confirmButton;
    private CalendarView calendarView;
    private ImageView prevArrow;
    private ImageView nextArrow;
    private TextView titleText;
    private TextView dateText;
    private OnDateSelectListener dateListener;
    /**
     * The four selected* fields stay 0 until onCalendarSelect has run, and confirm reports
     * whatever they hold at that moment.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private int selectedWeek;
    private int shownYear;
    private int shownMonth;

    /**
     * Months here are 1 to 12. Until setDateRange runs, all six fields are 0, and updateArrows
     * compares the shown month with those zeros.
     */
    private int minYear;
    private int minMonth;
    private int minDay;
    private int maxYear;
    private int maxMonth;
    private int maxDay;

    public CalendarDialog(@NonNull Context context) {
        super(context);
    }


    /**
     * Besides writing the title, this records the shown month for updateArrows, so the arrows
     * always follow what the calendar reports.
     */
    private void updateTitle(int year, int month) {
        titleText.setText(year + "年" + month + "月");
        shownYear = year;
        shownMonth = month;
        updateArrows();
    }

    private void updateArrows() {
        // The check is at month level only: whenever the shown year and month equal minYear and
        // minMonth, the previous arrow switches image, whatever the day.
        if (shownYear == minYear && shownMonth == minMonth) {
            // The end-of-range images come from a plain resource, while the normal images come
            // through SkinCompatResources and so follow the skin.
            prevArrow.setImageResource(R.drawable.e4v);
        } else {
            prevArrow.setImageDrawable(SkinCompatResources.getDrawable(getContext(), R.drawable.e42));
        }
        if (shownYear == maxYear && shownMonth == maxMonth) {
            nextArrow.setImageResource(R.drawable.e46);
        } else {
            nextArrow.setImageDrawable(SkinCompatResources.getDrawable(getContext(), R.drawable.e4o));
        }
    }

    /**
     * 应用主题
     */
    private void applyTheme() {
        dateText.setBackground(SkinCompatResources.getDrawable(getContext(), R.drawable.rt));
        updateArrows();
        calendarView.setSelectedColor(SkinCompatResources.getColor(getContext(), R.color.skin_E1EFFE_14ffffff),
                SkinCompatResources.getColor(getContext(), R.color.color_theme_text_color),
                AppUtils.getColor(R.color.skin_647598_66ffffff));
        // The choice is made each time this runs, from the night-mode flag at that moment.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            calendarView.setWeekColor(Color.parseColor("#0affffff"), Color.parseColor("#66ffffff"));
        } else {
            calendarView.setWeekColor(Color.parseColor("#EFF8FF"), Color.parseColor("#74829B"));
        }
    }

    public void setDateRange(long startDateMillis, long endDateMillis) {
        // Calendar.MONTH counts from 0, so the +1 turns January's 0 into 1. That is the same scale
        // the intercept listener compares against calendar.getMonth().
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(startDateMillis));
        minYear = calendar.get(Calendar.YEAR);
        minMonth = calendar.get(Calendar.MONTH) + 1;
        minDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTime(new Date(endDateMillis));
        maxYear = calendar.get(Calendar.YEAR);
        maxMonth = calendar.get(Calendar.MONTH) + 1;
        maxDay = calendar.get(Calendar.DAY_OF_MONTH);
        // This throws if called before onContentCreated has assigned calendarView.
        calendarView.setRange(minYear, minMonth, minDay, maxYear, maxMonth, maxDay);
    }

    @Override
    protected int getMaxWidth() {
        // For example, 1080 from XPopupUtils.getAppWidth minus a dp_64 of 192 px caps the width at 888.
        return XPopupUtils.getAppWidth(getContext()) - AppUtils.getDimensionOffset(R.dimen.dp_64);
    }

    @Override
    public void onClick(View view) {
        // Cancel only dismisses; only confirm notifies the listener.
        if (view.getId() == R.id.lu) {
            dismiss();
        } else if (view.getId() == R.id.l7) {
            if (dateListener != null) {
                dateListener.onDateSelected(selectedYear, selectedMonth, selectedDay, selectedWeek);
            }
            dismiss();
        } else if (view.getId() == R.id.l5) {
            // Arrow taps only scroll the calendar. The title and arrow images are updated through
            // the month-change listener.
            calendarView.scrollToPre(true);
        } else if (view.getId() == R.id.l0) {
            calendarView.scrollToNext(true);
        }
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.dateListener = listener;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup group) {
        // The layout is inflated without attaching it, and the popup places the returned view
        // itself.
        return inflater.inflate(R.layout.ef, group, false);
    }

    @Override
    protected void onContentCreated(@NonNull View content) {
        super.onContentCreated(content);
        calendarView = content.findViewById(R.id.la);
        prevArrow = content.findViewById(R.id.l5);
        nextArrow = content.findViewById(R.id.l0);
        titleText = content.findViewById(R.id.l9);
        dateText = content.findViewById(R.id.lx);
        cancelButton = content.findViewById(R.id.lu);
        confirmButton = content.findViewById(R.id.l7);
        // applyTheme needs dateText, both arrows and calendarView, so it must come after every
        // findViewById above.
        applyTheme();

        prevArrow.setOnClickListener(this);
        nextArrow.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        VibratorManager.INSTANCE.bindVibrate(cancelButton, confirmButton);
        calendarView.setOnMonthChangeListener((year, month) -> updateTitle(year, month));
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // The fields are overwritten on each selection, and the week index is shown
                // through TimeUtil.getWeekName.
                selectedDay = calendar.getDay();
                selectedMonth = calendar.getMonth();
                selectedYear = calendar.getYear();
                selectedWeek = calendar.getWeek();
                dateText.setText(selectedYear + "年" + selectedMonth + "月" + selectedDay + "日  " + TimeUtil.getWeekName(selectedWeek));
            }

            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
                // An out-of-range tap only refreshes the arrows; the selected fields keep their
                // earlier values.
                updateArrows();
            }
        });

        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(@NonNull com.haibin.calendarview.Calendar calendar) {
                int currentDay = calendar.getDay();
                int currentMonth = calendar.getMonth();
                int currentYear = calendar.getYear();

                // Only days in the exact min or max month are checked. With minDay 15, day 14 of
                // that month returns true and day 15 returns false; days in any other month pass
                // here.
                if ((currentYear == minYear && currentMonth == minMonth && currentDay < minDay)) {
                    return true;
                } else if (currentYear == maxYear && currentMonth == maxMonth && currentDay > maxDay) {
                    return true;
                }
                return false;
            }

            @Override
            public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean nextYear) {

            }
        });
        // Runs last, after all listeners are registered, so any callbacks it triggers reach them.
        calendarView.scrollToCurrent();
    }

    public interface OnDateSelectListener {
        void onDateSelected(int year, int month, int day, int week);
    }
}
