/*
 * Empty type with no state; an instance carries only its class.
 */
package com.velvirex.android.baselib.entity;

public class LogoutEvent {
}
