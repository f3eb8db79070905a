/*
 * Maps position codes 0 to 6 to separate dota and lol labels, with code 0 meaning unknown.
 */
package com.velvirex.android.ltty3.constant;

public enum PositionEnum {
    INVALID(0, "未知", "未知"),
    UP_SINGLE(1, "一号位", "上单"),
    JUNGLE(2, "二号位", "打野"),
    MID_SINGLE(3, "三号位", "中单"),
    ADC(4, "四号位", "ADC"),
    SUPPORT(5, "五号位", "辅助"),
    COACH(6, "教练", "未知")
    ;
    public int code;
    public String dotaDesc;
    public String lolDesc;

    PositionEnum(int code, String dotaDesc, String lolDesc) {
        this.code = code;
        this.dotaDesc = dotaDesc;
        this.lolDesc = lolDesc;
    }

    public static String typeOfValue(int v,boolean isLol) {
        String result = INVALID.dotaDesc;

        // Indexes values() by v, which works because each code equals its ordinal; for example,
        // typeOfValue(3, true) returns MID_SINGLE.lolDesc. A v of 7 or more falls back to
        // INVALID.dotaDesc, while a negative v throws ArrayIndexOutOfBoundsException.
        if (v < values().length) {
            if (isLol)
                result = values()[v].lolDesc;
            else
                result = values()[v].dotaDesc;
        }
        return result;
    }
}
