package com.velvirex.android.ltty2.model.entity;

/**
 * 发布有料的请求体, read field by field by MaterialApi.publish into its JSON body. The odds
 * request may be null; publish then sends an empty object for it.
 */
public class PublishReqBody {

    private String hp;
    private String labels;
    private String matchId;
    private String ods;
    private String playType;
    private String price;
    private ProphecyOdsRequestBean prophecyOdsRequest;
    private String reason;
    private String sportId;
    private String title;

    public String getHp() {
        return hp;
    }

    public String getLabels() {
        return labels;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getOds() {
        return ods;
    }

    public String getPlayType() {
        return playType;
    }

    public String getPrice() {
        return price;
    }

    public ProphecyOdsRequestBean getProphecyOdsRequest() {
        return prophecyOdsRequest;
    }

    public String getReason() {
        return reason;
    }

    public String getSportId() {
        return sportId;
    }

    public String getTitle() {
        return title;
    }
}
