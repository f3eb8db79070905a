package com.velvirex.android.ltty1.listener;

/**
 * 点击条目里的第 index 张图
 */
public interface OnFaceClickListener {

    void onFaceClick(int index);
}
