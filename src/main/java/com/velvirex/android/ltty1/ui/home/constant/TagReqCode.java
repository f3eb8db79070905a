package com.velvirex.android.ltty1.ui.home.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description: 点击tag查看详情返回code
 */

@Retention(RetentionPolicy.SOURCE)
public @interface TagReqCode {
}
