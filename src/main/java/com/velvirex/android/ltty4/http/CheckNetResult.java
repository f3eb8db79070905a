/*
 * Empty class with no fields or methods beyond the default constructor.
 */
package com.velvirex.android.ltty4.http;

public class CheckNetResult {
}
