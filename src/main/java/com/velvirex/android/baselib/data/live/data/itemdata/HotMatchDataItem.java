/*
 * Wraps one row of a multi-type RecyclerView list: getItemType reports the stored itemType so a
 * MultiItemEntity adapter can pick the row's layout, while data carries the row's payload as a
 * plain Object whose class the caller must infer from itemType.
 */
package com.velvirex.android.baselib.data.live.data.itemdata;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 版本描述：RecyclerView 适配Item实体类
 */

public class HotMatchDataItem implements MultiItemEntity {

  /**
   * Values meant for itemType; the constructors and setter store any int they get, so nothing
   * limits itemType to these four.
   */
  public static final int BANNER = 1;
  public static final int JUMP_LINK = 2;
  public static final int MATCH_LIVE = 3;
  public static final int HOT_MATCH = 4;

  @SerializedName("itemType")
  private int itemType;

  @SerializedName("spanSize")
  private int spanSize;

  //索引
  @SerializedName("basePos")
  private int basePos;

  //数据对象
  @SerializedName("data")
  private Object data;

  public HotMatchDataItem(int itemType, int spanSize, Object data) {
    // basePos defaults to 0 when the caller has no index to give.
    this(0, itemType, spanSize, data);
  }

  public HotMatchDataItem(int basePos, int itemType, int spanSize, Object data) {
    this.basePos = basePos;
    this.itemType = itemType;
    this.spanSize = spanSize;
    this.data = data;
  }

  public int getBasePos() {
    return basePos;
  }

  public Object getData() {
    return data;
  }

  @Override
  public int getItemType() {
    return itemType;
  }

  public int getSpanSize() {
    return spanSize;
  }

  public void setBasePos(int basePos) {
    this.basePos = basePos;
  }

  public void setData(Object data) {
    this.data = data;
  }

  public void setItemType(int itemType) {
    this.itemType = itemType;
  }

  public void setSpanSize(int spanSize) {
    this.spanSize = spanSize;
  }
}
