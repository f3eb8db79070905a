/*
 * Declares an empty public class with no fields or methods.
 */
package com.velvirex.android.common.thirdparty.thirdAuth;

public class AuthConstant {
}
