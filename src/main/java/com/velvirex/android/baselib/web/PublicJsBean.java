/*
 * Declares no fields or methods, so its instances carry no state.
 */
package com.velvirex.android.baselib.web;

public class PublicJsBean {

}
