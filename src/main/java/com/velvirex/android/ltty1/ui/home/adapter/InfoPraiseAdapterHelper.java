package com.velvirex.android.ltty1.ui.home.adapter;

/**
 * Empty class with no fields or methods.
 */
public class InfoPraiseAdapterHelper {
}
