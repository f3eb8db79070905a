/*
 * A multi-type list row for match statistics that Gson reads from JSON. It also carries three
 * local fields, itemType, state and order, that the app sets itself.
 */
package com.velvirex.android.baselib.api.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.utils.DefaultV;

import java.util.ArrayList;
import java.util.List;

public class MatchLibData implements MultiItemEntity {
    /**
     * The row type for the adapter has no JSON key here and defaults to 0, so it must be set
     * before the row is shown.
     */
    int itemType;
    @SerializedName("list")
    private List<MatchLibDataTab2> list;
    @SerializedName("name")
    private String name;
    @SerializedName("rank")
    private Integer rank;
    @SerializedName("teamId")
    private String teamId;
    /**
     * The total values are strings, and the list is null when the key is absent until getTotal is
     * called.
     */
    @SerializedName("total")
    private java.util.List<String> total;

    /**
     * Gson builds the object through the implicit no-arg constructor, so these initial values
     * survive unless the JSON contains a "state" or "order" key.
     */
    int state = 1;
    float order = 0;

    @Override
    public int getItemType() {
        return itemType;
    }

    public java.util.List<MatchLibDataTab2> getList() {
        return list;
    }

    /**
     * Returns the name passed through DefaultV.nonNull rather than the raw field; getTeamId does
     * the same.
     */
    public String getName() {
        return DefaultV.nonNull(name);
    }

    public float getOrder() {
        return order;
    }

    public Integer getRank() {
        return rank;
    }

    public int getState() {
        return state;
    }

    public String getTeamId() {
        return DefaultV.nonNull(teamId);
    }

    /**
     * Creates the list lazily and stores it, so later calls return the same instance. Items a
     * caller adds after the first call therefore stay in this object.
     */
    public List<String> getTotal() {
        if (total == null) {
            total = new ArrayList<>();
        }
        return total;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setList(java.util.List<MatchLibDataTab2> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(float order) {
        this.order = order;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTotal(java.util.List<String> total) {
        this.total = total;
    }
}
