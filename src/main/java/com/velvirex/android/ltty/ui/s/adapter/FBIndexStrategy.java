/*
 * Supplies the cells for a 1X2 odds list that shows opening prices (the value0 getters) next to
 * current prices. getHeadTitle gives a company column plus two win/draw/lose triplets. getChPValue
 * fills one triplet with opening prices. getJiPanValue fills the other with current prices,
 * coloured against the opening ones. getJiPanDefaultValue returns the current prices in the
 * default colour. calculateRate and calculateRate0 apply the same return-rate formula to the
 * current and the opening prices.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.widget.StyleString;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.data.MatchIndex;

import java.util.List;

public class FBIndexStrategy extends IndexStrategy {

    /**
     * Only context is set here. No type field is involved in this strategy.
     */
    public FBIndexStrategy(Context context) {
        super.context = context;
    }

    @Override
    public String calculateRate(MatchIndex index) {
        String result = "-";
        try {
            // A null or non-numeric price throws here, and the method then returns "-".
            float top = Float.valueOf(index.getValueForType1());
            float lead = Float.valueOf(index.getValueForTypeX());
            float bottom = Float.valueOf(index.getValueForType2());
            //返还率（%）＝100×（主队赔率×客队赔率×和局赔率）÷（主队赔率×客队赔率+客队赔率×和局赔率+主队赔率×和局赔率）
            float gh = 100.0F * top * lead * bottom / (top * bottom + bottom * lead + top * lead);
            // All-zero prices give 0/0, which is NaN. NaN passes this check, and String.format
            // renders it as "NaN".
            if (gh != 0.0) {
                result = String.format("%.2f", gh);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Turns the "NaN" text from an all-zero price set back into the "-" placeholder.
        if ("NAN".equalsIgnoreCase(result)) {
            result = "-";
        }
        return result;
    }

    @Override
    public String calculateRate0(MatchIndex index) {
        String result = "-";
        try {
            // Same formula as calculateRate, but on the opening prices. For example, 2.00, 3.00
            // and 4.00 give "92.31".
            float top = Float.valueOf(index.getValue0ForType1());
            float lead = Float.valueOf(index.getValue0ForTypeX());
            float bottom = Float.valueOf(index.getValue0ForType2());
            //返还率（%）＝100×（主队赔率×客队赔率×和局赔率）÷（主队赔率×客队赔率+客队赔率×和局赔率+主队赔率×和局赔率）
            float gh = 100.0F * top * lead * bottom / (top * bottom + bottom * lead + top * lead);
            if (gh != 0.0) {
                result = String.format("%.2f", gh);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ("NAN".equalsIgnoreCase(result)) {
            result = "-";
        }
        return result;
    }

    @Override
    public List<StyleString> getChPValue(MatchIndex index) {
        // An empty or "0.00" opening draw price is shown as "-". Unlike the current-price cells,
        // these carry no colour.
        String drawBall = index.getValue0ForTypeX();
        return add(
                new StyleString(index.getValue0ForType1()),
                new StyleString(TextUtils.isEmpty(drawBall) || drawBall.equals("0.00") ? "-" : drawBall),
                new StyleString(index.getValue0ForType2())
        );
    }

    @Override
    public List<StyleString> getHeadTitle() {
        // The company column is styled explicitly: width dp_90, a skin colour read through the
        // application context, and text size dp_11. The other six columns keep the defaults.
        return add(
                //第一列  公司
                new StyleString("公司").width(dp_90).color(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_4a4a4a_e6ffffff)).textSize(dp_11),
                //第二列
                new StyleString("胜"),
                //第三列
                new StyleString("平"),
                //第四列
                new StyleString("负"),
                //第五列
                new StyleString("胜"),
                //第六列
                new StyleString("平"),
                //第七列
                new StyleString("负")
        );
    }

    @Override
    public List<StyleString> getJiPanValue(MatchIndex index) {
        String drawBall = index.getValueForTypeX();
        // getColor receives the opening price first and the current price second, so the colour
        // reflects movement since opening.
        return add(
                new StyleString(index.getValueForType1(), getColor(index.getValue0ForType1(), index.getValueForType1())),
                new StyleString(TextUtils.isEmpty(drawBall) || drawBall.equals("0.00") ? "-" : drawBall, getColor(index.getValue0ForTypeX(), index.getValueForTypeX())),
                new StyleString(index.getValueForType2(), getColor(index.getValue0ForType2(), index.getValueForType2()))
        );
    }

    @Override
    public List<StyleString> getJiPanDefaultValue(MatchIndex index) {
        // Same cells as getJiPanValue, but every cell uses getDefaultColor regardless of price
        // movement.
        String drawBall = index.getValueForTypeX();
        return add(
                new StyleString(index.getValueForType1(), getDefaultColor()),
                new StyleString(TextUtils.isEmpty(drawBall) || drawBall.equals("0.00") ? "-" : drawBall, getDefaultColor()),
                new StyleString(index.getValueForType2(), getDefaultColor())
        );
    }


}
