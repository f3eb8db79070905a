/*
 * Tags one match with an oddType and a value, plus the same valueForType1 and valueForType2 pair
 * that MatchOdsItemBean carries. Every field has a setter. matchId has no getter, so once set it
 * cannot be read back through this class.
 */
package com.velvirex.android.baselib.data.match;

public class MatchOdsTag {

    private String matchId;
    private int oddType;
    private String value;
    private String valueForType1;
    private String valueForType2;

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public int getOddType() {
        return oddType;
    }

    public void setOddType(int oddType) {
        this.oddType = oddType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueForType1() {
        return valueForType1;
    }

    public void setValueForType1(String valueForType1) {
        this.valueForType1 = valueForType1;
    }

    public String getValueForType2() {
        return valueForType2;
    }

    public void setValueForType2(String valueForType2) {
        this.valueForType2 = valueForType2;
    }
}
