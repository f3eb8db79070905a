/*
 * Empty interface with no methods; implementers take on no obligations.
 */
package com.velvirex.android.ltty4.http;

public interface FileHttpCallback {

}
