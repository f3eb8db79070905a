/*
 * Empty implementation of the package's marker ParameterizedType interface.
 */
package com.velvirex.android.ltty4.http.parse;

public class ParameterizedTypeImpl implements ParameterizedType {}
