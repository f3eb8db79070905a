package com.velvirex.android.ltty1.ui.home.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description: 发布界面回传参数的code
 */

@Retention(RetentionPolicy.SOURCE)
public @interface PublishReqCode {
}
