/*
 * Empty marker annotation kept only in source, discarded by the compiler.
 */
package com.velvirex.android.ltty1.ui.personal.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LoadMoreType {
}
