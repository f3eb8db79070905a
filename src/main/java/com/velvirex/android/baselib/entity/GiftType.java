package com.velvirex.android.baselib.entity;

/***
 * 礼物类型、赠送，切换类型
 *
 */
public class GiftType {
    /**
     * 球票
     */
    public static int type_qiupiao = 1;

    /**
     * 球钻
     */
    public static int type_qiuzuan = 2;
}
