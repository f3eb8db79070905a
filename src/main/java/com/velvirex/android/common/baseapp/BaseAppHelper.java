/*
 * Declares an empty final helper class with no members, so it holds no state and offers no
 * behavior.
 */
package com.velvirex.android.common.baseapp;

public final class BaseAppHelper {

}
