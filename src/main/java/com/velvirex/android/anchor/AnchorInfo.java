/*
 * Holds one anchor's room as Gson reads it: ids, names, images, the play address, flags and a
 * MarkItem. Flags come in two shapes, string flags such as "1" and int flags. Only some fields
 * have setters, which let code fill in or rewrite a parsed object.
 */
package com.velvirex.android.anchor;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.utils.DefaultV;

/**
 * 主播直播间信息，列表接口和 IM 主播消息共用。String getters go through DefaultV; the int and
 * mark getters return the raw field.
 * <p>
 * The live* fields and nickname are public: AnchorMatchVM copies them onto the standard fields
 * when the server fills only those keys.
 */
public class AnchorInfo {

    /**
     * Heat is kept as text; this class does no number parsing.
     */
    @SerializedName("anchorHot")
    private String anchorHot;// 热度
    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("animUrl")
    private String animUrl;// 动画直播地址
    @SerializedName("headImageUrl")
    private String headImageUrl;
    @SerializedName("isEnvelope")
    private String isEnvelope;// "1" 有红包
    /**
     * Int flags read 0 when their key is missing, the same as an explicit 0.
     */
    @SerializedName("isGreenLive")
    private int isGreenLive;
    @SerializedName("isGsing")
    private String isGsing;// "1" 竞猜中
    /**
     * Has a setter but no getter in this class.
     */
    @SerializedName("isHide")
    private String isHide;
    @SerializedName("isRobot")
    private int isRobot;// 1 虚拟直播
    @SerializedName("leagueId")
    private String leagueId;
    @SerializedName("liveType")
    private String liveType;// 直播类型，与 matchType 相同取值
    /**
     * getMark returns this as is, so it is null when the key is absent.
     */
    @SerializedName("mark")
    private MarkItem mark;
    /**
     * JSON keys are matched case-sensitively, so nickName here and nickname below are two separate
     * fields, and either may be filled without the other.
     */
    @SerializedName("nickName")
    private String nickName;
    /**
     * A single play address; unlike the replay bean, there is no format choice here.
     */
    @SerializedName("playAddr")
    private String playAddr;
    @SerializedName("roomImg")
    private String roomImg;
    @SerializedName("screenShotUrl")
    private String screenShotUrl;
    @SerializedName("title")
    private String title;

    /**
     * Read and written directly rather than through getters, so a reader gets the raw value, null
     * included.
     */
    @SerializedName("liveHeadImage")
    public String liveHeadImage;
    @SerializedName("liveImage")
    public String liveImage;
    @SerializedName("liveTitle")
    public String liveTitle;
    @SerializedName("nickname")
    public String nickname;

    public String getAnchorHot() {
        return DefaultV.nonNull(anchorHot);
    }

    public String getAnchorId() {
        return DefaultV.nonNull(anchorId);
    }

    public String getAnimUrl() {
        return DefaultV.nonNull(animUrl);
    }

    public String getHeadImageUrl() {
        return DefaultV.nonNull(headImageUrl);
    }

    public String getIsEnvelope() {
        return DefaultV.nonNull(isEnvelope);
    }

    public int getIsGreenLive() {
        return isGreenLive;
    }

    public String getIsGsing() {
        return DefaultV.nonNull(isGsing);
    }

    public int getIsRobot() {
        return isRobot;
    }

    public String getLeagueId() {
        return DefaultV.nonNull(leagueId);
    }

    public String getLiveType() {
        return DefaultV.nonNull(liveType);
    }

    public MarkItem getMark() {
        return mark;
    }

    public String getNickName() {
        return DefaultV.nonNull(nickName);
    }

    public String getPlayAddr() {
        return DefaultV.nonNull(playAddr);
    }

    public String getRoomImg() {
        return DefaultV.nonNull(roomImg);
    }

    public String getScreenShotUrl() {
        return DefaultV.nonNull(screenShotUrl);
    }

    public String getTitle() {
        return DefaultV.nonNull(title);
    }

    /**
     * Setters store the value as given, null included; the getter passes it through DefaultV again
     * on read.
     */
    public void setAnchorHot(String anchorHot) {
        this.anchorHot = anchorHot;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRoomImg(String roomImg) {
        this.roomImg = roomImg;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
