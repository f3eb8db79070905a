package com.velvirex.android.ltty.data;

import java.util.Date;

/**
 * One day of the date strip above a score list (MatchDateAdapter): the day and whether it is the
 * selected one.
 */
public class MatchDateBean {

    private Date date;

    private boolean selected;

    public MatchDateBean(Date date, boolean selected) {
        this.date = date;
        this.selected = selected;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
