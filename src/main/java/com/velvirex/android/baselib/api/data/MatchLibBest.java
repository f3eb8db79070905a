/*
 * Holds one leaderboard entry, for either a team or a player, as Gson reads it from JSON. Every
 * value from the server, including rank and the totals, is kept as a String. The float order is
 * set separately to support ordering.
 */
package com.velvirex.android.baselib.api.data;

import com.google.gson.annotations.SerializedName;

public class MatchLibBest {
    /**
     * Stored as a String even though it is an id, and whether it refers to a team or a player is
     * not recorded in this object.
     */
    @SerializedName("teamOrPlayerId")
    private String teamOrPlayerId;
    @SerializedName("name")
    private String name;
    @SerializedName("logo")
    private String logo;
    @SerializedName("teamLogo")
    private String teamLogo;
    @SerializedName("teamName")
    private String teamName;
    /**
     * The server sends up to three totals as text: total, extraTotal and thirdTotal. Each stays
     * null when its key is absent.
     */
    @SerializedName("total")
    private String total;
    @SerializedName("extraTotal")
    private String extraTotal;
    @SerializedName("thirdTotal")
    private String thirdTotal;
    /**
     * The rank is a String, so sorting by it as text puts "10" before "2". For a numeric order,
     * parse it first or use order.
     */
    @SerializedName("rank")
    private String rank;
    float order;

    public String getExtraTotal() {
        return extraTotal;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public float getOrder() {
        return order;
    }

    public String getRank() {
        return rank;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamOrPlayerId() {
        return teamOrPlayerId;
    }

    public String getThirdTotal() {
        return thirdTotal;
    }

    public String getTotal() {
        return total;
    }

    public void setExtraTotal(String extraTotal) {
        this.extraTotal = extraTotal;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Application code sets this after parsing. Nothing in this class reads it except getOrder.
     */
    public void setOrder(float order) {
        this.order = order;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTeamOrPlayerId(String teamOrPlayerId) {
        this.teamOrPlayerId = teamOrPlayerId;
    }

    public void setThirdTotal(String thirdTotal) {
        this.thirdTotal = thirdTotal;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Lists every serialized field in declaration order and leaves out order. Null fields print as
     * the text null inside the quotes.
     */
    @Override
    public String toString() {
        return "MatchLibBest{" +
                "teamOrPlayerId='" + teamOrPlayerId + '\'' +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", teamLogo='" + teamLogo + '\'' +
                ", teamName='" + teamName + '\'' +
                ", total='" + total + '\'' +
                ", extraTotal='" + extraTotal + '\'' +
                ", thirdTotal='" + thirdTotal + '\'' +
                ", rank='" + rank + '\'' +
                '}';
    }
}
