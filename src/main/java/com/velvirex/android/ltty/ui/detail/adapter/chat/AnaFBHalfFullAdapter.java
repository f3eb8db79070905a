package com.velvirex.android.ltty.ui.detail.adapter.chat;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.api.data.MatchHalfFullInfoBean;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.ltty.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 半全场胜负 table laid out in columns: each item is one column (the host team's home, away and
 * all counts, the label column typed "3", then the guest team's). withDraw adds the outcomes
 * whose full time is a draw (football); without it only the outcomes a basketball game can end
 * in are shown.
 */
public class AnaFBHalfFullAdapter extends BaseQuickAdapter<MatchHalfFullInfoBean, BaseViewHolder> {
    protected final boolean withDraw;

    public AnaFBHalfFullAdapter(List<MatchHalfFullInfoBean> data, boolean withDraw) {
        super(R.layout.item_ana_half_full_column, data);
        this.withDraw = withDraw;
    }

    /**
     * The row labels in display order, e.g. "胜胜" for won at half time and at full time.
     */
    protected List<String> rowLabels() {
        List<String> labels = new ArrayList<>();
        labels.add("胜胜");
        if (withDraw) labels.add("胜平");
        labels.add("胜负");
        labels.add("平胜");
        if (withDraw) labels.add("平平");
        labels.add("平负");
        labels.add("负胜");
        if (withDraw) labels.add("负平");
        labels.add("负负");
        return labels;
    }

    /**
     * The counts of one column, in the same order as rowLabels.
     */
    protected List<String> rowValues(MatchHalfFullInfoBean item) {
        List<String> values = new ArrayList<>();
        values.add(item.getWinAndWin());
        if (withDraw) values.add(item.getWinAndDraw());
        values.add(item.getWinAndLose());
        values.add(item.getDrawAndWin());
        if (withDraw) values.add(item.getDrawAndDraw());
        values.add(item.getDrawAndLose());
        values.add(item.getLoseAndWin());
        if (withDraw) values.add(item.getLoseAndDraw());
        values.add(item.getLoseAndLose());
        return values;
    }

    private static String typeName(String hostGuestType) {
        if ("1".equals(hostGuestType)) return "主";
        if ("2".equals(hostGuestType)) return "客";
        if ("0".equals(hostGuestType)) return "总";
        return "";
    }

    private TextView cell(String text, boolean label) {
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        textView.setText(TextUtils.isEmpty(text) ? (label ? "" : "0") : text);
        textView.setTextColor(SkinCompatResources.getColor(mContext,
                label ? R.color.skin_9BA7BD_66ffffff : R.color.skin_333333_e6ffffff));
        textView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(44),
                DisplayUtil.dpToPx(28)));
        return textView;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchHalfFullInfoBean item, int position) {
        LinearLayout column = helper.getView(R.id.ll_half_full_column);
        column.removeAllViews();
        boolean labelColumn = "3".equals(item.getHostGuestType());
        column.addView(cell(typeName(item.getHostGuestType()), true));
        List<String> rows = labelColumn ? rowLabels() : rowValues(item);
        for (String row : rows) {
            column.addView(cell(row, labelColumn));
        }
    }
}
