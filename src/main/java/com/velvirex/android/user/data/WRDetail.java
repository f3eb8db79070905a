package com.velvirex.android.user.data;

/**
 * 一条钱包流水明细; 调用方只转交, 不读取其中的字段
 */
public class WRDetail {
}
