package com.velvirex.android.common.im.entity;

/**
 * <p>篮球技术统计</p>
 * Both teams' fouls and timeouts of the current period and their made shots and free throws;
 * null fouls or timeouts mean the data has none.
 */
public class BasketballStatic extends PsBean {
    /**
     * 本节犯规
     */
    private Integer hostThisFoul;
    private Integer guestThisFoul;
    /**
     * 剩余暂停
     */
    private Integer hostRemainingPause;
    private Integer guestRemainingPause;
    /**
     * 三分命中
     */
    private int hostThrPntMade;
    private int guestThrPntMade;
    /**
     * 两分命中
     */
    private int hostTwoPointMade;
    private int guestTwoPointMade;
    /**
     * 罚球出手
     */
    private int hostPnlty;
    private int guestPnlty;
    /**
     * 罚球得分
     */
    private int hostPnltyPoint;
    private int guestPnltyPoint;

    public Integer getHostThisFoul() {
        return hostThisFoul;
    }

    public Integer getGuestThisFoul() {
        return guestThisFoul;
    }

    public Integer getHostRemainingPause() {
        return hostRemainingPause;
    }

    public Integer getGuestRemainingPause() {
        return guestRemainingPause;
    }

    public int getHostThrPntMade() {
        return hostThrPntMade;
    }

    public int getGuestThrPntMade() {
        return guestThrPntMade;
    }

    public int getHostTwoPointMade() {
        return hostTwoPointMade;
    }

    public int getGuestTwoPointMade() {
        return guestTwoPointMade;
    }

    public int getHostPnlty() {
        return hostPnlty;
    }

    public int getGuestPnlty() {
        return guestPnlty;
    }

    public int getHostPnltyPoint() {
        return hostPnltyPoint;
    }

    public int getGuestPnltyPoint() {
        return guestPnltyPoint;
    }
}
