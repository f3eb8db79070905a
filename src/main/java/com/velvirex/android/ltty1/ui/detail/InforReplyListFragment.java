/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.velvirex.android.ltty1.ui.detail;

public class InforReplyListFragment {}
