package com.velvirex.android.ltty3.constant;

/**
 * 聊天界面操作消息回调
 */
public interface IChatClickListener<T> {
}
