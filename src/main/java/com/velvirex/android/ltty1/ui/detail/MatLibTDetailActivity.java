package com.velvirex.android.ltty1.ui.detail;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 消息里的“评论回复”：被回复的那条资讯评论和它的回复，页面与 InfoCommentDetailActivity 相同。
 * 带 "COMMENT_ID"（被回复的评论）、"MAIN_COMMENT_ID"（这条回复）、"NEWS_ID" 等。
 */
@Route(path = "/INFORMATION/MatLibTDetailActivity")
public class MatLibTDetailActivity extends InfoCommentDetailActivity {
}
