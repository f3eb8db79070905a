/*
 * Utility class in the signature package that has no members.
 */
package com.velvirex.android.ltty4.http.signature;

public class HttpSignUtils {
}
