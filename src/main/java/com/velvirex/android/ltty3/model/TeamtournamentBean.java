/*
 * A plain holder for a tournament's numeric id and display name.
 */
package com.velvirex.android.ltty3.model;

/**
 * 战队参加的赛事
 */
public class TeamtournamentBean {
    public int tournamentId;
    public String tournamentName;
}
