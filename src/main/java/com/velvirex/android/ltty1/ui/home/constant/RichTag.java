package com.velvirex.android.ltty1.ui.home.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description: 定义咨询详情界面的多种tag
 */

@Retention(RetentionPolicy.SOURCE)
public @interface RichTag {
}
