/*
 * Holds one login-gift entry as read from JSON: an activity id, app and web image URLs for the
 * closed and opened states, two texts, a prize type and a status. Only getPrizeType guards against
 * null; the other String getters return null whenever their key was absent.
 */
package com.velvirex.android.baselib.data.live.data.itemdata;

import com.google.gson.annotations.SerializedName;

/**
 * 版本描述：直播间登录礼体实体类
 */

public class LoginGift {

  /**
   * Values to compare with getPrizeType(); they are Strings, so compare with equals rather than
   * ==.
   */
  public static final String GIFT_TYPE_DIAMOND = "1";
  public static final String GIFT_TYPE_HRON = "2";
  public static final String GIFT_TYPE_VIP = "3";

  /**
   * Values to compare with status. Because status is an int, a response that omits the key leaves
   * it at 0, which equals GIFT_STATUS_OK.
   */
  public static final int GIFT_STATUS_OK = 0;
  public static final int GIFT_STATUS_NO = 1;
  public static final int GIFT_STATUS_NOT = 2;

  @SerializedName("activityId")
  private String activityId;

  @SerializedName("webOpenImg")
  private String webOpenImg;

  @SerializedName("openCopywriting")
  private String openCopywriting;

  @SerializedName("appOpenImg")
  private String appOpenImg;

  @SerializedName("webImg")
  private String webImg;

  @SerializedName("prizeType")
  private String prizeType;

  @SerializedName("appImg")
  private String appImg;

  @SerializedName("status")
  private int status;

  @SerializedName("copywriting")
  private String copywriting;

  public String getActivityId() {
    return activityId;
  }

  public String getAppImg() {
    return appImg;
  }

  public String getAppOpenImg() {
    return appOpenImg;
  }

  public String getCopywriting() {
    return copywriting;
  }

  public String getOpenCopywriting() {
    return openCopywriting;
  }

  public String getPrizeType() {
    // Returns "" in place of null, so callers can call equals or length on the result without a
    // null check.
    return defaultValue(prizeType);
  }

  public int getStatus() {
    return status;
  }

  public String getWebImg() {
    return webImg;
  }

  public String getWebOpenImg() {
    return webOpenImg;
  }

  public void setActivityId(String activityId) {
    this.activityId = activityId;
  }

  public void setAppImg(String appImg) {
    this.appImg = appImg;
  }

  public void setAppOpenImg(String appOpenImg) {
    this.appOpenImg = appOpenImg;
  }

  public void setCopywriting(String copywriting) {
    this.copywriting = copywriting;
  }

  public void setOpenCopywriting(String openCopywriting) {
    this.openCopywriting = openCopywriting;
  }

  public void setPrizeType(String prizeType) {
    this.prizeType = prizeType;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setWebImg(String webImg) {
    this.webImg = webImg;
  }

  public void setWebOpenImg(String webOpenImg) {
    this.webOpenImg = webOpenImg;
  }

  /**
   * Maps null to "" and passes any other string through unchanged.
   */
  private String defaultValue(String target) {
    if (target == null) {
      return "";
    } else {
      return target;
    }
  }
}
