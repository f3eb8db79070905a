/*
 * An empty utility class that declares no fields or methods.
 */
package com.velvirex.android.ltty2.util;

public class ViewScreenUtil {}
