package com.velvirex.android.baselib.widget.excelpanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格适配器
 * The data of an ExcelPanel: a header row (top items, one per column), a header column (left
 * items, one per row) and the cells (one list per row). Subclasses create and bind the views of
 * the three parts and of the top-left corner.
 *
 * @param <T> a column header
 * @param <L> a row header
 * @param <M> a cell
 */
public abstract class BaseExcelPanelAdapter<T, L, M> {

    private List<T> topData = new ArrayList<>();
    private List<L> leftData = new ArrayList<>();
    private List<List<M>> majorData = new ArrayList<>();
    private ExcelPanel panel;
    private final Context context;

    public BaseExcelPanelAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    void attach(ExcelPanel panel) {
        this.panel = panel;
    }

    public abstract View onCreateTopLeftView();

    public abstract RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindTopViewHolder(RecyclerView.ViewHolder holder, int column);

    public abstract void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int row);

    public abstract void onBindCellViewHolder(RecyclerView.ViewHolder holder, int row, int column);

    /**
     * Replaces the whole table; null parts count as empty. The panel shows it at the next refresh.
     */
    public void setAllData(List<L> left, List<T> top, List<List<M>> major) {
        leftData = left == null ? new ArrayList<>() : left;
        topData = top == null ? new ArrayList<>() : top;
        majorData = major == null ? new ArrayList<>() : major;
    }

    public int getColumnCount() {
        return topData.size();
    }

    public int getRowCount() {
        return leftData.size();
    }

    public T getTopItem(int column) {
        return column >= 0 && column < topData.size() ? topData.get(column) : null;
    }

    public L getLeftItem(int row) {
        return row >= 0 && row < leftData.size() ? leftData.get(row) : null;
    }

    /**
     * The cell of the row and column, null outside the table.
     */
    public M getCellItem(int row, int column) {
        if (row < 0 || row >= majorData.size() || majorData.get(row) == null) return null;
        List<M> cells = majorData.get(row);
        return column >= 0 && column < cells.size() ? cells.get(column) : null;
    }

    /**
     * Rows are striped: odd rows get the other background.
     */
    public boolean isOddRow(int row) {
        return row % 2 == 1;
    }

    public void refreshTopData() {
        if (panel != null) panel.rebuildTop();
    }

    public void refreshLeftData() {
        if (panel != null) panel.rebuildLeft();
    }

    public void refreshMajorData() {
        if (panel != null) panel.rebuildCells();
    }
}
