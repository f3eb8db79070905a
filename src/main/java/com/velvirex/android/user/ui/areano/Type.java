/*
 * Declares Type, an empty public class with no members.
 */
package com.velvirex.android.user.ui.areano;

public class Type {}
