/*
 * Builds the header titles and row cells for an odds-detail table, choosing the columns from the
 * type string. The constructors fill the inherited context, type, changeTime and matchTime fields,
 * and getHeadTitle and getValue both branch on that type. Each type group has a header list whose
 * columns after the company one line up, in order, with the cells getValue returns. Prices are
 * coloured by passing the current row and the previous row (oldIndex) to the inherited getColor.
 * Types "2" and "12" also get a return-rate cell computed from the three prices.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.widget.StyleString;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.common.utils.MatchIndexUtil;
import com.velvirex.android.ltty.data.MatchIndex;

import java.util.List;

public class FBIndexDetailStrategy extends IndexDetailStrategy{

    /**
     * Sets only context and type. changeTime and matchTime keep whatever the base class holds.
     */
    public FBIndexDetailStrategy(Context context, String type){
        super.context = context;
        super.type = type;
    }

    public FBIndexDetailStrategy(Context context, String type, boolean changeTime,long matchTime){
        super.context = context;
        super.type = type;
        super.changeTime = changeTime;
        super.matchTime = matchTime;
    }

    @Override
    public List<StyleString> getHeadTitle() {
        // Types "1" and "13" give six columns: company, home, line, away, change time and score.
        if("1".equals(type) || "13".equals(type)){
            return add(
                    //第一列
                    new StyleString("公司").width(dp_68),
                    //第二列  赔
                    new StyleString("主"),
                    //第三列
                    new StyleString("盘"),
                    //第四列
                    new StyleString("客"),
                    //第五列  变化时间
                    new StyleString("时间").width(dp_70),
                    //第六列 比分
                    new StyleString("比分")
            );
        }else if("2".equals(type) || "12".equals(type)){
            // Types "2" and "12" add a return-rate column between the lose price and the time.
            // This gives seven columns, matching the six cells of getValue's first branch.
            return add(
                    //第一列
                    new StyleString("公司").width(dp_68),
                    //第二列  赔
                    new StyleString("胜"),
                    //第三列
                    new StyleString("平"),
                    //第四列
                    new StyleString("负"),
                    //返还
                    new StyleString(StringChartConstant.RETURN_RATE),
                    //第五列  变化时间
                    new StyleString("时间").width(dp_70),
                    //第六列 比分
                    new StyleString("比分")
            );
        }else if("3".equals(type) || "14".equals(type)){
            // Types "3" and "14" use the over, line and under layout. Types "9" and "26" below use
            // exactly the same labels.
            return add(
                    //第一列
                    new StyleString("公司").width(dp_68),
                    //第二列  赔
                    new StyleString("大"),
                    //第三列
                    new StyleString("盘"),
                    //第四列
                    new StyleString("小"),
                    //第五列  变化时间
                    new StyleString("时间").width(dp_70),
                    //第六列 比分
                    new StyleString("比分")
            );

        }else if("9".equals(type) || "26".equals(type)){
            return add(
                    //第一列
                    new StyleString("公司").width(dp_68),
                    //第二列  赔
                    new StyleString("大"),
                    //第三列
                    new StyleString("盘"),
                    //第四列
                    new StyleString("小"),
                    //第五列  变化时间
                    new StyleString("时间").width(dp_70),
                    //第六列 比分
                    new StyleString("比分")
            );
        }
        // Any other type gets the list add() builds with no arguments.
        return add();
    }

    @Override
    public List<StyleString> getValue(MatchIndex index,MatchIndex oldIndex) {
        // The win/draw/lose branch returns early, so the code below only handles the line-based
        // types.
        if("2".equals(type) || "12".equals(type)){
            String  result = "-";
            try {
                // Float.valueOf throws on null or non-numeric text. The catch then leaves result
                // at "-".
                float top = Float.valueOf(index.getValueForType1());
                float lead = Float.valueOf(index.getValueForTypeX());
                float bottom = Float.valueOf(index.getValueForType2());
                //返还率（%）＝100×（主队赔率×客队赔率×和局赔率）÷（主队赔率×客队赔率+客队赔率×和局赔率+主队赔率×和局赔率）
                float gh = 100.0F * top * lead * bottom / (top * bottom + bottom * lead + top * lead);
                // Rejects both a zero rate and NaN, so either one keeps the "-" placeholder.
                if (gh != 0.0 && !Float.isNaN(gh)){
                    result = String.format("%.2f", gh);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty or "0.00" draw price is displayed as "-". Its colour is still computed from
            // the raw value.
            String drawBall = index.getValueForTypeX();
            return add(
                    new StyleString(index.getValueForType1(),getColor(index.getValueForType1(),oldIndex.getValueForType1())),
                    new StyleString(TextUtils.isEmpty(drawBall) || drawBall.equals("0.00") ? "-" : drawBall,getColor(index.getValueForTypeX(),oldIndex.getValueForTypeX())),
                    new StyleString(index.getValueForType2(),getColor(index.getValueForType2(),oldIndex.getValueForType2())),
                    new StyleString(result).color(rate_color),
                    //变化时间
                    new StyleString(millisFormat(index.getOddTime(), matchTime)).width(dp_70).color(getMillisColor(index.getOddType())),
                    //第六列 比分
                    new StyleString(index.getVsScore(), SkinCompatResources.getColor(context, R.color.skin_505B71_CCFFFFFF))
            );

        }

        // Type "3" uses the plain line value. The other types reaching this point use the slash
        // form.
        String valueForOvalue;
        if(!"2".equals(type) && !"3".equals(type)){
            valueForOvalue = index.getOvalueSlash();
        }else{
            valueForOvalue = index.getOvalue();
        }
        StyleString ovalue = new StyleString(valueForOvalue);
        if(MatchIndexUtil.isType(type,1)){
            ovalue = new StyleString(valueForOvalue);
        }
        // Colours the line by its numeric value, passing the old row's value first.
        ovalue.color(getColor(oldIndex.getOvalueNum(), index.getOvalueNum()));
        // Gives five cells: first price, line, second price, change time (width dp_70 like its
        // header) and score.
        return add(
                new StyleString(index.getValueForType1(),getColor(index.getValueForType1(),oldIndex.getValueForType1())),
                ovalue,
                new StyleString(index.getValueForType2(),getColor(index.getValueForType2(),oldIndex.getValueForType2())),
                //变化时间
                new StyleString(millisFormat(index.getOddTime(), matchTime)).width(dp_70).color(getMillisColor(index.getOddType())),
                //第六列 比分
                new StyleString(index.getVsScore(), SkinCompatResources.getColor(context, R.color.skin_505B71_CCFFFFFF))
        );
    }

}
