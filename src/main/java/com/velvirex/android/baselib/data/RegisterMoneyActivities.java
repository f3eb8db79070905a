/*
 * Holds two amounts as strings plus a show flag; only show has a setter, so the flag is the one
 * value callers can change after loading.
 */
package com.velvirex.android.baselib.data;

public class RegisterMoneyActivities {

    private String cashAdds;
    private String leastMoney;
    private boolean show;

    public String getCashAdds() {
        return cashAdds;
    }

    public String getLeastMoney() {
        return leastMoney;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
