/*
 * Builds one line of coloured text per tracked team for a flipping banner. onCreateHolder makes a
 * bare single-line TextView in code, and onBindView fills it with a span-styled string. Team name,
 * description and game count are joined into one SpannableStringBuilder. isHighlighted picks the
 * span colour from the description, and the Context field supplies both colour resources.
 */
package com.velvirex.android.ltty.ui.detail.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirex.android.baselib.api.data.TeamDataTracking;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.ltty.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 数据追踪 banner: one flipping line per tracked team, "球队 描述 N场". The description and the
 * count are red for a winning streak (the same keywords as the tracking list: "胜",
 * HIGHLIGHT_KEYWORD, "大") and green otherwise.
 */
public class FlipperTextAdapter extends BannerAdapter<TeamDataTracking.TeamDataTrackingV3, FlipperTextAdapter.TextHolder> {
    /**
     * Used only for colour resources, in both onCreateHolder and onBindView.
     */
    private final Context context;

    public FlipperTextAdapter(List<TeamDataTracking.TeamDataTrackingV3> data, Context context) {
        super(data);
        this.context = context;
    }

    @Override
    public TextHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The TextView is the whole item view. No layout is inflated, and TextHolder keeps the
        // same object.
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        // With setSingleLine, a long name or description is cut with "…" at the end instead of
        // wrapping inside the fixed banner height.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(13);
        // Base colour, which only the team name and its trailing space keep; the span set in
        // onBindView recolours everything after them.
        textView.setTextColor(context.getResources().getColor(R.color.color_333333));
        return new TextHolder(textView);
    }

    /**
     * typeDes must not be null; onBindView passes "" in that case, and "" matches none of the
     * keywords, so it falls to green.
     */
    private static boolean isHighlighted(String typeDes) {
        return typeDes.contains("胜") || typeDes.contains(StringChartConstant.HIGHLIGHT_KEYWORD) || typeDes.contains("大");
    }

    @Override
    public void onBindView(TextHolder holder, TeamDataTracking.TeamDataTrackingV3 item, int position, int size) {
        String typeDes = item.getTypeDes() == null ? "" : item.getTypeDes();
        int color = context.getResources().getColor(isHighlighted(typeDes) ? R.color.color_f26161 : R.color.color_43d06b);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(item.teamName == null ? "" : item.teamName).append(" ");
        // The span starts after the team name and its space. For "A", "连胜" and value "3", the text
        // is "A 连胜 3场", start is 2, and "连胜 3场" is red.
        int start = builder.length();
        builder.append(typeDes).append(" ").append(item.value == null ? "" : item.value).append("场");
        // The builder is not edited after this, so the exclusive flags only fix the span to
        // exactly the description and count.
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.textView.setText(builder);
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        TextHolder(@NonNull TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
