/*
 * Describes the signed-in account and also serves as a Room entity, so each public field maps to a
 * column of user_info. As a Serializable object it can be written with Java serialization. Its
 * getters and setters only wrap the public fields and add no checks.
 */
package com.velvirex.android.baselib.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The logged-in user, as the server sends it and as Room keeps it (table user_info, keyed by uid).
 */
@Entity(tableName = "user_info")
public class UserInfo implements java.io.Serializable {

    public String areaNo;
    /**
     * balance, rawBalance and validBalance are all strings that nothing here converts or compares;
     * of the three, only balance and validBalance have setters.
     */
    public String balance;
    public String img;
    public int integralAmount;
    public String inviteUrl;
    /**
     * isNewUser is an int and isRes is a string, and both have getters only.
     */
    public int isNewUser;
    public String isRes;
    public String mobile;
    public String modifyPwd;
    public String nickName;
    public String personalDesc;
    public String rawBalance;
    public String tk;
    public String token;
    /**
     * uid is the primary key and is marked NonNull, so it must be set before Room stores the row.
     * Because it is a boxed Long, it defaults to null, not 0.
     */
    @PrimaryKey
    @NonNull
    public Long uid;
    public String userName;
    public String validBalance;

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

    public Long getUid() {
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
