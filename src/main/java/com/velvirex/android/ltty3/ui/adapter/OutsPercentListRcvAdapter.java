/*
 * Binds option rows that show a name, a two-sided PercentLayout bar and two labels, with the bar
 * configured by per-option ranges held in adapter fields. setOptionRanges fills those ranges from
 * MatchUtil for one match type, and convert then applies them to every bar it binds. That method
 * does not notify the adapter, so the ranges must be set before rows are drawn, or the rows must
 * be rebound afterwards.
 */
package com.velvirex.android.ltty3.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.utils.ArithUtil;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.model.OptionPercent;
import com.velvirex.android.ltty3.util.MatchUtil;
import com.velvirex.android.ltty3.widget.PercentLayout;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Description：赔率列表适配器
 */
public class OutsPercentListRcvAdapter extends BaseQuickAdapter<OptionPercent, BaseViewHolder> {
    /**
     * These range bounds are read by every convert call and stay 0 until setOptionRanges runs.
     */
    private int optionOneLow, optionOneHigh, optionTwoLow, optionTwoHigh;
    private boolean showPercent;

    public OutsPercentListRcvAdapter(List<OptionPercent> dotaPlayInfo) {
        super(R.layout.sp, dotaPlayInfo);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, OptionPercent item, int position) {
        helper.setText(R.id.e9m, item.getName());
        PercentLayout view = helper.getView(R.id.e98);
        view.setOptionOneRange(optionOneLow, optionOneHigh);
        view.setOptionTwoRange(optionTwoLow, optionTwoHigh);
        view.setPercents(item.getPercentA(), item.getPercentB());
        float percentA = StringParser.parseFloat(item.getPercentA());
        float percentB = StringParser.parseFloat(item.getPercentB());
        String strPercentA,strPercentB;
        // With showPercent set, each label is that side's share of the sum. For example, A of 3
        // and B of 1 give a total of 4, 3/4 rounds to 0.75 at two decimals, and that is scaled by
        // 100 with no decimals to 75. Rounding the ratio first limits the shares to whole
        // percents.
        if (showPercent){//显示成实际赔率百分比
            float total = percentA + percentB;
            // A zero sum would divide by zero, so both sides show 0% instead.
            if (total == 0) {
                strPercentA = "0%";
                strPercentB = "0%";
            }else {
                strPercentA = ArithUtil.mul(ArithUtil.div(percentA, total, 2), 100, 0) + "%";
                strPercentB = ArithUtil.mul(ArithUtil.div(percentB, total, 2), 100, 0) + "%";
            }
        }else {
            // Otherwise the raw strings are shown unchanged, the same ones the bar received above.
            strPercentA = item.getPercentA();
            strPercentB = item.getPercentB();
        }
        helper.setText(R.id.e94, strPercentA);
        helper.setText(R.id.e93, strPercentB);
    }

    /**
     * Both options share one matchType, and oddsOne and oddsTwo each select their own low and high
     * bound.
     */
    public void setOptionRanges(int matchType, int oddsOne, int oddsTwo) {
        optionOneLow = MatchUtil.getRangeMin(matchType, oddsOne);
        optionOneHigh = MatchUtil.getRangeMax(matchType, oddsOne);
        optionTwoLow = MatchUtil.getRangeMin(matchType, oddsTwo);
        optionTwoHigh = MatchUtil.getRangeMax(matchType, oddsTwo);
    }

}
