package com.velvirex.android.baselib.data.live.data.entity;

public class TitleInfo {

    private String more;
    private String name;
    private int resId;

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public TitleInfo() {
    }

    /**
     * A section title with its icon; more is the text of the section's "more" link.
     */
    public TitleInfo(String name, int resId, String more) {
        this.name = name;
        this.resId = resId;
        this.more = more;
    }
}
