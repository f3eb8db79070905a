/*
 * A lucky package: id, amount, sender nickname, a time string, a duration and a target time.
 * targetTime alone has a setter, so code can fill it in after the package is built; duration and
 * targetTime are longs while time stays a string.
 */
package com.velvirex.android.baselib.data.live.data.entity;

public class LuckyPkg {

    private String amount;
    private long duration;
    private String id;
    private String nickname;
    private long targetTime;
    private String time;

    public String getAmount() {
        return amount;
    }

    public long getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setTargetTime(long targetTime) {
        this.targetTime = targetTime;
    }

    public String getTime() {
        return time;
    }
}
