package com.velvirex.android.ltty1.ui.home.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description: 定义热点的视频item类型
 */

@Retention(RetentionPolicy.SOURCE)
public @interface HotVideoType {
}
