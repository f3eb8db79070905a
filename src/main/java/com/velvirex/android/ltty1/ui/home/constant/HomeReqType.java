/*
 * Source-only marker annotation with no members, which the compiler discards.
 */
package com.velvirex.android.ltty1.ui.home.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HomeReqType {
}
