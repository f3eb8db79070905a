package com.velvirex.android.ltty2.model.entity;

import java.io.Serializable;

/**
 * 料的指数: one kind of odds of a match (typeId as in MatchIndexUtil), the line now (ovalue,
 * ovalueNum) and at open (ovalue0), and the home / draw / away values.
 */
public class OddInfoBean implements Serializable {
    private String typeId;
    private String ovalue;
    private String ovalue0;
    private String ovalueNum;
    private String valueForType1;
    private String valueForType2;
    private String valueForTypeX;

    public String getTypeId() {
        return typeId;
    }

    public String getOvalue() {
        return ovalue;
    }

    public void setOvalue(String ovalue) {
        this.ovalue = ovalue;
    }

    public String getOvalue0() {
        return ovalue0;
    }

    public void setOvalue0(String ovalue0) {
        this.ovalue0 = ovalue0;
    }

    public String getOvalueNum() {
        return ovalueNum;
    }

    public String getValueForType1() {
        return valueForType1;
    }

    public String getValueForType2() {
        return valueForType2;
    }

    public String getValueForTypeX() {
        return valueForTypeX;
    }
}
