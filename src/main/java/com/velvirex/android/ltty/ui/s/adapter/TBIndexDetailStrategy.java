/*
 * Builds the header and the cells of each row of an odds detail table, choosing columns by the
 * type string. Types "2" and "12" show two values plus a return rate computed from them. Other
 * types show value 1, a middle value from getOvalue, then value 2. Each value cell is colored by
 * getColor, which compares this row with radio0. The time cell is formatted against matchTime or
 * with millisTenisBase, depending on changeTime.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.content.Context;

import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.widget.StyleString;
import com.velvirex.android.ltty.common.utils.IndexDateUtil;
import com.velvirex.android.ltty.data.MatchIndex;
import com.velvirex.android.ltty.utils.YPanTransformation;

import java.util.List;

public class TBIndexDetailStrategy extends IndexDetailStrategy {
    /**
     * Sets neither changeTime nor matchTime; only the four-argument constructor does.
     */
    public TBIndexDetailStrategy(Context context, String type) {
        this.context=context;
        this.type=type;
    }

    @Override
    public List<StyleString> getHeadTitle() {
        // Each pair of type codes gets five headers, with fixed widths on the company and time
        // columns; an unknown type gets add() with no arguments.
        if("1".equals(type)||"13".equals(type)){
           return add(new StyleString("公司").setWidth(dp_68),new StyleString("主"),new StyleString("盘"),new StyleString("客"),new StyleString("时间").setWidth(dp_70));
        }
        if("2".equals(type)||"12".equals(type)){
           return add(new StyleString("公司").setWidth(dp_68),new StyleString("胜"),new StyleString("负"),new StyleString(StringChartConstant.RETURN_RATE),new StyleString("时间").setWidth(dp_70));
        }
        if("3".equals(type)||"14".equals(type)){
            return add(new StyleString("公司").setWidth(dp_68),new StyleString("大"),new StyleString("盘"),new StyleString("小"),new StyleString("时间").setWidth(dp_70));
        }
        if("9".equals(type)||"26".equals(type)){
            return add(new StyleString("公司").setWidth(dp_68),new StyleString("大"),new StyleString(StringChartConstant.HANDICAP),new StyleString("小"),new StyleString("时间").setWidth(dp_70));
        }
        return  add();
    }

    @Override
    public List<StyleString> getValue(MatchIndex radio, MatchIndex radio0) {

        // "2" and "12" take this branch, matching the headers they share. Other types use the
        // layout below.
        if("2".equals(type)||"12".equals(type)){
            // 返还率 = 100 * a * b / (a + b)
            String rate = "-";
            // For 1.90 and 1.90: 100 × 3.61 / 3.80 = 95.00. Non-numeric text throws and leaves
            // "-". A result of zero or NaN, e.g. both values 0 giving 0/0, also leaves "-".
            try{
                float rpmd=Float.valueOf(radio.getValueForType1());
                float rpmd0=Float.valueOf(radio.getValueForType2());
                float value = 100.0F * rpmd * rpmd0 / (rpmd + rpmd0);
                if (value != 0.0F && !Float.isNaN(value)) {
                    rate = String.format("%.2f", value);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // With changeTime the odd time is formatted relative to matchTime; otherwise
            // millisTenisBase formats it. Both use width dp_70 and alterTimeTxtSize.
            if(changeTime){
                return  add(
                        new StyleString(radio.getValueForType1(),getColor(radio.getValueForType1(),radio0.getValueForType1())),
                        new StyleString(radio.getValueForType2(),getColor(radio.getValueForType2(),radio0.getValueForType2())),
                        new StyleString(rate).setColor(rate_color),
                        new StyleString(IndexDateUtil.formatMatchTime(matchTime,radio.getOddTime())).setWidth(dp_70).setColor(getMillisColor(radio.getOddType())).setTextSize(alterTimeTxtSize));
            }
            return  add(
                    new StyleString(radio.getValueForType1(),getColor(radio.getValueForType1(),radio0.getValueForType1())),
                    new StyleString(radio.getValueForType2(),getColor(radio.getValueForType2(),radio0.getValueForType2())),
                    new StyleString(rate).setColor(rate_color),
                    new StyleString(millisTenisBase(radio.getOddTime())).setWidth(dp_70).setColor(getMillisColor(radio.getOddType())).setTextSize(alterTimeTxtSize));
        }
        // The middle cell passes radio0 first and radio second, the reverse of the order used for
        // the two side cells.
        int color=getColor(radio0.getOvalue(),radio.getOvalue());
        StyleString Y;
        // Only "1" and "121" transform the middle value; "13", which shares the "1" headers, shows
        // it as-is.
        if(type.equals("1")||type.equals("121")){
            Y=new StyleString(YPanTransformation.transform(radio.getOvalue()));
        }else{
            Y=new StyleString(radio.getOvalue());
        }
        Y.setColor(color);

        if(changeTime){
            return  add(
                    new StyleString(radio.getValueForType1(),getColor(radio.getValueForType1(),radio0.getValueForType1())),
                    Y,
                    new StyleString(radio.getValueForType2(),getColor(radio.getValueForType2(),radio0.getValueForType2())),
                    new StyleString(IndexDateUtil.formatMatchTime(matchTime,radio.getOddTime())).setWidth(dp_70).setColor(getMillisColor(radio.getOddType())).setTextSize(alterTimeTxtSize));
        }
        return  add(
                new StyleString(radio.getValueForType1(),getColor(radio.getValueForType1(),radio0.getValueForType1())),
                Y,
                new StyleString(radio.getValueForType2(),getColor(radio.getValueForType2(),radio0.getValueForType2())),
                new StyleString(millisTenisBase(radio.getOddTime())).setWidth(dp_70).setColor(getMillisColor(radio.getOddType())).setTextSize(alterTimeTxtSize));


    }

    /**
     * The only constructor that sets changeTime and matchTime, which decide which time format
     * getValue uses.
     */
    public TBIndexDetailStrategy(Context context, String type, boolean changeTime, long matchTime) {
        this.context = context;
        this.type = type;
        this.changeTime = changeTime;
        this.matchTime = matchTime;
    }
}
