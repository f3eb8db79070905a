/*
 * Fills a four-part table panel (corner, column headers, left column and cells) with a team's hero
 * statistics, drawing every part from the same DataItem type. Each part reuses the item's fields
 * in its own way: for headers fistValue is the title, for the left column it is the logo image
 * source, and for cells it is the value. Tapping a header updates the selected sort column and
 * direction and reports them through TitleSelectListener. The cells and headers read that same
 * state to highlight the selected column and its arrow, but only when they are bound again.
 */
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
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.common.widget.RateProgress;
import com.velvirex.android.ltty3.R;

//战队-英雄排行adapter
public class CompetionTeamHeroRankingAdapter extends BaseExcelPanelAdapter<HeroRankingBean.DataItem, HeroRankingBean.DataItem, HeroRankingBean.DataItem> {
    /**
     * Compared with each item's type code, not with a column index, so every cell and header
     * carrying that code is highlighted.
     */
    private int selectedType = 0;//当前选中的排序列
    private int selectedOrder = 0;//排序方向，重复点击同一列时在0和1间切换

    private TitleSelectListener titleSelectListener;

    private Context context;

    /**
     * Receives the type code of the tapped column and the resulting order, 0 or 1. The adapter
     * never reorders its own data, so sorting is left to the listener.
     */
    public interface TitleSelectListener {
        void onTitleSelected(int type, int order);
    }

    public void setTitleSelectListener(TitleSelectListener listener) {
        this.titleSelectListener = listener;
    }

    public CompetionTeamHeroRankingAdapter(Context context) {
        super(context);
        this.context = context;
    }

    // 左上角
    @Override
    public View onCreateTopLeftView() {
        // Inflated without a parent, so the layout parameters declared on the layout's root are
        // not applied.
        return LayoutInflater.from(context).inflate(R.layout.fd, null);
    }

    // 每个格子
    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        return new CellHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.v7, parent, false));
    }

    // 左侧栏
    @Override
    public RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType) {
        return new LeftHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ff, parent, false));
    }

    // 顶部栏
    @Override
    public RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType) {
        return new TopHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vh, parent, false));
    }

    // 绑定格子列表
    @Override
    public void onBindCellViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        // A null item, or a holder of another class, leaves the recycled cell untouched.
        HeroRankingBean.DataItem item = getCellItem(row, column);
        if (holder != null && holder instanceof CellHolder && item != null) {
            CellHolder h = (CellHolder) holder;
            // Rows alternate between two backgrounds. The container is marked selected when the
            // cell belongs to the sort column, which lets its drawable show a highlighted state.
            h.container.setBackgroundResource(isOddRow(row) ? R.drawable.x1:R.drawable.xv);
            h.container.setSelected(selectedType == item.type);
            // The cell has three alternative views, and each branch shows exactly one. Type 5
            // shows a pair of values, using fistValue and secondValue.
            if (item.type == 5) {
                h.valueText.setVisibility(View.GONE);
                h.topValueLayout.setVisibility(View.VISIBLE);
                h.percentLayout.setVisibility(View.GONE);
                h.firstValueText.setText(item.fistValue);
                h.secondValueText.setText(item.secondValue);
            } else if (item.type == 1) //百分比进度
            {
                h.valueText.setVisibility(View.GONE);
                h.topValueLayout.setVisibility(View.GONE);
                // Type 1 shows fistValue as a percentage and also parses it as a float for the
                // progress bar, so it must be numeric text.
                h.percentLayout.setVisibility(View.VISIBLE);
                h.percentText.setText(item.fistValue + "%");
                h.rateProgress.setRatePress(Float.valueOf(item.fistValue));
            } else {
                h.valueText.setVisibility(View.VISIBLE);
                h.topValueLayout.setVisibility(View.GONE);
                h.percentLayout.setVisibility(View.GONE);
                // These types show the raw value. Type 10 parses fistValue as a long and formats
                // it as minutes and seconds. Every remaining type gets a "%" suffix.
                if (item.type == 0 || item.type == 3 || item.type == 11 || item.type == 12 || item.type == 13) {
                    h.valueText.setText(item.fistValue);
                } else if (item.type == 10) {
                    h.valueText.setText(TimeUtil.formatByPattern(Long.valueOf(item.fistValue), "mm:ss"));
                } else {
                    h.valueText.setText(item.fistValue + "%");
                }
            }
        }
    }

    // 绑定顶部栏列表
    @Override
    public void onBindTopViewHolder(RecyclerView.ViewHolder holder, int column) {
        HeroRankingBean.DataItem item = getTopItem(column);
        if (holder != null && holder instanceof TopHolder && item != null) {
            TopHolder h = (TopHolder) holder;
            h.titleText.setText(item.fistValue);
            h.sortButton.setSelected(item.type == selectedType);
            // Header arrows: e03 marks an unsorted column, while on the selected column e08 stands
            // for order 0 and e0x for order 1.
            int drawable = R.drawable.e03;
            if (item.type == selectedType) {
                if (selectedOrder == 0) {
                    drawable = R.drawable.e08;
                } else {
                    drawable = R.drawable.e0x;
                }
            }
            h.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
            // The click listener is replaced on every bind, so each tap refers to the item this
            // header currently shows.
            h.sortButton.setOnClickListener(view -> onTitleClicked(item, view));
        }
    }

    // 绑定左侧栏列表
    @Override
    public void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int row) {
        HeroRankingBean.DataItem item = getLeftItem(row);
        if (holder != null && holder instanceof LeftHolder&& item != null) {
            LeftHolder h = (LeftHolder) holder;
            // In the left column, fistValue is the hero image source and secondValue is the name.
            ImgLoadUtil.loadImageWithPlaceholderEr6(context,item.fistValue,h.logoImage);
            h.nameText.setText(item.secondValue);
        }
    }

    private void onTitleClicked(HeroRankingBean.DataItem item, View view) {
        // Tapping a new column resets the order to 0. Tapping the same column flips it, since
        // |0-1| = 1 and |1-1| = 0, so repeated taps alternate 0, 1, 0.
        if (selectedType != item.type) {
            selectedOrder = 0;
        } else {
            selectedOrder = Math.abs(selectedOrder - 1);
        }
        selectedType = item.type;
        // Without a listener, a tap only changes the stored state, and nothing here rebinds the
        // headers or cells to show it.
        if (titleSelectListener != null) {
            titleSelectListener.onTitleSelected(selectedType, selectedOrder);
        }
    }

    /**
     * Holds the views for all three cell forms, because the same cell layout is reused for every
     * column type.
     */
    static class CellHolder extends RecyclerView.ViewHolder {
        public final FrameLayout container;
        public final TextView valueText;
        public final LinearLayout topValueLayout;
        public final TextView firstValueText;
        public final TextView secondValueText;
        public final LinearLayout percentLayout;
        public final TextView percentText;
        public final RateProgress rateProgress;

        public CellHolder(View root) {
            super(root);
            container = root.findViewById(R.id.e56);
            valueText = root.findViewById(R.id.ezm);
            topValueLayout = root.findViewById(R.id.e5o);
            firstValueText = root.findViewById(R.id.e5t);
            secondValueText = root.findViewById(R.id.e5k);
            percentLayout = root.findViewById(R.id.e5p);
            percentText = root.findViewById(R.id.ie);
            rateProgress = root.findViewById(R.id.e5s);
        }
    }

    static class TopHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final FrameLayout sortButton;

        public TopHolder(View root) {
            super(root);
            titleText = root.findViewById(R.id.exe);
            sortButton = root.findViewById(R.id.i9);
        }
    }

    static class LeftHolder extends RecyclerView.ViewHolder {
        public final ImageView logoImage;
        public final TextView nameText;

        public LeftHolder(View root) {
            super(root);
            logoImage = root.findViewById(R.id.kp);
            nameText = root.findViewById(R.id.e1d);
        }
    }
}
