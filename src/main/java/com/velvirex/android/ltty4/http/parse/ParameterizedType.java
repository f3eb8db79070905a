/*
 * Marker type that extends reflection's Type and adds no members of its own.
 */
package com.velvirex.android.ltty4.http.parse;

import java.lang.reflect.Type;

public interface ParameterizedType extends Type {}
