/*
 * Read-only holder of a type with two values and two rates; every field is private and has only a
 * getter, with no setters or constructor, so nothing in this class writes them.
 */
package com.velvirex.android.baselib.api.data;

public class HotScoreBottomData {

    private String rate1;
    private String rate2;
    private String type;
    private String value1;
    private String value2;

    public String getRate1() {
        return rate1;
    }

    public String getRate2() {
        return rate2;
    }

    public String getType() {
        return type;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }
}
