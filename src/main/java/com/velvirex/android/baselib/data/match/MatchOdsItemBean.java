/*
 * A set of string values for one entry of MatchOdsBean, all held as text. Most fields are private
 * with getters, and each plain value has a matching "0" variant (ovalue and ovalue0, valueForType1
 * and value0ForType1).
 */
package com.velvirex.android.baselib.data.match;

public class MatchOdsItemBean {

    private String active;
    private String ovalue;
    private String ovalue0;
    /**
     * These two Slash fields are public and have no getters, unlike the rest.
     */
    public String ovalue0Slash;
    public String ovalueSlash;
    private String value0ForType1;
    private String value0ForType2;
    private String valueForType1;
    private String valueForType2;

    public String getActive() {
        return active;
    }

    public String getOvalue() {
        return ovalue;
    }

    public String getOvalue0() {
        return ovalue0;
    }

    public String getValue0ForType1() {
        return value0ForType1;
    }

    public String getValue0ForType2() {
        return value0ForType2;
    }

    public String getValueForType1() {
        return valueForType1;
    }

    public String getValueForType2() {
        return valueForType2;
    }
}
