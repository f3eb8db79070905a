/*
 * One labelled statistic: a name, its value and a description, all text with getters only.
 */
package com.velvirex.android.baselib.api.data;

public class MatchLibInfoBarStatItem {

    private String desc;
    private String name;
    private String value;

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
