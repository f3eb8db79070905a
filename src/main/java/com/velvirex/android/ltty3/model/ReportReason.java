/*
 * Holds one report-reason label, fixed at construction, plus a selection flag that starts false
 * until setSelected changes it.
 */
package com.velvirex.android.ltty3.model;

/**
 * 举报原因选项
 */
public class ReportReason {
    private String reason;
    private boolean selected;

    public ReportReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
