/*
 * Holds a parsed mission list response: raw cash and consume records, display-ready cashList and
 * consumeList entries, and a money value kept as text.
 */
package com.velvirex.android.mission;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MissionListBean {

    @SerializedName("cash")
    private List<MissionItemBean> cash;
    @SerializedName("cashList")
    private List<MissionAdapterUseDataBean> cashList;
    @SerializedName("consume")
    private List<MissionItemBean> consume;
    @SerializedName("consumeList")
    private List<MissionAdapterUseDataBean> consumeList;
    @SerializedName("money")
    private String money;

    public List<MissionItemBean> getCash() {
        return cash;
    }

    public List<MissionAdapterUseDataBean> getCashList() {
        return cashList;
    }

    public List<MissionItemBean> getConsume() {
        return consume;
    }

    public List<MissionAdapterUseDataBean> getConsumeList() {
        return consumeList;
    }

    public String getMoney() {
        return money;
    }

    /**
     * cashList and consumeList have setters, unlike the raw lists, so they can be filled in after
     * parsing.
     */
    public void setCashList(List<MissionAdapterUseDataBean> cashList) {
        this.cashList = cashList;
    }

    public void setConsumeList(List<MissionAdapterUseDataBean> consumeList) {
        this.consumeList = consumeList;
    }
}
