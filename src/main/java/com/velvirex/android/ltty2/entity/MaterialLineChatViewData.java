/*
 * Gson-mapped chart data: a date list, response and win lists of strings, and a type string. The
 * two constants hold the type strings "RES" and "win", which differ in letter case.
 */
package com.velvirex.android.ltty2.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MaterialLineChatViewData {

    public static final String SHOW_TYPE_RESPONSE = "RES";

    public static final String SHOW_TYPE_WIN = "win";

    @SerializedName("dateList")
    private List<String> dateList;

    @SerializedName("responseList")
    private List<String> responseList;


    @SerializedName("type")
    private String type;

    @SerializedName("winList")
    private List<String> winList;

    /**
     * Unlike most entity getters here, these return the fields without a null guard. Any list or
     * the type may be null when the JSON lacks that key.
     */
    public List<String> getDateList() {
        return dateList;
    }

    public List<String> getResponseList() {
        return responseList;
    }

    public String getType() {
        return type;
    }

    public List<String> getWinList() {
        return winList;
    }

    public void setDateList(List<String> dateList) {
        this.dateList = dateList;
    }

    public void setResponseList(List<String> responseList) {
        this.responseList = responseList;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWinList(List<String> winList) {
        this.winList = winList;
    }
}
