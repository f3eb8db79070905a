package com.velvirex.android.ltty1.ui.home.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description: 获取媒体资源的code
 */

@Retention(RetentionPolicy.SOURCE)
public @interface MediaReqCodeType {
}
