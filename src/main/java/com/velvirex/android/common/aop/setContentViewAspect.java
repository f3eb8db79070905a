/*
 * Declares an empty class with no fields or behaviour.
 */
package com.velvirex.android.common.aop;

public class setContentViewAspect {
}
