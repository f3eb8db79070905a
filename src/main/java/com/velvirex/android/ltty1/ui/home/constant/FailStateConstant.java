package com.velvirex.android.ltty1.ui.home.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description: 定义失败时的状态
 */

@Retention(RetentionPolicy.SOURCE)
public @interface FailStateConstant {
}
