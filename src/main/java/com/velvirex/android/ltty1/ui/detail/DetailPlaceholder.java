/*
 * An empty final class with no members, declared in the detail package.
 */
package com.velvirex.android.ltty1.ui.detail;

public final class DetailPlaceholder {
}
