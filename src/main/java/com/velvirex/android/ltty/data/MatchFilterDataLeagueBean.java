package com.velvirex.android.ltty.data;

/**
 * 赛事筛选的一个联赛 (or country, by categoryId): its name, how many matches it has that day, and
 * whether it is selected.
 */
public class MatchFilterDataLeagueBean {
    private String id;
    private String categoryId;
    private String cnAlias;
    private String country;
    private int matchCount;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCnAlias() {
        return cnAlias;
    }

    public String getCountry() {
        return country;
    }

    public int getMatchCount() {
        return matchCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
