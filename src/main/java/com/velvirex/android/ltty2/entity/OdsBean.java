/*
 * Carries one match's odds record as Gson reads it and hands the values to views. Each String
 * getter passes its field through defaultValue, so callers get "" instead of null, while the int
 * and float fields come back raw. getTabs turns the current home, draw and away values into three
 * RecTabBean entries for a tab row. It reads the getters when it is called, so later setter calls
 * do not change a list that was already built.
 */
package com.velvirex.android.ltty2.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OdsBean implements Serializable {

    /**
     * 业务主键
     */
    @SerializedName("matchId")
    int matchId;
    /**
     * 主盘口
     */
    @SerializedName("ovalue")
    String ovalue;
    /**
     * Read by getOvalue0. Its numeric form, ovalue0Num, is stored separately, and no code here
     * converts between the string and the float.
     */
    @SerializedName("ovalue0")
    String ovalue0;
    @SerializedName("ovalue0Num")
    float ovalue0Num;
    @SerializedName("ovalueNum")
    float ovalueNum;
    /**
     * getTabs does not use it. It is stored and returned as parsed, and is 0 when absent.
     */
    @SerializedName("typeId")
    int typeId;
    /**
     * 主队获胜赔率
     */
    @SerializedName("value0ForType1")
    String value0ForType1;
    /**
     * 客队获胜赔率
     */
    @SerializedName("value0ForType2")
    String value0ForType2;
    /**
     * 主队&客队 打平赔率
     */
    @SerializedName("value0ForTypeX")
    String value0ForTypeX;
    /**
     * 主队获胜赔率
     */
    @SerializedName("valueForType1")
    String valueForType1;
    /**
     * 客队获胜赔率
     */
    @SerializedName("valueForType2")
    String valueForType2;
    /**
     * 主队&客队 打平赔率
     */
    @SerializedName("valueForTypeX")
    String valueForTypeX;

    public int getMatchId() {
        return matchId;
    }

    public String getOvalue() {
        return defaultValue(ovalue);
    }

    public String getOvalue0() {
        return defaultValue(ovalue0);
    }

    public float getOvalue0Num() {
        return ovalue0Num;
    }

    public float getOvalueNum() {
        return ovalueNum;
    }

    /**
     * Builds a fresh list on each call in the fixed order 1, X, 2, so index 1 always holds the
     * draw value. Only content is set, so title, check state and background flags keep their
     * defaults of null or false. The value0ForType fields are not used here.
     */
    public List<RecTabBean> getTabs(){
        List<RecTabBean> beanList = new ArrayList<>();
        RecTabBean recTabBean1 = new RecTabBean();
        recTabBean1.setContent(getValueForType1());
        RecTabBean recTabBean2 = new RecTabBean();
        recTabBean2.setContent(getValueForTypeX());
        RecTabBean recTabBean3 = new RecTabBean();
        recTabBean3.setContent(getValueForType2());
        beanList.add(recTabBean1);
        beanList.add(recTabBean2);
        beanList.add(recTabBean3);
        return beanList;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getValue0ForType1() {
        return defaultValue(value0ForType1);
    }

    public String getValue0ForType2() {
        return defaultValue(value0ForType2);
    }

    public String getValue0ForTypeX() {
        return defaultValue(value0ForTypeX);
    }

    public String getValueForType1() {
        return defaultValue(valueForType1);
    }

    public String getValueForType2() {
        return defaultValue(valueForType2);
    }

    public String getValueForTypeX() {
        return defaultValue(valueForTypeX);
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setOvalue(String ovalue) {
        this.ovalue = ovalue;
    }

    public void setOvalue0(String ovalue0) {
        this.ovalue0 = ovalue0;
    }

    public void setOvalue0Num(float ovalue0Num) {
        this.ovalue0Num = ovalue0Num;
    }

    public void setOvalueNum(float ovalueNum) {
        this.ovalueNum = ovalueNum;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setValue0ForType1(String value0ForType1) {
        this.value0ForType1 = value0ForType1;
    }

    public void setValue0ForType2(String value0ForType2) {
        this.value0ForType2 = value0ForType2;
    }

    public void setValue0ForTypeX(String value0ForTypeX) {
        this.value0ForTypeX = value0ForTypeX;
    }

    public void setValueForType1(String valueForType1) {
        this.valueForType1 = valueForType1;
    }

    public void setValueForType2(String valueForType2) {
        this.valueForType2 = valueForType2;
    }

    public void setValueForTypeX(String valueForTypeX) {
        this.valueForTypeX = valueForTypeX;
    }

    /**
     * Only null is replaced. An empty string from the JSON is returned unchanged.
     */
    private  String defaultValue(String value){
        return value == null ? "" : value;
    }
}
