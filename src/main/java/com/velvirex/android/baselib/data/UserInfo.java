package com.velvirex.android.baselib.data;

public class UserInfo implements java.io.Serializable {

    private String areaNo;
    private String balance;
    private String img;
    private int integralAmount;
    private String inviteUrl;
    private int isNewUser;
    private String isRes;
    private String mobile;
    private String modifyPwd;
    private String nickName;
    private String personalDesc;
    private String rawBalance;
    private String tk;
    private String token;
    private long uid;
    private String userName;
    private String validBalance;

    public String getAreaNo() {
        return areaNo;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIntegralAmount() {
        return integralAmount;
    }

    public void setIntegralAmount(int integralAmount) {
        this.integralAmount = integralAmount;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public String getIsRes() {
        return isRes;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getModifyPwd() {
        return modifyPwd;
    }

    public void setModifyPwd(String modifyPwd) {
        this.modifyPwd = modifyPwd;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPersonalDesc() {
        return personalDesc;
    }

    public void setPersonalDesc(String personalDesc) {
        this.personalDesc = personalDesc;
    }

    public String getRawBalance() {
        return rawBalance;
    }

    public String getTk() {
        return tk;
    }

    public String getToken() {
        return token;
    }

    public long getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getValidBalance() {
        return validBalance;
    }

    public void setValidBalance(String validBalance) {
        this.validBalance = validBalance;
    }
}
