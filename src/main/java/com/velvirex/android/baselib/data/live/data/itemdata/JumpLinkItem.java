/*
 * Describes one tappable link row: an icon resource, a left title, a right subtitle and a click
 * handler. The five static factories differ only in the icon and the two fixed Chinese texts. Each
 * builds a fresh item through the setters and attaches the listener the caller passes in, and the
 * getters hand the values back to whatever binds the row.
 */
package com.velvirex.android.baselib.data.live.data.itemdata;

import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.R;

/**
 * 版本描述：跳链实体类
 */

public class JumpLinkItem {
  @SerializedName("leftText")
  private String leftText;
  /**
   * Has no JSON key annotation; it is set only through setOnClickListener, which the factories
   * call with whatever listener they receive, null included.
   */
  private View.OnClickListener onClickListener;

  /**
   * Drawable id taken from R.mipmap by the factories; it stays 0 when never set, since it is a
   * primitive.
   */
  @SerializedName("resId")
  private int resId;

  @SerializedName("rightText")
  private String rightText;

  public static JumpLinkItem createBaseballMatchJump(View.OnClickListener listener) {
    // Every factory call returns a new instance, so two items share a listener only if the caller
    // passes the same one.
    JumpLinkItem item = new JumpLinkItem();
    item.setResId(R.mipmap.x);
    item.setLeftText("棒球赛事");
    item.setRightText("高清棒球比赛");
    item.setOnClickListener(listener);
    return item;
  }

  public static JumpLinkItem createBasketballMatchJump(View.OnClickListener listener) {
    JumpLinkItem item = new JumpLinkItem();
    item.setResId(R.mipmap.d);
    item.setLeftText("篮球赛事");
    item.setRightText("高清篮球比赛");
    item.setOnClickListener(listener);
    return item;
  }

  public static JumpLinkItem createFootballMatchJump(View.OnClickListener listener) {
    JumpLinkItem item = new JumpLinkItem();
    item.setResId(R.mipmap.e3);
    item.setLeftText("足球赛事");
    item.setRightText("高清足球比赛");
    item.setOnClickListener(listener);
    return item;
  }

  public static JumpLinkItem createMatchLiveJump(View.OnClickListener listener) {
    JumpLinkItem item = new JumpLinkItem();
    item.setResId(R.mipmap.lh);
    item.setLeftText("赛事解说");
    item.setRightText("热门主播解说");
    item.setOnClickListener(listener);
    return item;
  }

  public static JumpLinkItem createTennisMatchJump(View.OnClickListener listener) {
    JumpLinkItem item = new JumpLinkItem();
    item.setResId(R.mipmap.lx);
    item.setLeftText("网球赛事");
    item.setRightText("高清网球比赛");
    item.setOnClickListener(listener);
    return item;
  }

  public String getLeftText() {
    return leftText;
  }

  public View.OnClickListener getOnClickListener() {
    return onClickListener;
  }

  public int getResId() {
    return resId;
  }

  public String getRightText() {
    return rightText;
  }

  public void setLeftText(String leftText) {
    this.leftText = leftText;
  }

  public void setOnClickListener(View.OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
  }

  public void setResId(int resId) {
    this.resId = resId;
  }

  public void setRightText(String rightText) {
    this.rightText = rightText;
  }
}
