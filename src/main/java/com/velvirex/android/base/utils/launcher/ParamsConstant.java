/*
 * Declares a public class that has no fields or methods.
 */
package com.velvirex.android.base.utils.launcher;

public class ParamsConstant {
}
