package com.velvirex.android.ltty1.listener;

import android.view.View;

/**
 * 点击条目底部的评论、点赞、分享或整个条目，按 view 的 id 区分
 */
public interface OnFunctionClickListener {

    void onClick(View view);
}
