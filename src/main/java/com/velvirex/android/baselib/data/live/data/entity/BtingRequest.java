/*
 * Collects the fields of a btting request through setters and carries the object between Android
 * components as a Parcelable. writeToParcel turns it into one JSON string with Gson, and CREATOR
 * parses that string back into a new instance. The write and the read must stay one string each
 * and in step. Fields such as anchorId and bttingAmount have setters without getters.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class BtingRequest implements android.os.Parcelable {

    private int acceptOdsChange;
    private String anchorId;
    private String bttingAmount;
    private String bttingItem;
    private int bttingType;
    private String clientType;
    private int matchId;
    private String od;
    private String odIndex;
    private String playType;
    private int sportId;
    private String typeId;

    public void setAcceptOdsChange(int acceptOdsChange) {
        this.acceptOdsChange = acceptOdsChange;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setBttingAmount(String bttingAmount) {
        this.bttingAmount = bttingAmount;
    }

    public String getBttingItem() {
        return bttingItem;
    }

    public void setBttingItem(String bttingItem) {
        this.bttingItem = bttingItem;
    }

    public void setBttingType(int bttingType) {
        this.bttingType = bttingType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public String getOd() {
        return od;
    }

    public void setOd(String od) {
        this.od = od;
    }

    public void setOdIndex(String odIndex) {
        this.odIndex = odIndex;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Carried between screens as its JSON, the same form the server sends.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // flags is ignored. Gson writes the private fields, including those without getters, and
        // leaves out null ones by default.
        dest.writeString(new com.google.gson.Gson().toJson(this));
    }

    /**
     * Creator resolves to Parcelable.Creator because the class implements Parcelable, and Android
     * finds this field by the name CREATOR.
     */
    public static final Creator<BtingRequest> CREATOR = new Creator<BtingRequest>() {
        @Override
        public BtingRequest createFromParcel(android.os.Parcel in) {
            // Reads the one string written above. Fields missing from the JSON keep their Java
            // defaults, which is 0 for the ints and null for the strings.
            return new com.google.gson.Gson().fromJson(in.readString(), BtingRequest.class);
        }

        @Override
        public BtingRequest[] newArray(int size) {
            return new BtingRequest[size];
        }
    };
}
