package com.velvirex.android.ltty.data;

/**
 * 赛事筛选的一类 (a tab of the filter page: 全部, 热门, 竞足, 北单 ...): its id and name, its
 * order and kind as the server gives them.
 */
public class FilterConfig {
    public int id;
    public String name;
    public int sort;
    public int type;

    public FilterConfig(int id, String name, int sort, int type) {
        this.id = id;
        this.name = name;
        this.sort = sort;
        this.type = type;
    }
}
