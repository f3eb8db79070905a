/*
 * Maps an order status code to its display text and ARGB text colour; getStatus finds the constant
 * by a linear scan of values().
 */
package com.velvirex.android.user.data;

/**
 * 充值/消费订单状态: 0 待支付, 1 支付中, 2 支付成功, 3 业务处理完成; 其余按失败显示
 */
public enum BallTkStatus {
    WAIT_PAY(0, "待支付", 0xFFCB9A66),
    PAYING(1, "支付中", 0xFFCB9A66),
    SUCCESS(2, "成功", 0xFF00CF79),
    /**
     * SUCCESS and COMPLETE share text and colour, so both codes 2 and 3 look the same on screen.
     */
    COMPLETE(3, "成功", 0xFF00CF79),
    FAILURE(-1, "失败", 0xFFA5A5A5);

    private final int status;
    private final String text;
    private final int color;

    BallTkStatus(int status, String text, int color) {
        this.status = status;
        this.text = text;
        this.color = color;
    }

    /**
     * 未知的状态码按失败处理
     */
    public static BallTkStatus getStatus(int status) {
        // Example: getStatus(2) returns SUCCESS, while getStatus(-1) and getStatus(7) both return
        // FAILURE.
        for (BallTkStatus value : values()) {
            if (value.status == status) {
                return value;
            }
        }
        return FAILURE;
    }

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    /**
     * 状态文字的颜色值(ARGB)
     */
    public int getColor() {
        return color;
    }
}
