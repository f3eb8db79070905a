/*
 * Fills a four-part table panel with professional player statistics and a per-row ranking column.
 * The game type is fixed at construction and decides two things: whether the corner label opens a
 * position filter, and whether each player row shows a score. Tapping a header works as in the
 * hero table: a new column resets the order and the same column toggles it, with the type and
 * order reported through TitleSelectListener. Choosing a position in the dialog reuses that
 * listener, reporting type -1 and the position in place of the order, so the listener must tell
 * the two calls apart.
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

import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.baselib.widget.excelpanel.BaseExcelPanelAdapter;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.RateProgress;
import com.velvirex.android.common.widget.xpopup.XPopup;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.model.CompetitionPlayerRankingBean;
import com.velvirex.android.ltty3.ui.dialog.PlayerPostionSelectBottomDialog;

/**
 * 职业-选手排行adapter
 */
public class CompetitionPlayerRankingAdapter extends BaseExcelPanelAdapter<CompetitionPlayerRankingBean.DataItem, CompetitionPlayerRankingBean.DataItem, CompetitionPlayerRankingBean.DataItem> {
    private int selectedType = 0;//当前选中的排序列
    private int selectedOrder = 0;//排序方向，重复点击同一列时在0和1间切换

    private TitleSelectListener titleSelectListener;

    private Context context;
    /**
     * Compared with the DOTA and LOL codes, both in the corner view and in every left-column bind.
     */
    private int gameType;

    public interface TitleSelectListener {
        void onTitleSelected(int type, int order);
    }

    public void setTitleSelectListener(TitleSelectListener listener) {
        this.titleSelectListener = listener;
    }

    public CompetitionPlayerRankingAdapter(Context context, int gameType) {
        super(context);
        this.context = context;
        this.gameType = gameType;
    }

    // 左上角
    @Override
    public View onCreateTopLeftView() {
        View common = LayoutInflater.from(context).inflate(R.layout.vu, null);
        TextView tv = common.findViewById(R.id.g);
        tv.setText("选手");
        // Only DOTA and LOL get the dropdown arrow and the tap that opens the position dialog. For
        // other games the corner is a plain label.
        if (gameType == MatchEnum.DOTA.code||gameType == MatchEnum.LOL.code) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.e4i, 0);
            tv.setOnClickListener(view -> showPositionDialog(view));
        }
        return common;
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
                .inflate(R.layout.s3, parent, false));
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
        CompetitionPlayerRankingBean.DataItem item = getCellItem(row, column);
        if (holder != null && holder instanceof CellHolder && item != null) {
            CellHolder h = (CellHolder) holder;
            // Alternating row background, plus the selected state for cells in the current sort
            // column, which is matched by type code.
            h.container.setBackgroundResource(isOddRow(row) ? R.drawable.x1:R.drawable.xv);
            h.container.setSelected(selectedType == item.type);
            // The type codes differ from those of the hero table. Here type 0 shows the two-value
            // pair, and type 2 shows the percentage bar.
            if (item.type == 0) {
                h.valueText.setVisibility(View.GONE);
                h.topValueLayout.setVisibility(View.VISIBLE);
                h.percentLayout.setVisibility(View.GONE);
                h.firstValueText.setText(item.fistValue);
                h.secondValueText.setText(item.secondValue);
            } else if (item.type == 2) //百分比进度
            {
                h.valueText.setVisibility(View.GONE);
                h.topValueLayout.setVisibility(View.GONE);
                h.percentLayout.setVisibility(View.VISIBLE);
                h.percentText.setText(item.fistValue + "%");
                // fistValue is parsed as a float for the bar, so a type-2 value has to be numeric
                // text.
                h.rateProgress.setRatePress(Float.valueOf(item.fistValue));
            } else {
                h.valueText.setVisibility(View.VISIBLE);
                h.topValueLayout.setVisibility(View.GONE);
                h.percentLayout.setVisibility(View.GONE);
                // Only type 12 gets a "%" suffix in the plain text view; every other type shows
                // fistValue as it is.
                if (item.type == 12) {
                    h.valueText.setText(item.fistValue + "%");
                } else {
                    h.valueText.setText(item.fistValue);
                }
            }
        }
    }

    // 绑定顶部栏列表
    @Override
    public void onBindTopViewHolder(RecyclerView.ViewHolder holder, int column) {
        CompetitionPlayerRankingBean.DataItem item = getTopItem(column);
        if (holder != null && holder instanceof TopHolder && item != null) {
            TopHolder h = (TopHolder) holder;
            h.titleText.setText(item.fistValue);
            h.sortButton.setSelected(item.type == selectedType);
            // Arrow choice: e03 for columns not being sorted, e08 for order 0 and e0x for order 1
            // on the selected column.
            int drawable = R.drawable.e03;
            if (item.type == selectedType) {
                    if (selectedOrder == 0) {
                        drawable = R.drawable.e08;
                    } else {
                        drawable = R.drawable.e0x;
                    }
            }
            h.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
            // The listener is rebound on each bind, so the tap acts on this header's current item.
            h.sortButton.setOnClickListener(view -> onTitleClicked(item, view));
        }
    }

    // 绑定左侧栏列表
    @Override
    public void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int row) {
        CompetitionPlayerRankingBean.DataItem item = getLeftItem(row);
        if (holder != null && holder instanceof LeftHolder && item != null) {
            LeftHolder h = (LeftHolder) holder;
            // The rank comes from the row index, not from the item, so the rows must already be in
            // ranked order. Rows 0 to 2 get medal icons and no text.
            switch (row) {
                case 0:
                    h.rankText.setText("");
                    h.rankIcon.setBackgroundResource(R.drawable.eg3);
                    break;
                case 1:
                    h.rankText.setText("");
                    h.rankIcon.setBackgroundResource(R.drawable.e0n);
                    break;
                case 2:
                    h.rankText.setText("");
                    h.rankIcon.setBackgroundResource(R.drawable.elg);
                    break;
                default:
                    // From the fourth row on, the number is the row index plus one, so row 3 shows
                    // "4". The icon background is cleared because the holder may still carry a
                    // medal from an earlier bind.
                    h.rankText.setText(String.valueOf(row + 1));
                    h.rankIcon.setBackgroundResource(0);
                    break;
            }
            // In the left column, fistValue is the avatar image source, secondValue the name and
            // thirdValue the score.
            ImgLoadUtil.loadImageWithPlaceholderErv(context,item.fistValue,h.avatarImage);
            h.nameText.setText(item.secondValue);
            h.scoreText.setText(item.thirdValue);
            // The score is shown only for DOTA and LOL and hidden for other games.
            h.scoreText.setVisibility(gameType==MatchEnum.DOTA.code||gameType==MatchEnum.LOL.code?View.VISIBLE:View.GONE);
        }
    }
    /**
     * Tapping a new column sets the order to 0, and tapping the same column again flips 0 and 1
     * through |order-1|. Example: tap column 3 and get order 0, tap it again and get 1, then tap
     * column 5 and get 0.
     */
    private void onTitleClicked(CompetitionPlayerRankingBean.DataItem item, View view) {
        if (selectedType != item.type) {
            selectedOrder = 0;
        } else {
            selectedOrder = Math.abs(selectedOrder - 1);
        }
        selectedType = item.type;
        if (titleSelectListener != null) {
            titleSelectListener.onTitleSelected(selectedType, selectedOrder);
        }
    }

    /**
     * Reports type -1 with the chosen position passed as the order argument. The stored sort
     * column and direction are left unchanged.
     */
    private void onPositionSelected(int position) {
        if (titleSelectListener != null) {
            titleSelectListener.onTitleSelected(-1, position);
        }
    }

    private void showPositionDialog(View view){
        // The boolean says whether the game is DOTA; any other game with the filter enabled, which
        // here is LOL, gets false.
        PlayerPostionSelectBottomDialog dialog = new PlayerPostionSelectBottomDialog(context,gameType==MatchEnum.DOTA.code);
        dialog.setListener(position -> onPositionSelected(position));
        new XPopup.Builder(context).asCustom(dialog).show();
    }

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

    /**
     * Besides the name and avatar, it holds the rank views that onBindLeftViewHolder switches
     * between a medal icon and a number.
     */
    static class LeftHolder extends RecyclerView.ViewHolder {
        public final TextView rankText;
        public final ImageView rankIcon;
        public final ImageView avatarImage;
        public final TextView nameText;
        public final TextView scoreText;

        public LeftHolder(View root) {
            super(root);
            avatarImage = root.findViewById(R.id.kp);
            rankIcon = root.findViewById(R.id.e5v);
            rankText = root.findViewById(R.id.e52);
            nameText = root.findViewById(R.id.e1d);
            scoreText = root.findViewById(R.id.e05);
        }
    }
}
