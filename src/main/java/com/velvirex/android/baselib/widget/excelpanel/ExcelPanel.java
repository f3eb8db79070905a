/*
 * Builds a frozen-header table from plain views: a header row of a corner cell and a horizontal
 * scroller, and below it one vertical ScrollView holding the left column beside a second
 * horizontal scroller of cell rows. Because the left column and cells share that ScrollView they
 * move together vertically, and two scroll listeners copy each horizontal offset onto the other
 * scroller. setAdapter links the adapter back to this panel and builds everything; the adapter's
 * refresh methods later rebuild one part at a time. Every rebuild drops the old views and creates
 * one new view per item, with no recycling.
 */
package com.velvirex.android.baselib.widget.excelpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 表格视图
 * A table whose header row stays on top and header column stays on the left: the cells scroll
 * both ways, the header row follows their horizontal scroll and the header column their vertical
 * scroll (it scrolls in the same vertical scroller). Views come from a BaseExcelPanelAdapter.
 */
public class ExcelPanel extends LinearLayout {

    private final FrameLayout topLeft;
    private final HorizontalScrollView topScroll;
    private final LinearLayout topRow;
    private final LinearLayout leftColumn;
    private final HorizontalScrollView cellScroll;
    private final LinearLayout cellRows;
    private BaseExcelPanelAdapter<?, ?, ?> adapter;

    public ExcelPanel(Context context) {
        this(context, null);
    }

    public ExcelPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        topLeft = new FrameLayout(context);
        header.addView(topLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        topScroll = new HorizontalScrollView(context);
        topScroll.setHorizontalScrollBarEnabled(false);
        topRow = new LinearLayout(context);
        topRow.setOrientation(HORIZONTAL);
        topScroll.addView(topRow);
        // Zero width with weight 1 gives the scroller all the width beside the corner.
        header.addView(topScroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ScrollView body = new ScrollView(context);
        LinearLayout bodyRow = new LinearLayout(context);
        bodyRow.setOrientation(HORIZONTAL);
        leftColumn = new LinearLayout(context);
        leftColumn.setOrientation(VERTICAL);
        bodyRow.addView(leftColumn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        cellScroll = new HorizontalScrollView(context);
        cellRows = new LinearLayout(context);
        cellRows.setOrientation(VERTICAL);
        cellScroll.addView(cellRows);
        bodyRow.addView(cellScroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        body.addView(bodyRow);
        // Zero height with weight 1 lets the body fill the space below the header row.
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        // Each listener copies the x offset to the other scroller; a scrollTo to the offset a view
        // already has reports no change, so the two do not call each other endlessly.
        cellScroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> topScroll.scrollTo(x, 0));
        topScroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> cellScroll.scrollTo(x, 0));
    }

    public void setAdapter(BaseExcelPanelAdapter<?, ?, ?> adapter) {
        this.adapter = adapter;
        // Attaching first lets later refreshTopData, refreshLeftData and refreshMajorData calls
        // reach this panel.
        adapter.attach(this);
        topLeft.removeAllViews();
        View corner = adapter.onCreateTopLeftView();
        if (corner != null) {
            topLeft.addView(corner);
        }
        rebuildTop();
        rebuildLeft();
        rebuildCells();
    }

    void rebuildTop() {
        topRow.removeAllViews();
        if (adapter == null) return;
        // Header cells and cell rows are separate LinearLayouts, so columns line up only if each
        // header view is as wide as the cells below it; the same holds for the heights of left
        // items and their rows.
        for (int column = 0; column < adapter.getColumnCount(); column++) {
            // viewType is always 0.
            RecyclerView.ViewHolder holder = adapter.onCreateTopViewHolder(topRow, 0);
            adapter.onBindTopViewHolder(holder, column);
            topRow.addView(holder.itemView);
        }
    }

    void rebuildLeft() {
        leftColumn.removeAllViews();
        if (adapter == null) return;
        for (int row = 0; row < adapter.getRowCount(); row++) {
            RecyclerView.ViewHolder holder = adapter.onCreateLeftViewHolder(leftColumn, 0);
            adapter.onBindLeftViewHolder(holder, row);
            leftColumn.addView(holder.itemView);
        }
    }

    void rebuildCells() {
        cellRows.removeAllViews();
        if (adapter == null) return;
        for (int row = 0; row < adapter.getRowCount(); row++) {
            // One horizontal LinearLayout per row holds that row's cells.
            LinearLayout rowView = new LinearLayout(getContext());
            rowView.setOrientation(HORIZONTAL);
            for (int column = 0; column < adapter.getColumnCount(); column++) {
                RecyclerView.ViewHolder holder = adapter.onCreateCellViewHolder(rowView, 0);
                adapter.onBindCellViewHolder(holder, row, column);
                rowView.addView(holder.itemView);
            }
            cellRows.addView(rowView);
        }
    }
}
