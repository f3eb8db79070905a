/*
 * Builds its views on demand: init does nothing once the adapter exists, and the public methods
 * that use the views call it first. dates holds the strip's days. setDates refills it and hands
 * the adapter a new list of the same items. selectIndex sets each item's selected flag and
 * notifies the adapter, so selection reaches the adapter through the shared items. setDates
 * matches days by formatDate, while findDateByTime and setCurrentDate match by formatDay.
 */
package com.velvirex.android.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.ltty.ui.p.ui.football.MatchDateAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>比分列表头部</p>
 * Above a score list: the hint of the active filter, and a strip of days (MatchDateAdapter) with
 * a calendar entry at its end. A tapped day becomes the selected one and is reported to the
 * OnDateItemClickListener; the page selects days itself through setDates, setScrollTopostion,
 * findDateByTime and setCurrentDate, which report nothing. The views are built by init, which
 * every other method runs first.
 */
public class FilterHeaderView extends LinearLayout {
    private TextView filterHintView;
    private RecyclerView dateRecyclerView;
    private TextView selectDateView;
    private MatchDateAdapter dateAdapter;
    /**
     * Its contents are replaced by setDates; the selection lives in its items' flags.
     */
    private final List<MatchDateBean> dates = new ArrayList<>();
    private OnDateItemClickListener onDateItemClickListener;

    public FilterHeaderView(Context context) {
        super(context);
    }

    public FilterHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 创建头部视图 (once)
     */
    public void init() {
        // dateAdapter is set only here, so non-null means the views exist and a repeated call
        // returns.
        if (dateAdapter != null) {
            return;
        }
        setOrientation(VERTICAL);
        Context context = getContext();
        int padding = dp(8);

        filterHintView = new TextView(context);
        filterHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        filterHintView.setPadding(padding, padding / 2, padding, padding / 2);
        filterHintView.setVisibility(GONE);
        addView(filterHintView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout dateRow = new LinearLayout(context);
        dateRow.setOrientation(HORIZONTAL);
        dateRow.setGravity(Gravity.CENTER_VERTICAL);
        dateRecyclerView = new RecyclerView(context);
        dateRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        dateAdapter = new MatchDateAdapter();
        // The tapped day is selected before the listener runs, so the listener sees the new flags.
        dateAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectIndex(position);
            // Checked against dates, which is the list the listener's item comes from.
            if (onDateItemClickListener != null && position < dates.size()) {
                onDateItemClickListener.onDateItemClick(dates.get(position), position);
            }
        });
        dateRecyclerView.setAdapter(dateAdapter);
        // Zero width with weight 1 gives the strip whatever width the calendar entry leaves.
        dateRow.addView(dateRecyclerView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        selectDateView = new TextView(context);
        selectDateView.setText("日历");
        selectDateView.setGravity(Gravity.CENTER);
        selectDateView.setPadding(padding, padding, padding, padding);
        dateRow.addView(selectDateView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(dateRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // dateAdapter was assigned above, so the init inside refreshSkin returns at once instead
        // of building the views again.
        refreshSkin();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public TextView getFilterHintView() {
        init();
        return filterHintView;
    }

    public void setFilterText(String text) {
        init();
        filterHintView.setText(text);
    }

    /**
     * 换肤后刷新: the day labels are recoloured on rebind.
     */
    public void refreshSkin() {
        init();
        filterHintView.setTextColor(Color.GRAY);
        selectDateView.setTextColor(Color.GRAY);
        dateAdapter.notifyDataSetChanged();
    }

    public void setOnDateItemClickListener(OnDateItemClickListener listener) {
        this.onDateItemClickListener = listener;
    }

    /**
     * 日历入口点击
     */
    public void setSelectDateListener(OnClickListener listener) {
        init();
        selectDateView.setOnClickListener(listener);
    }

    /**
     * 设置日期, selecting the day formatted as selectedDate (TimeUtils.formatDate), if any.
     */
    public void setDates(List<MatchDateBean> list, String selectedDate) {
        init();
        dates.clear();
        if (list != null) {
            dates.addAll(list);
        }
        // The adapter gets a new list holding the same bean objects as dates.
        dateAdapter.setNewData(new ArrayList<>(dates));
        int selected = -1;
        for (int i = 0; i < dates.size(); i++) {
            // selectedDate null or unmatched leaves every item's flag as it came in the list.
            if (TimeUtils.formatDate(dates.get(i).getDate()).equals(selectedDate)) {
                selected = i;
                break;
            }
        }
        if (selected >= 0) {
            selectIndex(selected);
        }
    }

    /**
     * 选中并滚动到第position天
     */
    public void setScrollTopostion(int position) {
        init();
        selectIndex(position);
    }

    /**
     * The day of time in the strip, selected; null when the strip does not hold that day.
     */
    public MatchDateBean findDateByTime(long time) {
        init();
        // Days are compared as formatted strings, so any time within a day matches that day's
        // item.
        String day = TimeUtils.formatDay(new Date(time));
        for (int i = 0; i < dates.size(); i++) {
            if (TimeUtils.formatDay(dates.get(i).getDate()).equals(day)) {
                selectIndex(i);
                return dates.get(i);
            }
        }
        return null;
    }

    public void setCurrentDate(Date date) {
        if (date != null) {
            // A null date is ignored, and the found item is discarded; only the selection changes.
            findDateByTime(date.getTime());
        }
    }

    private void selectIndex(int position) {
        // Out-of-range positions are ignored, including -1 and any position when the strip is
        // empty.
        if (position < 0 || position >= dates.size()) {
            return;
        }
        for (int i = 0; i < dates.size(); i++) {
            // Exactly one day ends up selected; every other item's flag is cleared.
            dates.get(i).setSelected(i == position);
        }
        dateAdapter.notifyDataSetChanged();
        // Scrolls without animation, so the selected day is in view.
        dateRecyclerView.scrollToPosition(position);
    }

    /**
     * One day of the strip; getTime is its time in milliseconds.
     */
    public static class MatchDateBean extends com.velvirex.android.ltty.data.MatchDateBean {
        public MatchDateBean(Date date, boolean selected) {
            super(date, selected);
        }

        public long getTime() {
            // A day without a date reports 0.
            return getDate() == null ? 0 : getDate().getTime();
        }
    }

    public interface OnDateItemClickListener {
        void onDateItemClick(MatchDateBean item, int position);
    }
}
