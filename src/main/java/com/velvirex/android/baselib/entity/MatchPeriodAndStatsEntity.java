package com.velvirex.android.baselib.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room table of a match's period scores and stats, kept as JSON and keyed by match id.
 */
@Entity(tableName = "match_period_and_stats")
public class MatchPeriodAndStatsEntity {

    @PrimaryKey

    public int matchId;
    public String penaltyJson;
    public String periodJson;
}
