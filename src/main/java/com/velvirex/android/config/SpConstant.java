/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.velvirex.android.config;

public class SpConstant {
}
