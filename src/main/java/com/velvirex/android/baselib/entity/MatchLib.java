/*
 * Match-library entry as sent by the server, filled by Gson and passed between screens as a
 * Parcelable whose parcel holds only its JSON text. Grid code can also mark blank filler entries,
 * and e-sport data items can be turned into entries.
 */
package com.velvirex.android.baselib.entity;

public class MatchLib implements android.os.Parcelable {

    private String cnAlias;
    private String cnName;
    private boolean follow;
    private int isEdit;
    private String logo;
    private String logoUrl;
    private String seasonId;
    private int sortNum;
    private int sportType;
    private long tournamentId;
    private int type;
    private String userId;
    private long id;
    private int sportId;
    private String currentSeasonId;
    /** A blank entry that only fills a grid row; never sent by the server. */
    private transient boolean empty;

    public String getCnAlias() {
        return cnAlias;
    }

    public void setCnAlias(String cnAlias) {
        this.cnAlias = cnAlias;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    /** Whether the user follows this entry in the edited list (isEdit 1). */
    public boolean isEdit() {
        // Any value other than 1, such as 0 or 2, reads as false.
        return isEdit == 1;
    }

    /**
     * No method of the class sets id, sportId or currentSeasonId, so they get values only when
     * Gson parses the JSON.
     */
    public long getId() {
        return id;
    }

    public int getSportId() {
        return sportId;
    }

    public String getCurrentSeasonId() {
        return currentSeasonId;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public long getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(long tournamentId) {
        this.tournamentId = tournamentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Carried between screens as its JSON, the same form the server sends.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // A new Gson is built per call; every non-transient field, private or not, goes into one
        // string, so reading must use the same single readString.
        dest.writeString(new com.google.gson.Gson().toJson(this));
    }

    public static final Creator<MatchLib> CREATOR = new Creator<MatchLib>() {
        @Override
        public MatchLib createFromParcel(android.os.Parcel in) {
            // Reads back the one string written above; the parcel must have been written by
            // writeToParcel for the JSON to parse.
            return new com.google.gson.Gson().fromJson(in.readString(), MatchLib.class);
        }

        @Override
        public MatchLib[] newArray(int size) {
            return new MatchLib[size];
        }
    };

    /**
     * The tournament of an e-sport data page, as a match-library entry.
     */
    public static MatchLib getMatchLib(com.velvirex.android.baselib.data.MatchDataItem item) {
        MatchLib lib = new MatchLib();
        // The item id arrives as text and StringParser turns it into the tournament id.
        lib.tournamentId = com.velvirex.android.baselib.utils.StringParser.toLong(item.id);
        lib.cnName = item.cnName;
        lib.logoUrl = item.logoUrl;
        // Only isFollow equal to 1 counts as followed; the other fields keep their defaults, so
        // sportId is 0 and empty is false.
        lib.follow = item.isFollow == 1;
        return lib;
    }
}
