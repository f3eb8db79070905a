package com.velvirex.android.baselib.entity;

/**
 * 身份类型：普通用户、房管、管理员、主播
 */
public class IdentityType {
    /**
     * 普通用户
     */
    public final static int normal = 0;

    /**
     * 房管
     */
    public final static int room_manager = 1;

    /**
     * 管理员
     */
    public final static int admin = 2;

    /**
     * 主播
     */
    public final static int anchor = 3;
}
