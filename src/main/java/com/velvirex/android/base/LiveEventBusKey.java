/*
 * Empty class with no fields or methods; it defines no keys.
 */
package com.velvirex.android.base;

public class LiveEventBusKey {
}
