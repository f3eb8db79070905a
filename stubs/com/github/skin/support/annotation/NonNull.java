/*
 * Stand-in for the skin-changing library the app imports as com.github.skin.* (a fork of
 * skin-support 4.0.x; no registry here serves it, and upstream uses the package skin.support).
 * Only the members the app calls, named after skin-support; written from the app's callers.
 */
package com.github.skin.support.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The value is never null. */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD, ElementType.LOCAL_VARIABLE})
public @interface NonNull {
}
