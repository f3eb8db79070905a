package com.velvirex.android.ltty1.ui.home.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description: 评论发布状态
 */

@Retention(RetentionPolicy.SOURCE)
public @interface PublishCommentStatus {
}
