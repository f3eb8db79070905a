/*
 * Read-only result of an anchor application, carrying its type, reason and remark as strings with
 * getters only.
 */
package com.velvirex.android.baselib.data.live.data.anchor.data;

public class AnchorApplyResult {

    private String reason;
    private String remark;
    private String type;

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    public String getType() {
        return type;
    }
}
