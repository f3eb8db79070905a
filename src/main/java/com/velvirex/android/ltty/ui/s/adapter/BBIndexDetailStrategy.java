/*
 * Builds the header and per-row cells of a basketball odds detail table, with the columns chosen
 * by a string type code held in the inherited type field. getHeadTitle returns five captions for
 * the codes it recognises. getValue turns the current MatchIndex and a comparison MatchIndex into
 * four styled cells: the first value, a middle cell, the second value and a time cell. Cell
 * colours come from the inherited getColor, which compares the two indexes field by field. The
 * changeTime flag picks one of two time formatters, so the constructor used decides how the last
 * column reads.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.content.Context;

import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.widget.StyleString;
import com.velvirex.android.ltty.common.utils.IndexDateUtil;
import com.velvirex.android.ltty.common.utils.MatchIndexUtil;
import com.velvirex.android.ltty.data.MatchIndex;
import com.velvirex.android.ltty.utils.YPanTransformation;

import java.util.List;

public class BBIndexDetailStrategy extends IndexDetailStrategy {
    /**
     * Leaves changeTime and matchTime as the superclass sets them; if changeTime stays false, rows
     * use millisFormatBasketBall for the time cell.
     */
    public BBIndexDetailStrategy(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    /**
     * With changeTime true, every row's time cell comes from IndexDateUtil.formatMatchTime
     * relative to matchTime instead of millisFormatBasketBall.
     */
    public BBIndexDetailStrategy(Context context, String type, boolean changeTime, long matchTime) {
        this.context = context;
        this.type = type;
        this.changeTime = changeTime;
        this.matchTime = matchTime;
    }

    @Override
    public List<StyleString> getHeadTitle() {
        // Codes 3/14 and 9/26 share the same captions. Company and time columns get the fixed
        // widths dp_68 and dp_70, while the three middle columns keep the default width.
        if ("1".equals(type) || "13".equals(type)) {
            return super.add(new StyleString("公司").setWidth(dp_68),
                    new StyleString("主"),
                    new StyleString("盘"),
                    new StyleString("客"),
                    new StyleString("时间").setWidth(dp_70));
        } else if ("2".equals(type) || "12".equals(type)) {
            return super.add(new StyleString("公司").setWidth(dp_68),
                    new StyleString("胜"),
                    new StyleString("负"),
                    new StyleString(StringChartConstant.RATE_HEADER),
                    new StyleString("时间").setWidth(dp_70));
        } else if ("3".equals(type) || "14".equals(type)) {
            return super.add(new StyleString("公司").setWidth(dp_68),
                    new StyleString("大"),
                    new StyleString("盘"),
                    new StyleString("小"),
                    new StyleString("时间").setWidth(dp_70));
        } else if ("9".equals(type) || "26".equals(type)) {
            return super.add(new StyleString("公司").setWidth(dp_68),
                    new StyleString("大"),
                    new StyleString("盘"),
                    new StyleString("小"),
                    new StyleString("时间").setWidth(dp_70));
        }

        // Any code not listed above gets the list that super.add() builds with no arguments.
        return super.add();
    }

    @Override
    public List<StyleString> getValue(MatchIndex index, MatchIndex index2) {
        // Only three layouts exist: codes 2/12 put the rate in the middle, codes 3/14 show the raw
        // getOvalue, and every other code, including 1/13 and 9/26, takes the last branch.
        if ("2".equals(type) || "12".equals(type)) {
            // "-" is kept when either value fails to parse, when the result is zero, or when it is
            // NaN (both values zero give 0/0).
            String rate = "-";
            try {
                float f1 = Float.valueOf(index.getValueForType1());
                float f3 = Float.valueOf(index.getValueForType2());
                // Example: values 1.90 and 1.90 give 100 × 3.61 / 3.80 = 95.00, which is shown
                // with two decimals.
                float rate1 = 100 * f1*f3 / (( f1 + f3) );
                if (rate1 !=0.00 && !Float.isNaN(rate1)){
                    rate = String .format( "%.2f", rate1);
                }

            } catch (Exception e) {
                // A parse failure is only logged, and the row still renders with "-" as its rate.
                e.printStackTrace();
            }
            // The time cell uses formatMatchTime(matchTime, oddTime) when changeTime is set,
            // otherwise millisFormatBasketBall(oddTime, matchTime, isFisertJS); either way its
            // colour comes from getMillisColor on the odd type.
            if (changeTime) {
                return super.add(
                        new StyleString(index.getValueForType1(),
                                getColor(index.getValueForType1(), index2.getValueForType1())),
                        new StyleString(index.getValueForType2(),
                                getColor(index.getValueForType2(), index2.getValueForType2())),
                   new StyleString(rate).setColor(rate_color),
                        new StyleString(IndexDateUtil.formatMatchTime(matchTime, index.getOddTime())).setWidth(dp_70).setColor(getMillisColor(index.getOddType()))
                        );
            } else {
                return super.add(
                        new StyleString(index.getValueForType1(),
                                getColor(index.getValueForType1(), index2.getValueForType1())),
                        new StyleString(index.getValueForType2(),
                                getColor(index.getValueForType2(), index2.getValueForType2())),
                        new StyleString(rate).setColor(rate_color),
                        new StyleString(millisFormatBasketBall(index.getOddTime(), matchTime, index.isFisertJS())).setWidth(dp_70).setColor(getMillisColor(index.getOddType()))
                        );
            }
        } else if ("3".equals(type) || "14".equals(type)) {
            // Here getColor receives index2 first, the reverse of the outer value columns, which
            // pass index first.
            int color = getColor(index2.getOvalueNum(), index.getOvalueNum());
            StyleString s = new StyleString(index.getOvalue());
            s.setColor(color);
            if (changeTime) {
                return super.add(
                        new StyleString(index.getValueForType1(),
                                getColor(index.getValueForType1(), index2.getValueForType1())),

                        s,
                        new StyleString(index.getValueForType2(),
                                getColor(index.getValueForType2(), index2.getValueForType2())),
                        new StyleString(IndexDateUtil.formatMatchTime(matchTime, index.getOddTime())).setWidth(dp_70).setColor(getMillisColor(index.getOddType()))
                        );
            } else {
                return super.add(
                        new StyleString(index.getValueForType1(),
                                getColor(index.getValueForType1(), index2.getValueForType1())),

                        s,
                        new StyleString(index.getValueForType2(),
                                getColor(index.getValueForType2(), index2.getValueForType2())),
                        new StyleString(millisFormatBasketBall(index.getOddTime(), matchTime, index.isFisertJS())).setWidth(dp_70).setColor(getMillisColor(index.getOddType()))
                        );
            }
        } else {
            int color = getColor(index2.getOvalueNum(), index.getOvalueNum());
            // The middle text goes through YPanTransformation only when
            // MatchIndexUtil.isType(type, 1) holds; other codes in this branch show getOvalue
            // unchanged.
            StyleString s = new StyleString(MatchIndexUtil.isType(type, 1) ? YPanTransformation.transform(index.getOvalue()) : index.getOvalue());
            s.setColor(color);
            if (changeTime) {
                return super.add(
                        new StyleString(index.getValueForType1(),
                                getColor(index.getValueForType1(), index2.getValueForType1())),

                        s,
                        new StyleString(index.getValueForType2(),
                                getColor(index.getValueForType2(), index2.getValueForType2())),

                        new StyleString(IndexDateUtil.formatMatchTime(matchTime, index.getOddTime())).setWidth(dp_70).setColor(getMillisColor(index.getOddType()))
                        );
            } else {
                return super.add(
                        new StyleString(index.getValueForType1(),
                                getColor(index.getValueForType1(), index2.getValueForType1())),

                        s,
                        new StyleString(index.getValueForType2(),
                                getColor(index.getValueForType2(), index2.getValueForType2())),

                        new StyleString(millisFormatBasketBall(index.getOddTime(), matchTime, index.isFisertJS())).setWidth(dp_70).setColor(getMillisColor(index.getOddType()))
                        );
            }
        }
    }
}
