/*
 * Holds the recent-record data for the away and home team; with no setters, both stay null unless
 * filled reflectively.
 */
package com.velvirex.android.baselib.api.entity;

public class TeamRecentRecord {
	 private TeamRecentRecordData awayTeamRecord;
	 private TeamRecentRecordData homeTeamRecord;
	public TeamRecentRecordData getAwayTeamRecord() {
		return awayTeamRecord;
	}
	public TeamRecentRecordData getHomeTeamRecord() {
		return homeTeamRecord;
	}
	
}
