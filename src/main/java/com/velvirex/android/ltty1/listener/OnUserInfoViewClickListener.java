package com.velvirex.android.ltty1.listener;

import android.view.View;

/**
 * 点击条目头部的作者信息（头像或昵称），按 view 的 id 区分
 */
public interface OnUserInfoViewClickListener {

    void onClick(View view);
}
