/*
 * Row model for the team fixture list. Gson fills it for match rows and monthHeader builds header
 * rows, and getItemType tells the multi-type adapter which layout to use. A header row carries
 * only matchTime, with every other field left null or 0. RaceVM.withMonthHeaders sets type 2 on
 * each match and inserts the headers.
 */
package com.velvirex.android.ltty1.ui.profile.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 球队赛程：类型 1 为月份标题行，2 为一场比赛
 */
public class ClubSeasonAgendaBean implements MultiItemEntity {
    /**
     * Epoch milliseconds, which RaceVM passes to Calendar.setTimeInMillis. A value of 0 or less
     * never starts a month header for that match.
     */
    @SerializedName("matchTime")
    private long matchTime;
    @SerializedName("leagueName")
    private String leagueName;
    @SerializedName("round")
    private String round;
    @SerializedName("zhDayName")
    private String zhDayName;
    @SerializedName("status")
    private int status;
    @SerializedName("hostTeamName")
    private String hostTeamName;
    @SerializedName("hostTeamLogo")
    private String hostTeamLogo;
    @SerializedName("hostTeamScore")
    private int hostTeamScore;
    @SerializedName("guestTeamName")
    private String guestTeamName;
    @SerializedName("guestTeamLogo")
    private String guestTeamLogo;
    @SerializedName("guestTeamScore")
    private int guestTeamScore;
    /**
     * Transient, so Gson skips it. A parsed match reads 0 until setItemType is called, and 0 is
     * neither the header type nor the match type.
     */
    private transient int itemType;

    public long getMatchTime() {
        return matchTime;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getRound() {
        return round;
    }

    public String getZhDayName() {
        return zhDayName;
    }

    public int getStatus() {
        return status;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public int getHostTeamScore() {
        return hostTeamScore;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public int getGuestTeamScore() {
        return guestTeamScore;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
    /**
     * 某个月的标题行
     */
    public static ClubSeasonAgendaBean monthHeader(long matchTime) {
        ClubSeasonAgendaBean header = new ClubSeasonAgendaBean();
        // The header keeps the match's own timestamp, so the view can format the month and year
        // from it.
        header.matchTime = matchTime;
        header.itemType = 1;
        return header;
    }
}
