package com.velvirex.android.ltty.ui.detail.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function2;

/**
 * 可排序的表头单元格: a column title with its sort mark. State 0 is a blank cell (no mark, not
 * clickable), 1 sortable but unsorted, 2 sorted descending (降序), 3 ascending (升序). A tap on a
 * sortable cell sorts descending first, then toggles, and reports (new state, column index).
 */
public class TextOrderView extends LinearLayout {
    private static final int NORMAL_COLOR = 0xFF9BA7BD;
    private static final int SORTED_COLOR = 0xFF3888FF;

    private final TextView titleView;
    private String title = "";
    private int index;
    private int statue;
    private Function2<Integer, Integer, Integer> listener;

    public TextOrderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> onTap());
    }

    public void setText(String text) {
        title = text == null ? "" : text;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    /**
     * The cell's width in pixels.
     */
    public void setItemWidth(int width) {
        setLayoutParams(new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnOrderClickListener(Function2<Integer, Integer, Integer> listener) {
        this.listener = listener;
    }

    /**
     * Shows the title with the mark of the current state.
     */
    public void refreshView() {
        String mark;
        switch (statue) {
            case 2:
                mark = "↓";
                break;
            case 3:
                mark = "↑";
                break;
            case 1:
                mark = "↕";
                break;
            default:
                mark = "";
        }
        titleView.setText(title.isEmpty() ? "" : title + mark);
        titleView.setTextColor(statue == 2 || statue == 3 ? SORTED_COLOR : NORMAL_COLOR);
        setClickable(statue != 0 && !title.isEmpty());
    }

    private void onTap() {
        if (statue == 0 || title.isEmpty()) {
            return;
        }
        statue = statue == 2 ? 3 : 2;
        refreshView();
        if (listener != null) {
            listener.invoke(statue, index);
        }
    }
}
