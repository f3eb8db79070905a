/*
 * Single-method callback that receives one String message through onData.
 */
package com.velvirex.android8.call;

public interface UpDataCall {

    void onData(String msg);

}
