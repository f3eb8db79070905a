package com.velvirex.android.baselib.data.live.data.entity;

/**
 * One VIP entry with name, discount, sort key, valid count and further fields such as broadcast,
 * horn, seat, mount, talk and noble. Most fields can be set, but only name, discount, sorted and
 * validCount can be read back here; picResId holds an int resource id, horn is a boolean, and the
 * rest are strings.
 */
public class VipData {

    private String broadCast;
    private String discount;
    private boolean horn;
    private String mount;
    private String name;
    private String noble;
    private int picResId;
    private String seat;
    /**
     * A string, so ordering by it compares text: "10" sorts before "9".
     */
    private String sorted;
    private String talk;
    private String validCount;

    public void setBroadCast(String broadCast) {
        this.broadCast = broadCast;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setHorn(boolean horn) {
        this.horn = horn;
    }

    public void setMount(String mount) {
        this.mount = mount;
    }

    public String getName() {
        return name;
    }

    public void setNoble(String noble) {
        this.noble = noble;
    }

    public void setPicResId(int picResId) {
        this.picResId = picResId;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getSorted() {
        return sorted;
    }

    public void setTalk(String talk) {
        this.talk = talk;
    }

    public String getValidCount() {
        return validCount;
    }
}
