/*
 * Supplies cells for a two-outcome odds list: header, current values, opening values from the
 * value0 getters, and a return rate for each pair. getJiPanValue colors each current value by
 * comparing it with its opening value through getColor, while getJiPanDefaultValue uses one
 * default color. calculateRate and calculateRate0 apply the same formula, 100·A·B/(A+B), to the
 * current and the opening pair.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.content.Context;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.widget.StyleString;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.MatchIndex;

import java.util.List;

public class TBIndexStrategy extends IndexStrategy {
    public TBIndexStrategy(Context context) {
        this.context = context;

    }

    @Override
    public List<StyleString> getChPValue(MatchIndex radio) {
        return add(new StyleString(radio.getValue0ForType1()),new StyleString(radio.getValue0ForType2()));
    }

    @Override
    public List<StyleString> getHeadTitle() {
        // The company header takes its skin color from the app context, not from the context
        // passed to the constructor.
        StyleString gs=new StyleString("公司")
                .setWidth(dp_90)
                .setColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_4a4a4a_e6ffffff))
                .setTextSize(dp_11);
        // The host/guest titles appear twice. The company column is wider, with its own text size.
        return add(gs,new StyleString("主胜"),new StyleString("客胜"),new StyleString("主胜"),new StyleString("客胜"));
    }

    @Override
    public List<StyleString> getJiPanDefaultValue(MatchIndex radio) {
        return  add(new StyleString(radio.getValueForType1(),getDefaultColor()),new StyleString(radio.getValueForType2(),getDefaultColor()));
    }

    @Override
    public List<StyleString> getJiPanValue(MatchIndex radio) {
        // Each getColor call passes the opening value first and the current value second.
        return  add(new StyleString(radio.getValueForType1(),getColor(radio.getValue0ForType1(),radio.getValueForType1())),new StyleString(radio.getValueForType2(),getColor(radio.getValue0ForType2(),radio.getValueForType2())));
    }

    @Override
    public String calculateRate(MatchIndex index) {
        // For 1.80 and 2.00: 100 × 3.60 / 3.80 = 94.74. Non-numeric text throws and leaves "-",
        // and a result of exactly zero leaves "-" too.
        String result = "-";
        try {
            float A = Float.valueOf(index.getValueForType1());
            float B = Float.valueOf(index.getValueForType2());
            float C = (100 * A * B)/(A + B);
            if (C != 0) {
                result = String.format("%.2f", C);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // NaN, e.g. from 0 and 0, passes the non-zero check and formats as "NaN", which this check
        // turns into "-".
        if ("NAN".equalsIgnoreCase(result)) {
            return "-";
        }
        return result;
    }

    @Override
    public String calculateRate0(MatchIndex index) {
        // The same formula on the opening pair, e.g. 1.90 and 1.90 give "95.00".
        String result = "-";
        try {
            float A = Float.valueOf(index.getValue0ForType1());
            float B = Float.valueOf(index.getValue0ForType2());
            float C = (100 * A * B)/(A + B);
            if (C != 0) {
                result = String.format("%.2f", C);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("NAN".equalsIgnoreCase(result)) {
            return "-";
        }
        return result;
    }
}
