/*
 * Has no fields or methods, so its type alone is what it carries.
 */
package com.velvirex.android.baselib.api.entity;

public class RefreshIndexListEvent {

}
