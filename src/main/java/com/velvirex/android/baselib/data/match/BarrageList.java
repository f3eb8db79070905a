/*
 * Bundles two parts of a live configuration response: a list of LivePackData props and the
 * nobility record held in the nested NobilityBean. Both are plain fields set from JSON or through
 * the setters, and either one is null when its key is absent.
 */
package com.velvirex.android.baselib.data.match;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 版本描述：直播配置信息
 */

public class BarrageList {
  @SerializedName("props")
  private List<LivePackData> props;

  //贵族 对象
  @SerializedName("nobility")
  private NobilityBean nobility;

  public NobilityBean getNobility() {
    return nobility;
  }

  public List<LivePackData> getProps() {
    return props;
  }

  public void setNobility(NobilityBean nobility) {
    this.nobility = nobility;
  }

  public void setProps(List<LivePackData> props) {
    this.props = props;
  }

  public static class NobilityBean {

    /**
     * The level is held as an int, so it reads 0 when the key is absent.
     */
    @SerializedName("sorted")
    /** 贵族等级 */
    private int sorted;

    @SerializedName("name")
    /** 贵族名称 */
    private String name;

    @SerializedName("badgeUrl")
    /** 贵族等级标识 */
    private String badgeUrl;

    /**
     * Kept as the raw string from JSON; nothing here parses or checks it.
     */
    @SerializedName("expireDate")
    /** 贵族到期时间 */
    private String expireDate;

    public String getBadgeUrl() {
      return badgeUrl;
    }

    public String getExpireDate() {
      return expireDate;
    }

    public String getName() {
      return name;
    }

    public int getSorted() {
      return sorted;
    }

    public void setBadgeUrl(String badgeUrl) {
      this.badgeUrl = badgeUrl;
    }

    public void setExpireDate(String expireDate) {
      this.expireDate = expireDate;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setSorted(int sorted) {
      this.sorted = sorted;
    }
  }
}
