/*
 * Empty class: it declares no fields, methods or constructors.
 */
package com.velvirex.android.common.im;

public class MsgStatus {
}
