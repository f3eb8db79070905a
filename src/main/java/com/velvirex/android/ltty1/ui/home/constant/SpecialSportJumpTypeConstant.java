package com.velvirex.android.ltty1.ui.home.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description: 专题的跳转类型
 */

@Retention(RetentionPolicy.SOURCE)
public @interface SpecialSportJumpTypeConstant {
}
