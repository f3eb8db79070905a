package com.velvirex.android.baselib.api.data;

public class FootballPlayerAbility {

    public String advantages;
    public String att;
    public String cre;
    public String def;
    public String positions;
    public String tac;
    public String tec;
    public String weaknesses;

    /**
     * A rating as a number for the radar chart; empty or unreadable text counts as 0.
     */
    public Double getDoubleData(String value) {
        if (android.text.TextUtils.isEmpty(value)) return 0d;
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /**
     * A rating as text; empty shows "-".
     */
    public String getDefaultData(String value) {
        return android.text.TextUtils.isEmpty(value) ? "-" : value;
    }
}
