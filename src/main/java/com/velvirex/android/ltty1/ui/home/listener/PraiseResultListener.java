/*
 * Callback pair that reports whether liking a news item succeeded or failed.
 */
package com.velvirex.android.ltty1.ui.home.listener;

/**
 * 资讯点赞的结果
 */
public interface PraiseResultListener {

    void onSuccess();

    void onFailed();
}
