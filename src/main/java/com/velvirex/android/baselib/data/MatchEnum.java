package com.velvirex.android.baselib.data;

/**
 * 赛事类型/页签/统计范围
 * Sport codes are the server's: 1 football, 2 basketball, 3 baseball, 5 tennis, 6 e-sports,
 * 101 CS:GO, 102 LOL, 103 KOG, 104 DOTA2 (the same codes pick the push rooms in PushUtils).
 * Tab codes and the statistic-scope codes are local to the screens that compare them.
 */
public enum MatchEnum {

    // ---------------- 球类 ----------------
    FOOT_BALL(1, "足球"),
    BASKET_BALL(2, "篮球"),
    BASE_BALL(3, "棒球"),
    TENNIS_BALL(5, "网球"),

    // ---------------- 电竞 ----------------
    E_SPORT(6, "电竞"),
    CS(101, "CS:GO"),
    LOL(102, "英雄联盟"),
    KOG(103, "王者荣耀"),
    DOTA(104, "DOTA2"),

    // ---------------- 比分页签 ----------------
    ALL_FOOTBALL(1001, "足球-全部"),
    HOT_FOOTBALL(1002, "足球-热门"),
    ALL_BASKETBALL(1003, "篮球-全部"),
    HOT_BASKETBALL(1004, "篮球-热门"),
    SEARCH(1005, "搜索"),

    // ---------------- 统计范围 ----------------
    MATCH_FOOTBALL_ALL(2001, "全部"),
    MATCH_FOOTBALL_HOST(2002, "主场"),
    MATCH_FOOTBALL_AWAY(2003, "客场"),
    MATCH_FOOTBALL_HALF_UP(2004, "上半场"),
    MATCH_FOOTBALL_HALF_DOWN(2005, "下半场"),
    MATCH_BASKETBALL_ALL(3001, "全部"),
    MATCH_BASKETBALL_HOST(3002, "主场"),
    MATCH_BASKETBALL_AWAY(3003, "客场");

    public final int code;
    public final String desc;

    MatchEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * The type with this code; an unknown code counts as e-sports in general, since the callers
     * switch over the e-sport titles.
     */
    public static MatchEnum typeOfValue(int code) {
        for (MatchEnum value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return E_SPORT;
    }
}
