package com.velvirex.android.ltty3.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.baselib.data.HeroRankingBean;
import com.velvirex.android.baselib.widget.excelpanel.BaseExcelPanelAdapter;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.RateProgress;
import com.velvirex.android.ltty3.R;

/**
 * A tournament's ranking table (heroes, teams): the column headers, which sort, the ranked left
 * column (logo and name) and the cells. The headers, the left column and the cells all use
 * DataItem, and a cell's type field ties it to the header with the same type; each table shows a
 * cell by its own type codes (bindCell).
 */
public abstract class RankingTableAdapter extends BaseExcelPanelAdapter<HeroRankingBean.DataItem, HeroRankingBean.DataItem, HeroRankingBean.DataItem> {

    protected Context context;
    /**
     * Type of the header currently sorted on. The column whose type is 0 starts out selected.
     */
    private int selectedType = 0;
    private int sortOrder = 0; // toggles between 0 and 1 when the selected title is clicked again

    public RankingTableAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Called after every header click with the new column type and a sort flag of 0 or 1. The
     * adapter does not reload its data itself.
     */
    public interface TitleSelectListener {
        void onTitleSelected(int type, int sort);
    }

    private TitleSelectListener titleSelectListener;

    public void setTitleSelectListener(TitleSelectListener listener) {
        this.titleSelectListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh, parent, false);
        return new TopHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.va, parent, false);
        return new LeftHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.v7, parent, false);
        return new CellHolder(view);
    }

    @Override
    public void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HeroRankingBean.DataItem item = getTopItem(position);
        if (holder instanceof TopHolder && item != null) {
            TopHolder topHolder = (TopHolder) holder;
            topHolder.titleText.setText(item.fistValue);
            // The highlight is recomputed on every bind because holders are reused across columns.
            topHolder.titleContainer.setSelected(item.type == selectedType);

            // Every bind resets the arrow so a reused holder never keeps another column's
            // drawable. Only the selected header gets one of the two sort drawables, chosen by
            // sortOrder.
            int arrowRes = R.drawable.e03;
            if (item.type == selectedType) {
                arrowRes = (sortOrder == 0) ? R.drawable.e08 : R.drawable.e0x;
            }
            topHolder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowRes, 0);

            // The listener is replaced on each bind so the click uses this position's item.
            topHolder.titleContainer.setOnClickListener(v -> onTypeClicked(item, v));
        }
    }

    /**
     * Clicking a different column selects it and restarts at sort 0. Clicking the selected column
     * again flips the sort. The listener receives the state after the change. Nothing here rebinds
     * the headers, so the highlight and arrows update only when the panel binds again.
     */
    private void onTypeClicked(HeroRankingBean.DataItem item, View v) {
        if (selectedType != item.type) {
            selectedType = item.type;
            sortOrder = 0;
        } else {
            // Maps 0 to 1 and 1 to 0. This holds only while sortOrder stays 0 or 1.
            sortOrder = Math.abs(sortOrder - 1);
        }
        if (titleSelectListener != null) {
            titleSelectListener.onTitleSelected(selectedType, sortOrder);
        }
    }

    @Override
    public void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int rowPosition) {
        // In left items, fistValue is loaded as the logo and secondValue is the name.
        final HeroRankingBean.DataItem item = getLeftItem(rowPosition);
        if (holder instanceof LeftHolder && item != null) {
            LeftHolder leftHolder = (LeftHolder) holder;
            // the first three ranks show a badge instead of a number
            switch (rowPosition) {
                case 0:
                    leftHolder.rankText.setText("");
                    leftHolder.rankBackground.setBackgroundResource(R.drawable.eg3);
                    break;
                case 1:
                    leftHolder.rankText.setText("");
                    leftHolder.rankBackground.setBackgroundResource(R.drawable.e0n);
                    break;
                case 2:
                    leftHolder.rankText.setText("");
                    leftHolder.rankBackground.setBackgroundResource(R.drawable.elg);
                    break;
                default:
                    // The rank is 1-based, so row 3 shows "4". Resetting the background to 0
                    // removes a badge that a reused holder may carry from rows 0 to 2.
                    leftHolder.rankText.setText(String.valueOf(rowPosition + 1));
                    leftHolder.rankBackground.setBackgroundResource(0);
                    break;
            }
            ImgLoadUtil.loadImageWithPlaceholderEr6(context, item.fistValue, leftHolder.logoImage);
            leftHolder.nameText.setText(item.secondValue);
        }
    }

    @Override
    public void onBindCellViewHolder(RecyclerView.ViewHolder holder, int section, int row) {
        final HeroRankingBean.DataItem data = getCellItem(section, row);
        // With no cell item or a foreign holder, the holder keeps whatever it showed before.
        if (holder == null || !(holder instanceof CellHolder) || data == null) {
            return;
        }

        CellHolder cellHolder = (CellHolder) holder;
        // Stripes follow isOddRow of the section index.
        boolean isOddRow = isOddRow(section);
        cellHolder.cellContainer.setBackgroundResource(isOddRow ? R.drawable.x1 : R.drawable.xv);
        cellHolder.cellContainer.setSelected(selectedType == data.type);
        bindCell(cellHolder, data);
    }

    /**
     * Shows data in the cell by its type: showPair, showRate or showSingle, so a reused holder
     * shows exactly one layout.
     */
    protected abstract void bindCell(CellHolder cellHolder, HeroRankingBean.DataItem data);

    /**
     * Two values side by side.
     */
    protected static void showPair(CellHolder cellHolder, HeroRankingBean.DataItem data) {
        cellHolder.singleValueText.setVisibility(View.GONE);
        cellHolder.pairLayout.setVisibility(View.VISIBLE);
        cellHolder.rateLayout.setVisibility(View.GONE);
        cellHolder.firstValueText.setText(data.fistValue);
        cellHolder.secondValueText.setText(data.secondValue);
    }

    /**
     * A rate bar. fistValue must be a decimal string, because it is both shown and parsed for the
     * bar. For example, "62.5" shows "62.5%" and sets 62.5f. Non-numeric text makes Float.valueOf
     * throw NumberFormatException.
     */
    protected static void showRate(CellHolder cellHolder, HeroRankingBean.DataItem data) {
        cellHolder.singleValueText.setVisibility(View.GONE);
        cellHolder.pairLayout.setVisibility(View.GONE);
        cellHolder.rateLayout.setVisibility(View.VISIBLE);
        cellHolder.rateText.setText(data.fistValue + "%");
        cellHolder.rateProgress.setRatePress(Float.valueOf(data.fistValue));
    }

    /**
     * One text.
     */
    protected static void showSingle(CellHolder cellHolder, String text) {
        cellHolder.singleValueText.setVisibility(View.VISIBLE);
        cellHolder.pairLayout.setVisibility(View.GONE);
        cellHolder.rateLayout.setVisibility(View.GONE);
        cellHolder.singleValueText.setText(text);
    }

    static class TopHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final FrameLayout titleContainer;

        public TopHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.exe);
            titleContainer = itemView.findViewById(R.id.i9);
        }
    }

    static class LeftHolder extends RecyclerView.ViewHolder {
        public final ImageView logoImage;
        public final ImageView rankBackground;
        public final TextView rankText;
        public final TextView nameText;

        public LeftHolder(View itemView) {
            super(itemView);
            logoImage = itemView.findViewById(R.id.kp);
            rankBackground = itemView.findViewById(R.id.e5v);
            rankText = itemView.findViewById(R.id.e52);
            nameText = itemView.findViewById(R.id.e1d);
        }
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        public final FrameLayout cellContainer;
        public final TextView singleValueText;
        public final LinearLayout pairLayout;
        public final TextView firstValueText;
        public final TextView secondValueText;
        public final LinearLayout rateLayout;
        public final TextView rateText;
        public final RateProgress rateProgress;

        public CellHolder(View itemView) {
            super(itemView);
            cellContainer = itemView.findViewById(R.id.e56);
            singleValueText = itemView.findViewById(R.id.ezm);
            pairLayout = itemView.findViewById(R.id.e5o);
            firstValueText = itemView.findViewById(R.id.e5t);
            secondValueText = itemView.findViewById(R.id.e5k);
            rateLayout = itemView.findViewById(R.id.e5p);
            rateText = itemView.findViewById(R.id.ie);
            rateProgress = itemView.findViewById(R.id.e5s);
        }
    }
}
