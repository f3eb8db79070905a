package com.velvirex.android.ltty.ui.match.manager;

/**
 * 赛事首页当前选中的赛事信息, shared through MatchHomeDataManager.
 */
public class CurrMatchBean {
    /**
     * 赛事类型
     */
    public int type;
    /**
     * 赛事标记; -1 marks the hot-match list as the active one
     */
    public int flag;
    /**
     * 日期
     */
    public String date;
    /**
     * 当前选中的tab下标
     */
    public int tabIndex;
    /**
     * 当前选中的运动类型
     */
    public int sportType;
    /**
     * 热门赛事列表的tab下标
     */
    public int tabType;
}
