/*
 * Declares a type with no fields or methods of its own.
 */
package com.velvirex.android.ltty2.model.entity;

public class MaterialPublishMatchData {
}
