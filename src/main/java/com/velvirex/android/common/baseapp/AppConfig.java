/*
 * Empty class with no fields or methods.
 */
package com.velvirex.android.common.baseapp;

public class AppConfig {

}
