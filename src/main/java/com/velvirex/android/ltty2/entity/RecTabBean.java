/*
 * Plain Gson and Serializable holder for one tab cell: its content text, an optional title, a
 * checked flag and display flags. Getters return the fields unchanged, so strings are null until
 * set and booleans start false.
 */
package com.velvirex.android.ltty2.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecTabBean implements Serializable {
    @SerializedName("content")
    private String content;
    @SerializedName("contentTitle")
    private String contentTitle;
    @SerializedName("isCheck")
    private boolean isCheck;
    @SerializedName("isShowTitle")
    private boolean isShowTitle;
    @SerializedName("oValue")
    private String oValue;
    /**
     * Kept as a string, unlike the float number fields in OdsBean.
     */
    @SerializedName("oValueNum")
    private String oValueNum;
    /**
     * Serialized under the capitalised key NotShowBg. isNotShowBg and setNotShowBg read and write
     * it.
     */
    @SerializedName("NotShowBg")
    private boolean NotShowBg;

    public String getContent() {
        return content;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getoValue() {
        return oValue;
    }

    public String getoValueNum() {
        return oValueNum;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isNotShowBg() {
        return NotShowBg;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    /**
     * Writes isCheck, the flag that isCheck() reads; the parameter name differs from the field
     * name.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setNotShowBg(boolean notShowBg) {
        NotShowBg = notShowBg;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    public void setoValue(String oValue) {
        this.oValue = oValue;
    }

    public void setoValueNum(String oValueNum) {
        this.oValueNum = oValueNum;
    }
}
