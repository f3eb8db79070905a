/*
 * Describes one statistics tab as read from JSON: its column, the column headers, its stat name
 * and its type. Each getter runs its field through DefaultV.nonNull.
 */
package com.velvirex.android.baselib.api.data;

import com.google.gson.annotations.SerializedName;
import com.velvirex.android.baselib.utils.DefaultV;

import java.util.List;

public class MatchLibDataTab {

    @SerializedName("column")
    private String column;
    /**
     * Unlike column, this key holds a list of strings, one per header.
     */
    @SerializedName("columnName")
    private List<String> columnName;
    @SerializedName("statName")
    private String statName;
    @SerializedName("statType")
    private String statType;

    /**
     * Every getter wraps its field in DefaultV.nonNull, but the setters store exactly what they
     * are given, so the field itself may still hold null.
     */
    public String getColumn() {
        return DefaultV.nonNull(column);
    }

    public List<String> getColumnName() {
        return DefaultV.nonNull(columnName);
    }

    public String getStatName() {
        return DefaultV.nonNull(statName);
    }

    public String getStatType() {
        return DefaultV.nonNull(statType);
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public void setColumnName(List<String> columnName) {
        this.columnName = columnName;
    }

    public void setStatName(String statName) {
        this.statName = statName;
    }

    public void setStatType(String statType) {
        this.statType = statType;
    }
}
