package com.velvirex.android.ltty.data;

import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.common.im.entity.ScoreBean;

/**
 * 赛事推送 (dispatch): the live state of a match as pushed, status (as ConstantStatusCode), time
 * played in seconds, scores, and the set / game scores of tennis and baseball.
 */
public class DispatchMatchBean {
    private int matchId;
    private int sportId;
    private long matchTime;
    private int matchStatus;
    private int matchStatusCode;
    private String matchStatusDesc;
    private long timePlayed;
    public long updateTimestamp;
    private int hostTeamScore;
    private int guestTeamScore;
    private int hostHalfScore;
    private int guestHalfScore;
    /**
     * 角球: team1 the host's count, team2 the guest's
     */
    private ScoreBean cornerKicks;
    /**
     * 当前盘、局比分 (网球、棒球)
     */
    private int hostCurrentDisk;
    private int guestCurrentDisk;
    private int hostGameScore;
    private int guestGameScore;
    /**
     * 发球方: 1 主队, 2 客队
     */
    private int side;

    /** Gson builds pushed beans through this one. */
    public DispatchMatchBean() {
    }

    /**
     * The state of a match as just received in a schedule list, to hand to an open detail page
     * like a push (see DispatchPushEvent). Unparsable number texts count as 0; the receive time is
     * the update time.
     */
    public DispatchMatchBean(MatchScheduleListItemBean item) {
        this.matchId = item.matchId;
        this.sportId = item.sportType;
        this.matchTime = item.matchTime;
        this.matchStatus = item.status;
        this.matchStatusCode = item.statusCode;
        this.matchStatusDesc = item.statusLable;
        this.timePlayed = item.timePlayed;
        this.updateTimestamp = System.currentTimeMillis();
        this.hostTeamScore = item.hostTeamScore;
        this.guestTeamScore = item.guestTeamScore;
        this.hostHalfScore = toInt(item.hostHalfScore);
        this.guestHalfScore = toInt(item.guestHalfScore);
        this.hostCurrentDisk = toInt(item.hostCurrentDisk);
        this.guestCurrentDisk = toInt(item.guestCurrentDisk);
        this.hostGameScore = toInt(item.hostGameScore);
        this.guestGameScore = toInt(item.guestGameScore);
        this.side = item.side;
    }

    private static int toInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getMatchId() {
        return matchId;
    }

    public int getSportId() {
        return sportId;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public int getMatchStatus() {
        return matchStatus;
    }

    public int getMatchStatusCode() {
        return matchStatusCode;
    }

    public String getMatchStatusDesc() {
        return matchStatusDesc;
    }

    public long getTimePlayed() {
        return timePlayed;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public int getHostTeamScore() {
        return hostTeamScore;
    }

    public int getGuestTeamScore() {
        return guestTeamScore;
    }

    public int getHostHalfScore() {
        return hostHalfScore;
    }

    public int getGuestHalfScore() {
        return guestHalfScore;
    }

    public ScoreBean getCornerKicks() {
        return cornerKicks;
    }

    public int getHostCurrentDisk() {
        return hostCurrentDisk;
    }

    public int getGuestCurrentDisk() {
        return guestCurrentDisk;
    }

    public int getHostGameScore() {
        return hostGameScore;
    }

    public int getGuestGameScore() {
        return guestGameScore;
    }

    public int getSide() {
        return side;
    }
}
