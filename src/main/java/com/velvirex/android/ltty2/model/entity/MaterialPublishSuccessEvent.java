/*
 * Declares no fields or methods, so an instance carries meaning only through its type.
 */
package com.velvirex.android.ltty2.model.entity;

public class MaterialPublishSuccessEvent {
}
