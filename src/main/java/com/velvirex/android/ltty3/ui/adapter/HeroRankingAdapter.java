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
 * Hero ranking table. It uses the same layouts and holder ids as the team ranking table, but
 * different cell type codes.
 */
public class HeroRankingAdapter extends BaseExcelPanelAdapter<HeroRankingBean.DataItem, HeroRankingBean.DataItem, HeroRankingBean.DataItem> {

    private Context context;
    /**
     * Type of the header currently sorted on. Column type 0 starts out selected.
     */
    private int selectedType = 0;
    private int sortOrder = 0; // toggles between 0 and 1 when the selected title is clicked again

    public HeroRankingAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Called after every header click with the new type and a sort flag of 0 or 1. The adapter
     * does not reload itself.
     */
    public interface TitleSelectListener {
        void onTitleSelected(int type, int sort);
    }

    private TitleSelectListener titleSelectListener;

    public void setTitleSelectListener(TitleSelectListener listener) {
        this.titleSelectListener = listener;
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

    @Override
    public View onCreateTopLeftView() {
        // The corner cell gets the fixed title "英雄" (hero). The parent is null, so the root's
        // layout_ attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.vu, null);
        TextView titleText = view.findViewById(R.id.g);
        titleText.setText("英雄");
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh, parent, false);
        return new TopHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.v7, parent, false);
        return new CellHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.va, parent, false);
        return new LeftHolder(view);
    }

    @Override
    public void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HeroRankingBean.DataItem item = getTopItem(position);
        if (holder instanceof TopHolder && item != null) {
            TopHolder topHolder = (TopHolder) holder;
            topHolder.titleText.setText(item.fistValue);
            // The highlight is recomputed on every bind because holders are reused.
            topHolder.titleContainer.setSelected(item.type == selectedType);

            // Every bind resets the arrow so a reused holder drops another column's drawable. Only
            // the selected header shows one of the two sort drawables.
            int arrowRes = R.drawable.e03;
            if (item.type == selectedType) {
                arrowRes = (sortOrder == 0) ? R.drawable.e08 : R.drawable.e0x;
            }
            topHolder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowRes, 0);
            topHolder.titleContainer.setOnClickListener(v -> onTypeClicked(item, v));
        }
    }

    /**
     * A new column restarts at sort 0, while the selected column flips its sort. Nothing here
     * rebinds the headers, so the arrows update on the next bind.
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
    public void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int position) {
        // fistValue is loaded as the hero image and secondValue is the name.
        final HeroRankingBean.DataItem item = getLeftItem(position);
        if (holder instanceof LeftHolder && item != null) {
            LeftHolder leftHolder = (LeftHolder) holder;
            // the first three ranks show a badge instead of a number
            switch (position) {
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
                    // The rank is 1-based, so row 3 shows "4". Resetting the background removes a
                    // badge left over from rows 0 to 2.
                    leftHolder.rankText.setText(String.valueOf(position + 1));
                    leftHolder.rankBackground.setBackgroundResource(0);
                    break;
            }
            ImgLoadUtil.loadImageWithPlaceholderEr6(context, item.fistValue, leftHolder.logoImage);
            leftHolder.nameText.setText(item.secondValue);
        }
    }

    @Override
    public void onBindCellViewHolder(RecyclerView.ViewHolder holder, int section, int row) {
        HeroRankingBean.DataItem item = getCellItem(section, row);
        // With no item or a foreign holder, the holder keeps its earlier content.
        if (holder == null || !(holder instanceof CellHolder) || item == null) {
            return;
        }
        CellHolder cellHolder = (CellHolder) holder;
        boolean isOddRow = isOddRow(section);
        cellHolder.cellContainer.setBackgroundResource(isOddRow ? R.drawable.x1 : R.drawable.xv);
        cellHolder.cellContainer.setSelected(selectedType == item.type);

        // Every branch sets all three visibilities for reused holders. Type 5 shows two values
        // side by side.
        if (item.type == 5) {
            cellHolder.singleValueText.setVisibility(View.GONE);
            cellHolder.pairLayout.setVisibility(View.VISIBLE);
            cellHolder.rateLayout.setVisibility(View.GONE);
            cellHolder.firstValueText.setText(item.fistValue);
            cellHolder.secondValueText.setText(item.secondValue);
        } else if (item.type == 1) {
            cellHolder.singleValueText.setVisibility(View.GONE);
            cellHolder.pairLayout.setVisibility(View.GONE);
            cellHolder.rateLayout.setVisibility(View.VISIBLE);
            cellHolder.rateText.setText(item.fistValue + "%");
            // fistValue must be a decimal string. For example, "48" shows "48%" and sets the bar
            // to 48f. Non-numeric text throws NumberFormatException.
            cellHolder.rateProgress.setRatePress(Float.valueOf(item.fistValue));
        } else {
            cellHolder.singleValueText.setVisibility(View.VISIBLE);
            cellHolder.pairLayout.setVisibility(View.GONE);
            cellHolder.rateLayout.setVisibility(View.GONE);
            // Types 0 and 3 show the raw text. Every other type appends "%" without parsing.
            if (item.type == 0 || item.type == 3) {
                cellHolder.singleValueText.setText(item.fistValue);
            } else {
                cellHolder.singleValueText.setText(item.fistValue + "%");
            }
        }
    }
}
