/*
 * Supplies the column captions, cell values and rate text for a basketball odds row that holds two
 * pairs of values, value0 and current. getChPValue shows the value0 pair plainly, and
 * getJiPanDefaultValue shows the current pair in the default colour. getJiPanValue colours each
 * current value by comparing it with its value0 counterpart. calculateRate and calculateRate0
 * apply the same formula to the current pair and to the value0 pair.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.content.Context;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.widget.StyleString;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.MatchIndex;

import java.util.List;

public class BBIndexStrategy extends IndexStrategy{
    public BBIndexStrategy(Context context){
        this.context = context;
    }

    @Override
    public List<StyleString> getHeadTitle() {
        // Only the company caption gets its own width, skin colour and text size; the four value
        // captions use the defaults, two captions for each pair.
        return super.add(
                new StyleString("公司").setWidth(dp_90).setColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_4a4a4a_e6ffffff)).setTextSize(dp_11),
                new StyleString("主胜"),
                new StyleString("客胜"),
                new StyleString("主胜"),
                new StyleString("客胜"));
    }

    @Override
    public List<StyleString> getChPValue(MatchIndex index) {
        return super.add(
                new StyleString(index.getValue0ForType1()),
                new StyleString(index.getValue0ForType2()));
    }

    @Override
    public List<StyleString> getJiPanDefaultValue(MatchIndex index) {
        return super.add(
                new StyleString(index.getValueForType1(), getDefaultColor()),
                new StyleString(index.getValueForType2(), getDefaultColor()));
    }

    @Override
    public List<StyleString> getJiPanValue(MatchIndex index) {
        return super.add(
                new StyleString(index.getValueForType1(), getColor(index.getValue0ForType1(), index.getValueForType1())),
                new StyleString(index.getValueForType2(), getColor(index.getValue0ForType2(), index.getValueForType2())));
    }

    @Override
    public String calculateRate(MatchIndex index) {

        String rate = "-";
        try {
            float f1 = Float.valueOf(index.getValueForType1());
            float f3 = Float.valueOf(index.getValueForType2());
            // Example: 1.80 and 2.00 give 100 × 3.60 / 3.80 ≈ 94.74.
            float rate1 = 100 * f1 * f3 / ((f1 + f3));
            if (rate1 != 0.00) {
                rate = String.format("%.2f", rate1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both values zero give 0/0 = NaN, which String.format prints as "NaN"; this
        // case-insensitive check turns it back into "-". A parse failure or a zero result already
        // leaves "-".
        if ("NAN".equalsIgnoreCase(rate)) {
            return "-";
        } else {
            return rate;
        }
    }

    @Override
    public String calculateRate0(MatchIndex index) {
        String rate = "-";
        try {
            float f1 = Float.valueOf(index.getValue0ForType1());
            float f3 = Float.valueOf(index.getValue0ForType2());
            // Same formula as calculateRate, applied to the value0 pair, so 1.80 and 2.00 again
            // give 94.74.
            float rate1 = 100 * f1 * f3 / ((f1 + f3));
            if (rate1 != 0.00) {
                rate = String.format("%.2f", rate1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("NAN".equalsIgnoreCase(rate)) {
            return "-";
        } else {
            return rate;
        }
    }
}
