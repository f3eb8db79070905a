package com.velvirex.android.ltty1.ui.auth.data;

import com.google.gson.annotations.SerializedName;

/**
 * 专家认证资料；submitType 为 "save" 时新建，否则更新
 */
public class SpecialReviewBean {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("idCard")
    private String idCard;
    @SerializedName("idUrl")
    private String idUrl;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("phoneNum")
    private String phoneNum;
    @SerializedName("code")
    private String code;
    @SerializedName("bankCard")
    private String bankCard;
    @SerializedName("bankName")
    private String bankName;
    @SerializedName("type")
    private String type;
    @SerializedName("submitType")
    private String submitType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIdUrl() {
        return idUrl;
    }

    public void setIdUrl(String idUrl) {
        this.idUrl = idUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getCode() {
        return code;
    }

    public String getBankCard() {
        return bankCard;
    }

    public String getBankName() {
        return bankName;
    }

    public String getType() {
        return type;
    }

    public String getSubmitType() {
        return submitType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSubmitType(String submitType) {
        this.submitType = submitType;
    }
}
