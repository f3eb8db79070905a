/*
 * Single no-argument callback; implementers react to the event only through side effects.
 */
package com.velvirex.android.ltty1.widget.listener;

/**
 * 滚动条显示关闭事件监听
 */
public interface OnScrollBarShowListener {

    void onScrollBarShow();
}
