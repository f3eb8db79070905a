package com.velvirex.android.common.widget.textview;

/**
 * <p>展开状态</p>
 */
public enum StatusType {
    /**
     * 展开
     */
    STATUS_EXPAND,
    /**
     * 收起
     */
    STATUS_CONTRACT
}
