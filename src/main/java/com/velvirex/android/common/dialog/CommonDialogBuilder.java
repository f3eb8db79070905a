/*
 * Declares a public class with no declared members.
 */
package com.velvirex.android.common.dialog;

public class CommonDialogBuilder {
}
