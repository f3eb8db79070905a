/*
 * A serializable VIP record for a user in a chat room, filled by Gson from JSON or built from a
 * chat message by the static factory. The factory copies the wealth level into sorted and derives
 * isVip from the noble level through VipConfigUtils. Most string getters pass through defaultV,
 * which turns null into "", but the two balance getters return the raw fields.
 */
package com.velvirex.android.baselib.data.live;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.utils.utils.VipConfigUtils;

import java.io.Serializable;

public class UserVipInfo implements Serializable {

    /**
     * chatMsgBody must not be null: getWealthLevel is called on it before isNobleUser's null check
     * runs. Only sorted and isVip are set, so the other string getters return "" through defaultV.
     */
    public static UserVipInfo buildUserVipInfoByChatMsgBody(ChatMsgBody chatMsgBody) {
        UserVipInfo userVipInfo = new UserVipInfo();
        userVipInfo.setSorted(chatMsgBody.getWealthLevel());
        userVipInfo.setVip(isNobleUser(chatMsgBody));
        return userVipInfo;
    }

    private static boolean isNobleUser(ChatMsgBody chatMsgBody) {
        if (chatMsgBody == null) {
            return false;
        }
        // An empty or null noble level returns false without parsing anything.
        if (TextUtils.isEmpty(chatMsgBody.getNobleLevel())) {
            return false;
        }
        // The noble level string is parsed to an int and mapped to a VIP level, and any level
        // other than 0 counts as noble, e.g. "3" is parsed to 3 and passed to getVipLevel, and it
        // is a VIP only if that call returns non-zero.
        return VipConfigUtils.getVipLevel(StringParser.toInt(chatMsgBody.getNobleLevel())) != 0;
    }

    @SerializedName("name")
    private String name;
    @SerializedName("chatId")
    private String chatId;
    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("anchorName")
    private String anchorName;
    @SerializedName("balance")
    private String balance;
    @SerializedName("sorted")
    private String sorted;
    @SerializedName("expireDate")
    private String expireDate;
    /**
     * A primitive boolean, so a missing isVip key reads as false.
     */
    @SerializedName("isVip")
    private boolean isVip;
    @SerializedName("badgeUrl")
    private String badgeUrl;
    @SerializedName("topUpBalance")
    private String topUpBalance;// 充值余额
    @SerializedName("unTopUpBalance")
    private String unTopUpBalance;// 不充值余额

    public String getName() {
        return defaultV(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChatId() {
        return defaultV(chatId);
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getAnchorId() {
        return defaultV(anchorId);
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getAnchorName() {
        return defaultV(anchorName);
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getBalance() {
        return defaultV(balance);
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getSorted() {
        return defaultV(sorted);
    }

    public void setSorted(String sorted) {
        this.sorted = sorted;
    }

    public String getExpireDate() {
        return defaultV(expireDate);
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public String getBadgeUrl() {
        return defaultV(badgeUrl);
    }

    public void setBadgeUrl(String badgeUrl) {
        this.badgeUrl = badgeUrl;
    }

    /**
     * Returns the raw field, so this can be null, unlike the defaultV-backed getters.
     */
    public String getTopUpBalance() {
        return topUpBalance;
    }

    public void setTopUpBalance(String topUpBalance) {
        this.topUpBalance = topUpBalance;
    }

    /**
     * Also returned raw, so callers must handle null.
     */
    public String getUnTopUpBalance() {
        return unTopUpBalance;
    }

    public void setUnTopUpBalance(String unTopUpBalance) {
        this.unTopUpBalance = unTopUpBalance;
    }

    /**
     * Turns null into "" and passes any other value through, including an empty string, e.g. null
     * gives "" and "abc" gives "abc".
     */
    private String defaultV(String source) {
        if (source == null) {
            return "";
        }
        return source;
    }

}
