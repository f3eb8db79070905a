/*
 * Maps a numeric withdrawal status to its label and color resource; getStatus does the lookup and
 * falls back to FAILURE.
 */
package com.velvirex.android.user.data;

import com.velvirex.android.user.R;

/**
 * 球钻提现状态: 0 处理中, 1 成功; 其余为失败, 失败时列表显示原因
 */
public enum QzWdStatus {
    PROCESSING(0, "处理中", R.color.color_cb9a66),
    SUCCESS(1, "成功", R.color.color_theme_color),
    FAILURE(2, "失败", R.color.color_a5a5a5);

    private final int status;
    private final String text;
    private final int color;

    QzWdStatus(int status, String text, int color) {
        this.status = status;
        this.text = text;
        this.color = color;
    }

    /**
     * 未知的状态码按失败处理
     */
    public static QzWdStatus getStatus(int status) {
        // Linear scan over the three constants: getStatus(1) returns SUCCESS, while getStatus(5)
        // finds no match and returns FAILURE.
        for (QzWdStatus value : values()) {
            if (value.status == status) {
                return value;
            }
        }
        return FAILURE;
    }

    public String getText() {
        return text;
    }

    /**
     * 状态文字的颜色资源, 经换肤资源取色
     */
    public int getColor() {
        return color;
    }
}
