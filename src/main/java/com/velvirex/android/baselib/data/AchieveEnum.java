/*
 * Lists numbered match achievements with their Chinese labels and looks them up by numeric code.
 * Unknown codes fall back to INVALID.
 */
package com.velvirex.android.baselib.data;

public enum AchieveEnum {
    INVALID(0,""),
    FIRST_BLOOD(1,"一血"),
    TEN_KILL(2,"十杀"),
    FIRST_TOWER(3,"一塔"),
    FIRST_ROSHAN(4,"首肉山"),
    SMALL_WIN(5,"小局胜利"),
    WHOLE_WIN(6,"全场胜利"),
    FIRST_ROUND_WIN(7,"首轮胜利"),
    SIXTEEN_ROUND_WIN(8,"16轮胜利"),
    FIRST_FIVE_ROUND(9,"先赢5轮"),
    FIRST_TEN_ROUND(10,"先赢10轮"),
    FIVE_KILL(11, "五杀"),
    FIRST_NASHOR(12, "首大龙"),
    FIRST_SMALL_DRAGON(13, "首小龙"),
    FIRST_TYRANT(14, "首暴君"),
    FIRST_DOMINATE(15, "首主宰")
    ;


    public int code;
    public String desc;

    AchieveEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Does a linear scan over all constants. For example, getDesc(11) gives "五杀", while
     * getDesc(99) matches nothing and returns INVALID's label.
     */
    public static String getDesc(int code) {
        for(AchieveEnum type : AchieveEnum.values()){
            if(type.code == code){
                return type.desc;
            }
        }
        return INVALID.desc;
    }

    /**
     * Uses the same scan as getDesc but returns the constant itself. It returns INVALID rather
     * than null for an unmatched value.
     */
    public static AchieveEnum typeOfValue(int value) {
        for (AchieveEnum type : values()) {
            if (type.code == value) {
                return type;
            }
        }
        return INVALID;
    }
}
