package com.velvirex.android.user.ui.member.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.user.ui.member.bean.GallyBean;

import java.util.List;

/**
 * 会员等级画廊的循环适配器: 条目数取一个很大的数, 位置对等级数取模, 所以能向两边无限滑动。每张卡片显示
 * 等级名、升级所需成长值和进度; 当前等级(getThisLevel 为 0)另显示提示语, 已达到的等级显示"已达成"。
 */
public class MemberGllayLoopAdapter extends RecyclerView.Adapter<MemberGllayLoopAdapter.LevelHolder> {

    private final Context context;
    private final List<GallyBean> levels;

    public MemberGllayLoopAdapter(Context context, List<GallyBean> levels) {
        this.context = context;
        this.levels = levels;
    }

    @Override
    public int getItemCount() {
        return levels == null || levels.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public LevelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LevelHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull LevelHolder holder, int position) {
        GallyBean bean = levels.get(position % levels.size());
        holder.levelText.setText(bean.getLevel());
        holder.needText.setText("成长值 " + bean.getNeedValue());
        holder.progressBar.setProgress(bean.getCurrentProgress());
        if (bean.getGetThisLevel() == 0) {
            holder.hintText.setText(bean.getDwonString());
            holder.hintText.setVisibility(View.VISIBLE);
        } else if (bean.getGetThisLevel() == 2) {
            holder.hintText.setText("已达成");
            holder.hintText.setVisibility(View.VISIBLE);
        } else {
            holder.hintText.setVisibility(View.GONE);
        }
    }

    static class LevelHolder extends RecyclerView.ViewHolder {
        final TextView levelText;
        final TextView needText;
        final ProgressBar progressBar;
        final TextView hintText;

        LevelHolder(Context context, ViewGroup parent) {
            super(new LinearLayout(context));
            LinearLayout card = (LinearLayout) itemView;
            card.setOrientation(LinearLayout.VERTICAL);
            card.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            card.setPadding(padding, padding, padding, padding);
            card.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() * 2 / 3,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            levelText = new TextView(context);
            levelText.setTypeface(null, Typeface.BOLD);
            levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            card.addView(levelText);

            needText = new TextView(context);
            card.addView(needText);

            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            card.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            hintText = new TextView(context);
            card.addView(hintText);
        }
    }
}
