/*
 * Declares a public class with no fields or methods.
 */
package com.velvirex.android7.chartlib.view.xmstock.bean;

public class CompareInfo {
}
