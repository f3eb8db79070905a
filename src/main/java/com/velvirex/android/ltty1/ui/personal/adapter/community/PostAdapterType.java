package com.velvirex.android.ltty1.ui.personal.adapter.community;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @ClassName PostAdapterType
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PostAdapterType {
}
