/*
 * Declares an empty generic interface with package-private access and no methods, so only this
 * package can see it.
 */
package com.velvirex.android.common.callback;

interface HandlerResult<T> {
}
