/*
 * Declares an empty class with no members and no superclass.
 */
package com.velvirex.android.common.activity;

public class ImageViewPagerActivity  {
}
