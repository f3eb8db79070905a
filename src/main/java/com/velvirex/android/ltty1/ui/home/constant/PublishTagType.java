package com.velvirex.android.ltty1.ui.home.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description: 发布界面的提示文字类型
 */

@Retention(RetentionPolicy.SOURCE)
public @interface PublishTagType {
}
