/*
 * One row of a multi-type list with a HotMatchEntity payload: getItemType hands the stored type to
 * the MultiItemEntity adapter and spanSize travels alongside it. Unlike HotMatchDataItem, it has
 * no position field and the payload class is fixed.
 */
package com.velvirex.android.baselib.data.live.data.itemdata;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.data.live.data.entity.HotMatchEntity;

/**
 * 版本描述：直播间列表中赛事item
 */

public class RoomMatchItem implements MultiItemEntity {

  @SerializedName("itemType")
  private int itemType;

  @SerializedName("spanSize")
  private int spanSize;

  @SerializedName("data")
  private HotMatchEntity data;

  /**
   * All three values are stored as given, and data may be null.
   */
  public RoomMatchItem(int itemType, int spanSize, HotMatchEntity data) {
    this.itemType = itemType;
    this.spanSize = spanSize;
    this.data = data;
  }

  public HotMatchEntity getData() {
    return data;
  }

  @Override
  public int getItemType() {
    return itemType;
  }

  public int getSpanSize() {
    return spanSize;
  }

  public void setData(HotMatchEntity data) {
    this.data = data;
  }

  public void setItemType(int itemType) {
    this.itemType = itemType;
  }

  public void setSpanSize(int spanSize) {
    this.spanSize = spanSize;
  }
}
