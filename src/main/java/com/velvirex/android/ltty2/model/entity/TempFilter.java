package com.velvirex.android.ltty2.model.entity;

/**
 * 料的联赛筛选项 as the server sends it: id, name, and the 竞彩 / 热门 / 五大联赛 flags ("1" set).
 */
public class TempFilter {
    private String id;
    private String cnAlias;
    private String isJc;
    private String isHot;
    private String isFive;

    public String getId() {
        return id;
    }

    public String getCnAlias() {
        return cnAlias;
    }

    public String getIsJc() {
        return isJc;
    }

    public String getIsHot() {
        return isHot;
    }

    public String getIsFive() {
        return isFive;
    }
}
