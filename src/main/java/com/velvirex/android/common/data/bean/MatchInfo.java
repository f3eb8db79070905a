package com.velvirex.android.common.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An e-sports match as the match info request returns it: the match, its league (tournament) and logo, both
 * teams, the ids of its battles (games), and whether it came from a score refresh rather than a
 * first load. It is handed to the match pages in their arguments, so it is Parcelable.
 */
public class MatchInfo implements Parcelable {

    private String matchId;
    private String leagueName;
    private String tournamentId;
    private String tournamentLogo;
    private String hostId;
    private String hostName;
    private String awayId;
    private String awayName;
    private List<String> battleIds;
    private boolean timeRefresh;

    public MatchInfo() {
    }

    protected MatchInfo(Parcel in) {
        matchId = in.readString();
        leagueName = in.readString();
        tournamentId = in.readString();
        tournamentLogo = in.readString();
        hostId = in.readString();
        hostName = in.readString();
        awayId = in.readString();
        awayName = in.readString();
        battleIds = in.createStringArrayList();
        timeRefresh = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(matchId);
        dest.writeString(leagueName);
        dest.writeString(tournamentId);
        dest.writeString(tournamentLogo);
        dest.writeString(hostId);
        dest.writeString(hostName);
        dest.writeString(awayId);
        dest.writeString(awayName);
        dest.writeStringList(battleIds);
        dest.writeByte((byte) (timeRefresh ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MatchInfo> CREATOR = new Creator<MatchInfo>() {
        @Override
        public MatchInfo createFromParcel(Parcel in) {
            return new MatchInfo(in);
        }

        @Override
        public MatchInfo[] newArray(int size) {
            return new MatchInfo[size];
        }
    };

    public String getMatchId() {
        return matchId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    /** The id of the match's tournament (league), for its 联赛 tab. */
    public String getTournamentId() {
        return tournamentId;
    }

    public String getTournamentLogo() {
        return tournamentLogo;
    }

    public String getHostId() {
        return hostId;
    }

    public String getHostName() {
        return hostName;
    }

    public String getAwayId() {
        return awayId;
    }

    public String getAwayName() {
        return awayName;
    }

    public List<String> getBattleIds() {
        return battleIds;
    }

    public void setBattleIds(List<String> battleIds) {
        this.battleIds = battleIds;
    }

    public void setTimeRefresh(boolean timeRefresh) {
        this.timeRefresh = timeRefresh;
    }
}
