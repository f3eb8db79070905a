/*
 * Gson-mapped pair of BarInfo lists under the keys returnList and winList. Getters pass each list
 * through DefaultV.nonNullList. Setters store whatever list they are given, null included.
 */
package com.velvirex.android.ltty2.entity;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.utils.DefaultV;

import java.util.List;

public class MaterialBarGroup {

    @SerializedName("returnList")
    private List<BarInfo> returnList;

    @SerializedName("winList")
    private List<BarInfo> winList;

    public List<BarInfo> getReturnList() {
        return DefaultV.nonNullList(returnList);
    }

    public List<BarInfo> getWinList() {
        return DefaultV.nonNullList(winList);
    }

    public void setReturnList(List<BarInfo> returnList) {
        this.returnList = returnList;
    }

    public void setWinList(List<BarInfo> winList) {
        this.winList = winList;
    }
}
