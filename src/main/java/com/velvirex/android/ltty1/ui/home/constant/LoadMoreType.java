package com.velvirex.android.ltty1.ui.home.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description: 加载更多的类型
 */

@Retention(RetentionPolicy.SOURCE)
public @interface LoadMoreType {
}
