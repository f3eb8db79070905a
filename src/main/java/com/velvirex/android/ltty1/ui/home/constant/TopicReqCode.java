package com.velvirex.android.ltty1.ui.home.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description: 话题列表分享返回状态
 */

@Retention(RetentionPolicy.SOURCE)
public @interface TopicReqCode {
}
