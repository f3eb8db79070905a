package com.velvirex.android.ltty1.ui.home.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description: 插入图片的来源
 */

@Retention(RetentionPolicy.SOURCE)
public @interface InsertImgType {
}
