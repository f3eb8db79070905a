/*
 * Red-packet message subtype that adds the sender's nickname, an amount, a group number and a
 * max-grab marker as raw Strings, plus a boolean for whether the round has finished. The amount is
 * not parsed here, so any numeric handling is left to callers.
 */
package com.velvirex.android.common.data;

public class RpMsgBody extends CommonMsgBody {

    private String sendNickName;//发红包人昵称

    private String amount;//红包金额

    private String whichNum;//第几组红包

    private String getMax;//是否抢到最大

    private boolean roundFinish;//本轮是否结束

    public String getAmount() {
        return amount;
    }

    /**
     * Named getGetMax because the field itself is called getMax.
     */
    public String getGetMax() {
        return getMax;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public String getWhichNum() {
        return whichNum;
    }

    public boolean isRoundFinish() {
        return roundFinish;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setGetMax(String getMax) {
        this.getMax = getMax;
    }

    public void setRoundFinish(boolean roundFinish) {
        this.roundFinish = roundFinish;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }

    public void setWhichNum(String whichNum) {
        this.whichNum = whichNum;
    }
}
