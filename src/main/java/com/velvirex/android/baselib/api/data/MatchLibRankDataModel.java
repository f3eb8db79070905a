/*
 * A mutable row model for a ranking list: every field has a getter and a setter, so a screen fills
 * rows one by one and can re-sort them by order and flip a header's sort state in place.
 * getItemType returns itemType unchanged, so each row must be given one of the types 1 to 4 before
 * it is shown.
 */
package com.velvirex.android.baselib.api.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a match-library ranking list. Item type 1 is the player-value header, 2 the ranking
 * (FIFA / club / FIBA) header, 3 a team row and 4 the footer. Headers carry the sort column
 * (statausIndex) and direction (statausValue: 2 descending, 3 ascending); team rows carry the
 * three shown values, the value the list is sorted by (order) and the colour of value 3.
 */
public class MatchLibRankDataModel implements MultiItemEntity {

    private int index;
    private int isCountry;
    private int itemType;
    private String logo;
    private String name;
    /**
     * A float, so sorting compares numbers rather than the text in value1 to value3: 9.5 sorts
     * below 10, where text order would put "10" first.
     */
    private float order;
    private int pageIndex;
    private int sportId;
    /**
     * Both sort fields start at 0, which is neither 2 nor 3, so a new header matches neither
     * direction until set.
     */
    private int statausIndex;
    private int statausValue;
    private int teamId;
    private String value1;
    private String value2;
    private String value3;
    /**
     * Colour as an int; 0 when never set.
     */
    private int value3Color;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIsCountry() {
        return isCountry;
    }

    public void setIsCountry(int isCountry) {
        this.isCountry = isCountry;
    }

    @Override
    public int getItemType() {
        // Returned as set; without a setItemType call it is 0, which is none of types 1 to 4.
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getOrder() {
        return order;
    }

    public void setOrder(float order) {
        this.order = order;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getSportId() {
        return sportId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public int getStatausIndex() {
        return statausIndex;
    }

    public void setStatausIndex(int statausIndex) {
        this.statausIndex = statausIndex;
    }

    public int getStatausValue() {
        return statausValue;
    }

    public void setStatausValue(int statausValue) {
        this.statausValue = statausValue;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public int getValue3Color() {
        return value3Color;
    }

    public void setValue3Color(int value3Color) {
        this.value3Color = value3Color;
    }
}
