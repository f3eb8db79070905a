package com.velvirex.android.ltty.data;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 赛事指数: one bookmaker's odds of one kind for a match, initial (the "0" fields) and current.
 * Type 1 is the home side, 2 the away side, X the draw; ovalue is the handicap or total line.
 */
public class MatchIndex implements Serializable {
    private String matchId;
    private String bookId;
    private String bookName;
    /**
     * 指数类型 id: "1" 亚盘, "121" 亚盘百分比, ...
     */
    private String typeId;
    private String oddType;
    /**
     * 变盘时间, epoch millis as text
     */
    private String oddTime;
    private String vsScore;
    public String ovalue;
    private String ovalue0;
    /**
     * 另一方的盘口 (the line from the other side)
     */
    private String value2;
    private String ovalueNum;
    private String ovalueSlash;
    private String ovalue0Slash;
    public String valueForType1;
    public String valueForType2;
    public String valueForTypeX;
    public String value0ForType1;
    public String value0ForType2;
    public String value0ForTypeX;
    private boolean showIcon;
    /**
     * 首个即时数据
     */
    private boolean fisertJS;
    /**
     * 是否置顶
     */
    public boolean isSelected;
    /**
     * 变化闪烁: the three values of the row that changed since the last update
     */
    public boolean flashing1;
    public boolean flashing2;
    public boolean flashing3;
    /**
     * 闪烁结束时间 (millis)
     */
    public long startTime;
    /**
     * 即时变化 against the previous update: 1 up, -1 down, 0 unchanged
     */
    private int homeOdsChange;
    private int awayOdsChange;
    private int drawOdsChange;

    public String getMatchId() {
        return matchId;
    }

    public String getBookId() {
        return bookId == null ? "" : bookId;
    }

    public String getBookName() {
        return bookName == null ? "" : bookName;
    }

    public String getTypeId() {
        return typeId == null ? "" : typeId;
    }

    /**
     * The type id a detail query asks for: a plain kind ("1") gets its half-time code ("13") when
     * isHalf; codes that already say more are kept.
     */
    public String getTypeId4Query(boolean isHalf) {
        String typeId = getTypeId();
        return isHalf && typeId.length() == 1 ? typeId + "3" : typeId;
    }

    public String getOddType() {
        return oddType;
    }

    public String getOddTime() {
        return oddTime;
    }

    public String getVsScore() {
        return vsScore;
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

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getOvalueNum() {
        return ovalueNum;
    }

    public String getOvalueSlash() {
        return ovalueSlash;
    }

    public void setOvalueSlash(String ovalueSlash) {
        this.ovalueSlash = ovalueSlash;
    }

    public String getOvalue0Slash() {
        return ovalue0Slash;
    }

    public void setOvalue0Slash(String ovalue0Slash) {
        this.ovalue0Slash = ovalue0Slash;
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

    public String getValueForTypeX() {
        return valueForTypeX;
    }

    public void setValueForTypeX(String valueForTypeX) {
        this.valueForTypeX = valueForTypeX;
    }

    public String getValue0ForType1() {
        return value0ForType1;
    }

    public void setValue0ForType1(String value0ForType1) {
        this.value0ForType1 = value0ForType1;
    }

    public String getValue0ForType2() {
        return value0ForType2;
    }

    public void setValue0ForType2(String value0ForType2) {
        this.value0ForType2 = value0ForType2;
    }

    public String getValue0ForTypeX() {
        return value0ForTypeX;
    }

    public void setValue0ForTypeX(String value0ForTypeX) {
        this.value0ForTypeX = value0ForTypeX;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public boolean isFisertJS() {
        return fisertJS;
    }

    public void setFisertJS(boolean fisertJS) {
        this.fisertJS = fisertJS;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * 最高值 row of the bookmaker list
     */
    public boolean isMaxBookId() {
        return getBookName().contains("最高");
    }

    /**
     * 最低值 row of the bookmaker list
     */
    public boolean isMinBookId() {
        return getBookName().contains("最低");
    }

    /**
     * 平均值 row of the bookmaker list
     */
    public boolean isAvgBookId() {
        return getBookName().contains("平均");
    }

    public int getHomeOdsChange() {
        return homeOdsChange;
    }

    public int getAwayOdsChange() {
        return awayOdsChange;
    }

    public int getDrawOdsChange() {
        return drawOdsChange;
    }

    /**
     * 即时变化: each current value against the same value of the previous update of this row.
     */
    public void doJiChange(MatchIndex old) {
        if (old == null) {
            return;
        }
        homeOdsChange = compare(valueForType1, old.valueForType1);
        awayOdsChange = compare(valueForType2, old.valueForType2);
        drawOdsChange = compare(valueForTypeX, old.valueForTypeX);
    }

    private static int compare(String now, String before) {
        try {
            return Integer.signum(Double.compare(Double.parseDouble(now), Double.parseDouble(before)));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 欧洲盘 form of the home value: 欧指 (type 2 and 128) as it is, the Hong Kong odds of the other
     * kinds plus the stake, to two decimals.
     */
    public String getValueForType1ForEurope() {
        return toEurope(valueForType1);
    }

    public String getValueForType2ForEurope() {
        return toEurope(valueForType2);
    }

    private String toEurope(String value) {
        if ("2".equals(typeId) || "128".equals(typeId) || TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            return String.format(java.util.Locale.US, "%.2f", Double.parseDouble(value) + 1);
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
